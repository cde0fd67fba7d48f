/*
 * Carries an added member and its id, both final; the single-argument constructor takes the id
 * from the member itself.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Member;

/**
 * A member was added (invited) to an organization, team or project.
 */
public class MemberAddedEvent {

    private final Member member;
    private final String memberId;

    public MemberAddedEvent(Member member) {
        // A null member gives a null id rather than a NullPointerException.
        this(member, member != null ? member.get_id() : null);
    }

    public MemberAddedEvent(Member member, String memberId) {
        this.member = member;
        this.memberId = memberId;
    }

    public Member getMember() {
        return member;
    }

    public String getMemberId() {
        return memberId;
    }
}
