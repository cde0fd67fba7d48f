/*
 * A single onboarding task keyed by its string id; the private constructor makes INSTANCE the only
 * one.
 */
package com.lanvaza.lanvaza.invite;

import com.lanvaza.util.onboarding.OnBoardingTask;

public final class ShowInviteMembersGuide extends OnBoardingTask {
    public static final ShowInviteMembersGuide INSTANCE = new ShowInviteMembersGuide();

    private ShowInviteMembersGuide() {
        super("SHOW_INVITE_MEMBERS_GUIDE");
    }
}
