package com.lanvaza.lanvaza.client.response;

import com.google.gson.annotations.SerializedName;
import com.lanvaza.model.User;

/**
 * The answer to a sign-in or sign-up: the access token and the signed-in user.
 */
public class Oauth2Response {

    @SerializedName("access_token")
    private String accessToken;
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
