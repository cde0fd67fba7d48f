/*
 * Callbacks WorkDownloadPresenter3 uses to show a work and its permissions, prompts, file-open and
 * share results, and each download state from start through progress to finish, cancellation or
 * error, on top of the BaseView progress methods.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import app.permission3.WorkPermissionChecker;

import com.lanvaza.model.AbsWork;

import java.io.File;

public interface WorkDownloadView3 extends BaseView {
    void bindWork(AbsWork absWork, WorkPermissionChecker workPermissionChecker, String sourceKey);

    void onDownloadCancelled();

    void onDownloadFinished();

    void onDownloadStarted();

    void onFileReady(String path, File file);

    void onPrompt(int messageRes);

    void onWorkRemoved();

    void onWorkUpdated(AbsWork absWork);

    void setDownloading(boolean downloading);

    void showDownloadError();

    void showFavorited(AbsWork absWork);

    void showOpenError();

    void showShare(AbsWork absWork);

    void showWorkInfo(AbsWork absWork, WorkPermissionChecker workPermissionChecker, String sourceKey);

    void updateDownloadProgress(long currentSize, long totalSize, float percent);
}
