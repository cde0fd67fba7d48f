package com.lanvaza.lanvaza.follower;

import com.lanvaza.model.Member;

/**
 * A member row of an invite list: the member and whether it was already added.
 */
public class MemberItem {
    private Member member;
    private boolean added;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
