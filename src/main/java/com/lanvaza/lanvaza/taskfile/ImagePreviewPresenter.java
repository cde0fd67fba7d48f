/*
 * Loads the skitches for an image task file, downloads the image to its album path once, and keeps
 * the view's image and skitch overlay in step with local edits. loadSkitches must run first: it
 * sets the context and the file, and its result calls downloadImage, which fixes filePath.
 * loadBitmap then decodes that path. addSkitch, removeSkitchById and deleteSkitch edit the shared
 * skitches list and redraw it.
 */
package com.lanvaza.lanvaza.taskfile;

import android.content.Context;
import android.text.TextUtils;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.logic.ActivityLogic;
import com.lanvaza.logic.TaskFileLogic;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewPresenter {
    private static final String TAG = "ImagePreviewPresenter";
    private ActivityLogic activityLogic;
    private Disposable bitmapSubscription;
    private Context context;
    private String filePath;
    private List<Skitch> skitches;
    private Disposable downloadSubscription;
    private ImagePreviewView view;
    private TaskFile taskFile;
    private TaskFileLogic taskFileLogic = new TaskFileLogic();

    public ImagePreviewPresenter() {
        this.activityLogic = new ActivityLogic();
    }

    /**
     * Runs once per presenter, because a non-empty filePath returns early. If the image is already
     * downloaded, the empty observable completes at once and the image is shown. Otherwise only
     * the finished download model passes the filter, and completion shows the image from filePath.
     */
    private void downloadImage(TaskFile taskFile) {
        if (!StringUtils.isEmpty(this.filePath)) {
            return;
        }
        this.filePath = FileDownloader.getInstance().getAlbumPath(FileUtils.sanitizeName(taskFile.getName()), taskFile.getFileType(), false);
        if (this.downloadSubscription == null || this.downloadSubscription.isDisposed()) {
            Observable<FileDownloadModel> observable = Observable.empty();
            if (!FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(taskFile))) {
                String url = taskFile.getUrl();
                observable = FileDownloader.getInstance().startDownload(url, this.filePath).filter(model -> model.isFinish);
            }
            this.downloadSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            }, this::onDownloadError, this::onDownloadComplete);
        }
    }

    private void showProgressOnSubscribe(Disposable disposable) throws Exception {
        if (this.view != null) {
            this.view.showProgressBar();
        }
    }

    private void dismissProgress() throws Exception {
        if (this.view != null) {
            this.view.dismissProgressBar();
        }
    }

    /**
     * Stores the loaded list before starting the download, so addSkitch and removeSkitchById work
     * on it; the file and the skitches are then drawn.
     */
    private void onSkitchesLoaded(TaskFile taskFile, TaskFileSkitchs taskFileSkitchs) throws Exception {
        this.skitches = taskFileSkitchs.getResult();
        downloadImage(taskFile);
        if (this.view != null) {
            this.view.showTaskFile(taskFile);
        }
        if (this.view != null) {
            this.view.showSkitches(taskFile, this.skitches);
        }
    }

    private void showLoading(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void removeSkitchOnDownload(Skitch skitch) throws Exception {
        removeSkitchById(skitch.id);
    }

    private void showError(Throwable throwable) throws Exception {
        this.view.showErrorMessage(throwable);
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable, throwable);
        if (this.view != null) {
            this.view.showDownloadError();
        }
    }

    private void onDownloadComplete() throws Exception {
        if (this.view != null) {
            this.view.showImage(this.filePath);
        }
    }

    public void setView(ImagePreviewView imagePreviewView) {
        this.view = imagePreviewView;
    }

    /**
     * Returns false for null or for a skitch bound to another head version, and leaves the list
     * unchanged. Example: a list [a, b] plus a new b gives [a, new b], drawn in that order. A null
     * list gets a new one. The break right after remove keeps the iterator from advancing over the
     * changed list.
     */
    public boolean addSkitch(Skitch skitch) {
        if (skitch == null || !isSameHeadVersion(skitch.boundToObjectId)) {
            return false;
        }
        List<Skitch> skitchList = this.skitches == null ? new ArrayList<>() : this.skitches;
        // an existing skitch with the same id is replaced
        for (Skitch existing : skitchList) {
            if (existing.id.equals(skitch.id)) {
                skitchList.remove(existing);
                break;
            }
        }
        skitchList.add(skitch);
        if (this.view != null) {
            this.view.showSkitches(this.taskFile, skitchList);
        }
        this.skitches = skitchList;
        return true;
    }

    public void loadSkitches(Context context, TaskFile taskFile) {
        if (taskFile != null) {
            this.context = context;
            this.taskFile = taskFile;
            // Progress shows on subscribe and hides when the request ends either way; only a
            // successful result reaches onSkitchesLoaded.
            this.taskFileLogic.loadSkitchs(taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), this.taskFile.getBoundToObjectType(), this.taskFile.getHeadVersion()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showProgressOnSubscribe).doOnTerminate(this::dismissProgress).doOnNext(taskFileSkitchs -> onSkitchesLoaded(taskFile, taskFileSkitchs)).subscribe();
        }
    }

    public void deleteSkitch(Skitch skitch) {
        // The skitch leaves the local list only after the delete completes; a failure shows the
        // error and keeps the list as it was.
        this.activityLogic.deleteActivity(this.taskFile.get_id(), skitch.id, this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), this.taskFile.getBoundToObjectType()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showLoading).doOnTerminate(this.view::dismissProgressBar).subscribe(() -> removeSkitchOnDownload(skitch), this::showError);
    }

    /**
     * Needs taskFile to be set, which loadSkitches does.
     */
    public boolean isSameHeadVersion(String str) {
        return this.taskFile.getHeadVersion().equals(str);
    }

    /**
     * Returns false for an empty id, a missing or empty list, or no matching skitch. Returning
     * right after remove keeps the loop from touching the changed list.
     */
    public boolean removeSkitchById(String str) {
        List<Skitch> list = this.skitches;
        if (TextUtils.isEmpty(str) || list == null || list.isEmpty()) {
            return false;
        }
        for (Skitch skitch : list) {
            if (skitch.id.equals(str)) {
                list.remove(skitch);
                this.skitches = list;
                if (this.view != null) {
                    this.view.showSkitches(this.taskFile, list);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * filePath must already be set by downloadImage. A disposed download subscription means the
     * download finished or failed. A live bitmap subscription blocks a second decode. Progress is
     * hidden on success or error, and only success shows the bitmap.
     */
    public void loadBitmap() {
        // the bitmap is only decoded once the image download is no longer running
        if (this.downloadSubscription == null || this.downloadSubscription.isDisposed()) {
            if (this.bitmapSubscription == null || this.bitmapSubscription.isDisposed()) {
                this.bitmapSubscription = BitmapUtil.loadBitmapAsync(this.context, new File(this.filePath), new BitmapUtil.BitmapLoadCallback() {
                    @Override
                    public void onStart() {
                        if (ImagePreviewPresenter.this.view != null) {
                            ImagePreviewPresenter.this.view.showProgressBar();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (ImagePreviewPresenter.this.view != null) {
                            ImagePreviewPresenter.this.view.dismissProgressBar();
                            ImagePreviewPresenter.this.view.showBitmap();
                        }
                    }

                    @Override
                    public void onError() {
                        if (ImagePreviewPresenter.this.view != null) {
                            ImagePreviewPresenter.this.view.dismissProgressBar();
                        }
                    }
                });
            }
        }
    }
}
