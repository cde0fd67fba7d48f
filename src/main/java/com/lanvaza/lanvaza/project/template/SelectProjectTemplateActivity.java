/*
 * Screen where the user picks one or more project templates in a three-column grid and creates a
 * project from each. onCreate binds the views and starts the presenter, which calls initView and
 * later supplies templates through showTemplates and organizations through showOrganizations. Each
 * tap toggles a cell in the adapter and copies the adapter's selected ids and names into this
 * activity. The confirm button hands those lists to the presenter. When creation finishes,
 * onProjectsCreated logs analytics for each project, reports any shortfall, returns to the home
 * screen for the chosen organization and opens the first new project.
 */
package com.lanvaza.lanvaza.project.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.common.DelimitedJoiner;
import app.core.ProjectGroup;
import app.rxbus.RxBus;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.widget.GridSpacingItemDecoration;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;


public class SelectProjectTemplateActivity extends BaseActivity implements SelectProjectTemplateView, View.OnClickListener {
    Button confirmButton;
    TextView addPersonalProjectButton;
    RecyclerView templateList;
    View divider;

    private ProjectTemplateAdapter adapter;
    private ProjectTemplatePresenter presenter;
    /**
     * Starts empty, so confirm does nothing until a template is selected; the list is replaced
     * whole on each selection change, and names stay index-aligned with ids.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    /**
     * The "org" extra is used both as the personal project organization and when launching
     * AddPersonalProjectActivity.
     */
    public static void startWithOrganization(Context context, Organization organization) {
        Intent intent = new Intent(context, SelectProjectTemplateActivity.class);
        intent.putExtra("org", organization);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectProjectTemplateActivity.class));
    }

    /**
     * The toggle must come before the reads, because the adapter only syncs its selection map when
     * they run; the repeated getSelectedIds call re-syncs the same row.
     */
    private void onTemplateSelected(View view, int position) {
        adapter.toggleSelection(position);
        selectedIds = adapter.getSelectedIds(position);
        selectedNames = adapter.getSelectedNames(position);
        confirmButton.setEnabled(adapter.getSelectedIds(position).size() > 0);
    }

    @Override
    public void showOrganizations(Organization organization, List<Organization> organizations, boolean shouldAddPersonalProjectOrg) {
        if (shouldAddPersonalProjectOrg) {
            Organization personalProjectOrg;
            if (getIntent().hasExtra("org")) {
                personalProjectOrg = (Organization) getIntent().getSerializableExtra("org");
            } else {
                personalProjectOrg = new Organization();
                personalProjectOrg.setName(getString(R.string.personal_project));
            }
            // organizations is the presenter's own list, so the personal entry is prepended to the
            // list the presenter keeps.
            organizations.add(0, personalProjectOrg);

            // The personal organization becomes the choice when none is set yet or when the
            // current one's id passes ProjectGroup.isProjectMyGroupId.
            if (organization == null || ProjectGroup.isProjectMyGroupId(organization.get_id())) {
                presenter.setOrganization(personalProjectOrg);
            }
        } else {
            // When personal projects are not allowed, this screen closes at once.
            ToastUtils.showToastRes(R.string.toast_template_org_toast);
            finish();
        }
    }

    @Override
    public void showEmptyTemplates() {
    }

    @Override
    public void showTemplates(List<ProjectTemplate> templates, ProjectTemplate defaultTemplate) {
        // A new adapter is built each time templates arrive; selection state is carried by the
        // template objects themselves.
        adapter = new ProjectTemplateAdapter(templates, this::onTemplateSelected, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        templateList.setLayoutManager(layoutManager);
        templateList.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(this, 16.0F), true));
        templateList.setItemAnimator(new DefaultItemAnimator());
        templateList.setAdapter(adapter);

        if (defaultTemplate != null) {
            // indexOf relies on ProjectTemplate equality; a default not found in the list is left
            // unselected.
            int index = templates.indexOf(defaultTemplate);
            if (index != -1) {
                adapter.toggleSelection(index);
                selectedIds = adapter.getSelectedIds(index);
                selectedNames = adapter.getSelectedNames(index);
                confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onProjectsCreated(List<ProjectTemplatePresenter.CreatedProject> projects, int projectCount) {
        if (projects == null) {
            return;
        }

        for (ProjectTemplatePresenter.CreatedProject createdProject : projects) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507)
                    .putResource(R.string.a_eprop_page, R.string.text_select_project_template_activity_458)
                    .putResource(R.string.a_eprop_control, R.string.a_control_onboarding_scene_template)
                    .put(R.string.a_eprop_template_type, createdProject.templateId)
                    .put(R.string.a_eprop_project_id, createdProject.project.get_id())
                    .track(R.string.a_event_added_content);
        }

        // Requested minus created: 3 templates with 2 projects back gives 1 and shows a toast, and
        // the grayscale feature check picks which message.
        int failedCount = projectCount - projects.size();
        if (failedCount > 0) {
            if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                ToastUtils.showToastRes(R.string.toast_failed_project_count);
            } else {
                ToastUtils.showToastRes(R.string.toast_failed_template_count);
            }
        }

        Intent intent = new Intent(this, HomeActivity.class);
        // Assumes the presenter has a chosen organization by now, since createProjects built its
        // requests from it.
        intent.putExtra("orgID", presenter.organization.get_id());
        intent.putExtra("extra_organization", presenter.organization);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home activity in the task and removes the
        // activities above it instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        Bundle bundle = new Bundle();
        // Only the first created project is opened; with none created the user is left on the home
        // screen.
        if (!projects.isEmpty()) {
            bundle.putString("data_obj_id", projects.get(0).project.get_id());
            // The launch happens only when the returned observable is subscribed, hence the bare
            // subscribe.
            ProjectDetailActivity.buildLaunchObservable(bundle, this)
                    .subscribe();
        }
    }

    @Override
    protected int getStatusBarThemeType() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_template_selection);

        // Views are bound before presenter.init, because init calls initView and later callbacks
        // use these fields.
        confirmButton = findViewById(R.id.confirm);
        addPersonalProjectButton = findViewById(R.id.add_private_project_tv);
        templateList = findViewById(R.id.tempate_list);
        divider = findViewById(R.id.divider);

        presenter = new ProjectTemplatePresenter(this);
        presenter.init();
    }

    @Override
    public void initView() {
        confirmButton.setOnClickListener(this);
        addPersonalProjectButton.setOnClickListener(this);

        templateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true once the list has scrolled away from its top, so
                // the divider appears only while content is hidden above.
                divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Back posts SelectProjectTemplateCancelEvent before finishing, and finishing leads here and posts it again, so
        // subscribers may receive it twice.
        RxBus.post(new SelectProjectTemplateCancelEvent());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        RxBus.post(new SelectProjectTemplateCancelEvent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The comma-delimited id string is only for the analytics event; the presenter
                // receives the lists and pairs each name with the id at the same index.
                if (selectedIds.size() > 0) {
                    confirmButton.setEnabled(true);
                    DelimitedJoiner templateIds = new DelimitedJoiner(",");
                    for (String id : selectedIds) {
                        templateIds.add(id);
                    }
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507)
                            .putResource(R.string.a_eprop_page, R.string.text_select_project_template_activity_45d)
                            .putResource(R.string.a_eprop_control, R.string.a_control_onboarding_scene_template)
                            .put(R.string.a_eprop_template_type, templateIds.toString())
                            .track(R.string.text_select_project_template_activity_38c);
                    presenter.createProjects(selectedNames, selectedIds);
                } else {
                    confirmButton.setEnabled(false);
                }
                break;
            case R.id.add_private_project_tv:
                // Forwards the organization this screen was started with, if any.
                if (getIntent().hasExtra("org")) {
                    AddPersonalProjectActivity.launchWithOrganization(this, (Organization) getIntent().getSerializableExtra("org"));
                } else {
                    AddPersonalProjectActivity.launch(this);
                }
                break;
            default:
                break;

        }
    }

}
