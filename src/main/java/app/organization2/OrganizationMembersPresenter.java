/*
 * Presenter for one organization's paged member statistics and its team list. loadData requests
 * pages of 30 with the current sortType and filter, which the setters change between calls, and
 * sets the inherited loading flag while a request runs. Each page goes to onDataLoaded on refresh
 * or to onMoreLoaded otherwise, and a short page sets isEnd. loadTeams flattens the teams
 * response, drops teams whose type is "default", and delivers the rest as one list.
 */
package app.organization2;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Team;
import com.lanvaza.model.response.MemberStatisticsResponse;
import com.lanvaza.model.response.TeamsResponse;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class OrganizationMembersPresenter extends BaseListPresenter<MemberStatisticsView> {

  private String organizationId;
  /**
   * Starts as "delay". setSortType replaces it, and the next loadData uses the new value.
   */
  private String sortType = "delay";
  private String filter;
  /**
   * Copied from each response's isHasMore and read through hasMore().
   */
  private boolean hasMore;
  private OrganizationLogic organizationLogic;

  public OrganizationMembersPresenter(MemberStatisticsView view, String organizationId) {
    super(view);
    this.organizationId = organizationId;
    this.organizationLogic = new OrganizationLogic();
  }

  @Override
  public void loadData(final boolean isRefresh, int page) {
    // The page size 30 here must match the 30 in handleMembers, which compares the page length
    // with it.
    organizationLogic.getMemberStatisticsPage(organizationId, sortType, filter, 30, page)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onMembersLoadStart)
        .doOnTerminate(this::onMembersLoadEnd)
        .subscribe(result -> handleMembers(isRefresh, result), e -> view.onError());
  }

  private void onMembersLoadStart(Disposable disposable) throws Exception {
    loading = true;
  }

  private void onMembersLoadEnd() throws Exception {
    loading = false;
  }

  private void handleMembers(boolean isRefresh, MemberStatisticsResponse response) throws Exception {
    hasMore = response.isHasMore();
    List result = response.getData();
    // A null page or one under 30 rows, for example 12, is treated as the last page and sets
    // isEnd. A full page of 30 leaves isEnd unchanged.
    if (result == null || result.size() < 30) {
      isEnd = true;
    }
    if (isRefresh) {
      view.onDataLoaded(result);
    } else {
      view.onMoreLoaded(result);
    }
  }

  public boolean hasMore() {
    return hasMore;
  }

  /**
   * The view gets teams only after the stream completes, because toList first gathers every team
   * that passes the filter into one list.
   */
  public void loadTeams() {
    organizationLogic.getTeamsResponse(organizationId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onTeamsLoadStart)
        .doOnTerminate(this::onTeamsLoadEnd)
        .flatMap(OrganizationMembersPresenter::teamsOf)
        .filter(OrganizationMembersPresenter::isNotDefaultTeam)
        .toList()
        .subscribe(view::onTeamsLoaded);
  }

  private void onTeamsLoadStart(Disposable disposable)throws Exception {
    loading = true;
  }

  private void onTeamsLoadEnd() throws Exception {
    loading = false;
  }

  private static ObservableSource<Team> teamsOf(TeamsResponse response) throws Exception {
    return Observable.fromIterable(response.teams);
  }

  private static boolean isNotDefaultTeam(Team it) throws Exception {
    return !"default".equals(it.getType());
  }

  public void setSortType(String sortType) {
    this.sortType = sortType;
  }


  public void setFilter(String filter) {
    this.filter = filter;
  }
}
