package com.lanvaza.client.config;

/**
 * The app's client credentials, with which requests to the analysis API are signed.
 */
public final class ClientConfig {
    private final String clientId;
    private final String clientSecret;

    public ClientConfig(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
