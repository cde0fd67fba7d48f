/*
 * Holds one invite URL string, which can only be read here.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class InviteLinkPersonal implements Serializable {

    private String inviteUrl;

    public String getInviteUrl() {
        return inviteUrl;
    }
}
