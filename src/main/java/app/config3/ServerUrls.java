package app.config3;

import config.ApiConfig;

/**
 * The server hosts of the running configuration: AppManager hands it the ApiConfig that its
 * ConfigBuilder builds at start, and the document pages read the web, API and upload hosts from it.
 */
public final class ServerUrls {

    private static final ServerUrls INSTANCE = new ServerUrls();

    private volatile ApiConfig config;

    private ServerUrls() {
    }

    public static ServerUrls getInstance() {
        return INSTANCE;
    }

    public void setConfig(ApiConfig config) {
        this.config = config;
    }

    /** The web site's root, for pages opened in a browser. */
    public String getWebHost() {
        return requireConfig().getWebBaseUrl();
    }

    /** The API base URL, ending in "api/". */
    public String getApiHost() {
        return requireConfig().getApiUrl();
    }

    /**
     * The upload service's API host. Every service sits under the API's root here, so this is the
     * API base URL; callers drop its "api/" to get the web root.
     */
    public String getUploadHost() {
        return requireConfig().getApiUrl();
    }

    private ApiConfig requireConfig() {
        if (config == null) {
            throw new IllegalStateException("ServerUrls is read before AppManager.initialize() set its config");
        }
        return config;
    }
}
