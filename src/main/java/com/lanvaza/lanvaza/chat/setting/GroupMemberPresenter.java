package com.lanvaza.lanvaza.chat.setting;

import com.lanvaza.model.Group;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.StringUtils;

import app.core.MemberHelper;
import chat.GroupMemberListView;

import schedulers.SchedulerProvider;

/**
 * Pages through a chat group's members by page token, keeps the member total, and removes a
 * member for the group owner.
 */
public class GroupMemberPresenter extends NewBaseListPresenter<GroupMemberListView> {

    private static final int PAGE_SIZE = 30;

    private final Group group;
    private final MemberHelper repository = new MemberHelper();
    private int totalCount;
    /** Set once the last page has arrived; the list then shows no load-more footer. */
    public boolean noMoreData;

    public GroupMemberPresenter(GroupMemberListView view, Group group) {
        super(view);
        this.group = group;
    }

    /**
     * keyword is the page token of the next page; empty asks for the first page.
     */
    @Override
    public void loadData(boolean refresh, String keyword) {
        loading = true;
        repository.listMembersPage(group.get_id(), StringUtils.isEmpty(keyword) ? null : keyword, PAGE_SIZE)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> loading = false)
                .subscribe(response -> onPageLoaded(refresh, response), error -> view.onError());
    }

    private void onPageLoaded(boolean refresh, MemberListResponse response) {
        totalCount = response.totalSize;
        noMoreData = StringUtils.isEmpty(response.nextPageToken);
        isEnd = noMoreData;
        this.keyword = response.nextPageToken;
        if (refresh) {
            view.onDataLoaded(response.members);
        } else {
            view.onMoreLoaded(response.members);
        }
    }

    public void removeMember(String groupId, String memberId) {
        repository.updateMember(groupId, memberId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> view.showProgressBar())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> view.onMemberRemoved(memberId), this::handleError);
    }

    public Group getGroup() {
        return group;
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
