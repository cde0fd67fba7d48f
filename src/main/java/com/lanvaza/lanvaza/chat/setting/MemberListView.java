/*
 * Extends the list callback with the presenter's calls for one added member, a total count and a
 * fully replaced list.
 */
package com.lanvaza.lanvaza.chat.setting;

import com.lanvaza.model.Member;

import callback.ListCallback;

import java.util.List;

public interface MemberListView extends ListCallback<MemberListPresenter.MemberItem> {
    void showMemberAdded(Member member);
    void showTotalCount(int count);
    void showMembers(List<MemberListPresenter.MemberItem> items);
}
