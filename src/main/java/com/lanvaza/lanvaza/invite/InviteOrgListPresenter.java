/*
 * Pages an organization's members through PagedListPresenter and marks which are already added.
 * fetchPage first gathers the project's active members, merges them into addedMembers, then
 * fetches one page of organization members and wraps each against that list. The project lookup
 * runs only for the first page and not for calendar attentions. recordAddedMember also grows the
 * list when the screen adds someone, and nothing here clears it, so a reload keeps earlier
 * additions.
 */
package com.lanvaza.lanvaza.invite;

import com.lanvaza.lanvaza.organization.report.base.PagedListPresenter;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.ProjectGroup;
import io.reactivex.Observable;

/**
 * The organization's members, 20 a page, for InviteOrgListActivity. Members already in the
 * project (read again with the first page) and those added on this screen show as added.
 */
public class InviteOrgListPresenter extends PagedListPresenter<MemberWrapper> {

    private static final int PAGE_SIZE = 20;

    private final String organizationId;
    private final String projectId;
    private final boolean calendarAttentions;
    private final OrganizationLogic organizationLogic = new OrganizationLogic();
    private final List<Member> addedMembers = new ArrayList<>();

    public InviteOrgListPresenter(PagedListView<MemberWrapper> view, String organizationId, String projectId,
                                  String businessType) {
        super(view);
        this.organizationId = organizationId;
        this.projectId = projectId;
        // Any other business type, null included, keeps the project-members lookup on.
        this.calendarAttentions = "TYPE_CALENDAR_ATTENTIONS".equals(businessType);
    }

    @Override
    protected Observable<Page<MemberWrapper>> fetchPage(String pageToken) {
        // A null token marks the first page. Later pages skip the lookup and reuse whatever
        // addedMembers already holds.
        Observable<List<Member>> added = pageToken == null && !calendarAttentions
                ? new ProjectGroup().getActiveMembers(projectId)
                : Observable.just(Collections.<Member>emptyList());
        return added.flatMap(members -> {
            for (Member member : members) {
                // contains relies on Member equality, so a member found again on a reload is not
                // listed twice.
                if (!addedMembers.contains(member)) {
                    addedMembers.add(member);
                }
            }
            return organizationLogic.getMemberListV3(organizationId, pageToken, PAGE_SIZE);
        }).map(response -> new Page<>(MemberWrapper.wrapMembers(response.members, addedMembers),
                response.nextPageToken));
    }

    public List<Member> getAddedMembers() {
        // This is the live list, not a copy, so a caller's changes show in later pages.
        return addedMembers;
    }

    public void recordAddedMember(Member member) {
        if (member != null && !addedMembers.contains(member)) {
            addedMembers.add(member);
        }
    }
}
