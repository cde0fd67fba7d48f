/*
 * Shows an organization's project statistics as a list the user can narrow by project tag and
 * reorder by delay, completion or activeness, using two popup menus. The organization id comes
 * from the fragment arguments, and createPresenter uses it to build the presenter that loads
 * statistics and tags. Each popup choice pushes the tag id and sortKey into the presenter and then
 * calls onRefresh. Loaded pages go to the adapter together with the current sortKey and tag id.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.util.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.ProjectStatisticsPresenter;
import com.lanvaza.lanvaza.view.ProjectStatisticsView;
import com.lanvaza.lanvaza.report.base.BaseListFragment;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectStatisticListener;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatisticsFragment extends BaseListFragment<ProjectStatistics> implements ProjectStatisticsView {

    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.sort_layout)
    View sortLayout;
    @BindView(R.id.filter_selected)
    TextView filterTv;
    @BindView(R.id.sort_selected)
    TextView sortTv;

    /**
     * Popup labels. After initViews, filterOptions starts with the all-projects entry, and one
     * label per tag follows once tags load.
     */
    private ArrayList<String> filterOptions = new ArrayList<>();
    private ArrayList<String> sortOptions = new ArrayList<>();
    /**
     * Holds the tags in the same order as filterOptions from position 1 on, so popup index n
     * selects projectTags.get(n - 1).
     */
    private List<ProjectTag> projectTags = new ArrayList<>();

    private String organizationId;
    /**
     * The current sort key, sent to both the presenter and the adapter. It is one of delay, done
     * or activeness, and starts as delay.
     */
    private String sortKey;
    private ProjectStatisticListener adapter;

    private ProjectStatisticsPresenter statisticsPresenter;

    public static ProjectStatisticsFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        args.putString("Organization", organizationId);
        ProjectStatisticsFragment fragment = new ProjectStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.filter_layout)
    public void showFilterPop() {
        PopupUtil.showPopup(getActivity(), filterLayout, filterOptions, (index, text) -> {
            filterTv.setText(text);
            // index 0 is "all projects"; the tags follow it
            if (index > 0 && !projectTags.isEmpty()) {
                // Choosing the third entry (index 2) picks projectTags.get(1), the second tag.
                String tagId = projectTags.get(index - 1).get_id();
                statisticsPresenter.setTagId(tagId);
            } else {
                statisticsPresenter.setTagId(null);
            }
            // The sort key is sent again along with the tag, so the refresh keeps the current
            // ordering.
            statisticsPresenter.setSortKey(sortKey);
            onRefresh();
        });
    }

    @OnClick(R.id.sort_layout)
    public void showSortPop() {
        PopupUtil.showPopup(getActivity(), sortLayout, sortOptions, (index, text) -> {
            // Positions follow the order sortOptions was filled in initViews. An index outside 0
            // to 2 keeps the previous key but still updates the label.
            switch (index) {
                case 0:
                    sortKey = "delay";
                    break;
                case 1:
                    sortKey = "done";
                    break;
                case 2:
                    sortKey = "activeness";
                    break;
                default:
                    break;
            }
            sortTv.setText(text);
            statisticsPresenter.setSortKey(sortKey);
            onRefresh();
        });
    }

    @Override
    protected ListPresenter createPresenter() {
        // If the id is empty, the activity is asked to finish, but the presenter is still created
        // with that id and returned.
        organizationId = getArguments().getString("Organization");
        if (TextUtils.isEmpty(organizationId)) getActivity().finish();
        statisticsPresenter = new ProjectStatisticsPresenter(this, organizationId);
        return statisticsPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, so refreshes happen only through the filter and sort
        // popups.
        swipeRefresh.setEnabled(false);
        // initViews must run before loading. It sets the default sort key on the presenter and
        // attaches the adapter that onDataLoaded writes into.
        initViews();
        statisticsPresenter.loadStatistics(organizationId);
    }

    private void initViews() {
        filterOptions.clear();
        sortOptions.clear();
        filterOptions.add(getString(R.string.all_projects));

        sortOptions.add(getString(R.string.sort_by_delayed_rate));
        sortOptions.add(getString(R.string.sort_by_completion_rate));
        sortOptions.add(getString(R.string.sort_by_engagement));
        filterTv.setText(filterOptions.get(0));
        sortTv.setText(sortOptions.get(0));

        sortKey = "delay";
        statisticsPresenter.setSortKey(sortKey);

        adapter = new ProjectStatisticListener(statisticsPresenter);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onTagsLoaded(List<ProjectTag> tags) {
        if (tags != null && !tags.isEmpty()) {
            // Trims the list back to just the all-projects entry before appending tag names, so a
            // repeated load replaces the names instead of duplicating them. A null or empty list
            // leaves both lists unchanged.
            while (filterOptions.size() > 1) {
                filterOptions.remove(filterOptions.size() - 1);
            }
            for (ProjectTag tag : tags) {
                filterOptions.add(tag.getName());
            }
            projectTags.clear();
            projectTags.addAll(tags);
        }
    }

    @Override
    public void onAccessChecked(ProjectAccessResponse response, String projectId) {
        // With access, the project id goes to ProjectDetailActivity under data_obj_id; without it,
        // a no-permission toast is shown.
        if (response.isCanAccess()) {
            Bundle extras = new Bundle();
            extras.putString("data_obj_id", projectId);
            ActivityNavigator.start(this, ProjectDetailActivity.class, extras);
        } else {
            ToastUtils.showToast(R.string.no_permission_enter_project);
        }
    }

    @Override
    public void onDataLoaded(List<ProjectStatistics> data) {
        super.onDataLoaded(data);
        // The adapter also gets the active sort key and tag id, so each row is rendered for the
        // selection that produced this page.
        adapter.setData(data, sortKey, statisticsPresenter.getTagId());
    }

    @Override
    public void onMoreDataLoaded(List<ProjectStatistics> data) {
        super.onMoreDataLoaded(data);
        // Further pages are appended rather than replacing the list, with the same sort key and
        // tag.
        adapter.appendData(data, sortKey, statisticsPresenter.getTagId());
    }

}
