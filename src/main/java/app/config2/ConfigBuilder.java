package app.config2;

import android.content.SharedPreferences;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.lanvaza.Const;
import com.lanvaza.todo.client.TodoApiConfig;
import com.lanvaza.utils.SharedPrefProvider;

import config.ApiConfig;

/**
 * Builds the app's ApiConfig from its settings on every call. The API base URL is the "base_url"
 * value that the developer settings screen saves in the app preferences (the release server when
 * none is saved); every other service URL is derived from it, so that one setting points all the
 * clients at another server. The token and user id are those of the signed-in user. The app key
 * and secret are the client credential settings "client_id" and "client_secret" that the old
 * client's ApiConfigProvider reads too (the app's own Const.MOBILE_CLIENT_KEY and
 * MOBILE_CLIENT_SECRET when none is saved: the account requests are signed with the secret).
 */
public class ConfigBuilder implements ApiConfig.ApiConfigBuilder, app.network3.ApiConfig.Builder,
        com.lanvaza.notifications.client.ApiConfig.Builder, TodoApiConfig.Builder,
        AccountApiConfig.Builder, FileUploadApiConfig.Builder {

    public static final String KEY_BASE_URL = "base_url";
    public static final String RELEASE_BASE_URL = "https://www.service.example/api/";
    public static final String KEY_APP_KEY = "client_id";
    public static final String KEY_APP_SECRET = "client_secret";

    @Override
    public ApiConfig build() {
        String baseUrl = SharedPrefProvider.getAppSharedPref().getString(KEY_BASE_URL, null);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            baseUrl = RELEASE_BASE_URL;
        }
        SharedPreferences app = SharedPrefProvider.getAppSharedPref();
        SharedPreferences secure = SharedPrefProvider.getUserSecureSharedPref();
        String token = secure.getString("tb_access_token", "");
        String userId = SharedPrefProvider.getUserSharedPref().getString("tb_user_id", "");
        return new ApiConfig(baseUrl.trim(), token, userId,
                app.getString(KEY_APP_KEY, Const.MOBILE_CLIENT_KEY),
                app.getString(KEY_APP_SECRET, Const.MOBILE_CLIENT_SECRET));
    }
}
