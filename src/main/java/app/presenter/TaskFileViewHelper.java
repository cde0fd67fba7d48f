/*
 * Static hooks that each take a download view. Every method body is empty, so calling any of them
 * has no effect on the view.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

import java.io.File;

public final class TaskFileViewHelper {

    public static void onLoadStart(TaskFileDownloadView view) {

    }

    public static void onLoadComplete(TaskFileDownloadView view) {

    }

    public static void onDismiss(TaskFileDownloadView view) {

    }

    public static void onProgress(TaskFileDownloadView view, long current, long total, float percent) {

    }

    public static void onCancel(TaskFileDownloadView view) {

    }

    public static void onFileSaved(TaskFileDownloadView view, String mimeType, File file) {

    }

    public static void onFileChanged(TaskFileDownloadView view, TaskFile file) {

    }

}
