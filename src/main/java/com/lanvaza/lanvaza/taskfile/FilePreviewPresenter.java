/*
 * Drives a preview screen for one task file. It binds to a download service, follows that
 * service's events for the file, opens the file once it is on disk, and sends favorite, version,
 * detail, share and remove requests. attach or start must run first, since they set the file and
 * context and bind the service; downloadFile does nothing until the binding callback has stored
 * the service. startDownloadProgress turns service events into view calls and, on FINISH, hands
 * control to openDownloadedFile, which copies the file into place on an IO thread and launches it
 * on the main thread. The downloading flag and pendingOpen are shared across these calls.
 */
package com.lanvaza.lanvaza.taskfile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileOpenListener;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.TaskFileLogic;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.service.DownloadTaskFileService;
import com.lanvaza.lanvaza.common.BasePresenter;
import app.common.FileIntents;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.FileOpenCallback;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FilePreviewPresenter extends BasePresenter {
    private static final String TAG5 = "FilePreviewPresenter";
    private String activityType;
    private Context context;
    private DownloadTaskFileService downloadService;
    private Disposable downloadSubscription;
    /**
     * Set on a START event and cleared on CANCEL, FINISH or ERROR; while it is true, downloadFile
     * ignores further requests.
     */
    private boolean downloading;
    /**
     * Many callbacks null-check the view, but the favorite, version, remove and
     * progress-on-subscribe paths call it directly, so setView must come before them.
     */
    private FileDownloadView view;
    // 1 while the file should be opened once its download finishes, -1 otherwise
    private int pendingOpen = -1;
    protected TaskFile taskFile;
    private TaskFileLogic taskFileLogic = new TaskFileLogic();
    /**
     * Stores the service only when the binder is the download service's own binder type; any other
     * binder leaves downloadService null, so download calls do nothing. On disconnect the
     * reference is dropped with the same effect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (iBinder instanceof DownloadTaskFileService.DownloadBinder) {
                FilePreviewPresenter.this.downloadService = ((DownloadTaskFileService.DownloadBinder) iBinder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FilePreviewPresenter.this.downloadService = null;
        }
    };

    /**
     * Runs on an IO thread through openFileAsync. The target path depends on whether the file is
     * an image. When nothing exists there, the file is copied in from the album path for images
     * and videos, or from the file download path otherwise. An exception from the copy becomes an
     * error of the Single and reaches the listener's error callback.
     */
    private void fetchFileToLocal(SingleEmitter<FileUploadResponse> emitter) throws Exception {
        FileUploadResponse response = FileResponseHelper.convertFileResponse(this.taskFile);
        String fileKey = response.fileKey;
        String fileType = response.fileType;
        File file = FileDownloader.checkIsImage(response) ? new File(FileDownloader.getInstance().getImageDownloadPath(fileKey, fileType)) : new File(FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType));
        if (!file.exists()) {
            // images and videos are kept in the album, so copy them to the path the file is opened from
            File source = new File((FileDownloader.checkIsImage(response) || FileDownloader.checkIsVideo(response)) ? FileDownloader.getInstance().getAlbumPath(FileUtils.sanitizeName(response.fileName), fileType, false) : FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType));
            FileUtils.copyFile(source, file);
        }
        emitter.onSuccess(response);
    }

    private void openFileAsync(final FileOpenListener fileOpenListener) {
        // The work runs on the IO scheduler and the result is delivered on the main thread, so
        // FileDownloader.openFile and the listener callbacks run on the UI thread.
        Single.create(this::fetchFileToLocal).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> FileDownloader.getInstance().openFile(response, fileOpenListener), fileOpenListener::error);
    }

    private void showProgressOnSubscribe(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    /**
     * The interval tick value is ignored; only whether the service has been bound matters.
     */
    private boolean isServiceBound(Long l) throws Exception {
        return this.downloadService != null;
    }

    private ObservableSource<DownloadTaskFileService.DownloadEvent> downloadEvents(Long l) throws Exception {
        // Falls back to an empty stream if the service was dropped between the filter and this
        // call, which ends the subscription quietly.
        return this.downloadService != null ? this.downloadService.observeEvents(this.taskFile) : Observable.empty();
    }

    /**
     * Runs on the main thread. FINISH calls openDownloadedFile even when there is no view, so a
     * download requested through downloadFile still opens. CANCEL and ERROR reset pendingOpen so
     * no open follows them.
     */
    private void handleDownloadEvent(DownloadTaskFileService.DownloadEvent downloadEvent) throws Exception {
        switch (downloadEvent.type) {
            case START:
                this.downloading = true;
                if (this.view != null) {
                    this.view.onDownloadStart();
                    return;
                }
                return;
            case DOWNLOADING:
                if (this.view != null) {
                    this.view.onDownloadProgress(downloadEvent.downloadedBytes, downloadEvent.totalBytes, downloadEvent.progress);
                    return;
                }
                return;
            case CANCEL:
                this.downloading = false;
                this.pendingOpen = -1;
                if (this.view != null) {
                    this.view.onDownloadCancelled();
                    return;
                }
                return;
            case FINISH:
                this.downloading = false;
                if (this.view != null) {
                    this.view.onDownloadFinished();
                }
                openDownloadedFile();
                return;
            case ERROR:
                this.downloading = false;
                this.pendingOpen = -1;
                if (this.view != null) {
                    this.view.onDownloadFailed();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing unless downloadFile has marked an open as pending. prepareOpen shows a wait
     * dialog. openReady dismisses it and, while pendingOpen is still 1, resets it to -1 before
     * starting the intent, so the same file is not launched twice. An open error also resets it.
     */
    private void openDownloadedFile() {
        if (this.pendingOpen != -1) {
            openFileAsync(new FileOpenListener() {
                @Override
                public void openReady(File file) {
                    if (FilePreviewPresenter.this.view != null) {
                        FilePreviewPresenter.this.view.dismissProgressDialog();
                    }
                    if (FilePreviewPresenter.this.pendingOpen == 1) {
                        FilePreviewPresenter.this.pendingOpen = -1;
                        // Only onFileHandled reports back, passing the type and the opened file to
                        // the view.
                        FileIntents.openFile(FilePreviewPresenter.this.context, FilePreviewPresenter.this.taskFile.getFileType(), file, new FileOpenCallback() {
                            @Override
                            public void onFileHandled(String type, File openedFile) {
                                FilePreviewPresenter.this.view.showOpenedFile(type, openedFile);
                            }

                            @Override
                            public void onFileReady(String type, File openedFile) {
                            }
                        });
                    }
                }

                @Override
                public void prepareOpen(File file) {
                    if (FilePreviewPresenter.this.view != null) {
                        FilePreviewPresenter.this.view.showProgressDialog(R.string.wait);
                    }
                }

                @Override
                public void error(Throwable throwable) {
                    Logger.error(FilePreviewPresenter.tag(), "open file failed", throwable);
                    if (FilePreviewPresenter.this.view != null) {
                        FilePreviewPresenter.this.view.dismissProgressDialog();
                    }
                    FilePreviewPresenter.this.pendingOpen = -1;
                }
            });
        }
    }

    static String tag() {
        return TAG5;
    }

    private void refreshAfterDownload(TaskFile taskFile) throws Exception {
        this.view.refreshFileInfo();
    }

    /**
     * Needs a file with a task id, no running download and a bound service; otherwise the call is
     * ignored. It marks an open as pending, then either opens the local copy at once or asks the
     * service to download. In the second case, the FINISH event handled by startDownloadProgress
     * opens the file.
     */
    public void downloadFile() {
        if (this.taskFile != null && !StringUtils.isEmpty(this.taskFile.getTaskId()) && !this.downloading && this.downloadService != null) {
            this.pendingOpen = 1;
            if (isDownloaded2()) {
                openDownloadedFile();
            } else {
                this.downloadService.startDownload(this.taskFile);
            }
        }
    }

    public void cancelSubscription() {
        if (this.downloadSubscription != null && !this.downloadSubscription.isDisposed()) {
            this.downloadSubscription.dispose();
        }
    }

    /**
     * take(3) on a 500 ms interval gives checks at about 500, 1000 and 1500 ms. take(1) keeps the
     * first tick that finds the service bound and switches to its event stream. If the service is
     * still unbound after the third tick, the stream completes with no events. The stored
     * subscription is what cancelSubscription disposes.
     */
    public void startDownloadProgress() {
        // wait up to three ticks for the download service to be bound, then follow its events
        this.downloadSubscription = Observable.interval(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).take(3).filter(this::isServiceBound).take(1).flatMap(this::downloadEvents).observeOn(AndroidSchedulers.mainThread()).doOnNext(this::handleDownloadEvent).subscribe(event -> {
        }, throwable -> Logger.error(TAG5, throwable, throwable));
    }

    public void setActivityType(String str) {
        this.activityType = str;
    }

    private void updateFavoriteOn(FavoriteData favoriteData) throws Exception {
        this.taskFile.setIsFavorite(favoriteData.isFavorite());
    }

    private void showProgressOnFavorite(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onFavoriteAdded(FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.enterprise_info7);
        this.view.refreshFile(this.taskFile);
    }

    private void onFavoriteError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.enterprise_info4);
    }

    private void onUnfavoriteError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.text_file_preview_presenter_783);
    }

    private void updateFavoriteOff(FavoriteData favoriteData) throws Exception {
        this.taskFile.setIsFavorite(favoriteData.isFavorite());
    }

    private void showProgressOnUnfavorite(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onFavoriteRemoved(FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.bind_registered_phone);
        this.view.refreshFile(this.taskFile);
    }

    /**
     * With no activity type set, the string "activity" is passed as the last argument. The task
     * file's favorite flag is written in doOnNext before the switch to the main thread; then the
     * view prompts and redraws the file. The progress bar is hidden on success and on error.
     */
    public void favorite() {
        Observable<FavoriteData> loadFavoriteFiles;
        if (this.activityType == null) {
            loadFavoriteFiles = this.taskFileLogic.loadFavoriteFiles(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), "activity");
        } else {
            loadFavoriteFiles = this.taskFileLogic.loadFavoriteFiles(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), this.activityType);
        }
        loadFavoriteFiles.doOnNext(this::updateFavoriteOn).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showProgressOnFavorite).doOnTerminate(this.view::dismissProgressBar).subscribe(this::onFavoriteAdded, this::onFavoriteError);
    }

    /**
     * Follows the same flow as favorite, with the other request and its own prompts. The flag is
     * taken from the response rather than set to false.
     */
    public void unfavorite() {
        Observable<FavoriteData> loadFavorites;
        if (this.activityType == null) {
            loadFavorites = this.taskFileLogic.loadFavorites(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), "activity");
        } else {
            loadFavorites = this.taskFileLogic.loadFavorites(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), this.activityType);
        }
        loadFavorites.doOnNext(this::updateFavoriteOff).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::showProgressOnUnfavorite).doOnTerminate(this.view::dismissProgressBar).subscribe(this::onFavoriteRemoved, this::onUnfavoriteError);
    }

    public void setView(FileDownloadView fileDownloadView) {
        this.view = fileDownloadView;
    }

    public void showFileDetail() {
        if (this.taskFile != null && !StringUtils.isEmpty(this.taskFile.get_id()) && this.view != null) {
            this.view.showDetail(this.taskFile);
        }
    }

    /**
     * Despite its name, this cancels the service's download of the current file by delegating to
     * cancelDownload.
     */
    public void downloadCurrent() {
        cancelDownload(this.taskFile);
    }

    /**
     * Ignored for a null file or while the service is unbound.
     */
    public void cancelDownload(TaskFile taskFile) {
        if (!(taskFile == null || this.downloadService == null)) {
            this.downloadService.cancel(taskFile);
        }
    }

    public void shareFile() {
        if (this.taskFile != null && !StringUtils.isEmpty(this.taskFile.get_id()) && this.view != null) {
            this.view.shareFile(this.taskFile);
        }
    }

    /**
     * Shows the file before binding, so the view has content while the service connects. The
     * service is started as well as bound, so unbindDownloadService alone does not stop it.
     * downloadService is set only later, in onServiceConnected.
     */
    public void attach(Context context, TaskFile taskFile) {
        this.taskFile = taskFile;
        this.context = context;
        if (this.view != null) {
            this.view.showFile(taskFile);
            this.view.refreshFile(this.taskFile);
        }
        Intent intent = new Intent(context, DownloadTaskFileService.class);
        context.startService(intent);
        // 1 == Context.BIND_AUTO_CREATE
        context.bindService(intent, this.serviceConnection, 1);
    }

    /**
     * Uses the same "activity" fallback as favorite. The view refresh runs on the main thread
     * because observeOn comes before doOnNext; the emitted file itself is not stored.
     */
    public void loadFileVersion() {
        Observable<TaskFile> loadTaskFiles;
        if (this.activityType == null) {
            loadTaskFiles = this.taskFileLogic.loadTaskFiles(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), "activity");
        } else {
            loadTaskFiles = this.taskFileLogic.loadTaskFiles(this.taskFile.get_id(), this.taskFile.getTaskId(), this.taskFile.getBoundToObjectId(), this.activityType);
        }
        loadTaskFiles.observeOn(AndroidSchedulers.mainThread()).doOnNext(this::refreshAfterDownload).doOnSubscribe(this::showProgressOnSubscribe).doOnTerminate(this.view::dismissProgressBar).subscribe();
    }

    /**
     * Any exception from unbinding, for example when the connection was never bound, is logged
     * rather than thrown.
     */
    public void unbindDownloadService() {
        try {
            this.context.unbindService(this.serviceConnection);
        } catch (Exception e) {
            Logger.error(TAG5, "Service is not yet bound", e);
        }
    }

    /**
     * Sets the same fields that attach sets and then calls it, so both entry points end in the
     * same state.
     */
    public void start(Context context, TaskFile taskFile) {
        this.taskFile = taskFile;
        this.context = context;
        attach(context, taskFile);
    }

    public String getProjectId() {
        return this.taskFile.get_projectId();
    }

    public void removeFile() {
        if (this.taskFile != null && !StringUtils.isEmpty(this.taskFile.get_id())) {
            this.view.onRemove(this.taskFile);
        }
    }

    /**
     * downloadFile uses this to skip the service when the converted file response is already on
     * disk.
     */
    public boolean isDownloaded2() {
        return FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(this.taskFile));
    }
}
