/*
 * Creates a project from the add-project screen. The static launchers pack an organization, tag,
 * template and origin into an Intent, and onCreate reads the first three back to build a
 * ProjectCreatePresenter. The ProjectCreateView callbacks below are how that presenter draws the
 * title, the visibility radio buttons and the checked choice, and how it reports the created
 * project, errors and the end of loading. The radio buttons and the presenter share one visibility
 * index, held in each button's tag. The Done menu item sends the trimmed name to the presenter.
 */
package com.lanvaza.lanvaza.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.rxbus.RxBus;
import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.ProjectEvent;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;

/**
 * Creates a project from a name, in the given organization (or a personal one) and tag, from the
 * given template or blank, with the visibility picked here. ProjectCreatePresenter does the work;
 * the new project opens and the caller gets RESULT_OK.
 */
public class AddProjectActivity extends BaseActivity implements ProjectCreateView {

    KeyBoardLayout root;
    NestedScrollView scrollView;
    View containerView;
    Toolbar toolbar;
    EditText etName;

    private ProjectCreatePresenter presenter;

    /**
     * Opens the screen without waiting for a result, so the caller's onActivityResult never sees
     * the RESULT_OK set in onProjectCreated.
     */
    public static void launch(Activity activity, Organization organization, ProjectTag projectTag,
                              ProjectTemplate projectTemplate, String origin) {
        activity.startActivity(intent(activity, organization, projectTag, projectTemplate, origin));
    }

    /**
     * Only the organization is passed, so the presenter gets a null tag and template and the
     * screen creates a blank, untagged project.
     */
    public static void startForResult(Activity activity, Organization organization, int requestCode) {
        activity.startActivityForResult(intent(activity, organization, null, null, null), requestCode);
    }

    public static void startForResultWithTag(Activity activity, Organization organization, ProjectTag projectTag,
                                             int requestCode) {
        activity.startActivityForResult(intent(activity, organization, projectTag, null, null), requestCode);
    }

    /**
     * These four keys must match the ones onCreate reads with getSerializableExtra. A null
     * argument is still put and comes back as null. The origin extra is never read on this screen.
     */
    private static Intent intent(Activity activity, Organization organization, ProjectTag projectTag,
                                 ProjectTemplate projectTemplate, String origin) {
        return new Intent(activity, AddProjectActivity.class)
                .putExtra("data_obj", organization)
                .putExtra("project_tag", projectTag)
                .putExtra("project_template", projectTemplate)
                .putExtra("origin", origin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The presenter must exist before start, because initView and showForm read its template,
        // organization and selected index back.
        presenter = new ProjectCreatePresenter(this,
                (Organization) intent.getSerializableExtra("data_obj"),
                (ProjectTag) intent.getSerializableExtra("project_tag"),
                (ProjectTemplate) intent.getSerializableExtra("project_template"));
        presenter.start();
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ProjectTemplate template = presenter.getTemplate();
            // A template with a non-blank name titles the screen with that name. Otherwise the
            // title is the generic create-project string.
            getSupportActionBar().setTitle(template != null && !StringUtils.isBlank(template.getName())
                    ? template.getName() : getString(R.string.create_project));
        }
    }

    /** One choice per visibility that the presenter offers: 2 without an organization, else 3. */
    @Override
    public void showForm() {
        // The buttons are rebuilt from scratch each time, so calling showForm again leaves no
        // duplicates.
        RadioGroup group = (RadioGroup) containerView;
        group.removeAllViews();
        boolean withOrganization = presenter.getOrganization() != null
                && !StringUtils.isBlank(presenter.getOrganization().get_id());
        // Each position in this array is the visibility index the presenter uses. With an
        // organization, 0 is project, 1 is organization and 2 is all. Without one, 0 is project
        // and 1 is all, so index 1 means different things in the two cases.
        int[] titles = withOrganization
                ? new int[]{R.string.project_visibility_project_title, R.string.project_visibility_organization_title, R.string.project_visibility_all_title}
                : new int[]{R.string.project_visibility_project_title, R.string.project_visibility_all_title};
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(titles[i]);
            // The tag keeps the button's index for the listener below. Generated ids keep the
            // buttons distinct within the group.
            button.setTag(i);
            group.addView(button);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View checked = radioGroup.findViewById(checkedId);
            if (checked != null && checked.getTag() instanceof Integer) {
                int index = (Integer) checked.getTag();
                // setVisibility checks a button programmatically, which also fires this listener.
                // Comparing with the presenter's current index keeps that echo from being reported
                // as a user change.
                if (index != presenter.selectedIndex) {
                    presenter.changeVisibility(index);
                }
            }
        });
    }

    @Override
    public void setVisibility(int index) {
        RadioGroup group = (RadioGroup) containerView;
        // An index outside the built buttons is ignored. For example, 2 checks nothing when only
        // two buttons exist because there is no organization.
        if (index >= 0 && index < group.getChildCount()) {
            ((RadioButton) group.getChildAt(index)).setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            // A blank name creates nothing.
            String name = etName.getText().toString().trim();
            if (!StringUtils.isBlank(name)) {
                presenter.createProject(name);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProjectCreated(Project project) {
        // Home's project list (ProjectGroupFragment) reloads on this event.
        RxBus.post(new ProjectEvent(project));
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", project.get_id());
        // The new project is opened by its id under data_obj_id. The caller then gets the whole
        // project under data_obj together with RESULT_OK.
        ProjectDetailActivity.buildLaunchObservable(bundle, this).subscribe();
        setResult(RESULT_OK, new Intent().putExtra("data_obj", project));
        finish();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtils.showToastText(throwable.getMessage());
    }

    @Override
    public void hideLoading() {
        dismissProgressBar();
    }
}
