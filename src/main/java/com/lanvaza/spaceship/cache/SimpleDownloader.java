package com.lanvaza.spaceship.cache;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a remote file (a board's image) with a plain GET. The caller reads the stream and
 * closes it; a failed request or an error status is an IOException.
 */
public final class SimpleDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    private SimpleDownloader() {
    }

    public static InputStream download(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("Download failed, status " + response.code() + ", url = " + url);
        }
        return response.body().byteStream();
    }
}
