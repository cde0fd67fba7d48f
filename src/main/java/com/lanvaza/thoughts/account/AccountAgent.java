package com.lanvaza.thoughts.account;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/**
 * The signed-in account as the thoughts (documents) module sees it: the access token sent by
 * app.network2.AuthHeaderInterceptor and the user's id, name, avatar and email. AppManager fills it
 * from the main app's account (syncAccountInfo, syncUser) and empties it on sign-out (clearAccount).
 * Kept in the app's private preferences so it outlives the process.
 */
public class AccountAgent {
    private static final String PREFS = "thoughts_account";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AVATAR_URL = "avatar_url";
    private static final String KEY_USER_EMAIL = "user_email";

    private static final AccountAgent instance = new AccountAgent();

    public static AccountAgent get() {
        return instance;
    }

    private AccountAgent() {
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        put(KEY_ACCESS_TOKEN, accessToken);
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserName() {
        return prefs().getString(KEY_USER_NAME, null);
    }

    public void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getAvatarUrl() {
        return prefs().getString(KEY_AVATAR_URL, null);
    }

    public void setAvatarUrl(String avatarUrl) {
        put(KEY_AVATAR_URL, avatarUrl);
    }

    public String getUserEmail() {
        return prefs().getString(KEY_USER_EMAIL, null);
    }

    public void setUserEmail(String userEmail) {
        put(KEY_USER_EMAIL, userEmail);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
