package com.lanvaza.lanvaza.client;

import android.content.SharedPreferences;

import com.lanvaza.utils.SharedPrefProvider;

import app.config2.ConfigBuilder;

/**
 * Loads the old client's ApiConfig from the app's settings and saves changes back, so a server
 * chosen on one start is used on the next. The base URL setting is the one the current client's
 * ConfigBuilder reads, so both clients talk to the same server.
 */
public final class ApiConfigProvider {

    private static final ApiConfig CONFIG = new PersistedApiConfig();

    private ApiConfigProvider() {
    }

    /** Reads the settings into ApiConfig's fields and returns the config. */
    public static ApiConfig getApiConfig() {
        SharedPreferences prefs = SharedPrefProvider.getAppSharedPref();
        String baseUrl = prefs.getString(ConfigBuilder.KEY_BASE_URL, null);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            baseUrl = ConfigBuilder.RELEASE_BASE_URL;
        }
        ApiConfig.apply(baseUrl.trim(), prefs.getString(ApiConfig.KEY_UPLOAD_SERVER, null));
        ApiConfig.CLIENT_ID = prefs.getString(ApiConfig.KEY_CLIENT_ID, "");
        ApiConfig.CLIENT_SECRET = prefs.getString(ApiConfig.KEY_CLIENT_SECRET, "");
        return CONFIG;
    }

    public static ApiConfig getConfig() {
        return getApiConfig();
    }

    /** Each change is also saved to the settings. */
    private static final class PersistedApiConfig extends ApiConfig {
        @Override
        public void setBaseUrl(String baseUrl) {
            super.setBaseUrl(baseUrl);
            SharedPrefProvider.getAppSharedPref().edit().putString(ConfigBuilder.KEY_BASE_URL, baseUrl).apply();
        }

        @Override
        public void setUploadServer(String uploadServer) {
            super.setUploadServer(uploadServer);
            SharedPrefProvider.getAppSharedPref().edit().putString(ApiConfig.KEY_UPLOAD_SERVER, uploadServer).apply();
        }
    }
}
