/*
 * Shows the statistics for one project or one member of an organization, chosen by the "type"
 * extra. "type_project" loads project statistics, and any other value, including null, loads
 * member statistics. Both cards start hidden. A presenter callback stores its result, then shows
 * and fills the matching card. Tapping the project card opens the project's details, and tapping
 * the member card opens the member profile using the ids from the intent.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.common.ActivityNavigator;
import app.common.ImageUtils;
import app.image.ImageLoaderHelper;
import app.organization2.MemberStatisticsPresenter;
import app.organization2.ProjectStatisticsView;

import com.lanvaza.account.R;
import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.widget.LineChartBar;

import java.text.NumberFormat;
import java.util.Locale;

public class OrgStatisticsSearchResultActivity extends BaseActivity implements ProjectStatisticsView, View.OnClickListener {
    private String type;
    private String orgId;
    private String id;
    private MemberStatisticsPresenter presenter;
    /**
     * The loaded project statistics are kept so onClick can read the project id. The field stays
     * null until the project callback arrives.
     */
    private ProjectStatistics projectStatistics;
    private MemberStatistics memberStatistics;
    Toolbar toolbar;
    View projectView;
    View memberView;

    private void initData() {
        type = getIntent().getStringExtra("type");
        orgId = getIntent().getStringExtra("orgId");
        id = getIntent().getStringExtra("id");
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setTitle(R.string.title_stats);
        }
        // Both cards start hidden, so only the card whose statistics arrive is ever shown.
        projectView.setVisibility(View.GONE);
        memberView.setVisibility(View.GONE);
        projectView.setOnClickListener(this);
        memberView.setOnClickListener(this);
    }

    private void showMemberStatistics(MemberStatistics stats) {
        // Null member statistics leave the member card hidden. The project path has no such check.
        if (stats == null) {
            return;
        }
        memberView.setVisibility(View.VISIBLE);
        ImageView avatarImg = (ImageView) memberView.findViewById(R.id.avatar_img);
        TextView nameText = (TextView) memberView.findViewById(R.id.name_text);
        TextView newMemberText = (TextView) memberView.findViewById(R.id.new_member_text);
        LineChartBar lineChartBar = (LineChartBar) memberView.findViewById(R.id.statistic_chart);
        TextView noTasksHint = (TextView) memberView.findViewById(R.id.no_tasks_hint);
        TextView limitTipText = (TextView) memberView.findViewById(R.id.limit_tip_text);
        TextView limitPercentText = (TextView) memberView.findViewById(R.id.limit_percentage_text);
        View infoContainer = memberView.findViewById(R.id.info_container);
        ImageUtils.showImage(stats.getAvatarUrl(), avatarImg);
        nameText.setText(stats.getName());
        newMemberText.setVisibility(stats.isNew() ? View.VISIBLE : View.GONE);
        // The chart is hidden and the hint is shown only when the unstarted, working and delayed
        // counts add up to zero, as in 0 + 0 + 0. Any nonzero count shows the chart.
        int taskCount = stats.getUnworkingTasksCount() + stats.getWorkingTasksCount() + stats.getDelayTasksCount();
        lineChartBar.setVisibility((taskCount == 0) ? View.GONE : View.VISIBLE);
        noTasksHint.setVisibility((taskCount == 0) ? View.VISIBLE : View.GONE);
        // The member card passes 5 and 50 here, while the project card passes 20 and 50.
        lineChartBar.setLimitData(5, 50);
        lineChartBar.setRangeData(stats.getUnworkingTasksCount(), stats.getWorkingTasksCount(), stats.getDelayTasksCount());
        limitTipText.setText(getString(R.string.overdue_task));
        NumberFormat.getNumberInstance().setMaximumFractionDigits(2);
        // The delay percentage is a fraction, scaled by 100 and printed with no decimals. For
        // example, 0.256 becomes 25.6 and is shown as "26%". The "%%" prints a literal percent
        // sign.
        limitPercentText.setText(String.format(Locale.getDefault(), "%.0f%%", stats.getDelayPercentage() * 100));
        infoContainer.setVisibility(View.GONE);
    }

    private void showProjectStatistics(ProjectStatistics projectStatistics) {
        projectView.setVisibility(View.VISIBLE);
        ImageView projectImg = (ImageView) projectView.findViewById(R.id.project_img);
        TextView projectName = (TextView) projectView.findViewById(R.id.project_name);
        LineChartBar lineChartBar = (LineChartBar) projectView.findViewById(R.id.project_chart);
        TextView noTasksHint = (TextView) projectView.findViewById(R.id.no_tasks_hint);
        TextView limitTipText = (TextView) projectView.findViewById(R.id.limit_tip_text);
        TextView limitPercentText = (TextView) projectView.findViewById(R.id.limit_percentage_text);
        View infoContainer = projectView.findViewById(R.id.info_container);
        // The project logo goes through ImageLoaderHelper with its placeholder options, while the
        // member avatar uses ImageUtils.
        ImageLoaderHelper.getImageLoader().displayImage(projectStatistics.getLogo(), projectImg, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
        projectName.setText(projectStatistics.getName());
        int taskCount = projectStatistics.getUnworkingTasksCount() + projectStatistics.getWorkingTasksCount() + projectStatistics.getDelayTasksCount();
        lineChartBar.setVisibility((taskCount == 0) ? View.GONE : View.VISIBLE);
        noTasksHint.setVisibility((taskCount == 0) ? View.VISIBLE : View.GONE);
        lineChartBar.setLimitData(20, 50);
        lineChartBar.setRangeData(projectStatistics.getUnworkingTasksCount(), projectStatistics.getWorkingTasksCount(), projectStatistics.getDelayTasksCount());
        limitTipText.setText(getString(R.string.overdue_task));
        NumberFormat.getNumberInstance().setMaximumFractionDigits(2);
        limitPercentText.setText(String.format(Locale.getDefault(), "%.0f%%", projectStatistics.getDelayPercentage() * 100));
        infoContainer.setVisibility(View.GONE);
    }

    @Override
    public void showMemberStats(MemberStatistics stats) {
        memberStatistics = stats;
        showMemberStatistics(stats);
    }

    @Override
    public void showProjectStats(ProjectStatistics stats) {
        projectStatistics = stats;
        showProjectStatistics(stats);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_view: {
                // The project card does nothing until its statistics have loaded. The member card
                // does not wait, because it uses only the org id and member id from the intent.
                if (projectStatistics == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", projectStatistics.get_id());
                ActivityNavigator.startActivityWithExtras(this, ProjectDetailActivity.class, bundle);
                break;
            }
            case R.id.member_view: {
                OrgMemberProfileHomeActivity.start(this, orgId, id);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_search_result);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        projectView = findViewById(R.id.project_view);
        memberView = findViewById(R.id.member_view);
        presenter = new MemberStatisticsPresenter(this);
        initData();
        initViews();
        // Only the exact string "type_project" selects project statistics. Both loads take the
        // same organization id and target id from the intent.
        if ("type_project".equals(type)) {
            presenter.loadProjectStats(orgId, id);
        } else {
            presenter.loadMemberStats(orgId, id);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this screen, returning to the search screen that started
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
