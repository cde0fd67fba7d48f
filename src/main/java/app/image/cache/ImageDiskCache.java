/*
 * Caches remote images as files in the app's external pictures directory. Each file is named with
 * a name-based UUID of the URL, so the same URL always maps to the same file. cacheImages takes
 * the list from the callback and handles each URL in turn. It reports a file URI for a file that
 * already exists; otherwise it downloads the image, saves it and then reports the URI. A failed
 * download is logged and gets no callback.
 */
package app.image.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lanvaza.spaceship.cache.SimpleDownloader;

import app.core2.Logger2;
import app.core2.SpaceshipCore;
import app.tracking.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

public class ImageDiskCache {

    /**
     * This must be called off the main and core threads, and it returns with no callbacks for a
     * null or empty list. Callbacks run synchronously on the calling thread, in list order. Each
     * index is the position in the uncached list.
     */
    public static void cacheImages(ImageCacheCallback<String> callback) {
        List<String> uncachedList = callback.getUncachedList();
        if (uncachedList == null || uncachedList.isEmpty()) {
            return;
        }
        Context context = Tracker.getContext();
        // Image cache should not run in Android Main thread or Spaceship core thread
        // as network IO will take place here.
        if (isOnMainThread(context)) {
            Logger2.log("cache should not run in Android main thread and Spaceship core thread");
            return;
        }

        // Example: for [u0, u1] where only u1 is on disk, u0 is downloaded and gives
        // onCacheComplete(0, its file URI), then u1 gives onCacheComplete(1, its existing file
        // URI).
        for (int index = 0; index < uncachedList.size(); index++) {
            String url = uncachedList.get(index);
            File suitFile = findCachedFile(context, url);
            // We have already cache the url
            if (suitFile != null && suitFile.exists()) {
                Uri imgUri = toUri(suitFile);
                callback.onCacheComplete(index, imgUri.toString());
                Logger2.log("Img disk cache exist.url = " + url + "; file = " + imgUri.toString());
                continue;
            }
            downloadAndCache(url, index, callback);
        }
    }

    /**
     * Any IOException from the download is logged and swallowed, so the callback is never called
     * for that index.
     */
    private static void downloadAndCache(String url, int index, ImageCacheCallback<String> callback) {
        Context context = Tracker.getContext();
        try {
            Logger2.log("Start caching img in disk.url = " + url);
            //  Download the image in network with SimpleDownloader.
            InputStream imageStream = SimpleDownloader.download(url);

            //  Save the image stream to a file.
            File imgFile = saveStreamToFile(context, imageStream, url);
            // A null result can come before the stream was read (no directory, or it could not be
            // created), so the stream is closed here.
            if (imgFile == null) {
                if (imageStream != null) {
                    imageStream.close();
                }
                Logger2.log("Fail in caching img in disk.url = " + url);
                return;
            }
            Uri fileUri = toUri(imgFile);
            Logger2.log("Suc in caching img in disk.url = " + url + "; file = " + fileUri.toString());
            //  Call back with what we got.
            callback.onCacheComplete(index, fileUri.toString());
        } catch (IOException e) {
            Logger2.error("Download img fail, url = " + url, e);
        }
    }


    /**
     * Returns the target file, or null if the directory is missing or cannot be made, or if the
     * copy fails.
     */
    private static File saveStreamToFile(Context context, InputStream input, String url) {
        File cachedFile = null;
        File targetDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (targetDirectory == null) {
            return null;
        }
        if (!targetDirectory.exists()) {
            if (!targetDirectory.mkdirs()) {
                return null;
            }
        }
        // UUID.nameUUIDFromBytes gives the same name for the same URL bytes; findCachedFile builds
        // the identical name, so both must stay in step.
        cachedFile = new File(targetDirectory, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        // A file already stored for this URL is returned without reading the stream.
        if (cachedFile.exists()) {
            return cachedFile;
        }
        // If cache file is accessible, then write the input stream to file.
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(cachedFile);
            // The stream is copied in 4096-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            int length = 0;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (IOException e) {
            Logger2.error("Copy img to file failed, url = " + url, e);
            // The partial file is removed so that findCachedFile never reports a truncated image
            // as cached.
            cachedFile.delete();
            cachedFile = null;
        } finally {
            // The nested finally still closes the input even if closing the output throws.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger2.error("Close output stream failed, url = " + url, e);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            Logger2.error("Close input stream failed, url = " + url, e);
                        }
                    }
                }
            } else {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Logger2.error("Close input stream failed, url = " + url, e);
                    }
                }
            }
        }
        return cachedFile;
    }

    /**
     * Uses the same directory and name rule as saveStreamToFile but never creates the directory;
     * returns null when there is no such file.
     */
    private static File findCachedFile(Context context, String url) {
        File targetDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (targetDirectory == null) {
            return null;
        }
        if (!targetDirectory.exists()) {
            return null;
        }
        File cachedFile = new File(targetDirectory, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        if (cachedFile.exists()) {
            return cachedFile;
        }
        return null;
    }

    /**
     * True on the core thread as well as the Android main thread, since cacheImages must avoid
     * both.
     */
    private static boolean isOnMainThread(Context context) {
        return SpaceshipCore.isCoreThread() || SpaceshipCore.isMainThread(context);
    }

    private static Uri toUri(File file) {
        return Uri.fromFile(file);
    }
}
