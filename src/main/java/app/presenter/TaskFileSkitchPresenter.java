/*
 * Loads the skitch list for a task file's head version, downloads the file once, and keeps the
 * list in memory so that later additions and removals can redraw the view. load must run first,
 * because it stores the context and task file that downloadToCache, deleteSkitch, addSkitch and
 * isSameVersion rely on; setView should come before load so the view receives results. Each result
 * reaches the view on the main thread, and each view call except in onDeleteStart and
 * deleteSkitch's terminate step is skipped while no view is set.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import app.common.ImageUtils;
import com.lanvaza.logic.ActivityLogic;
import com.lanvaza.logic.TaskFileLogic;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class TaskFileSkitchPresenter {
  private static final String TAG = "m0";
  private TaskFileSkitchView view;
  /**
   * Null until the first load returns; addSkitch and removeSkitch edit it and push it to the view.
   */
  private List<Skitch> skitchs;
  private TaskFileLogic skitchListApi = new TaskFileLogic();
  private ActivityLogic skitchDeleteApi = new ActivityLogic();
  private Context context;
  private TaskFile taskFile;
  private Disposable downloadDisposable;
  /**
   * Set by the first downloadFile, which makes every later call return early; downloadToCache
   * saves the file at this path.
   */
  private String localPath;
  private Disposable cacheDisposable;

  private void showProgress(Disposable d) throws Exception {
    if (view != null) {
      view.showProgressBar();
    }
  }

  private void dismissProgress() throws Exception {
    if (view != null) {
      view.dismissProgressBar();
    }
  }

  /**
   * Stores the list and starts the download, then shows the file info before the skitches.
   */
  private void onSkitchesLoaded(TaskFile taskFile, TaskFileSkitchs taskFileSkitchs) throws Exception {
    this.skitchs = taskFileSkitchs.getResult();
    downloadFile(taskFile);
    if (view != null) {
      view.showFileInfo2(taskFile);
    }
    if (view != null) {
      view.showSkitches(taskFile, skitchs);
    }
  }

  private void onDeleteStart(Disposable d) throws Exception {
    view.showProgressBar();
  }

  private void onDeleteSuccess(Skitch skitch) throws Exception {
    removeSkitch(skitch.id);
  }

  private void onDeleteError(Throwable throwable) throws Exception {
    if (view != null) {
      view.showErrorMessage(throwable);
    }
  }

  /**
   * If the file is already downloaded, the empty observable completes at once and
   * onDownloadComplete shows the existing path. Otherwise only finished download models pass the
   * filter, so progress updates never reach the handlers.
   */
  private void downloadFile(TaskFile taskFile) {
    if (!StringUtils.isEmpty(localPath)) {
      return;
    }

    localPath = FileDownloader.getInstance().getAlbumPath(FileUtils.getFileNameWithoutExtension(taskFile.getName()), taskFile.getFileType(), false);
    if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
      return;
    }

    Observable<FileDownloadModel> downloadObservable = Observable.empty();
    if (!FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(taskFile))) {
      String url = taskFile.getUrl();
      downloadObservable = FileDownloader.getInstance()
          .startDownload(url, localPath)
          .filter(fileDownloadModel -> fileDownloadModel.isFinish);
    }

    downloadDisposable = downloadObservable
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(TaskFileSkitchPresenter::onDownloadProgress, this::onDownloadError,
            this::onDownloadComplete);
  }

  private static void onDownloadProgress(FileDownloadModel progress) throws Exception {
    // Nothing to do here
  }

  private void onDownloadError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    if (view != null) {
      view.showLoadFailed();
    }
  }

  private void onDownloadComplete() throws Exception {
    if (view != null) {
      view.showDownloadedFile(localPath);
    }
  }

  /**
   * Removes the first skitch with this id and redraws. It returns false for an empty id, a missing
   * or empty list, or no match.
   */
  public boolean removeSkitch(String skitchId) {
    final List<Skitch> skitches = skitchs;
    if (TextUtils.isEmpty(skitchId)) {
      return false;
    }

    if (skitches == null || skitches.isEmpty()) {
      return false;
    }

    for (Skitch item : skitches) {
      if (item.id.equals(skitchId)) {
        skitches.remove(item);
        skitchs = skitches;
        if (view != null) {
          view.showSkitches(taskFile, skitches);
        }
        return true;
      }
    }

    return false;
  }

  /**
   * Does nothing while the download or an earlier save is still running. During the save the
   * progress bar is shown, and the view is told once scanning finishes.
   */
  public void downloadToCache() {
    if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
      return;
    }

    if (cacheDisposable != null && !cacheDisposable.isDisposed()) {
      return;
    }

    final File file = new File(localPath);
    cacheDisposable = ImageUtils.saveImage(
        context,
        file,
        new ImageUtils.ScanListener() {
          @Override
          public void onStart() {
            if (view != null) {
              view.showProgressBar();
            }
          }

          @Override
          public void onScanned() {
            if (view != null) {
              view.dismissProgressBar();
              view.onDownloadFinished2();
            }
          }

          @Override
          public void onError() {
            if (view != null) {
              view.dismissProgressBar();
            }
          }
        }
    );
  }

  public void setView(TaskFileSkitchView view) {
    this.view = view;
  }

  /**
   * Rejects null and any skitch bound to a version other than head. An entry with the same id is
   * removed and the new one appended, so [a, b, c] plus a newer b gives [a, c, b].
   */
  public boolean addSkitch(Skitch skitch) {
    if (skitch == null || !isSameVersion(skitch.boundToObjectId)) {
      return false;
    }

    List<Skitch> skitches = skitchs;
    if (skitches == null) {
      skitches = new ArrayList<>();
    }

    for (Skitch item : skitches) {
      if (item.id.equals(skitch.id)) {
        skitches.remove(item);
        break;
      }
    }

    skitches.add(skitch);
    if (view != null) {
      view.showSkitches(taskFile, skitches);
    }

    skitchs = skitches;
    return true;
  }

  /**
   * A null task file is ignored. Progress spans the request from subscribe until it terminates.
   */
  public void load(Context context, TaskFile taskFile) {
    if (taskFile == null) {
      return;
    }

    this.context = context;
    this.taskFile = taskFile;
    skitchListApi.loadSkitchs(
        taskFile.get_id(),
        this.taskFile.getTaskId(),
        this.taskFile.getBoundToObjectId(),
        this.taskFile.getBoundToObjectType(),
        this.taskFile.getHeadVersion()
    ).observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::showProgress)
        .doOnTerminate(this::dismissProgress)
        .doOnNext(resp -> onSkitchesLoaded(taskFile, resp)).subscribe();
  }

  /**
   * On success only the in-memory list is updated; on failure the view shows the error.
   */
  public void deleteSkitch(Skitch skitch) {
    skitchDeleteApi.deleteActivity(
        taskFile.get_id(),
        skitch.id,
        taskFile.getTaskId(),
        taskFile.getBoundToObjectId(),
        taskFile.getBoundToObjectType())
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onDeleteStart)
        .doOnTerminate(view::dismissProgressBar)
        .subscribe(() -> onDeleteSuccess(skitch), this::onDeleteError);
  }

  /**
   * Compares against the loaded task file's head version; addSkitch passes a skitch's
   * boundToObjectId here.
   */
  public boolean isSameVersion(String versionId) {
    final String headVersion = taskFile.getHeadVersion();
    return headVersion.equals(versionId);
  }

}
