package com.lanvaza.lanvaza.project.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;

import java.util.List;

import lanvaza.template.ProjectTemplatePreviewPresenter;
import lanvaza.template.ProjectTemplatePreviewView;

/**
 * Shows a project template: logo, name, description, the stages of its first task list and the
 * applications it brings. "Next" goes on to create a project from it in the given organization;
 * a project created there closes this screen with RESULT_OK, which closes the template list too.
 */
public class ProjectTemplateDetailActivity extends BaseActivity implements ProjectTemplatePreviewView {

    private static final int REQUEST_CREATE = 5502;

    Toolbar toolbar;
    ImageView templateImg;
    TextView nameTv;
    TextView descriptionTv;
    TextView taskBlockTv;
    TextView applicationTv;
    FlowLayout taskFlow;
    FlowLayout powerUpsLayout;

    private ProjectTemplatePreviewPresenter presenter;
    private Organization organization;

    public static void launch(Activity activity, ProjectTemplate template) {
        activity.startActivity(buildIntent(activity, null, template, null, null));
    }

    public static void start(Activity activity, Organization organization, ProjectTemplate template,
                             @Nullable ProjectTag projectTag, @Nullable String origin) {
        activity.startActivity(buildIntent(activity, organization, template, projectTag, origin));
    }

    public static void startForResult(Activity activity, Organization organization, ProjectTemplate template,
                                      @Nullable ProjectTag projectTag, @Nullable String origin, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, organization, template, projectTag, origin), requestCode);
    }

    private static Intent buildIntent(Activity activity, Organization organization, ProjectTemplate template,
                                      ProjectTag projectTag, String origin) {
        return new Intent(activity, ProjectTemplateDetailActivity.class)
                .putExtra("template", template)
                .putExtra("organization", organization)
                .putExtra("project_tag", projectTag)
                .putExtra("origin", origin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_template_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ProjectTemplate template = (ProjectTemplate) getIntent().getSerializableExtra("template");
        organization = (Organization) getIntent().getSerializableExtra("organization");
        if (template == null) {
            finish();
            return;
        }
        presenter = new ProjectTemplatePreviewPresenter(this, template);
        presenter.start();
    }

    @Override
    public void showTemplate(ProjectTemplate template) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(template.getName());
        }
        nameTv.setText(template.getName());
        String description = template.getDescription();
        descriptionTv.setText(description == null || description.isEmpty() ? getString(R.string.empty_description) : description);
        ImageLoader2.getImageLoader().displayImage(template.getLogo(), templateImg, ImageLoader2.logoOptions);
    }

    @Override
    public void showPreview(ProjectTemplatePreview preview, boolean isScrumOrTaskflow) {
        taskFlow.removeAllViews();
        powerUpsLayout.removeAllViews();
        List<ProjectTemplatePreview.TaskList> taskLists = preview.getTaskLists();
        List<Stage> stages = taskLists == null || taskLists.isEmpty() ? null : taskLists.get(0).getStages();
        // Scrum and taskflow templates have no stage flow to show.
        boolean showStages = !isScrumOrTaskflow && stages != null && !stages.isEmpty();
        taskBlockTv.setVisibility(showStages ? View.VISIBLE : View.GONE);
        taskFlow.setVisibility(showStages ? View.VISIBLE : View.GONE);
        if (showStages) {
            for (int i = 0; i < stages.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_task_flow, taskFlow, false);
                ((TextView) view.findViewById(R.id.name)).setText(stages.get(i).getName());
                TextView arrow = view.findViewById(R.id.arrow);
                arrow.setText(">");
                arrow.setVisibility(i == stages.size() - 1 ? View.GONE : View.VISIBLE);
                taskFlow.addView(view);
            }
        }
        List<Project.Application> applications = preview.getApplications();
        boolean anyApplication = false;
        if (applications != null) {
            for (Project.Application app : applications) {
                // Applications without a known name are left out.
                int nameRes = presenter.getCategoryNameRes(app.getName());
                if (nameRes == 0) {
                    continue;
                }
                TextView chip = new TextView(this);
                chip.setText(nameRes);
                int iconRes = presenter.getCategoryIconRes(app.getName());
                chip.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                powerUpsLayout.addView(chip);
                anyApplication = true;
            }
        }
        applicationTv.setVisibility(anyApplication ? View.VISIBLE : View.GONE);
        powerUpsLayout.setVisibility(anyApplication ? View.VISIBLE : View.GONE);
    }

    /** Goes on to name the project; without an organization there is nothing to create in. */
    public void onNextButtonClick(View view) {
        if (organization == null) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AddProjectByTemplatesActivity.class)
                .putExtra("template", presenter.getTemplate())
                .putExtra("organization", organization);
        startActivityForResult(intent, REQUEST_CREATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
