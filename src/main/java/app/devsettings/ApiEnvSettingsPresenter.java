/*
 * Developer settings presenter that reads the base URL from the shared ApiConfig, labels it
 * RELEASE, DAILY or MANUAL, and pushes that label to the view along with the stored x_canary and
 * x_host_api preference values. The preset methods useDailyServer, useReleaseServer and
 * clearServerUrl only change what the view shows. saveBaseUrl and the two save*Value methods are
 * what write to the app's shared preferences.
 */
package app.devsettings;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import config.ApiConfig;

public class ApiEnvSettingsPresenter extends BasePresenter {
    protected final ApiEnvSettingsView view;
    protected final ApiConfig apiConfig;
    /**
     * Set on each load; any URL other than the two exact preset strings stays MANUAL.
     */
    protected String envName;

    public ApiEnvSettingsPresenter(ApiEnvSettingsView view) {
        this.view = view;
        this.apiConfig = CoreApiFactory.getSharedInstance().getApiConfig();
    }

    @Override
    public void load() {
        super.load();
        this.envName = "MANUAL";
        // Matching uses exact string equality, so a URL that differs only by a missing trailing
        // slash falls through to MANUAL, and so does a null base URL.
        if ("https://www.service.example/api/".equals(apiConfig.getBaseUrl())) {
            this.envName = "RELEASE";
        } else if ("http://daily.service.example/api/".equals(apiConfig.getBaseUrl())) {
            this.envName = "DAILY";
        }
        view.setEnvName(envName);
        view.setBaseUrl(apiConfig.getBaseUrl());
        view.setHostApiValue(getHostApiValue());
        view.setCanaryValue(getCanaryValue());
    }

    public String getCanaryValue() {
        // Returns null when the key was never saved; the view setters accept null.
        return SharedPrefProvider.getAppSharedPref().getString("x_canary", null);
    }

    public String getHostApiValue() {
        return SharedPrefProvider.getAppSharedPref().getString("x_host_api", null);
    }

    /**
     * Only the view changes here; nothing is persisted until saveBaseUrl is called.
     */
    public void useDailyServer() {
        view.setDebugEnabled(false);
        view.setBaseUrl("http://daily.service.example/api/");
        view.setCookieEnabled(true);
    }

    public void useReleaseServerWithCookie() {
        // The view is set first, then the cookie value is stored. Plain useReleaseServer leaves
        // any stored cookie as it is.
        useReleaseServer();
        SharedPrefProvider.getAppSharedPref().edit()
                .putString("tb_http_request_cookie", "version=ga")
                .apply();
    }

    public void clearServerUrl() {
        view.setDebugEnabled(true);
        view.setBaseUrl("");
        view.setCookieEnabled(false);
    }

    public void useReleaseServer() {
        view.setDebugEnabled(false);
        view.setBaseUrl("https://www.service.example/api/");
        view.setCookieEnabled(false);
    }

    /**
     * Writes base_url with apply, which returns at once and saves in the background, then returns
     * true. It never updates the in-memory apiConfig. Blank input shows the invalid-URL message
     * and returns false.
     */
    public boolean saveBaseUrl(String url) {
        if (!ValidationUtils.isBlank(url)) {
            SharedPrefProvider.getAppSharedPref().edit()
                    .putString("base_url", url).apply();
            return true;
        } else {
            view.showInvalidUrl();
        }
        return false;
    }

    public void saveCanaryValue(CharSequence canary) {
        // The input is trimmed, so input that is only whitespace becomes empty and removes the key
        // instead of storing an empty value. canary must not be null.
        final String val = canary.toString().trim();
        if (!ValidationUtils.isEmpty(val)) {
            SharedPrefProvider.getAppSharedPref().edit()
                    .putString("x_canary", val).apply();
        } else {
            SharedPrefProvider.getAppSharedPref().edit()
                    .remove("x_canary").apply();
        }
    }

    public void saveHostApiValue(CharSequence api) {
        // Same trim-then-store-or-remove rule as saveCanaryValue, applied to x_host_api.
        final String val = api.toString().trim();
        if (!ValidationUtils.isEmpty(val)) {
            SharedPrefProvider.getAppSharedPref().edit()
                    .putString("x_host_api", val).apply();
        } else {
            SharedPrefProvider.getAppSharedPref().edit()
                    .remove("x_host_api").apply();
        }
    }
}
