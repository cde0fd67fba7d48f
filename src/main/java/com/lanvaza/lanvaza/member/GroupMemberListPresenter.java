/*
 * Loads organization groups for one group id into a ListCallback view, one page of up to 50 at a
 * time. loadData subscribes to OrganizationLogic.getGroups on the main thread and raises the
 * inherited loading flag while the request runs. Each response goes to onPageLoaded, which stores
 * the next page token and marks the list ended when no token comes back. It then routes the groups
 * to the view's refresh callback or its append callback.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.response.GroupListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.StringUtils;

import callback.ListCallback;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

public class GroupMemberListPresenter extends NewBaseListPresenter<ListCallback<Group>> {

    private String groupId;
    private OrganizationLogic organizationLogic;

    public GroupMemberListPresenter(ListCallback<Group> view, String groupId) {
        super(view);
        this.groupId = groupId;
        organizationLogic = new OrganizationLogic();
    }

    @Override
    public void loadData(final boolean refresh, final String keyword) {
        // 50 is the page size requested; refresh chooses which view callback receives the result,
        // not whether a request is made.
        organizationLogic.getGroups(groupId, keyword, 50)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::setLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(groupListResponse -> onPageLoaded(refresh, groupListResponse), this::onLoadFailed);
    }

    private void setLoading(Disposable disposable) throws Exception {
        loading = true;
    }

    private void hideLoading() throws Exception {
        loading = false;
    }

    /**
     * An empty or missing nextPageToken sets isEnd, so the last page still reaches the view before
     * paging stops.
     */
    private void onPageLoaded(boolean refresh, GroupListResponse groupListResponse) throws Exception {
        if (StringUtils.isEmpty(groupListResponse.nextPageToken)) {
            isEnd = true;
        }
        // The token replaces the inherited keyword field on every page, the last one included.
        keyword = groupListResponse.nextPageToken;
        if (refresh) {
            view.onDataLoaded(groupListResponse.groups);
        } else {
            view.onMoreLoaded(groupListResponse.groups);
        }
    }

    /**
     * The cause is dropped; the view only learns that loading failed.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        view.onError();
    }
}
