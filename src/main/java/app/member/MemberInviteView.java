/*
 * Callbacks for the results of inviting a member and of enabling or removing one.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

public interface MemberInviteView extends BaseView {
    void onInviteSucceeded();
    void showInviteError();
    void showRemoveSuccess();
    void showRemoveError();
}
