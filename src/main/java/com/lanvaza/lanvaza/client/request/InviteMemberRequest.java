package com.lanvaza.lanvaza.client.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The emails of the people invited into a project.
 */
public class InviteMemberRequest {

    private List<String> emails = new ArrayList<>();

    public void addEmail(String email) {
        emails.add(email);
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = new ArrayList<>(emails);
    }
}
