package app.message.list;

import com.lanvaza.model.Member;

import java.util.List;

import base.BaseView;

/**
 * Shows a list of members and can hide its empty view.
 */
public interface MemberListView extends BaseView{
    void hideEmptyView();

    void showMembers(List<Member> members);
}
