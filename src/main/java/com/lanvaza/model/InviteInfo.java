/*
 * Plain bean for an invitation: the code and link, the inviter, a logo, the types and ids of the
 * bound and target objects, created and expiration values and a joinTo value. All are held as
 * strings, with one getter and setter each and no checks.
 */
package com.lanvaza.model;

/**
 * Has only the implicit no-argument constructor, so every field starts null until a setter or a
 * deserializer fills it.
 */
public class InviteInfo {
    private String inviteCode;
    private String invitor;
    private String logo;
    private String boundToObjectType;
    private String targetObjectType;
    private String inviteLink;
    /**
     * created and expiration are kept as raw strings, so parsing them into dates or comparing them
     * is left to callers.
     */
    private String created;
    private String expiration;
    private String joinTo;

    /**
     * The id fields keep a leading underscore and their accessors follow it, as in
     * get_boundToObjectId and set_boundToObjectId; any mapping keyed on field names sees the
     * underscored names.
     */
    private String _boundToObjectId;
    private String _targetObjectId;
    private String _invitorId;

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public String getCreated() {
        return created;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getInvitor() {
        return invitor;
    }

    public String getJoinTo() {
        return joinTo;
    }

    public String getLogo() {
        return logo;
    }

    public String getTargetObjectType() {
        return targetObjectType;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public String get_invitorId() {
        return _invitorId;
    }

    public String get_targetObjectId() {
        return _targetObjectId;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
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

    public void setJoinTo(String joinTo) {
        this.joinTo = joinTo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTargetObjectType(String targetObjectType) {
        this.targetObjectType = targetObjectType;
    }

    public void set_boundToObjectId(String _boundToObjectId) {
        this._boundToObjectId = _boundToObjectId;
    }

    public void set_invitorId(String _invitorId) {
        this._invitorId = _invitorId;
    }

    public void set_targetObjectId(String _targetObjectId) {
        this._targetObjectId = _targetObjectId;
    }
}
