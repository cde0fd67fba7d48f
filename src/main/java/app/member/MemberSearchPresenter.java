/*
 * Paged member search for a project. Each load fetches up to 20 matches for the query, zips them
 * with the invited members of objectId, and turns both into MemberWrapper rows for a ListCallback
 * view. Each response's page token is stored in the base class's keyword field, and isEnd is set
 * when the token is empty. loading stays true from subscription until the stream ends. getMembers
 * returns the invited list from the last successful load.
 */
package app.member;

import callback.ListCallback;

import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;
import app.core.ProjectGroup;

import java.util.List;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

public class MemberSearchPresenter extends NewBaseListPresenter<ListCallback<MemberWrapper>> {
    protected MemberHelper memberSearchService;
    protected List<Member> members;
    protected String projectId, objectId;
    private ProjectGroup memberService;

    public MemberSearchPresenter(ListCallback<MemberWrapper> view, String projectId, String objectId) {
        super(view);
        this.projectId = projectId;
        this.objectId = objectId;
        memberService = new ProjectGroup();
        memberSearchService = new MemberHelper();
    }

    @Override
    public void loadData(final boolean isRefresh, String query) {
        // zipWith waits for both sources and pairs their first emissions. A failure in either one
        // ends the load through the error callback.
        memberSearchService.listMembersPage(projectId, query, 20)
                .zipWith(fetchInvitedMembers(), Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> loading = true)
                .doOnTerminate(() -> loading = false)
                .subscribe(pair -> {
                    // members is assigned inline, before the rows are built, so getMembers
                    // reflects this load.
                    final List<MemberWrapper> membersWrapper = MemberWrapper.getInviteMemberList(pair.getValue0().members, members = pair.getValue1());
                    // keyword is overwritten with the next-page token, and an empty token marks
                    // the end of paging.
                    keyword = pair.getValue0().nextPageToken;
                    if (ValidationUtils.isEmpty(keyword)) {
                        isEnd = true;
                    }
                    // A refresh goes to onDataLoaded; any other load goes to onMoreLoaded.
                    if (isRefresh) {
                        view.onDataLoaded(membersWrapper);
                    } else {
                        view.onMoreLoaded(membersWrapper);
                    }
                }, throwable -> {
                    // On error, members, keyword and isEnd keep their previous values.
                    view.onError();
                });
    }

    /**
     * Overridable source of the invited-member list that loadData zips with the search results.
     */
    protected io.reactivex.Observable<List<Member>> fetchInvitedMembers() {
        return memberService.getProjectMembers(objectId);
    }

    public List<Member> getMembers() {
        return members;
    }
}
