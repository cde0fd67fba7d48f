/*
 * Builds absolute URLs from a fixed API host and upload host, and sends GET requests through one
 * shared xUtils HttpUtils client. That client is configured once in a static block with a 60000 ms
 * timeout. initToken checks network availability and reads the stored access token.
 */
package com.lanvaza.httpclient;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.UiUtil;
import com.lanvaza.utils.StringUtils;

public class RestClient {
    private static final String BASE_URL = "https://api.service.example";
    public final static String UPLOAD_HOST = "https://file2.service.example";

    private static HttpUtils httpUtils = new HttpUtils();

    static {
        // Runs once at class load, before any request, so every send through httpUtils uses the
        // 60000 ms timeout.
        httpUtils.configTimeout(60000);
    }

    public static void getWithoutToken(String requst, RequestParams params, AsyncResultHandler asyncResultHandler) {
        String urlFull = getAbsoluteUrl(requst);
        LogUtils.d("urlFull=" + urlFull);
        httpUtils.send(HttpRequest.HttpMethod.GET, urlFull, null, null);
    }


    /**
     * Plain concatenation with no slash inserted, so relativeUrl needs its own leading "/";
     * "/tasks" gives BASE_URL + "/tasks".
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    private static String getUploadUrl(String relativeUrl) {
        return UPLOAD_HOST + relativeUrl;
    }


    /**
     * Returns false only when UiUtil.checkNetwork reports no network; otherwise it returns true
     * whatever the token holds.
     */
    public static boolean initToken() {
        boolean networkState = UiUtil.checkNetwork();
        if (!networkState) return false;
        String accessToken = MainApp.prefUtil.getString("tb_access_token");
        if (StringUtils.isNotBlank(accessToken)) {
        }
        return true;
    }
}
