/*
 * Finds a file's local path through ImageFileCache and downloads the file on a background thread
 * when the cache has none. loaderFile returns the cached path at once. On a miss, the thread
 * fetches the URL through HttpUtil, saves it through the cache, and posts the saved path to a
 * Handler made on the calling thread, which passes it to FileCallBack. On a hit, the thread only
 * messages FileScanActivity, and the callback is not called.
 */
package com.lanvaza.util;

import android.os.Handler;
import android.os.Message;

import com.lanvaza.httpclient.HttpUtil;
import com.lanvaza.lanvaza.activity.FileScanActivity;

import java.io.InputStream;

/**
 * Function：file下载器 先从缓存下载 没有则从网络下载
 */
public class FileLoader {

    /**
     * Set from the cache lookup by either method; the downloaded path is never stored here.
     */
    String filePath = "";

    ImageFileCache mFileCache = new ImageFileCache();

    public String loaderFile(final String fileUrl, final String fileName, final FileCallBack callBack) {
        // Created on the calling thread so the callback runs there; that thread needs a Looper.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callBack.fileLoader((String) msg.obj);
            }
        };

        final String cachedPath = mFileCache.getFilePath(fileName);
        filePath = cachedPath;
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // An empty cached path marks a cache miss and starts the download.
                if (cachedPath.equals("") || cachedPath == null) {
                    InputStream is = HttpUtil.getStreamFromURL(fileUrl);
                    boolean saveState = mFileCache.fileSave(fileName, is);
                    // If saving fails, no message is sent and the callback never runs.
                    if (saveState) {
                        String downloadedPath = mFileCache.getDirectory() + fileName;
                        Message msg = new Message();
                        msg.obj = downloadedPath;
                        handler.sendMessage(msg);
                    }
                } else {
                    FileScanActivity.sendMsg(0, 2);
                }
            }
        };
        thread.start();
        // Returns before the thread finishes; on a miss this is the empty string, so the
        // downloaded path arrives only through the callback.
        return cachedPath;
    }

    public String loadFileFormCache(final String fileName) {
        filePath = mFileCache.getFilePath(fileName);
        return filePath;
    }

    public interface FileCallBack {
        /**
         * callback
         * @param filePath
         */
        void fileLoader(String filePath);
    }
}
