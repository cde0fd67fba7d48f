/*
 * Drives a paged member list for one organization. loadData fetches pages of 30 members that match
 * a keyword and hands them to the view, either as a first page or as more rows, while updating the
 * inherited loading and isEnd flags. The other methods each run a single MemberHelper call and
 * observe its result on the main thread. They then show progress or report ownership to the view.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;
import schedulers.SchedulerProvider;

public class MemberListPresenter extends NewBaseListPresenter<MemberListView> {

    private MemberHelper memberService;
    private String organizationId;
    private String pageToken;

    public MemberListPresenter(MemberListView view, String organizationId) {
        super(view);
        this.organizationId = organizationId;
        this.memberService = new MemberHelper();
    }

    @Override
    public void loadData(final boolean reset, String keyword) {
        // A reset also checks ownership again, so the view's owner state is refreshed along with
        // the first page.
        if(reset){
            loadGroup();
        }
        memberService.listMembersPage(organizationId, keyword, 30)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> {
                    loading = true;
                })
                .doOnTerminate(() -> {
                    loading = false;
                })
                .subscribe(res -> {
                    this.pageToken = res.nextPageToken;
                    // An empty next-page token marks the last page, which is recorded by setting
                    // isEnd.
                    if (ValidationUtils.isEmpty(this.pageToken)) {
                        isEnd = true;
                    }
                    if (reset) {
                        this.view.onDataLoaded(res.members);
                    } else {
                        this.view.onMoreLoaded(res.members);
                    }
                }, throwable -> {
                    this.view.onError();
                });
    }

    public void loadMembers() {
        // Progress is shown while the deleteGroup call runs and dismissed when it terminates. On
        // success the view's onMembersUpdated is called.
        memberService.deleteGroup(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> {
                    this.view.showProgressBar();
                })
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(this.view::onMembersUpdated);
    }

    public void loadGroup() {
        // The view is told the user owns the group when getToken() equals the group's owner id.
        memberService.getGroupDetail(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe((group)->{view.onOwnerChecked(getToken().equals(group.get_ownerId()));});
    }

    public void loadMemberCount() {
        memberService.deleteMember(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> {
                    this.view.showProgressBar();
                })
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(this.view::onMembersUpdated);
    }
}
