/*
 * Subscription plan of a user or organization, with a status string, an expiry date and a member
 * count. The is-methods classify the plan by comparing status and objectType with the constants.
 * Where it matters they also check the expiry against the current time at each call, so results
 * can change as time passes.
 */
package com.lanvaza.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class Plan implements Serializable {
    public static final int MAX_MEMBER_COUNT = 9999;
    public static final String STATUS_FREE = "free";
    public static final String STATUS_TRIAL = "trial";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_4990 = "4990";

    public static final String TYPE_ORG = "organization";
    public static final String TYPE_USER = "user";

    private String status;
    private Date expired;
    private int membersCount;
    private String objectType;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getExpired() {
        return expired;
    }

    public void setExpired(Date expired) {
        this.expired = expired;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * True for a user plan that is on trial, or that is paid but already past expiry. For example,
     * a paid plan that expired yesterday counts as standard here and not as pro.
     */
    public boolean isUserStandard() {
        return TYPE_USER.equals(objectType)
                && (STATUS_TRIAL.equals(status)
                || (STATUS_PAID.equals(status) && new Date().after(expired)));
    }

    public boolean isUserPro() {
        return TYPE_USER.equals(objectType) && STATUS_PAID.equals(status) && new Date().before(expired);
    }

    public boolean isOrg() {
        return TYPE_ORG.equals(objectType);
    }

    public boolean isUser() {
        return TYPE_USER.equals(objectType);
    }

    /**
     * A free organization plan is available without reading expired; any other status needs the
     * expiry still in the future.
     */
    public boolean isOrgAvailable() {
        return TYPE_ORG.equals(objectType)
                && (STATUS_FREE.equals(status) || (new Date().compareTo(expired) < 0));
    }

    /**
     * Uses strict greater-than: 9999 members passes, 10000 exceeds.
     */
    public boolean isMemberCountExceed() {
        return membersCount > MAX_MEMBER_COUNT;
    }
}
