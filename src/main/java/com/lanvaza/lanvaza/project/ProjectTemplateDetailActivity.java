/*
 * Shows a project template: a shortened title, its description, the stage names of its first task
 * list joined by arrows, and a chip for each application. start passes the template through the
 * Intent. onCreate reads it back and finishes when it is absent; otherwise it hands the template
 * to a ProjectTemplatePresenter. showTemplate and showPreview fill the screen, and showPreview
 * asks the presenter for each application's label and icon.
 */
package com.lanvaza.lanvaza.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.util.DensityUtil;
import com.lanvaza.util.widget.FlowLayout;

import java.util.List;

public class ProjectTemplateDetailActivity extends BaseActivity implements ProjectTemplateView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.description) TextView descriptionTv;
    @BindView(R.id.task_flow) FlowLayout taskFlow;
    @BindView(R.id.power_ups_layout) FlowLayout powerUpsLayout;

    private ProjectTemplatePresenter presenter;

    /**
     * The template travels as a Serializable extra under the key template, and onCreate reads it
     * back with the same key.
     */
    public static void start(Activity context, ProjectTemplate template) {
        Intent intent = new Intent(context, ProjectTemplateDetailActivity.class);
        intent.putExtra("template", template);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_template_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ProjectTemplate template = (ProjectTemplate) getIntent().getSerializableExtra("template");
        // Without a template the screen closes and no presenter is created.
        if (template == null) {
            finish();
        } else {
            presenter = new ProjectTemplatePresenter(this, template);
            presenter.start();
        }

    }

    @Override
    public void showTemplate(ProjectTemplate template) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            String name = template.getName();
            // The title keeps at most the first six characters of the name, so Marketing Plan
            // becomes Market; shorter names stay whole.
            name = name.substring(0, Math.min(name.length(), 6));
            actionBar.setTitle(String.format(getString(R.string.project_template_detail), name));
        }

        String description = template.getDescription();
        // An empty description is replaced by a placeholder string.
        description = StringUtils.isEmpty((CharSequence) description) ? getString(R.string.empty_description) : description;
        descriptionTv.setText(description);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts as Back.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPreview(ProjectTemplatePreview preview) {
        // Only the stages of the first task list are shown.
        ProjectTemplatePreview.TaskList taskList = preview.getTaskLists().get(0);
        List<Project.Application> applications = preview.getApplications();
        List<Stage> stages = taskList.getStages();
        for (int i = 0; i < stages.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_task_flow, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView arrow = (TextView) view.findViewById(R.id.arrow);
            arrow.setText(">");
            name.setText(stages.get(i).getName());
            // Every stage except the last is followed by an arrow, so three stages show as A > B >
            // C.
            arrow.setVisibility(i == stages.size() - 1 ? View.GONE : View.VISIBLE);
            taskFlow.addView(view);
        }
        for (Project.Application app : applications) {
            String name = app.getName();
            TextView view = new TextView(this);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.bg_btn_grey_frame);
            // Chip padding is 8dp on the sides and 6dp on the top and bottom, converted to pixels
            // for the screen density.
            view.setPadding(DensityUtil.dpToPx(this, 8.0F), DensityUtil.dpToPx(this, 6.0F),
                    DensityUtil.dpToPx(this, 8.0F), DensityUtil.dpToPx(this, 6.0F));
            view.setText(presenter.getApplicationName(name));
            view.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 6.0F));
            // The presenter maps the application name to a drawable resource, which is drawn to
            // the left of the label.
            view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, presenter.getApplicationIcon(name)), null, null, null);
            // Wrap-content size with 16dp left and top margins keeps the chips apart inside the
            // flow layout.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = DensityUtil.dpToPx(this, 16.0F);
            lp.topMargin = DensityUtil.dpToPx(this, 16.0F);
            powerUpsLayout.addView(view, lp);
        }
    }
}
