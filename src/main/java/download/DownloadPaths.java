package download;

import android.text.TextUtils;

import com.lanvaza.file.FileDownloader;

import java.io.File;

/**
 * Where a download task's file lives, and the id that its states carry.
 */
public final class DownloadPaths {

    private DownloadPaths() {
    }

    /** The file's place in the app's download folder (key plus type), or null without a key. */
    public static String getLocalPath(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.fileKey)) {
            return null;
        }
        return FileDownloader.getInstance().getFileDownloadPath(task.fileKey, task.fileType);
    }

    /** Tasks that write to the same local file share one id; a null task gets 0. */
    public static int getId(DownloadTask task) {
        String path = getLocalPath(task);
        return path == null ? 0 : path.hashCode();
    }

    /** True when part of the file is already on disk. */
    public static boolean shouldResume(DownloadTask task) {
        String path = getLocalPath(task);
        return path != null && new File(path).length() > 0;
    }
}
