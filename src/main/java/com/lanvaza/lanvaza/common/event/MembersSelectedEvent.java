package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Member;

import java.util.List;

/**
 * Carries the members picked for a task reminder.
 */
public class MembersSelectedEvent {
    public final List<Member> members;

    public MembersSelectedEvent(List<Member> members) {
        this.members = members;
    }
}
