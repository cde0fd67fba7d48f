/*
 * Downloads images over HTTP or HTTPS for Universal Image Loader by overriding
 * BaseImageDownloader's network fetch. For HTTPS URIs, the app's "trust_all_certs" shared
 * preference decides whether a custom hostname verifier replaces the connection's own. Both paths
 * apply the configured connect and read timeouts and return the response body wrapped in a
 * buffered, flushed stream.
 */
package com.lanvaza.account.tools;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AuthImageDownloader extends BaseImageDownloader {
    // Defers to the platform's host name verifier; only applied when "trust_all_certs" is enabled
    private static final HostnameVerifier DO_NOT_VERIFY = (hostname, session) -> {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    };
    public static final String TAG = AuthImageDownloader.class.getCanonicalName();


    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            // On a malformed URI the error is logged and rethrown to the caller.
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }
        HttpURLConnection conn;
        // Only URIs the library classifies as HTTPS take this branch; every other URI is opened as
        // a plain HttpURLConnection.
        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            conn = httpsConnection;
            // The preference defaults to false when it was never written, so the connection keeps
            // its verifier unless the flag is explicitly on.
            boolean trustAllCerts = SharedPrefProvider.getAppSharedPref().getBoolean("trust_all_certs", false);
            if (trustAllCerts) {
                httpsConnection.setHostnameVerifier(DO_NOT_VERIFY);
            }
            conn.setConnectTimeout(connectTimeout);
            // The HTTPS connection is opened explicitly here; on the plain path, getInputStream
            // below opens the connection itself.
            conn.connect();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        // Reapplied for both branches, so plain HTTP also gets the connect timeout, and the read
        // timeout covers reading the body.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // getInputStream throws IOException on connection or HTTP error responses, which
        // propagates to the image loader as a failed load.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }

}
