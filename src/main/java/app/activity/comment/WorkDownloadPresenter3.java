/*
 * Drives a screen showing one work: loadWork fetches the work, its like data and its project in
 * parallel, merges them and calls bind, which shows the work and starts and binds DownloadService.
 * The ServiceConnection sets downloadService, which requestDownload needs before it acts and which
 * subscribeDownloadProgress polls for before following progress. Progress signals keep the
 * downloading flag current and, on finish, carry out the pending openAction by preparing the local
 * file and opening or sharing it. Favorite, unfavorite, archive, restore and rename go through
 * WorkLogic and report through view prompts, so attachView must be called before them.
 */
package app.activity.comment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.view.BaseView;

import app.common.FileIntents;
import app.common.HistoryRecorder;
import app.common.ShareHelper;

import schedulers.SchedulerProvider;

import app.permission3.WorkPermissionChecker;

import app.core.ProjectGroup;

import app.schedulers.AppSchedulers;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileOpenListener;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileOpenCallback;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class WorkDownloadPresenter3 extends BasePresenter {
    private static final String TAG = "n2";
    private ProjectGroup projectLogic;
    private WorkLogic workLogic;
    /**
     * favorite, unfavorite, archive, restore and rename call get_id on this directly, so they need
     * bind or loadWork first.
     */
    protected AbsWork work;
    /**
     * Permission checker for the current work and its project, rebuilt by bind and passed along
     * whenever the view is rebound.
     */
    protected WorkPermissionChecker shareInfo;
    private Context context;
    /**
     * Subscription from subscribeDownloadProgress, kept so cancelDownload can dispose it.
     */
    private Disposable downloadDisposable;
    /**
     * True between a START signal and the next FINISH, CANCEL or ERROR; while true requestDownload
     * does nothing.
     */
    private boolean downloading;
    private DownloadService downloadService;
    /**
     * Pending action once the file is ready: -1 none, 1 open, 2 share. It is reset to -1 when
     * consumed, when opening fails, or when a download is cancelled or fails.
     */
    private int openAction;
    private String sourceKey;
    private WorkDownloadView3 view;
    private ServiceConnection serviceConnection;

    public WorkDownloadPresenter3() {
        this.workLogic = new WorkLogic();
        this.projectLogic = new ProjectGroup();
        this.openAction = -1;
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Only a DownloadService.LocalBinder yields the service; any other binder leaves
                // downloadService unchanged.
                if (iBinder instanceof DownloadService.LocalBinder) {
                    WorkDownloadPresenter3.this.downloadService = ((DownloadService.LocalBinder) iBinder).getService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Clearing the reference makes requestDownload and startWorkDownload skip the
                // service until it reconnects.
                WorkDownloadPresenter3.this.downloadService = null;
            }
        };
    }

    private void openFile2() {
        // With no pending action a finished download opens nothing.
        if (this.openAction != -1) {
            prepareAndOpen(new FileOpenListener() {
                @Override
                public void error(Throwable e) {
                    LogUtils.error(TAG, "open file failed", e);
                    if (WorkDownloadPresenter3.this.view != null) {
                        WorkDownloadPresenter3.this.view.dismissProgressDialog();
                    }
                    WorkDownloadPresenter3.this.openAction = -1;
                }

                @Override
                public void prepareOpen(File file) {
                    if (WorkDownloadPresenter3.this.view != null) {
                        WorkDownloadPresenter3.this.view.showProgressDialog(R.string.wait);
                    }
                }

                @Override
                public void openReady(File file) {
                    if (WorkDownloadPresenter3.this.view != null) {
                        WorkDownloadPresenter3.this.view.dismissProgressDialog();
                    }
                    // openAction is reset before the action runs, so a second openReady for the
                    // same request does nothing.
                    if (WorkDownloadPresenter3.this.openAction == 1) {
                        WorkDownloadPresenter3.this.openAction = -1;
                        FileIntents.openFile(WorkDownloadPresenter3.this.context, WorkDownloadPresenter3.this.work.getFileType(), file, new FileOpenCallback() {

                            @Override
                            public void onFileHandled(String path, File file) {
                            }

                            @Override
                            public void onFileReady(String path, File file) {
                                WorkDownloadPresenter3.this.view.onFileReady(path, file);
                            }
                        });
                    } else if (WorkDownloadPresenter3.this.openAction == 2) {
                        WorkDownloadPresenter3.this.openAction = -1;
                        // When WorkLogic.isInvolvesVisible holds, the share chooser excludes this
                        // app's own package; a false return from either share helper shows the
                        // open error.
                        boolean shareFile = WorkLogic.isInvolvesVisible(WorkDownloadPresenter3.this.work) ? ShareHelper.shareFileExcluding(WorkDownloadPresenter3.this.context, file, WorkDownloadPresenter3.this.context.getString(R.string.label_work_download_presenter3_648), Collections.singleton(WorkDownloadPresenter3.this.context.getPackageName())) : ShareHelper.shareFile(WorkDownloadPresenter3.this.context, file, WorkDownloadPresenter3.this.context.getString(R.string.label_work_download_presenter3_648));
                        if (!shareFile) {
                            WorkDownloadPresenter3.this.view.showOpenError();
                        }
                    }
                }
            });
        }
    }

    private void prepareAndOpen(final FileOpenListener fileOpenListener) {
        // prepareFile runs on the io scheduler and the outcome arrives on the main thread; an
        // exception thrown inside prepareFile reaches the listener's error callback, which also
        // clears openAction.
        Single.<FileUploadResponse>create(emitter -> prepareFile(emitter))
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(AppSchedulers.io())
                .subscribe((response, e) -> {
                    if (e != null) {
                        fileOpenListener.error(e);
                    } else {
                        FileDownloader.getInstance().openFile(response, fileOpenListener);
                    }
                });
    }

    private void markArchived(Work archivedWork) throws Exception {
        // Runs in doOnNext before observeOn, so the flag is set before the result switches to the
        // main thread for onArchived.
        this.work.setIsArchived(true);
    }

    private void showArchiveLoading(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onArchived(Work archivedWork) throws Exception {
        this.view.onWorkRemoved();
    }

    private void onArchiveError(Throwable e) throws Exception {
        this.view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    private void showFavoriteLoading(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void updateFavorite(FavoriteData favoriteData) throws Exception {
        this.work.setIsFavorite(favoriteData.isFavorite());
    }

    private void onFavoriteError(Throwable e) throws Exception {
        this.view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void onFavoriteSuccess(FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.text_work_download_presenter3_a71);
        this.view.bindWork(this.work, this.shareInfo, this.sourceKey);
    }

    private void showUnfavoriteLoading(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void updateUnfavorite(FavoriteData favoriteData) throws Exception {
        this.work.setIsFavorite(favoriteData.isFavorite());
    }

    private void onUnfavoriteError(Throwable e) throws Exception {
        this.view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onUnfavoriteSuccess(FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.text_work_download_presenter3_7b3);
        this.view.bindWork(this.work, this.shareInfo, this.sourceKey);
    }

    private void onRestored(Work restoredWork) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_af6);
    }

    private void showDeleteLoading(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onWorkRemoved(Work removedWork) throws Exception {
        this.view.onWorkRemoved();
    }

    private void onRestoreError(Throwable e) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_af5);
    }

    /**
     * Zip combiner for loadWork. The project is always attached, possibly as Project.EMPTY; like
     * fields are copied only when likeData is not the LikeData.EMPTY instance the like request
     * yields on error, so a failed like lookup keeps the like state already on the work. The field
     * is replaced even when loadedWork is null.
     */
    private AbsWork mergeWorkDetails(AbsWork loadedWork, LikeData likeData, Project project) throws Exception {
        if (loadedWork != null) {
            loadedWork.setProject(project);
            if (likeData != LikeData.EMPTY) {
                loadedWork.setLike(likeData.isLike());
                loadedWork.setLikesCount(likeData.getLikesCount());
                loadedWork.setLikesGroup(likeData.getLikesGroup());
            }
        }
        this.work = loadedWork;
        return loadedWork;
    }

    /**
     * The view may not be attached yet when loadWork runs, hence the null checks here and in
     * dismissProgress.
     */
    private void showProgress(Disposable disposable) throws Exception {
        BaseView workDownloadView = this.view;
        if (workDownloadView != null) {
            workDownloadView.showProgressBar();
        }
    }

    private void dismissProgress() throws Exception {
        BaseView workDownloadView = this.view;
        if (workDownloadView != null) {
            workDownloadView.dismissProgressBar();
        }
    }

    /**
     * Adapts loadWork's argument order to bind's, so every successful load rebinds the view and
     * the service.
     */
    private void bindAndPresent(String sourceKey, Context context, AbsWork absWork) throws Exception {
        bind(absWork, sourceKey, context);
    }

    /**
     * The tick value is ignored; only whether the service connection has arrived matters.
     */
    private boolean isServiceBound(Long tick) throws Exception {
        return this.downloadService != null;
    }

    /**
     * Normally reached only after isServiceBound passed; the empty fallback covers a disconnect in
     * between and ends the stream without progress.
     */
    private ObservableSource<DownloadService.DownloadProgress> downloadWork(Long tick) throws Exception {
        DownloadService service = this.downloadService;
        if (service != null) {
            return service.observeProgress(this.work);
        }
        return Observable.empty();
    }

    /**
     * FINISH clears downloading and then runs openFile2, which acts only if requestDownload set
     * openAction; CANCEL and ERROR clear both the flag and the pending action, so a later finish
     * does not open the file. DOWNLOADING passes sizes and percent straight to the view.
     */
    private void onDownloadState(DownloadService.DownloadProgress downloadProgress) throws Exception {
        switch (downloadProgress.signal) {
            case FINISH:
                this.downloading = false;
                WorkDownloadView3 workDownloadView = this.view;
                if (workDownloadView != null) {
                    workDownloadView.onDownloadFinished();
                }
                openFile2();
                return;
            case START:
                this.downloading = true;
                WorkDownloadView3 workDownloadView2 = this.view;
                if (workDownloadView2 != null) {
                    workDownloadView2.onDownloadStarted();
                    return;
                }
                return;
            case DOWNLOADING:
                WorkDownloadView3 workDownloadView3 = this.view;
                if (workDownloadView3 != null) {
                    workDownloadView3.updateDownloadProgress(downloadProgress.currentSize, downloadProgress.totalSize, downloadProgress.percent);
                    return;
                }
                return;
            case CANCEL:
                this.downloading = false;
                this.openAction = -1;
                WorkDownloadView3 workDownloadView4 = this.view;
                if (workDownloadView4 != null) {
                    workDownloadView4.onDownloadCancelled();
                    return;
                }
                return;
            case ERROR:
                this.downloading = false;
                this.openAction = -1;
                WorkDownloadView3 workDownloadView5 = this.view;
                if (workDownloadView5 != null) {
                    workDownloadView5.showDownloadError();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void cancelDownload() {
        // Disposes only this presenter's progress subscription; no call reaches the service from
        // here.
        Disposable disposable = this.downloadDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.downloadDisposable.dispose();
        }
    }

    /**
     * Runs on the io scheduler from prepareAndOpen. The expected local path depends on whether the
     * response is an image. When no file is there, images and videos are copied from the album
     * path built from the file name without its extension, other types from the file download
     * path. The response is emitted whether or not a copy was needed.
     */
    private void prepareFile(SingleEmitter<FileUploadResponse> emitter) throws Exception {
        File file;
        FileUploadResponse response = FileResponseHelper.convertFileResponse(this.work);
        String fileKey = response.fileKey;
        String fileType = response.fileType;
        if (FileDownloader.checkIsImage(response)) {
            file = new File(FileDownloader.getInstance().getImageDownloadPath(fileKey, fileType));
        } else {
            file = new File(FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType));
        }
        if (!file.exists()) {
            String sourcePath = (FileDownloader.checkIsImage(response) || FileDownloader.checkIsVideo(response)) ? FileDownloader.getInstance().getAlbumPath(FileUtils.getFileNameWithoutExtension(response.fileName), fileType, false) : FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType);
            FileUtils.copyFile(new File(sourcePath), file);
        }
        emitter.onSuccess(response);
    }

    public void refreshView() {
        AbsWork absWork = this.work;
        if (absWork != null && absWork.getProject() != null) {
            // A fresh checker is built here and not stored in shareInfo, so the favorite callbacks
            // keep using the one from bind.
            WorkPermissionChecker workPermissionChecker = new WorkPermissionChecker(getToken());
            workPermissionChecker.setWork(this.work);
            workPermissionChecker.setProject(this.work.getProject());
            WorkDownloadView3 workDownloadView = this.view;
            if (workDownloadView != null) {
                workDownloadView.setDownloading(this.downloading);
                this.view.showWorkInfo(this.work, workPermissionChecker, this.sourceKey);
            }
            // The work is recorded in history even when no view is attached.
            HistoryRecorder.recordWork(this.work, this.work.getProject());
        }
    }

    public void requestDownload() {
        // Requires a work with a file key, no download in progress and a connected service;
        // otherwise the request is dropped without feedback.
        if (this.work != null && !StringUtils.isEmpty(this.work.getFileKey()) && !this.downloading && this.downloadService != null) {
            this.openAction = 1;
            // Already on disk: open at once. Otherwise opening waits for the FINISH signal, which
            // only arrives through subscribeDownloadProgress.
            if (isDownloaded2()) {
                openFile2();
            } else {
                this.downloadService.download(this.work);
            }
        }
    }

    /**
     * interval emits at about 500, 1000 and 1500 ms and take(3) stops after the third tick, so if
     * the service is still unbound after roughly 1.5 s the stream completes without following
     * progress. The first tick that finds it bound is kept by take(1) and replaced by the
     * service's progress stream for the current work.
     */
    public void subscribeDownloadProgress() {
        // Polls a few times until the download service is bound, then follows its progress.
        this.downloadDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(AppSchedulers.computation()).take(3L)
                .filter(tick -> isServiceBound(tick)).take(1L)
                .flatMap(tick -> downloadWork(tick)).observeOn(SchedulerProvider.mainThread())
                .doOnNext(progress -> onDownloadState(progress))
                .subscribe(progress -> {
                }, e -> LogUtils.error(TAG, e, e));
    }

    public void attachView(WorkDownloadView3 workDownloadView) {
        this.view = workDownloadView;
    }

    /**
     * updateFavorite sets the flag before the switch to the main thread.
     * this.view::dismissProgressBar captures view when the chain is built, so a null view throws
     * at once; the same holds for unfavorite, archive and restore.
     */
    public void favorite() {
        this.workLogic.getFavoriteStatus(this.work.get_id()).doOnNext(data -> updateFavorite(data))
                .observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> showFavoriteLoading(disposable))
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(data -> onFavoriteSuccess(data), e -> onFavoriteError(e));
    }

    /**
     * Same preconditions as favorite. The flag comes from getFavoriteData.
     */
    public void unfavorite() {
        this.workLogic.getFavoriteData(this.work.get_id()).doOnNext(data -> updateUnfavorite(data))
                .observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> showUnfavoriteLoading(disposable))
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(data -> onUnfavoriteSuccess(data), e -> onUnfavoriteError(e));
    }

    public void archive() {
        // On success the view is told the work is gone; on failure only a prompt is shown and the
        // local archived flag stays as it was.
        this.workLogic.archiveWork(this.work.get_id()).doOnNext(result -> markArchived(result))
                .observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> showArchiveLoading(disposable))
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(result -> onArchived(result), e -> onArchiveError(e));
    }

    public void notifyWorkUpdated() {
        WorkShowInfo workShowInfo = this.work;
        // Only a work with a non-empty id is reported; the same guard appears in showWorkDetails
        // and share.
        if (workShowInfo != null && !StringUtils.isEmpty(workShowInfo.get_id())) {
            WorkDownloadView3 workDownloadView = this.view;
            if (workDownloadView != null) {
                workDownloadView.onWorkUpdated(this.work);
            }
        }
    }

    public void downloadCurrent() {
        startWorkDownload(this.work);
    }

    public void startWorkDownload(AbsWork absWork) {
        if (absWork != null) {
            DownloadService service = this.downloadService;
            if (service != null) {
                service.cancel(absWork);
            }
        }
    }

    public void showWorkDetails() {
        WorkShowInfo workShowInfo = this.work;
        if (workShowInfo != null && !StringUtils.isEmpty(workShowInfo.get_id())) {
            WorkDownloadView3 workDownloadView = this.view;
            if (workDownloadView != null) {
                workDownloadView.showFavorited(this.work);
            }
        }
    }

    /**
     * absWork must be non-null, since getProject is called on it below. Fields are set before the
     * view callbacks so they see the new work and source key.
     */
    public void bind(AbsWork absWork, String sourceKey, Context context) {
        this.work = absWork;
        this.sourceKey = sourceKey;
        this.context = context;
        this.shareInfo = new WorkPermissionChecker(getToken());
        this.shareInfo.setWork(this.work);
        this.shareInfo.setProject(this.work.getProject());
        WorkDownloadView3 workDownloadView = this.view;
        if (workDownloadView != null) {
            workDownloadView.showWorkInfo(this.work, this.shareInfo, this.sourceKey);
            this.view.bindWork(this.work, this.shareInfo, this.sourceKey);
        }
        // startService before bindService keeps the service started apart from this binding; bind
        // runs on every load, so the service is bound again each time.
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, this.serviceConnection, 1);
    }

    public void restore() {
        // Shows the progress bar on subscribe and hides it on termination; a successful unarchive
        // tells the view the work was removed.
        this.workLogic.unarchiveWork(this.work.get_id()).observeOn(SchedulerProvider.mainThread())
                .doOnNext(result -> onWorkRemoved(result))
                .doOnSubscribe(disposable -> showDeleteLoading(disposable))
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe();
    }

    public void unbind() {
        // Any exception, including a call before bind has set context, is logged rather than
        // thrown.
        try {
            this.context.unbindService(this.serviceConnection);
        } catch (Exception e) {
            LogUtils.error(TAG, "Service is not yet bound", e);
        }
    }

    public void rename(String name) {
        this.workLogic.getWorkWithParent(this.work.get_id(), name).observeOn(SchedulerProvider.mainThread())
                .subscribe(result -> onRestored(result), e -> onRestoreError(e));
    }

    public void loadWork(AbsWork absWork, String sourceKey, Context context) {
        // Each source falls back on error so zip always gets a value from each: a failed like
        // lookup gives LikeData.EMPTY, a failed project lookup Project.EMPTY, and a failed work
        // lookup the passed-in absWork.
        Observable<LikeData> likeObservable = this.workLogic.likeWork(absWork.get_id()).onErrorReturn(e -> LikeData.EMPTY);
        // Without a project id the work's own project is used, or Project.EMPTY if it has none.
        Observable<Project> projectObservable = absWork.get_projectId() != null
                ? this.projectLogic.getProjectById(absWork.get_projectId()).onErrorReturn(e -> Project.EMPTY)
                : Observable.just(absWork.getProject() != null ? absWork.getProject() : Project.EMPTY);
        // Example: if only getWork fails, the passed work is merged with fresh like data and
        // project, then bound exactly as a loaded work would be.
        Observable.zip(this.workLogic.getWork(absWork.get_id()).cast(AbsWork.class).onErrorReturn(e -> absWork),
                likeObservable, projectObservable,
                (loadedWork, likeData, project) -> mergeWorkDetails(loadedWork, likeData, project))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doOnTerminate(() -> dismissProgress())
                .doOnNext(loadedWork -> bindAndPresent(sourceKey, context, loadedWork))
                .subscribe();
    }

    /**
     * Requires a work; returns whatever project mergeWorkDetails or the caller's work set, which
     * may be Project.EMPTY.
     */
    @Nullable
    public Project getProject() {
        return this.work.getProject();
    }

    public String getProjectId() {
        return this.work.get_projectId();
    }

    public void share() {
        WorkShowInfo workShowInfo = this.work;
        if (workShowInfo != null && !StringUtils.isEmpty(workShowInfo.get_id())) {
            this.view.showShare(this.work);
        }
    }

    /**
     * Converts the work to a file response and asks FileDownloader whether that file is present;
     * requestDownload uses this to skip the download.
     */
    public boolean isDownloaded2() {
        return FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(this.work));
    }
}
