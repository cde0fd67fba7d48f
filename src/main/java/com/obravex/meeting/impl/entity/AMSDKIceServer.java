/*
 * Holds one ICE server entry: its url plus the username and credential for it.
 */
package com.obravex.meeting.impl.entity;

import java.io.Serializable;

public class AMSDKIceServer implements Serializable {
    public String url;
    public String username;
    public String credential;
}
