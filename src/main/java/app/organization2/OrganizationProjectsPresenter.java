/*
 * Presenter behind OrganizationProjectsFragment that fetches pages of project statistics, project
 * tags and per-project access. loadData requests 30-row pages with the stored sortType and filter
 * and sets the inherited loading flag around the request. It sets isEnd on a short page and hands
 * results to onDataLoaded or onMoreLoaded. checkAccess queries ProjectGroup and passes the answer,
 * with the project id, to onAccessChecked. loadTags passes the tag result list to onTagsLoaded.
 * All results are observed on SchedulerProvider.mainThread().
 */
package app.organization2;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectStatisticsResponse;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class OrganizationProjectsPresenter extends BaseListPresenter<OrganizationProjectsView> {

  private String organizationId;
  /**
   * The default sort "delay" matches the fragment's initial sortKey.
   */
  private String sortType = "delay";
  /**
   * Tag id from the status filter. It is null when the fragment selects its "all" option.
   */
  private String filter;
  private boolean hasMore;
  private OrganizationLogic organizationLogic;

  public OrganizationProjectsPresenter(OrganizationProjectsView view, String organizationId) {
    super(view);
    this.organizationId = organizationId;
    this.organizationLogic = new OrganizationLogic();
    // accessLogic is declared further down and assigned here so that checkAccess can use it.
    this.accessLogic = new ProjectGroup();
  }

  public boolean hasMore() {
    return hasMore;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public void setSortType(String sortType) {
    this.sortType = sortType;
  }

  @Override
  public void loadData(final boolean isRefresh, int page) {
    // Page size 30 is compared again in handleStats and in ProjectStatsAdapter.
    organizationLogic.getProjectStatisticsPage(organizationId, sortType, filter, 30, page).
        observeOn(SchedulerProvider.mainThread()).
        doOnSubscribe(this::onStatsLoadStart).
        doOnTerminate(this::onStatsLoadEnd).
        subscribe(result -> handleStats(isRefresh, result), e -> view.onError());
  }

  private void onStatsLoadStart(Disposable disposable) throws Exception {
    loading = true;
  }

  private void onStatsLoadEnd() throws Exception {
    loading = false;
  }

  private void handleStats(boolean isRefresh, ProjectStatisticsResponse response) throws Exception {
    hasMore = response.isHasMore();
    List<ProjectStatistics> result = response.getData();
    // For example, a page of 25 rows sets isEnd, while 30 rows leave it unchanged.
    if (result == null || result.size() < 30) {
      isEnd = true;
    }
    if (isRefresh) {
      view.onDataLoaded(result);
    } else {
      view.onMoreLoaded(result);
    }
  }

  /**
   * projectId is captured so that the view learns which project the answer belongs to.
   */
  public void checkAccess(final String projectId) {
    accessLogic.getProjectAccess(projectId).
        observeOn(SchedulerProvider.mainThread()).
        doOnSubscribe(this::onAccessLoadStart).
        doOnTerminate(this::onAccessLoadEnd).
        subscribe(access -> handleAccess(projectId, access));
  }

  /**
   * Access checks set the same inherited loading flag as page loads.
   */
  private void onAccessLoadStart(Disposable disposable)throws Exception{
    loading = true;
  }

  private void onAccessLoadEnd() throws Exception {
    loading = false;
  }

  private void handleAccess(String projectId, ProjectAccessResponse response)throws Exception{
    view.onAccessChecked(response, projectId);
  }

  private ProjectGroup accessLogic;

  public void loadTags(String organizationId) {
    organizationLogic.getProjectTagsPaged(organizationId)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::handleTags);
  }

  private void handleTags(PagedProjectTags tags)throws Exception{
    view.onTagsLoaded(tags.result);
  }
}
