package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;

/**
 * One checkable row of a contact list: the shown team or member, its row type ("team" for a
 * header or team row, "" for a member row), its check state and, for member rows, the member.
 */
public class MemberListItem {
    private final MentionShowInfo showInfo;
    private final String type;
    private boolean checked;
    private Member member;

    public MemberListItem(MentionShowInfo showInfo, String type) {
        this.showInfo = showInfo;
        this.type = type;
    }

    public MentionShowInfo getShowInfo() {
        return showInfo;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
