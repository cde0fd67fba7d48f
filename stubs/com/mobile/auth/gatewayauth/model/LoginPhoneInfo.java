// Stand-in for the carrier number-authentication SDK (com.mobile.auth.gatewayauth, a sign-in service served by no Maven registry): no carrier gateway is reachable here, so every request reports failure.
package com.mobile.auth.gatewayauth.model;

/** The masked number of the SIM and the carrier's protocol that the user agrees to. */
public class LoginPhoneInfo {
    private String phoneNumber;
    private String protocolName;
    private String protocolUrl;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
