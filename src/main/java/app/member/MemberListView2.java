/*
 * View contract for a member list: it shows wrapped members or a single member, and it hides
 * loading.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.member.MemberWrapper;

import java.util.List;

public interface MemberListView2 extends BaseView {
    void showMembers(List<MemberWrapper> members);

    void showMember(Member member);

    void hideLoading();
}
