/*
 * Caches a project's member list and runs keyword searches for the same view. loadMembers fetches
 * the members, shows a progress bar for the length of the request, and stores the list.
 * searchMembers is ignored until that list has arrived. After that it queries MemberHelper and
 * shows the results or an error.
 */
package app.member;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.member.MemberWrapper;

import app.core.MemberHelper;
import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class MemberSearchPresenter2 extends BasePresenter {

    private ProjectGroup memberApi;
    private MemberHelper searchApi;
    private MemberFetchView view;
    /**
     * Null until loadMembers succeeds. It gates searchMembers, and getMembers returns it as it is.
     */
    private List<Member> members;

    public MemberSearchPresenter2(MemberFetchView view) {
        this.view = view;
        this.memberApi = new ProjectGroup();
        this.searchApi = new MemberHelper();
    }

    public void loadMembers(String projectId) {
        memberApi.getProjectMembers(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onMembersLoaded);
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onMembersLoaded(List<Member> members) throws Exception {
        this.members = members;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void searchMembers(String projectId, String keyword) {
        // A search before the first successful load returns without sending a request or calling
        // the view.
        if (members == null) {
            return;
        }
        searchApi.listMemberOptions(projectId, keyword)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onSearchResults,
                        this::onSearchError);
    }

    /**
     * The results replace the shown list, but the cached members field is not updated.
     */
    private void onSearchResults(List<Member> results) throws Exception {
        view.showMembers(results);
    }

    private void onSearchError(Throwable t) throws Exception {
        view.showLoadError();
    }
}
