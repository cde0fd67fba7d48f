/*
 * Loads an organization's members page by page for a list view, wraps each member, and marks those
 * already chosen. loadData fetches 20 members using the page token that the views pass in as
 * keyword. handleResponse stores the next token and the end flag in inherited state, then delivers
 * the page either as a fresh load or as an appended one. The inherited loading flag is raised on
 * subscribe and cleared when the request ends, and errors go to handleError.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import callback.ListCallback;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class MemberListPresenter4 extends NewBaseListPresenter<ListCallback<MemberWrapper>> {

    private OrganizationLogic organizationLogic;
    private String organizationId;
    private List<MemberWrapper> selectedMembers;

    public MemberListPresenter4(ListCallback<MemberWrapper> view, String organizationId) {
        super(view);
        this.organizationId = organizationId;
        organizationLogic = new OrganizationLogic();
        selectedMembers = new ArrayList<>();
    }

    private void onSubscribe(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onLoadEnd() throws Exception {
        loading = false;
    }

    /**
     * Each member is marked by comparing its _userId with every selected wrapper, so a page of n
     * members against m selections costs n×m comparisons.
     */
    private void handleResponse(boolean refresh, MemberListResponse res) throws Exception {
        List<MemberWrapper> memberWrapperList = new ArrayList<>();
        for (Member member : res.members) {
            MemberWrapper memberWrapper = new MemberWrapper(member);
            for (MemberWrapper selectedMember : selectedMembers) {
                if (selectedMember.getMember().get_userId().equals(memberWrapper.getMember().get_userId())) {
                    memberWrapper.setSelected(true);
                }
            }
            memberWrapperList.add(memberWrapper);
        }

        // The next page token is kept in keyword, which the views pass back into loadData. A null
        // or empty token means there are no more pages.
        keyword = res.nextPageToken;
        if (ValidationUtils.isEmpty(keyword)) {
            isEnd = true;
        }
        if (refresh) {
            view.onDataLoaded(memberWrapperList);
        } else {
            view.onMoreLoaded(memberWrapperList);
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // The view is told of the error before the toast; an API exception shows its own message,
        // and any other failure shows the generic resource string.
        view.onError();
        if (throwable instanceof TBApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToastRes(R.string.tb_org_profile_get_info_failed);
        }
    }

    @Override
    public void loadData(boolean refresh, String keyword) {
        // The page size is fixed at 20, and results are observed on the main thread so the view
        // callbacks run there.
        organizationLogic.getMemberListV3(organizationId, keyword, 20)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> onSubscribe(disposable))
                .doOnTerminate(() -> onLoadEnd())
                .subscribe(res -> handleResponse(refresh, res),
                        throwable -> handleError(throwable));
    }

    /**
     * Affects only pages loaded after this call; wrappers already delivered keep their flags. The
     * list is held by reference.
     */
    public void setSelectedMembers(List<MemberWrapper> selectedMembers) {
        this.selectedMembers = selectedMembers;
    }
}
