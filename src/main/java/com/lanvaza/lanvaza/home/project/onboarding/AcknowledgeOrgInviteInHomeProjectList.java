/*
 * Shared onboarding task keyed by the fixed string given to OnBoardingTask; the private
 * constructor makes the static instance the only one.
 */
package com.lanvaza.lanvaza.home.project.onboarding;

import com.lanvaza.util.onboarding.OnBoardingTask;

import kotlin.Metadata;

@Metadata
public final class AcknowledgeOrgInviteInHomeProjectList extends OnBoardingTask {

    public static final AcknowledgeOrgInviteInHomeProjectList instance = new AcknowledgeOrgInviteInHomeProjectList();

    private AcknowledgeOrgInviteInHomeProjectList() {
        super("ACKNOWLEDGE_ORG_INVITE_IN_HOME_PROJECT_LIST");
    }
}
