/*
 * Share state for one object: web and mobile share links, invite versions of both, and invited and
 * read-only flags. Every field binds by its own name except the read-only flag, which also takes a
 * second key.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class ShareLinkRes {
    private String _id;
    private String inviteMobileShareLink;
    private String inviteShareLink;
    /**
     * JSON key is isInvited; the getter keeps that name, while the setter is setInvited.
     */
    private boolean isInvited;
    /**
     * Gson reads isReadonly or readonly on input but always writes isReadonly; if both keys
     * appear, the one read last wins.
     */
    @SerializedName(alternate = "readonly", value = "isReadonly")
    private boolean isReadonly;
    private String mobileShareLink;
    private String shareLink;

    public String getInviteMobileShareLink() {
        return this.inviteMobileShareLink;
    }

    public String getInviteShareLink() {
        return this.inviteShareLink;
    }

    public String getMobileShareLink() {
        return this.mobileShareLink;
    }

    public String getShareLink() {
        return this.shareLink;
    }

    public String get_id() {
        return this._id;
    }

    public boolean isInvited() {
        return this.isInvited;
    }

    public boolean isReadonly() {
        return this.isReadonly;
    }

    public void setInviteMobileShareLink(String inviteMobileShareLink) {
        this.inviteMobileShareLink = inviteMobileShareLink;
    }

    public void setInviteShareLink(String inviteShareLink) {
        this.inviteShareLink = inviteShareLink;
    }

    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public void setMobileShareLink(String mobileShareLink) {
        this.mobileShareLink = mobileShareLink;
    }

    public void setReadonly(boolean isReadonly) {
        this.isReadonly = isReadonly;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
