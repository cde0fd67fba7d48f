/*
 * Shows a MemberSearchState title in a row and, on tap, opens one of three report task screens.
 * The screen is chosen by comparing the title with localized strings. The host context must be a
 * ReportDetailActivity, which supplies the ReportSummary passed to the chosen screen. Two of the
 * branches also record an open-detail analytics event through EventTracker before starting their
 * activity.
 */
package com.lanvaza.lanvaza.report.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberSearchState;
import com.lanvaza.lanvaza.report.ReportDetailActivity;
import com.lanvaza.lanvaza.report.ReportTaskActivity;
import com.lanvaza.lanvaza.report.ReportTaskDelayRankActivity;
import com.lanvaza.lanvaza.report.ReportTaskNextActivity;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.Map;

public class ReportDetailTaskHolder extends AutoHolder<MemberSearchState> {

    @BindView(R.id.root_fl)
    FrameLayout rootFl;

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Set by bind and read by enterDetail, so a tap acts on the latest bound item.
     */
    private MemberSearchState item;

    public ReportDetailTaskHolder(View itemView, Map<String, Object> config) {
        super(itemView, config);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position,  MemberSearchState data) {
        item = data;
        titleTv.setText(item.getTitle());
    }

    @OnClick(R.id.root_fl)
    public void enterDetail() {
        Context activity = itemView.getContext();
        // Any other host context makes the tap do nothing.
        if (activity instanceof ReportDetailActivity) {
            ReportSummary reportSummary = ((ReportDetailActivity) activity).getReportSummary();

            String title = item.getTitle();
            Resources resources = itemView.getResources();
            // Matching uses the exact title text against the current resources, so the title must
            // come from the same string resources; a title that matches none of the three opens
            // nothing.
            if (resources.getString(R.string.finished_task_weekly).equals(title)) {
                ReportTaskActivity.start((Activity) itemView.getContext(), item.getProjectId(), 6, reportSummary);
            } else if (resources.getString(R.string.overdue_task_rank).equals(title)) {
                // Properties are added before track, which sends them with the open-detail event;
                // this branch tags the overdue-rank category.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_overdue_rank)
                        .track(R.string.a_event_open_detail);
                ReportTaskDelayRankActivity.start((Activity) itemView.getContext(), item.getProjectId(), reportSummary);
            } else if (resources.getString(R.string.ongoing_task).equals(title)) {
                // Same event as the branch above, tagged with the upcoming category instead.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_report_group)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_progress_overview)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_upcoming)
                        .track(R.string.a_event_open_detail);
                ReportTaskNextActivity.start((Activity) itemView.getContext(),  item.getProjectId(), reportSummary);
            }
        }
    }

}
