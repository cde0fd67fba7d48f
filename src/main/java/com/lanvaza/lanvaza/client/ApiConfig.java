package com.lanvaza.lanvaza.client;

import app.config2.ConfigBuilder;

/**
 * The old client's server settings. The API base URL and the upload server are settings (the app
 * preferences "base_url" and "upload_server", the release server when none is saved); the spider,
 * QR-code and integration services answer on the base URL's host, whose absolute paths the old
 * API interfaces name. The static fields are what Client's adapters are built with, so a change
 * applies to adapters built afterwards. The OAuth client credentials are settings too
 * ("client_id", "client_secret").
 */
public class ApiConfig {

    public static final String KEY_UPLOAD_SERVER = "upload_server";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_CLIENT_SECRET = "client_secret";

    public static String BASE_URL;
    public static String UPLOAD_SERVER;
    public static String SPIDER_URL;
    public static String QRCode_BASE_URL;
    public static String INTEGRATION_URL;
    public static String CLIENT_ID = "";
    public static String CLIENT_SECRET = "";

    static {
        apply(ConfigBuilder.RELEASE_BASE_URL, null);
    }

    public String getBaseUrl() {
        return BASE_URL;
    }

    public String getUploadServer() {
        return UPLOAD_SERVER;
    }

    public void setBaseUrl(String baseUrl) {
        String derived = hostRoot(BASE_URL) + "/upload";
        apply(baseUrl, derived.equals(UPLOAD_SERVER) ? null : UPLOAD_SERVER);
    }

    public void setUploadServer(String uploadServer) {
        apply(BASE_URL, uploadServer);
    }

    /**
     * Sets the base URL and upload server and derives the other service URLs from the base URL's
     * host: "https://host/api/" gives "https://host". A null upload server means the host's
     * "/upload" service.
     */
    static void apply(String baseUrl, String uploadServer) {
        BASE_URL = baseUrl;
        String root = hostRoot(baseUrl);
        SPIDER_URL = root;
        QRCode_BASE_URL = root;
        INTEGRATION_URL = root;
        UPLOAD_SERVER = uploadServer != null ? uploadServer : root + "/upload";
    }

    static String hostRoot(String url) {
        int scheme = url.indexOf("://");
        int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return path < 0 ? url : url.substring(0, path);
    }
}
