/*
 * Downloads a JSON document with one HTTP GET and maps it with Gson onto UpgradeVersionInfo; every
 * handled failure becomes a null result.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.home.UpgradeVersionInfo;
import com.lanvaza.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonFetcher {
    private static final String TAG = "a1";

    /**
     * Returns null for any status other than 200 or 201, on an IOException, or when the body is not
     * a JSON object that can be read. The connection is
     * released in finally on every path.
     */
    public static UpgradeVersionInfo fetch(String string) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // yields null.
            connection = (HttpURLConnection) new URL(string).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // Only 200 and 201 pass; for example, 204 returns null even though the request
            // succeeded.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                    && connection.getResponseCode() != HttpURLConnection.HTTP_CREATED) {
                return null;
            }
            InputStream in = connection.getInputStream();
            // A top-level JSON array or primitive fails the cast to JsonObject; the
            // ClassCastException is caught below, and the method returns null.
            JsonObject root = (JsonObject) new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
            return new Gson().fromJson(root, UpgradeVersionInfo.class);
        } catch (IOException | JsonParseException | ClassCastException e) {
            e.printStackTrace();
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "HttpURLConnection is not correctly disconnected.", e);
            }
        }
        return null;
    }
}
