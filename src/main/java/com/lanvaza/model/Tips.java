/*
 * Carries two independent boolean flags whose names mark a banner as consumed and a tip as
 * displayed; both start false and change only through their setters, and the class is
 * Serializable.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Tips implements Serializable {
    private boolean personalOrgTip_v10_6_bannerConsumed;
    private boolean personalOrgTip_v10_6_displayed;

    public boolean getPersonalOrgTip_v10_6_bannerConsumed() {
        return personalOrgTip_v10_6_bannerConsumed;
    }

    public boolean getPersonalOrgTip_v10_6_displayed() {
        return personalOrgTip_v10_6_displayed;
    }

    public void setPersonalOrgTip_v10_6_bannerConsumed(boolean personalOrgTip_v10_6_bannerConsumed) {
        this.personalOrgTip_v10_6_bannerConsumed = personalOrgTip_v10_6_bannerConsumed;
    }

    public void setPersonalOrgTip_v10_6_displayed(boolean personalOrgTip_v10_6_displayed) {
        this.personalOrgTip_v10_6_displayed = personalOrgTip_v10_6_displayed;
    }
}
