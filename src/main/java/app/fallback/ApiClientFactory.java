package app.fallback;

import app.network3.CoreApiConfig;

/**
 * Builds the fallback ApiClient on the Gson client of CoreApiConfig (the one that also sends null
 * fields), so it goes through the same interceptors and base url.
 */
public class ApiClientFactory {
    public ApiClient buildApiClient() {
        return new ApiClient(CoreApiConfig.getInstance().gsonApiClient());
    }
}
