/*
 * Carries the dates, links and sign code of a project invite; callers read the mobile link and the
 * sign code through its getters.
 */
package com.lanvaza.lanvaza.model;

import java.util.Date;

public class ProjectInviteLink {
    private Date created;
    private Date expiration;
    private String inviteLink;
    private String shortLink;
    private String signCode;

    public String getMobileInviteLink() {
        return mobileInviteLink;
    }

    private String mobileInviteLink;

    public String getSignCode() {
        return signCode;
    }
}
