/*
 * Holds the network settings in one shared instance. These are two NetworkApiClient objects, one
 * with default Gson and one that writes null fields, plus the two interceptors those clients add
 * to each OkHttp client they build, and the ApiConfig.Builder that supplies the base URL.
 * setBuilder must run before any client needs a base URL, because getConfig throws until then.
 */
package app.network3;

import com.google.gson.GsonBuilder;

import app.net2.PassThroughInterceptor;

import okhttp3.Interceptor;

/**
 * CoreApiConfig for WORK SPACE
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class CoreApiConfig {
    private final NetworkApiClient apiClient = new NetworkApiClient();
    // With serializeNulls, a body field left null is sent as "field": null instead of being
    // omitted.
    private final NetworkApiClient gsonApiClient = new NetworkApiClient(new GsonBuilder().serializeNulls().create());

    // Must be initialized before INSTANCE so the instance picks it up as default
    private static final Interceptor defaultHttpClient = new PassThroughInterceptor();

    private static CoreApiConfig INSTANCE = new CoreApiConfig();
    protected Interceptor httpClient;
    protected Interceptor fallbackHttpClient = httpClient = defaultHttpClient;
    private ApiConfig.Builder builder;

    private CoreApiConfig() {}

    public static CoreApiConfig getInstance() {
        return INSTANCE;
    }

    public WorkspaceApi apiClient() {
        return apiClient.buildApiClient();
    }

    public WorkspaceApi gsonApiClient() {
        return gsonApiClient.buildApiClient();
    }

    // Each call runs builder.build() again, so a builder whose result changes is picked up at
    // once.
    public ApiConfig getConfig() {
        if (builder == null) {
            throw new IllegalStateException("CoreApiConfig.Builder has not been set");
        }
        return builder.build();
    }

    // Returns this so the setters can be chained; the value takes effect only in OkHttp clients
    // built after the change.
    public CoreApiConfig setHttpClient(Interceptor httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public CoreApiConfig setFallbackHttpClient(Interceptor fallbackHttpClient) {
        this.fallbackHttpClient = fallbackHttpClient;
        return this;
    }

    public void setBuilder(ApiConfig.Builder builder) {
        this.builder = builder;
    }
}
