/*
 * Callbacks for showing a loaded member list or a load failure.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;

import java.util.List;

public interface MemberListView extends BaseView {
    void showMembers(List<Member> members);

    void showLoadError();
}
