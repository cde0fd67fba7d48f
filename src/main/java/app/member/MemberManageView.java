/*
 * View contract for managing project members. It shows the project, the organization, the member
 * list or a single member, the invite result for a user, an empty state, and plain messages.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import java.util.List;

public interface MemberManageView extends BaseView {

    void showProject(Project project);

    void showInviteResult(String userId, String message);

    void showMembers(List<Member> members);

    void showMember(Member member);

    void showOrganization(Organization org);

    void showEmpty();

    void showMessage(String message);

}
