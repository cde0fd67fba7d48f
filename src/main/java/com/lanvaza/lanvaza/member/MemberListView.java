/*
 * View callbacks for a member list, adding ownership and update notices.
 */
package com.lanvaza.lanvaza.member;

import callback.ListCallback;

import com.lanvaza.model.Member;

public interface MemberListView extends ListCallback<Member> {
    void onOwnerChecked(boolean owner);
    void onMembersUpdated();
}
