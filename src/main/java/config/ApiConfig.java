package config;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.todo.client.TodoApiConfig;

/**
 * The server addresses and the signed-in session that the REST clients are built with. An
 * ApiConfigBuilder makes a fresh one each time it is asked, so a changed setting applies to the
 * next client built. Every service URL sits under the same root as the API base URL. The app key
 * and secret are the app's client credentials that the account requests carry (settings too).
 */
public class ApiConfig implements app.network3.ApiConfig,
        com.lanvaza.notifications.client.ApiConfig, TodoApiConfig, AccountApiConfig,
        FileUploadApiConfig {

    public interface ApiConfigBuilder {
        ApiConfig build();
    }

    private final String baseUrl;
    private final String rootUrl;
    private final String accessToken;
    private final String userId;
    private final String appKey;
    private final String appSecret;

    /** A config without app credentials (empty key and secret, as when none is saved). */
    public ApiConfig(String baseUrl, String accessToken, String userId) {
        this(baseUrl, accessToken, userId, "", "");
    }

    /**
     * @param baseUrl the API base URL, ending in "/" (for example "https://host/api/")
     */
    public ApiConfig(String baseUrl, String accessToken, String userId, String appKey, String appSecret) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String root = this.baseUrl;
        if (root.endsWith("/api/")) {
            root = root.substring(0, root.length() - "api/".length());
        }
        this.rootUrl = root;
        this.accessToken = accessToken;
        this.userId = userId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiUrl() {
        return baseUrl;
    }

    /** The web site's root, for pages opened in a browser. */
    public String getWebBaseUrl() {
        return rootUrl;
    }

    @Override
    public String getAccountUrl() {
        return rootUrl + "account/";
    }

    @Override
    public String getAuthServiceUrl() {
        return rootUrl + "auth/";
    }

    /** The core API, under the name the account client gives it. */
    @Override
    public String getTbUrl() {
        return baseUrl;
    }

    @Override
    public String getUploadUrl() {
        return rootUrl + "upload/";
    }

    public String getGrayFeatureUrl() {
        return rootUrl + "gray/";
    }

    public String getOrgCheckUrl() {
        return rootUrl + "orgcheck/";
    }

    public String getDingTalkUrl() {
        return rootUrl + "dingtalk/";
    }

    public String getAnniversaryUrl() {
        return rootUrl + "anniversary/";
    }

    /** The messaging (socket) service's root, which the app's socket client connects to. */
    public String getSnapperUrl() {
        return rootUrl + "messaging/";
    }

    public String getMeetingUrl() {
        return rootUrl + "meeting/";
    }

    public String getInviteUrl() {
        return rootUrl + "invite/";
    }

    public String getAbTestUrl() {
        return rootUrl + "abtest/";
    }

    public String getNotificationsUrl() {
        return rootUrl + "notifications/";
    }

    @Override
    public String getTodoBaseUrl() {
        return rootUrl + "todo/";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppSecret() {
        return appSecret;
    }
}
