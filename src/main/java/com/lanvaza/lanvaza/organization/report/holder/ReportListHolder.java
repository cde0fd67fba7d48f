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
        this.titleText = (TextView) view.findViewById(2131299022);
        this.logoImage = (ImageView) view.findViewById(2131297317);
        this.container = (FrameLayout) view.findViewById(2131298490);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportListHolder.this.onItemClick(view);
            }
        });
    }

    @Override
    public void bind(int i, SimpleProject simpleProject) {
        this.project = simpleProject;
        this.titleText.setText(simpleProject.getName());
        // PLACEHOLDER_OPTIONS is used for project logos.
        ImageLoaderHelper.getImageLoader().displayImage(this.project.getLogo(), this.logoImage, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
    }

    /**
     * The analytics event is tracked before the detail screen opens. The clicked view's context
     * must be an Activity for the cast.
     */
    public void onItemClick(View view) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, 2131821662).putResource(2131821097, 2131821061).track(2131821508);
        // The detail screen gets both the project name and its id.
        ReportDetailActivity.start((Activity) view.getContext(), this.project.getName(), this.project.get_id());
    }
}
