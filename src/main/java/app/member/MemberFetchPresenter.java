/*
 * Loads member options for an object id and type through MemberHelper. It delivers the list to a
 * MemberFetchView on the main thread, or reports a load failure.
 */
package app.member;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;

import java.util.List;

import schedulers.SchedulerProvider;

public class MemberFetchPresenter extends BasePresenter {
    private MemberHelper memberService;
    private MemberFetchView view;

    public MemberFetchPresenter(MemberFetchView view) {
        this.view = view;
        this.memberService = new MemberHelper();
    }

    public void fetchMembers(String objectId, String objectType) {
        // observeOn moves both callbacks to the main thread before they touch the view.
        memberService.listMemberOptions(objectId, objectType)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(members -> onMembersFetched(members), e -> onFetchError(e));
    }

    private void onMembersFetched(List members) throws Exception {
        view.showMembers(members);
    }

    /**
     * Every failure maps to the same showLoadError, whatever the cause.
     */
    private void onFetchError(Throwable throwable) throws Exception {
        this.view.showLoadError();
    }
}
