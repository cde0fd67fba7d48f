/*
 * Holds an invite's links, code, sign, inviter and creation and expiry dates, and builds a link
 * that opens an invite page for a third-party app. assembleCompleteThirdAppInviteLinkUrl takes the
 * scheme, host and any query or fragment from inviteLink and swaps its path for the string made by
 * assembleThirdAppInviteLinkPath. inviteLink and sign must therefore be set before either builder
 * method is called.
 */
package com.lanvaza.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable and holds only Date and String fields, so any field added later must
 * also be Serializable.
 */
public class InviteLink implements Serializable {
    private Date created;
    private Date expiration;
    private String innerInviteLink;
    private String innerQrLink;
    private String inviteCode;
    private String inviteLink;
    private String invitor;
    private String qrLink;
    private String sign;
    private String _invitorId;

    /**
     * 拼接第三方应用跳转链接
     */
    public String assembleCompleteThirdAppInviteLinkUrl() {
        // The base link only supplies the scheme, host and any query or fragment; its own path is
        // replaced. Example: a base link whose path is /x, with sign abc, keeps its scheme and
        // host and ends up with the path /pages/project-invite/project-invite?sign=abc&source=app.
        Uri baseInviteLinkUri = Uri.parse(getInviteLink());
        // The query text is passed inside encodedPath, so it is stored as part of the path string
        // rather than set through the builder's query methods.
        return baseInviteLinkUri.buildUpon().encodedPath(assembleThirdAppInviteLinkPath()).build().toString();
    }

    /**
     * 拼接第三方应用跳转链接,path 部分
     *
     * @return /pages/project-invite/project-invite?sign={yourSignString}&source=app
     */
    public String assembleThirdAppInviteLinkPath() {
        // The sign is appended as is, so it must already be URL-safe. A null sign yields the text
        // sign=null through string concatenation.
        return "/pages/project-invite/project-invite?sign=" + getSign() + "&source=app";
    }

    public Date getCreated() {
        return this.created;
    }

    public Date getExpiration() {
        return this.expiration;
    }

    public String getInnerInviteLink() {
        return this.innerInviteLink;
    }

    public String getInnerQrLink() {
        return this.innerQrLink;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getInviteLink() {
        return this.inviteLink;
    }

    public String getInvitor() {
        return this.invitor;
    }

    public String getQrLink() {
        return this.qrLink;
    }

    public String getSign() {
        return this.sign;
    }

    public String get_invitorId() {
        return this._invitorId;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public void setInnerInviteLink(String innerInviteLink) {
        this.innerInviteLink = innerInviteLink;
    }

    public void setInnerQrLink(String innerQrLink) {
        this.innerQrLink = innerQrLink;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void set_invitorId(String _invitorId) {
        this._invitorId = _invitorId;
    }
}
