package com.lanvaza.lanvaza;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The image downloader with the connect and read timeouts (milliseconds) that ImageLoaderAgent
 * sets up.
 */
public class TimeoutImageDownloader extends BaseImageDownloader {

    public TimeoutImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
