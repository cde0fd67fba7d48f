/*
 * Static wrapper around one shared loopj AsyncHttpClient with a 30000 ms timeout, offering GET,
 * POST, PUT, DELETE and upload. Each tb* call first runs initToken; when there is no network, the
 * request is dropped and its handler never runs. Otherwise initToken sets or clears the
 * Authorization header from the stored access token. Because that header lives on the shared
 * client, every later request carries whatever the last initToken left.
 */
package com.lanvaza.httpclient;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.UiUtil;
import com.lanvaza.utils.StringUtils;

public class TBRestClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Set once at class load; applies to every call through the shared client.
        client.setTimeout(30000);
    }

    /**
     * Skips initToken, so there is no network check, and the request carries whatever
     * Authorization header the shared client last had.
     */
    public static void getWithoutToken(String requst, RequestParams params, AsyncResultHandler asyncResultHandler) {
        String urlFull = getAbsoluteUrl(requst);
        LogUtils.d("urlFull=" + urlFull);
        client.get(urlFull, params, asyncResultHandler);
    }

    public static void tbGet(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String urlFull = getAbsoluteUrl(url);
        LogUtils.d("urlFull=" + urlFull);
        if (initToken()) {
            client.get(urlFull, params, responseHandler);
        }
    }

    public static void tbPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String urlFull = getAbsoluteUrl(url);
        LogUtils.d("urlFull=" + urlFull);
        if (initToken()) {
            client.post(urlFull, params, responseHandler);
        }
    }

    public static void tbPut(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String urlFull = getAbsoluteUrl(url);
        LogUtils.d("urlFull=" + urlFull);
        if (initToken()) {
            client.put(urlFull, params, responseHandler);
        }
    }

    public static void tbDelete(String url, AsyncHttpResponseHandler responseHandler) {
        String urlFull = getAbsoluteUrl(url);
        LogUtils.d("urlFull=" + urlFull);
        if (initToken()) {
            client.delete(urlFull, responseHandler);
        }
    }

    public static void tbUpload(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Uploads post params as the body to the upload host plus "/upload".
        String urlFull = getUploadUrl("/upload");
        LogUtils.d("urlFull=" + urlFull);
        if (initToken()) {
            client.post(urlFull, params, responseHandler);
        }
    }

    /**
     * Plain concatenation, so url needs its own leading "/"; "/tasks" gives the API host +
     * "/tasks".
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return "https://api.service.example" + relativeUrl;
    }

    private static String getUploadUrl(String relativeUrl) {
        return "https://file2.service.example" + relativeUrl;
    }


    /**
     * Returns false when offline and leaves the header unchanged. Otherwise, a token that passes
     * isNotBlank is sent as "OAuth2 " plus the token (token abc gives "OAuth2 abc"), and any other
     * token value removes the header so no earlier token is sent.
     */
    public static boolean initToken() {
        boolean networkState = UiUtil.checkNetwork();
        if (!networkState) return false;
        String accessToken = MainApp.prefUtil.getString("tb_access_token");
        if (StringUtils.isNotBlank(accessToken)) {
            client.addHeader("Authorization", "OAuth2 " + accessToken);
        } else {
            client.removeHeader("Authorization");
        }
        return true;
    }


}
