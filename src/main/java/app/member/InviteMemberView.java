/*
 * View contract for screens that show members and stop a loading indicator.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;

import java.util.List;

public interface InviteMemberView extends BaseView {
    void hideLoading();

    void showMembers(List<Member> members);
}
