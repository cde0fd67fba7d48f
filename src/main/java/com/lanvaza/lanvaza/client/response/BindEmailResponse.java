/*
 * Holds the reply to an email bind: a record id, a list of alternative emails and an update time.
 * Each value is read and replaced through its own getter and setter.
 */
package com.lanvaza.lanvaza.client.response;

import com.lanvaza.model.AlternativeEmail;

import java.util.Date;
import java.util.List;

public class BindEmailResponse {
    private String _id;

    /**
     * The setter keeps the list reference it receives and does not copy it.
     */
    private List<AlternativeEmail> emails;

    private Date updated;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<AlternativeEmail> getEmails() {
        return emails;
    }

    public void setEmails(List<AlternativeEmail> emails) {
        this.emails = emails;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
