/*
 * Fills in the hooks that BaseApiClient uses to build a WorkspaceApi. These are an OkHttp client
 * carrying CoreApiConfig's two interceptors, plus a body-level logger when LogUtils logging is
 * enabled, the Gson passed to the constructor, and the base URL from CoreApiConfig's current
 * ApiConfig. The interceptors are read from the singleton when the OkHttp client is built, not
 * when this object is constructed.
 */
package app.network3;

import com.google.gson.Gson;
import com.lanvaza.network.BaseApiClient;
import com.lanvaza.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkApiClient extends BaseApiClient<WorkspaceApi> {

    private final Gson gson;

    public NetworkApiClient() {
        this.gson = new Gson();
    }

    public NetworkApiClient(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        CoreApiConfig config = CoreApiConfig.getInstance();
        if (config != null) {
            // Both interceptors default to the same PassThroughInterceptor unless replaced through the
            // CoreApiConfig setters.
            setTimeOut(builder)
                    .addInterceptor(config.httpClient)
                    .addInterceptor(config.fallbackHttpClient);
        }
        // Added after the config interceptors, so it logs each request as they have already
        // changed it; BODY level includes headers and full bodies.
        if(LogUtils.INSTANCE.getEnabled()){
            HttpLoggingInterceptor messageLogInterceptor = new HttpLoggingInterceptor();
            messageLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(messageLogInterceptor);
        }
        return builder.build();
    }

    @Override
    protected Gson getGsonConverter() {
        return this.gson;
    }

    @Override
    protected String getBaseUrl() {
        // Throws IllegalStateException if no ApiConfig.Builder was set; returns null only when the
        // builder itself returns null.
        ApiConfig config = CoreApiConfig.getInstance().getConfig();
        return config != null ? config.getBaseUrl() : null;
    }
}
