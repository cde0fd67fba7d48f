/*
 * Shows one organization's project statistics as a paged list with a status filter and a sort
 * selector. createPresenter reads the organization id that newInstance stored in the arguments and
 * builds OrganizationProjectsPresenter. onViewCreated then wires the two drop-downs, fills their
 * options, installs ProjectStatsAdapter and asks the presenter for project tags. Picking a status
 * or sort option pushes the filter and sort key into the presenter and refreshes. Loaded pages
 * reach the adapter with the current sort key and presenter.hasMore(). Tapping a project leads to
 * onAccessChecked, which opens the detail screen or shows a toast.
 */
package app.organization2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ActivityNavigator;
import app.util.PopupHelper;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationProjectsFragment extends BaseListFragment<ProjectStatistics>
    implements OrganizationProjectsView {

  View statusFilter;
  View sortFilter;
  TextView statusLabel;
  TextView sortLabel;
  private String organizationId;
  /**
   * Current sort key, set here only to "delay", "done" or "activeness". It is passed to the
   * adapter so that rows show the matching metric.
   */
  private String sortKey;
  /**
   * Status drop-down labels. Index 0 is the "all" entry added by initData; later entries are tag
   * names that onTagsLoaded appends in tag order.
   */
  private ArrayList<String> statusOptions = new ArrayList<>();
  private ArrayList<String> sortOptions = new ArrayList<>();
  /**
   * Tags behind the status options, offset by one, so status option i maps to tags.get(i - 1).
   */
  private List<ProjectTag> tags = new ArrayList<>();
  private ProjectStatsAdapter adapter;
  private OrganizationProjectsPresenter presenter;

  public static OrganizationProjectsFragment newInstance(String organizationId) {
    Bundle bundle = new Bundle();
    // The key "Organization" must match the one read back in createPresenter.
    bundle.putString("Organization", organizationId);

    OrganizationProjectsFragment fragment = new OrganizationProjectsFragment();

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base_list;
  }

  @Override
  protected BaseListPresenter createPresenter() {
    if (getArguments() != null) {
      organizationId = getArguments().getString("Organization");
    }
    // With no organization id the host activity is finished, but the presenter is still created
    // below with the empty id.
    if (TextUtils.isEmpty(organizationId) && (getActivity() != null)) {
      getActivity().finish();
    }
    presenter = new OrganizationProjectsPresenter(this, organizationId);
    return presenter;
  }

  public void showStatusDialog() {
    PopupHelper.showDropDown(getActivity(), statusFilter, statusOptions, (position, item) -> {
      statusLabel.setText(item);
      // the first option is "all", the following ones map to the loaded tags
      if (position > 0 && !tags.isEmpty()) {
        // Picking option position 2, for example, selects tags.get(1), and that tag's id becomes
        // the filter.
        String tagId = tags.get(position - 1).get_id();
        presenter.setFilter(tagId);
      } else {
        presenter.setFilter(null);
      }
      // The sort key is sent again with the new filter so the refresh reloads with both stored
      // values.
      presenter.setSortType(sortKey);
      onRefresh();
    });
  }

  @Override
  public void onTagsLoaded(List<ProjectTag> tagList) {
    // A null or empty tag list leaves the status options with only the "all" entry.
    if (tagList == null || tagList.isEmpty()) {
      return;
    }
    for (ProjectTag tag : tagList) {
      statusOptions.add(tag.getName());
    }
    tags.clear();
    tags.addAll(tagList);
  }

  public void showSortDialog() {
    PopupHelper.showDropDown(getActivity(), sortFilter, sortOptions, (position, item) -> {
      // Positions follow the order in which initData adds sortOptions. Any other position keeps
      // the previous sortKey.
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
      }
      sortLabel.setText(item);
      presenter.setSortType(sortKey);
      onRefresh();
    });
  }

  @Override
  public void onDataLoaded(List<ProjectStatistics> result) {
    super.onDataLoaded(result);
    // super.onDataLoaded runs first. Then the adapter replaces all rows and tags them with the
    // current sort key.
    adapter.replaceItems(result, sortKey, presenter.hasMore());
  }

  @Override
  public void onAccessChecked(ProjectAccessResponse response, String projectId) {
    if (response.isCanAccess()) {
      Bundle bundle = new Bundle();
      bundle.putString("data_obj_id", projectId);
      ActivityNavigator.startFragmentWithExtras(this, ProjectDetailActivity.class, bundle);
    } else {
      // The toast message chosen depends on the GrayscaleFeatures flag.
      ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
          ? R.string.toast_cannot_access_this_project
          : R.string.project_deleted_or_no_access);
    }
  }

  @Override
  public void onMoreLoaded(List<ProjectStatistics> result) {
    super.onMoreLoaded(result);
    adapter.appendItems(result, sortKey, presenter.hasMore());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    statusFilter = view.findViewById(R.id.statusFilter);
    sortFilter = view.findViewById(R.id.sortFilter);
    statusLabel = view.findViewById(R.id.statusLabel);
    sortLabel = view.findViewById(R.id.sortLabel);
    statusFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showStatusDialog();
      }
    });
    sortFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSortDialog();
      }
    });
    swipeRefreshLayout.setEnabled(false);
    // initData must run after the views above are found, since it sets their labels. It must also
    // run before loadTags, because tag names are appended after the "all" entry that initData
    // adds.
    initData();
    presenter.loadTags(organizationId);
  }

  private void initData() {
    statusOptions.clear();
    sortOptions.clear();
    statusOptions.add(getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
        ? R.string.organization_statistics_status_all_work
        : R.string.filter_all_project));
    sortOptions.add(getString(R.string.organization_sort_delay));
    sortOptions.add(getString(R.string.organization_sort_done));
    sortOptions.add(getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
        ? R.string.organization_sort_activeness
        : R.string.title_activeness));

    // Both labels start at index 0, which matches the default "delay" sort key set below.
    statusLabel.setText(statusOptions.get(0));
    sortLabel.setText(sortOptions.get(0));

    sortKey = "delay";
    presenter.setSortType(sortKey);
    adapter = new ProjectStatsAdapter(presenter);
    recyclerView.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }
}
