/*
 * Display callbacks that ApiEnvSettingsPresenter drives to show the environment, the URL and the
 * header values, and to toggle the debug and cookie controls.
 */
package app.devsettings;

import androidx.annotation.Nullable;

public interface ApiEnvSettingsView {
    void setCanaryValue(@Nullable String value);
    void setBaseUrl(String baseUrl);
    void setHostApiValue(@Nullable String value);
    void setEnvName(String name);

    void setCookieEnabled(boolean enabled);
    void showInvalidUrl();

    void setDebugEnabled(boolean debugEnabled);
}
