/*
 * Lists project statistics for one organization, with a tag filter and a sort choice.
 * createPresenter reads the organization id from the arguments and finishes the activity if it is
 * empty. onViewCreated builds the option lists and the adapter, then asks the presenter for
 * project tags. Each filter or sort choice is pushed to the presenter and followed by a refresh,
 * and every loaded page goes to the adapter with the current sort key so rows show the matching
 * metric.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatisticsFragment extends BaseListFragment<ProjectStatistics> implements
    ProjectStatisticsView {

    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.sort_layout)
    View sortLayout;
    @BindView(R.id.filter_selected)
    TextView filterTv;
    @BindView(R.id.sort_selected)
    TextView sortTv;
    private String organizationId;
    private String sortKey;
    private ProjectStatisticAdapter adapter;
    private ProjectStatisticsPresenter presenter;
    /**
     * Index 0 holds the "all projects" entry and tag names follow in the order of tags, so filter
     * position n maps to tags[n - 1].
     */
    private ArrayList<String> filterOptions = new ArrayList<>();
    private ArrayList<String> sortOptions = new ArrayList<>();
    private List<ProjectTag> tags = new ArrayList<>();

    public static ProjectStatisticsFragment newInstance(String organizationId) {
        Bundle bundle = new Bundle();
        bundle.putString("Organization", organizationId);
        ProjectStatisticsFragment fragment = new ProjectStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.filter_layout)
    public void showFilterPop() {
        PopupUtil.showDropDownList(getActivity(), filterLayout, filterOptions, this::onFilterSelected);
    }

    private void onFilterSelected(int position, String value) {
        filterTv.setText(value);
        // With tags [A, B] the options are [all, A, B], so position 2 picks tags.get(1) = B, and
        // position 0 clears the tag filter.
        if (position > 0 && !tags.isEmpty()) {
            String tagId = tags.get(position - 1).get_id();
            presenter.setTagId(tagId);
        } else {
            presenter.setTagId(null);
        }
        // The current sort key is sent again so the refresh keeps the chosen order along with the
        // new tag.
        presenter.setSortKey(sortKey);
        onRefresh();
    }

    @OnClick(R.id.sort_layout)
    public void showSortPop() {
        PopupUtil.showDropDownList(getActivity(), sortLayout, sortOptions, this::onSortSelected);
    }

    private void onSortSelected(int position, String value) {
        // Positions follow the order of sortOptions built in initViews; any other position keeps
        // the previous key, but the label still changes.
        switch (position) {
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
        sortTv.setText(value);
        presenter.setSortKey(sortKey);
        onRefresh();
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Without arguments the id stays null; the activity is finished, yet a presenter is still
        // built and returned, as the return type requires.
        if (null != getArguments()) {
            organizationId = getArguments().getString("Organization");
        }
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        presenter = new ProjectStatisticsPresenter(this, organizationId);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh from the base list is turned off, so reloads come only from filter and
        // sort choices.
        swipeRefresh.setEnabled(false);
        initViews();
        // Tags are requested after initViews, so the "all" entry is already at index 0 when
        // onTagsLoaded appends the tag names.
        presenter.loadProjectTags(organizationId);
    }

    private void initViews() {
        // Both lists are cleared first so that recreating the view does not add the fixed entries
        // twice.
        filterOptions.clear();
        sortOptions.clear();
        filterOptions.add(getString(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.all_projects : R.string.gray_regression_all_projects));
        sortOptions.add(getString(R.string.sort_by_delayed_rate));
        sortOptions.add(getString(R.string.sort_by_completion_rate));
        sortOptions.add(getString(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.sort_by_engagement : R.string.gray_regression_sort_by_engagement));
        filterTv.setText(filterOptions.get(0));
        sortTv.setText(sortOptions.get(0));
        // The default key matches the first sort option shown in sortTv, and the presenter gets it
        // before the adapter starts loading.
        sortKey = "delay";
        presenter.setSortKey(sortKey);
        adapter = new ProjectStatisticAdapter(presenter);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onTagsLoaded(List<ProjectTag> tags) {
        // A null or empty result leaves only the "all" option, so position > 0 cannot be chosen.
        if (tags != null && !tags.isEmpty()) {
            for (ProjectTag tag : tags) {
                filterOptions.add(tag.getName());
            }
            this.tags.clear();
            this.tags.addAll(tags);
        }
    }

    @Override
    public void onProjectAccessChecked(ProjectAccessResponse response, String projectId) {
        // Access allowed opens the project detail with the id under "data_obj_id"; otherwise only
        // a toast is shown.
        if (response.isCanAccess()) {
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", projectId);
            ActivityNavigator.start(this, ProjectDetailActivity.class, bundle);
        } else {
            ToastUtils.show(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.no_permission_enter_project : R.string.gray_regression_no_permission_enter_project);
        }
    }

    @Override
    public void onDataLoaded(List<ProjectStatistics> list) {
        super.onDataLoaded(list);
        // The adapter needs sortKey on every page so that bound rows show the metric for the
        // active sort, and it needs hasMore to know whether more pages follow.
        adapter.setData(list, sortKey, presenter.hasMore());
    }

    @Override
    public void onMoreDataLoaded(List<ProjectStatistics> list) {
        super.onMoreDataLoaded(list);
        adapter.addData(list, sortKey, presenter.hasMore());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_statistics;
    }

}
