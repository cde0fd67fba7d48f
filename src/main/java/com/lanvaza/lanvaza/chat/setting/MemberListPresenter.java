/*
 * Pages through the members of the group's organization and marks each one as selected when it
 * already belongs to the given group. loadData requests pages of 50, using the inherited keyword
 * field as the page token. onPageLoaded then advances that token and sets isEnd when the next
 * token is empty, so repeated calls move forward page by page. addMember and removeMember each
 * send a single request and push the result to the view.
 */
package com.lanvaza.lanvaza.chat.setting;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.StringUtils;

import app.core.MemberHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class MemberListPresenter extends NewBaseListPresenter<MemberListView> {

    MemberHelper repository = new MemberHelper();
    OrganizationLogic organizationLogic = new OrganizationLogic();

    private Group group;

    public MemberListPresenter(MemberListView view, Group group) {
        super(view);
        this.group = group;
    }

    @Override
    public void loadData(boolean showAllMembers, String query) {
        // The query argument is not read; paging is driven by keyword instead.
        organizationLogic.getMemberListV3(group.get_organizationId(),
                keyword, 50)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onStartLoading)
                .doOnTerminate(this::onStopLoading)
                .subscribe(response -> onPageLoaded(showAllMembers, response));
    }

    public void addMember(String groupId, String userId) {
        repository.listMembersInGroup(groupId, userId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onMemberAdded);
    }


    public void removeMember(String userId) {
        repository.listMembersPageByType(group.get_organizationId(), userId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onMembersUpdated);
    }


    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onMemberAdded(List<Member> members) throws Exception {
        // Only the first member of the response is reported to the view.
        view.showMemberAdded(members.get(0));
    }

    private void onStartLoading(Disposable d) throws Exception {
        this.loading = true;
    }

    private void onStopLoading() throws Exception {
        this.loading = false;
    }

    private void onPageLoaded(boolean showAllMembers, MemberListResponse response) throws Exception {
        // An empty next token ends paging. Storing the token in keyword makes the next loadData
        // call fetch the following page.
        this.isEnd = StringUtils.isEmpty(response.nextPageToken);
        this.keyword = response.nextPageToken;

        // When showAllMembers is true, the page is shown as a fresh list together with its total
        // count. Otherwise, it is appended as more items.
        if (showAllMembers) {
            view.showTotalCount(response.totalSize);
            view.onDataLoaded(toMemberItems(group, response.members));
        } else {
            view.onMoreLoaded(toMemberItems(group, response.members));
        }
    }

    private void onMembersUpdated(MemberListResponse response) throws Exception {
        view.showMembers(toMemberItems(group, response.members));
    }

    /**
     * Marks a member as selected when any member of the group has the same id. For example,
     * organization members A, B and C checked against group members [B] give A false, B true and C
     * false. The cost is the number of members times the number of group members.
     */
    private List<MemberItem> toMemberItems(Group group, List<Member> members) {
        List<MemberItem> memberItems = new ArrayList<>();
        for (Member member : members) {
            boolean selected = false;
            for (Member inGroup : group.getHasMembers()) {
                if (inGroup.get_id().equals(member.get_id())) {
                    selected = true;
                    memberItems.add(new MemberItem(member, true));
                    break;
                }
            }
            if (!selected) {
                memberItems.add(new MemberItem(member, false));
            }
        }
        return memberItems;
    }

    /**
     * selected is true for members already in the group. The selection adapter shows a status view
     * for these instead of an action button.
     */
    public class MemberItem {
        public MemberItem(Member member, boolean selected) {
            this.member = member;
            this.selected = selected;
        }

        boolean selected;
        Member member;
    }
}
