/*
 * Extends the member-management view with organization member states per user, state changes with
 * a message, errors and a progress indicator.
 */
package app.member;

import com.lanvaza.logic.OrganizationLogic;

public interface OrganizationMemberView extends MemberManageView {
    void showMemberState(String userId, OrganizationLogic.MemberState state);

    void showMemberStateChanged(String userId, String message, OrganizationLogic.MemberState result);

    void showError(Throwable t);

    void showProgress();

    void dismissProgress();
}
