package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Organization;

/**
 * Posted when the user chooses to continue the trial of an expired organization.
 */
public class OrgContinueTrialEvent {
    public final Organization organization;

    public OrgContinueTrialEvent(Organization organization) {
        this.organization = organization;
    }
}
