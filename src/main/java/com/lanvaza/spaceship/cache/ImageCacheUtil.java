package com.lanvaza.spaceship.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lanvaza.spaceship.Spaceship;
import com.lanvaza.spaceship.util.SpaceLog;
import com.lanvaza.spaceship.util.SpaceScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * 图片磁盘缓存工具类
 */
public class ImageCacheUtil {

    /**
     * 触发指定图片资源的磁盘缓存
     *
     * @param callback 提供未缓存的 url 列表并接收缓存结果
     */
    public static void cacheImages(CacheCallback<String> callback) {
        List<String> remoteUrlList = callback.getUncachedList();
        // A null or empty list returns before Spaceship.getContext is called.
        if (remoteUrlList == null || remoteUrlList.isEmpty()) {
            return;
        }
        Context context = Spaceship.getContext();
        // Downloading and writing run inline on the caller's thread, so calls from the main thread
        // or the Spaceship thread are refused outright, with no callback for any URL.
        if (isUiOrCoreThread(context)) {
            SpaceLog.log("cache should not run in Android main thread and Spaceship core thread");
            return;
        }
        // index is the URL's position in the list from getUncachedList and is passed back
        // unchanged.
        for (int index = 0; index < remoteUrlList.size(); index = ++index) {
            String remoteUrl = remoteUrlList.get(index);
            File tmp = getCachedFile(context, remoteUrl);
            if (tmp != null && tmp.exists()) {
                Uri localUri = toUri(tmp);
                callback.onCacheComplete(index, localUri.toString());
                SpaceLog.log("Img disk cache exist." + "url = " + remoteUrl + "; file = " + localUri.toString());
                continue;
            }
            downloadAndCache(remoteUrl, index, callback);
        }
    }

    /**
     * 将输入流保存至本地缓存文件
     */
    private static File saveStreamToFile(Context context, InputStream inputStream, String remoteUrl) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // written.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            // 缓存目录创建失败
            return null;
        }
        // nameUUIDFromBytes derives a version 3 UUID from an MD5 of the URL bytes. getCachedFile
        // builds the same name, so a file written here is found there.
        File destFile = new File(storageDir, UUID.nameUUIDFromBytes(remoteUrl.getBytes()).toString());
        // An existing file is returned as is, without reading the stream.
        if (destFile.exists()) {
            return destFile;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            byte[] byteArray = new byte[4096];
            int len;
            while ((len = inputStream.read(byteArray)) != -1) {
                outputStream.write(byteArray, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            SpaceLog.error("Copy img to file failed, url = " + remoteUrl, e);
            destFile.delete();
            destFile = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    SpaceLog.error("Close output stream failed, url = " + remoteUrl, e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SpaceLog.error("Close input stream failed, url = " + remoteUrl, e);
                }
            }
        }
        return destFile;
    }

    private static boolean isUiOrCoreThread(Context context) {
        return SpaceScheduler.isOnSpaceThread() || SpaceScheduler.isMainThread(context);
    }

    private static void downloadAndCache(String remoteUrl, int index, CacheCallback<String> callback) {
        Context context = Spaceship.getContext();
        // 下载网络图片
        try {
            SpaceLog.log("Start caching img in disk." + "url = " + remoteUrl);
            InputStream response = SimpleDownloader.download(remoteUrl);
            File destFile = saveStreamToFile(context, response, remoteUrl);
            // A null result means the storage directory was unavailable or the copy failed, so no
            // callback is made.
            if (destFile == null) {
                // saveStreamToFile returns null before its copy when the directory is unavailable,
                // leaving the stream open, so it is closed here.
                if (response != null) {
                    response.close();
                }
                return;
            }
            Uri localUri = toUri(destFile);
            SpaceLog.log("Suc in caching img in disk." + "url = " + remoteUrl + "; file = " + localUri.toString());
            callback.onCacheComplete(index, localUri.toString());
        } catch (IOException e) {
            SpaceLog.error("Download img fail, url = " + remoteUrl, e);
        }
    }

    /**
     * 获取图片的本地缓存 File，若缓存不存在，则返回 null
     */
    private static File getCachedFile(Context context, String remoteUrl) {
        // Unlike saveStreamToFile, this never creates the directory; a missing directory and a
        // missing file both give null.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null || !storageDir.exists()) {
            return null;
        }
        File destFile = new File(storageDir, UUID.nameUUIDFromBytes(remoteUrl.getBytes()).toString());
        return destFile.exists() ? destFile : null;
    }

    private static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

}
