/*
 * View contract taking separate member and group lists, each typed loosely as objects.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface MemberSectionView extends BaseView {
    void showMemberSection(List<? extends Object> members);

    void showGroupSection(List<? extends Object> groups);
}
