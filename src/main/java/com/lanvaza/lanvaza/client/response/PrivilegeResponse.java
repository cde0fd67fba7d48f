package com.lanvaza.lanvaza.client.response;

import java.util.Date;
import java.util.List;

/**
 * The current user's privileges; emoji is the one earned by inviting people, with its end date
 * and the invitees.
 */
public class PrivilegeResponse {

    private Emoji emoji;

    public Emoji getEmoji() {
        return emoji;
    }

    public static class Emoji {
        private Date endDate;
        private List<Invitee> invitees;

        public Date getEndDate() {
            return endDate;
        }

        public List<Invitee> getInvitees() {
            return invitees;
        }
    }

    public static class Invitee {
        private String email;
        private Date invited;

        public String getEmail() {
            return email;
        }

        public Date getInvited() {
            return invited;
        }
    }
}
