/*
 * Downloads a JSON document with an HTTP GET and maps it onto an UpdateInfo object with Gson. It
 * returns null when the status is neither 200 nor 201, or when an IOException occurs.
 */
package com.lanvaza.lanvaza.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.lanvaza.home.UpdateInfo;
import com.lanvaza.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateUtil {
    private static final String TAG = "UpdateUtil";

    public static UpdateInfo fetchUpdateInfo(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Only 200 and 201 responses are parsed; any other status skips to the null return
            // without logging anything.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                final InputStream in = conn.getInputStream();
                // The body is decoded as UTF-8, and its top-level value must be a JSON object for
                // this cast to succeed.
                final JsonObject jsonObject = (JsonObject) new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
                return new Gson().fromJson(jsonObject, UpdateInfo.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on every exit path, including after the successful return, so the
            // connection is disconnected even when data is returned.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    Logger.error(TAG, "HttpURLConnection is not correctly disconnected.", e);
                }
            }
        }
        return null;
    }
}
