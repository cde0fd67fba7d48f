/*
 * Drives a team-select screen that lists people who can be invited, one search page at a time,
 * each wrapped together with the object's current members. The constructor settles the team,
 * blocking on a lookup if none was given, and loadData picks a members-only load or a combined
 * teams-and-members load. Search results are zipped with a cached member list (`members`), which a
 * refresh clears so it is fetched again. The `refresh` flag set in loadData later decides whether
 * rows replace or extend the list, and `loading` and `isEnd` are the base list state updated along
 * the way. Subclasses swap where the members and teams come from by overriding getMemberSource and
 * getTeamSource.
 */
package com.lanvaza.lanvaza.invite;

import androidx.annotation.NonNull;

import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.member.TeamSelectView;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

public class InviteMemberPresenter2 extends NewBaseListPresenter<TeamSelectView> {

    protected MemberHelper memberListApi;
    protected ProjectGroup memberRepository;
    protected Team team;
    private String objectId;
    private boolean refresh;
    private String pageToken;
    protected List<Team> teams;
    protected List<Member> members;
    protected OrganizationLogic organizationLogic;

    InviteMemberPresenter2(TeamSelectView view, Team team, String objectId, String organizationId) {
        super(view);
        this.objectId = objectId;
        refresh = false;
        memberListApi = new MemberHelper();
        memberRepository = new ProjectGroup();
        organizationLogic = new OrganizationLogic();
        if (team == null) {
            try {
                // blockingGet holds the calling thread until the team arrives. On failure the
                // error is shown first through doOnError, then rethrown by blockingGet and caught
                // below, which leaves team null so loadData does nothing.
                this.team = organizationLogic.getTeam(organizationId).doOnError(view::showErrorMessage).blockingGet();
            } catch (RuntimeException e) {
                this.team = null;
            }
        } else {
            this.team = team;
        }
    }

    /**
     * Supplies the object's current members that are paired with each search page; subclasses
     * override it to take members from elsewhere.
     */
    protected Observable<List<Member>> getMemberSource() {
        return memberRepository.getActiveMembers(objectId);
    }

    /**
     * Supplies the teams compared against `team` in showTeamsAndMembers; subclasses override it.
     */
    protected Observable<List<Team>> getTeamSource() {
        return memberRepository.getProjectTeams(objectId);
    }

    @Override
    public void loadData(boolean pullToRefresh, String keyword) {
        // A refresh refetches the members and replaces the rows; a further page is appended.
        refresh = pullToRefresh;
        // Without a team (its lookup failed) nothing loads. A pull-to-refresh on a non-"default"
        // team also reloads teams and drops the cached members so they are fetched again.
        // Otherwise only members load.
        if (team == null) {
            return;
        }
        if (pullToRefresh && !"default".equals(team.getType())) {
            members = null;
            loadTeamsAndMembers(team.get_organizationId(), team.get_id(), keyword);
        } else {
            loadMembers(team.get_id(), keyword);
        }
    }

    /**
     * A refresh drops the cached members first, so fetchMemberPage asks getMemberSource for a
     * fresh list instead of reusing the old one.
     */
    private void loadMembers(String projectId, final String keyword) {
        if (refresh) {
            members = null;
        }

        fetchMemberPage(projectId, keyword)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::markLoadStartForMembers)
                .doOnTerminate(this::clearLoadingFlag)
                .doOnNext(result -> showMembers(keyword, result))
                .subscribe();
    }

    @NonNull
    private Observable<List<MemberWrapper>> fetchMemberPage(String projectId, String keyword) {
        // Asks for up to 30 search results and pairs the first result with the member list. That
        // list is the cache when present, else getMemberSource. For example, after a refresh
        // `members` is null and both sources are queried; on a later page only the search runs.
        return memberListApi.searchAllMembers(projectId, keyword, 30)
                .zipWith(
                        members == null ? getMemberSource() : Observable.just(members),
                        Pair::new)
                .doOnError(this::onMembersError)
                .map(this::mapMemberPage);
    }

    /**
     * Marks the list busy while the request is live; clearLoadingFlag resets it on completion or
     * error.
     */
    private void markLoadStartForMembers(Disposable disposable) throws Exception {
        loading = true;
    }

    private void clearLoadingFlag() throws Exception {
        loading = false;
    }

    /**
     * The `refresh` value saved in loadData decides between replacing the rows (onDataLoaded) and
     * appending them (onMoreLoaded).
     */
    private void showMembers(String keyword, List list) throws Exception {
        if (refresh) {
            view.onDataLoaded(list);
        } else {
            view.onMoreLoaded(list);
        }
    }

    private void onMembersError(Throwable e) throws Exception {
        view.onError();
    }

    private List<MemberWrapper> mapMemberPage(Pair response) throws Exception {
        // A null or empty next-page token marks the list as finished through `isEnd`, which the
        // base list state keeps.
        pageToken = ((MemberListResponse) response.getValue0()).nextPageToken;
        if (StringUtils.isEmpty(pageToken)) {
            isEnd = true;
        }
        // Caches the member list so later pages zip with it instead of refetching, then builds the
        // invite rows from the search results and these members.
        members = ((List) response.getValue1());
        return MemberWrapper.getInviteMemberList(((MemberListResponse) response.getValue0()).members, members);
    }

    private void loadTeamsAndMembers(String organizationId, String projectId, String keyword) {
        // zip emits only once both the team list and the member page have arrived, so the teams
        // and the first rows reach the view together.
        Observable.zip(
                fetchTeams(organizationId, projectId),
                fetchMemberPage(projectId, keyword),
                Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::markLoadStart)
                .doOnTerminate(this::clearLoadingAfterTeams)
                .doOnNext(this::showTeamsAndMembers)
                .subscribe();
    }

    @NonNull
    private Observable<List<Team>> fetchTeams(String organizationId, String projectId) {
        // The organization's teams for the project become the result. The team list from
        // getTeamSource is only stored in `teams` for the membership check.
        return organizationLogic.getTeams(organizationId, projectId)
                .zipWith(getTeamSource(), Pair::new)
                .doOnError(this::onTeamsError)
                .map(this::extractTeams);
    }

    private List<Team> extractTeams(Pair<List<Team>, List<Team>> result) throws Exception {
        List<Team> result0 = result.getValue0();
        teams = result.getValue1();
        return result0;
    }

    private void markLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void clearLoadingAfterTeams() throws Exception {
        loading = false;
    }

    private void showTeamsAndMembers(Pair<List<Team>, List<MemberWrapper>> response) throws Exception {
        // The flag passed to showTeams is true only when the current team equals one of the teams
        // from getTeamSource.
        view.showTeams(response.getValue0(), teams.contains(team));
        view.onDataLoaded(response.getValue1());
    }

    private void onTeamsError(Throwable e) throws Exception {
        view.onError();
    }
}
