/*
 * Shows a project row with its name and logo. A tap logs an analytics event and opens
 * ReportDetailActivity for that project, using the name and id of the project stored by the last
 * bind.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.model.SimpleProject;
import com.lanvaza.lanvaza.organization.report.ReportDetailActivity;
import com.lanvaza.todo.R;

import java.util.Map;

import app.image.ImageLoaderHelper;

import app.common.Analytics;

import zhan.auto_adapter.AutoHolder;

public class ReportListHolder extends AutoHolder<SimpleProject> {

    TextView titleText;

    ImageView logoImage;

    FrameLayout container;

    private SimpleProject project;

    public ReportListHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.logoImage = (ImageView) view.findViewById(R.id.icon_iv);
        this.container = (FrameLayout) view.findViewById(R.id.root_fl);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is passed on so its context can start the next screen.
                ReportListHolder.this.onItemClick(view);
            }
        });
    }

    @Override
    public void bind(int i, SimpleProject simpleProject) {
        this.project = simpleProject;
        this.titleText.setText(simpleProject.getName());
        // The placeholder options are used while the logo loads or when it cannot be shown.
        ImageLoaderHelper.getImageLoader().displayImage(this.project.getLogo(), this.logoImage, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
    }

    public void onItemClick(View view) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_report_detail_task_holder_45e).putResource(R.string.a_eprop_control, R.string.a_control_project_list).track(R.string.text_report_list_holder_3c4);
        // The clicked view's context is cast to Activity, so the list must live in an Activity.
        ReportDetailActivity.start((Activity) view.getContext(), this.project.getName(), this.project.get_id());
    }
}
