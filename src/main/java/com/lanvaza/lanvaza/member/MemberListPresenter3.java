/*
 * Loads one team's members in pages of 50 and hands each page to a MemberPickerView. Each
 * response's next-page token is stored in the inherited keyword field, and an empty token sets the
 * inherited isEnd flag.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.ValidationUtils;
import schedulers.SchedulerProvider;
import lanvaza.error.ErrorConsumer;

public class MemberListPresenter3 extends NewBaseListPresenter<MemberPickerView> {

    private OrganizationLogic organizationLogic;
    private String teamId;

    public MemberListPresenter3(MemberPickerView view, String teamId) {
        super(view);
        this.teamId = teamId;
        organizationLogic = new OrganizationLogic();
    }

    @Override
    public void loadData(final boolean refresh, String token) {
        // Passes the caller's token with the team id and the page size of 50.
        organizationLogic.getMemberList(teamId, token, 50)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(memberListResponse -> {
                    isEnd = ValidationUtils.isEmpty(memberListResponse.nextPageToken);
                    keyword = memberListResponse.nextPageToken;
                    // A refresh replaces the list and also passes the total member count to
                    // onPositionSelected; any other load appends the page.
                    if (refresh) {
                        view.onPositionSelected(memberListResponse.totalSize);
                        view.onDataLoaded(memberListResponse.members);
                    } else {
                        view.onMoreLoaded(memberListResponse.members);
                    }
                }).subscribe(memberListResponse -> { }, throwable -> {
                    view.onError();
                    new ErrorConsumer().accept(throwable);
                });

    }
}
