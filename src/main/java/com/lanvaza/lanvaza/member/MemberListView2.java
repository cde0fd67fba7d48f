/*
 * View contract for a screen that receives a list of members to display.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface MemberListView2 extends BaseView {
    void showMembers(List<Member> members);
}
