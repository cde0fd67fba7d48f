/*
 * Screen contract for showing a member list and hiding its empty view.
 */
package app.message.list;

import com.lanvaza.model.Member;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface MemberListView extends BaseView{
    void hideEmptyView();

    void showMembers(List<Member> members);
}
