/*
 * Callbacks for entering four invite paths and signalling that a member has been added.
 */
package com.lanvaza.lanvaza.lanvaza.common;

public interface IInviteMemberListener {
    void enterInviteOrgMember();
    void enterInviteContact();
    void enterInviteDirect();
    void enterInviteRecommend();
    void hasAddedMember();
}
