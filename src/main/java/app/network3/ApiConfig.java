/*
 * getBaseUrl supplies the base URL, and CoreApiConfig.getConfig builds a new instance from a
 * Builder on every call.
 */
package app.network3;

public interface ApiConfig {
    String getBaseUrl();

    interface Builder {
        ApiConfig build();
    }
}
