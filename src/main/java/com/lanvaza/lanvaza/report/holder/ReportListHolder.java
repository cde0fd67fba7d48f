/*
 * Shows one project row with its name and logo. A tap on the row records an analytics event for
 * the project list control and then opens the report detail screen for that project. bind must run
 * before a tap, because the click handler reads the stored project. Views are injected by
 * ButterKnife in the constructor.
 */
package com.lanvaza.lanvaza.report.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.adapter.ThirdAccountPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.SimpleProject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.report.ReportDetailActivity;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.Map;

public class ReportListHolder extends ThirdAccountPresenter<SimpleProject> {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.root_fl)
    FrameLayout rootFl;

    private SimpleProject item;

    public ReportListHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, SimpleProject data) {
        item = data;
        titleTv.setText(item.getName());
        // The logo is loaded asynchronously into the icon using the shared logo display options.
        ImageLoader2.getImageLoader().displayImage(item.getLogo(), iconIv, ImageLoader2.LOGO_OPTIONS);
    }

    @OnClick(R.id.root_fl)
    public void enterDetail(View view) {
        // The event is tracked before navigation, tagged with the organization analysis page and
        // the project list control.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                .putProperty(R.string.a_eprop_control, R.string.a_control_project_list)
                .track(R.string.a_event_switch_report_subscribe);
        // Uses the clicked view's context, which must be an Activity, and passes the project's
        // name and id.
        ReportDetailActivity.start((Activity) view.getContext(), item.getName(), item.get_id());
    }
}
