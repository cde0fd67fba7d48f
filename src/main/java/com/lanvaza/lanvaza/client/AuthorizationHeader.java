/*
 * Supplies the HTTP Authorization header name and a value built from the access token held in the
 * user's secure shared preferences.
 */
package com.lanvaza.lanvaza.client;

import android.content.SharedPreferences;

import com.lanvaza.utils.SharedPrefProvider;

public final class AuthorizationHeader {

    public final static AuthorizationHeader INSTANCE = new AuthorizationHeader();
    private static final String HEADER_NAME = "Authorization";

    private AuthorizationHeader() {
    }

    public static String getHeaderName() {
        return AuthorizationHeader.HEADER_NAME;
    }

    public static String getAuthorizationValue() {
        SharedPreferences prefs = SharedPrefProvider.getUserSecureSharedPref();
        // The token is read on every call, so a newly saved token is used at once; the value is
        // the token prefixed with "OAuth2 ".
        return "OAuth2 " + (prefs != null ? prefs.getString("tb_access_token", "") : null);
    }
}
