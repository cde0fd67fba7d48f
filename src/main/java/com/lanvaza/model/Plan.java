/*
 * Describes a plan for a user or an organization: pay type, days, expiry dates, member count,
 * expiry flags and member-limit flags, plus string constants for status, object type and pay type
 * values. Eight of the twelve fields have no setter in this class, so their values must come from
 * outside these methods. isOrg, isUser and isOrgAvailable derive answers from objectType, status
 * and expired.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class Plan implements Serializable {
    public static final String STATUS_FREE = "free";
    public static final String STATUS_PAID = "paid";
    public static final String OBJECT_TYPE_USER = "user";
    public static final String OBJECT_TYPE_ORG = "organization";
    public static final int MAX_MEMBER_COUNT_LIMIT = 9999;
    public static final String STATUS_4990 = "4990";
    public static final String STATUS_TRIAL = "trial";
    public static final String PAY_TYPE_TRIAL = "trial";
    public static final String PAY_TYPE_ORG = "org";
    public static final String PAY_TYPE_OLD_ORG = "org:1";
    public static final String PAY_TYPE_PRO_ORG = "org:2";
    private String payType;
    private int days;
    private Date expired;
    private Date trialExpired;
    private boolean isTrialExpired;
    private boolean isBasic;
    private boolean isExpired;
    private int membersCount;
    /**
     * Still read by isOrgAvailable despite the deprecation, so setting status changes that result.
     */
    @Deprecated
    private String status;
    private String objectType;
    private boolean isExceedMember;
    private boolean isStrictExceedMember;

    public int getDays() {
        return days;
    }

    public Date getExpired() {
        return expired;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPayType() {
        return payType;
    }

    @Deprecated
    public String getStatus() {
        return status;
    }

    public Date getTrialExpired() {
        return trialExpired;
    }

    public boolean isBasic() {
        return isBasic;
    }

    public boolean isExceedMember() {
        return isExceedMember;
    }

    public boolean isExpired() {
        return isExpired;
    }

    /**
     * The constant is on the left, so a null objectType gives false instead of throwing; isUser
     * works the same way.
     */
    public boolean isOrg() {
        return OBJECT_TYPE_ORG.equals(objectType);
    }

    /**
     * Short-circuits left to right. It is true when objectType is not organization (including
     * null), else true when the deprecated status is free, else true only while the current time
     * is before expired. For an organization plan whose status is not free, expired must be
     * non-null, since Date.compareTo dereferences its argument. Example: expired one day ahead
     * gives a negative comparison and true; expired one hour ago gives false.
     */
    public boolean isOrgAvailable() {
        return !OBJECT_TYPE_ORG.equals(objectType) || STATUS_FREE.equals(status) || new Date().compareTo(expired) < 0;
    }

    public boolean isStrictExceedMember() {
        return isStrictExceedMember;
    }

    public boolean isTrialExpired() {
        return isTrialExpired;
    }

    public boolean isUser() {
        return OBJECT_TYPE_USER.equals(objectType);
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @Deprecated
    public void setStatus(String status) {
        this.status = status;
    }
}
