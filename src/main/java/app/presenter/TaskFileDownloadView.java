/*
 * Screen callbacks for the download presenter. They cover file details and menus, the download
 * lifecycle with byte progress and percent, a ready file with its MIME type, and prompts given as
 * string resource ids.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

import com.lanvaza.lanvaza.view.BaseView;

import java.io.File;

public interface TaskFileDownloadView extends BaseView {

    void showFileInfo(TaskFile file);

    void showFileId(String id);

    void showFileDetail(TaskFile event);

    void showFileActions(TaskFile taskFile);

    void onDownloadStarted();

    void onDownloadFinished();

    void onDownloadCancelled();

    void showDownloadProgress(long current, long total, float percent);

    void showDownloadError();

    void showFileMenu(TaskFile file);

    void showFileEditor(TaskFile taskFile);

    void onAlbumFileReady(String mimeType, File file);

    void onPrompt(int stringRes);
}
