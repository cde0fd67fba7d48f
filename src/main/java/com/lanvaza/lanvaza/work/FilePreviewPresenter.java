/*
 * Drives a file preview screen. loadWorkDetails fetches the work's detail, like data and project
 * in parallel, merges them into the shared work field, and then calls initialize, which builds the
 * permission, binds the view, and starts and binds DownloadService. Once the service connection
 * fills downloadService, pollDownloadService attaches to its progress stream, and
 * handleDownloadState relays that progress to the view. pendingOpenAction records whether a
 * finished or already present download should be opened or shared, and openDownloadedFile consumes
 * it. Favorite, archive, delete and rename calls go through WorkLogic and report back to the view
 * on the main thread.
 */
package com.lanvaza.lanvaza.work;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileOpenListener;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermission;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.util.HistoryHelper;
import app.common.FileIntents;
import app.common.ShareHelper;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.FileOpenCallback;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FilePreviewPresenter extends BasePresenter {

    private static final String TAG = "FilePreviewPresenter";

    private FilePreviewView view;
    /**
     * The work shown on screen. It is replaced by initialize and by the merged result of
     * loadWorkDetails, and every action reads it.
     */
    protected AbsWork work;
    protected WorkPermission permission;
    private WorkLogic workLogic;
    private ProjectLogic projectLogic;
    private Context context;
    private String sourceName;

    /**
     * Subscription created by pollDownloadService and disposed by disposeSubscription.
     */
    private Disposable disposable;
    /**
     * Set to true on START and to false on CANCEL, FINISH or ERROR. startDownload and
     * openOrDownload do nothing while it is true.
     */
    private boolean downloading;
    private DownloadService downloadService;
    private ServiceConnection serviceConnection;
    // -1: nothing pending, 1: open after download, 2: share after download
    private int pendingOpenAction;

    public FilePreviewPresenter() {
        // downloadService stays null until the bind requested in initialize connects, and every
        // download action checks for it.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                if (binder instanceof DownloadService.LocalBinder) {
                    FilePreviewPresenter.this.downloadService = ((DownloadService.LocalBinder)binder).getService();
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                FilePreviewPresenter.this.downloadService = null;
            }
        };
        this.pendingOpenAction = -1;
        this.workLogic = new WorkLogic();
        this.projectLogic = new ProjectLogic();
    }

    private AbsWork applyLikeAndProject(final AbsWork work, final LikeData likeData, final Project project) throws Exception {
        if (work != null) {
            work.setProject(project);
            // EMPTY is the fallback emitted when the like request fails, so a failed lookup leaves
            // the work's like fields untouched; this identity check depends on that shared
            // instance.
            if (likeData != LikeData.EMPTY) {
                work.setLike(likeData.isLike());
                work.setLikesCount(likeData.getLikesCount());
                work.setLikesGroup(likeData.getLikesGroup());
            }
        }
        // The merged work replaces the shared field, so later actions and callbacks see the detail
        // fetched here.
        return this.work = work;
    }

    private void showLoading(final Disposable disposable) throws Exception {
        if (this.view != null) {
            this.view.showProgressBar();
        }
    }

    private void hideLoading() throws Exception {
        if (this.view != null) {
            this.view.dismissProgressBar();
        }
    }

    private void openWorkFile(final String s, final Context context, final AbsWork absWork) throws Exception {
        this.initialize(absWork, s, context);
    }

    /**
     * The tick value is ignored; this only holds back polling ticks until the service has
     * connected.
     */
    private boolean isServiceBound(final Long n) throws Exception {
        return this.downloadService != null;
    }

    private ObservableSource<DownloadService.DownloadState> queryDownloadProgress(final Long n) throws Exception {
        if (this.downloadService != null) {
            return this.downloadService.observeProgress(this.work);
        }
        // With no service, the poll completes without emitting any states.
        return Observable.empty();
    }

    private void handleDownloadState(final DownloadService.DownloadState downloadState) throws Exception {
        // DOWNLOADING only forwards the byte counts and the percent, and leaves the downloading
        // flag as START set it.
        switch (downloadState.state) {
            case START: {
                this.downloading = true;
                if (this.view != null) {
                    this.view.onDownloadStart();
                    break;
                }
                break;
            }
            case CANCEL: {
                this.downloading = false;
                // Clearing the pending action keeps a later FINISH from opening or sharing
                // anything.
                this.pendingOpenAction = -1;
                if (this.view != null) {
                    this.view.onDownloadCancelled();
                    break;
                }
                break;
            }
            case FINISH: {
                this.downloading = false;
                if (this.view != null) {
                    this.view.onDownloadFinished();
                }
                // The file is opened or shared only if startDownload or openOrDownload left a
                // pending action. Downloads begun by downloadWork set none, so they just finish.
                this.openDownloadedFile();
                break;
            }
            case ERROR: {
                this.downloading = false;
                this.pendingOpenAction = -1;
                if (this.view != null) {
                    this.view.onDownloadFailed();
                    break;
                }
                break;
            }
            case DOWNLOADING: {
                if (this.view != null) {
                    this.view.onDownloadProgress(downloadState.downloaded, downloadState.total, downloadState.percent);
                    break;
                }
                break;
            }
        }
    }

    private void openDownloadedFile() {
        if (this.pendingOpenAction == -1) {
            return;
        }
        this.openFile(new FileOpenListener() {
            @Override
            public void openReady(final File file) {
                if (FilePreviewPresenter.this.view != null) {
                    FilePreviewPresenter.this.view.dismissProgressDialog();
                }
                // The action is reset before opening, so a repeated openReady does not open the
                // file again.
                if (FilePreviewPresenter.this.pendingOpenAction == 1) {
                    FilePreviewPresenter.this.pendingOpenAction = -1;
                    // FileIntents picks the opener by the work's file type, and onFileHandled
                    // passes the outcome to the view.
                    FileIntents.openFile(FilePreviewPresenter.this.context, FilePreviewPresenter.this.work.getFileType(), file, new FileOpenCallback() {
                        @Override
                        public void onFileHandled(final String s, final File file) {
                            FilePreviewPresenter.this.view.onFileOpened(s, file);
                        }

                        @Override
                        public void onFileReady(final String s, final File file) {

                        }
                    });
                }
                else if (FilePreviewPresenter.this.pendingOpenAction == 2) {
                    FilePreviewPresenter.this.pendingOpenAction = -1;
                    boolean b;
                    // When canShareInApp is true, this app's own package is excluded from the
                    // share targets; otherwise the file goes to the share helper with no targets
                    // excluded.
                    if (WorkLogic.canShareInApp(FilePreviewPresenter.this.work)) {
                        final Set<String> singleton = Collections.singleton(FilePreviewPresenter.this.context.getPackageName());
                        b = ShareHelper.shareFileExcluding(FilePreviewPresenter.this.context, file, FilePreviewPresenter.this.context.getString(R.string.label_chat_fragment_factory_640), singleton);
                    }
                    else {
                        b = ShareHelper.shareFile(FilePreviewPresenter.this.context, file, FilePreviewPresenter.this.context.getString(R.string.label_chat_fragment_factory_640));
                    }
                    // A false result from the share helper is shown to the user as a share error.
                    if (!b) {
                        FilePreviewPresenter.this.view.showShareError();
                    }
                }
            }

            @Override
            public void prepareOpen(final File file) {
                if (FilePreviewPresenter.this.view != null) {
                    FilePreviewPresenter.this.view.showProgressDialog(R.string.wait);
                }
            }

            @Override
            public void error(final Throwable t) {
                Logger.error(FilePreviewPresenter.TAG, "open file failed", t);
                if (FilePreviewPresenter.this.view != null) {
                    FilePreviewPresenter.this.view.dismissProgressDialog();
                }
                // A failed open drops the pending action, so the next download finish will not try
                // it again.
                FilePreviewPresenter.this.pendingOpenAction = -1;
            }
        });
    }

    private void openFile(final FileOpenListener fileOpenListener) {
        // prepareFile does disk work, so the Single runs on the io scheduler and
        // FileDownloader.openFile is called back on the main thread. Any exception thrown goes to
        // the listener's error.
        Single.<FileUploadResponse>create(emitter -> {
            this.prepareFile(emitter);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> {
            FileDownloader.getInstance().openFile(response, fileOpenListener);
        }, fileOpenListener::error);
    }

    /**
     * Works out where the local file is expected: the image path for images and the file path for
     * everything else. If the file is absent, it is copied in from the album path for images and
     * videos, or from the file download path for other types, and then the converted response is
     * emitted.
     */
    private void prepareFile(final SingleEmitter<FileUploadResponse> v) throws Exception {
        final FileUploadResponse convertFileResponse = FileResponseHelper.convertFileResponse(this.work);
        final String fileKey = convertFileResponse.fileKey;
        final String fileType = convertFileResponse.fileType;
        File file;
        if (FileDownloader.checkIsImage(convertFileResponse)) {
            file = new File(FileDownloader.getInstance().getImageDownloadPath(fileKey, fileType));
        }
        else {
            file = new File(FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType));
        }
        if (!file.exists()) {
            String filePath;
            if (!FileDownloader.checkIsImage(convertFileResponse) && !FileDownloader.checkIsVideo(convertFileResponse)) {
                filePath = FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType);
            }
            else {
                // The album copy is named after the file name made safe by toSafeFileName, not
                // after the file key.
                filePath = FileDownloader.getInstance().getAlbumPath(FileUtils.toSafeFileName(convertFileResponse.fileName), fileType, false);
            }
            FileUtils.copyFile(new File(filePath), file);
        }
        v.onSuccess(convertFileResponse);
    }

    private void onDeleteSuccess(final Work work) throws Exception {
        this.view.onWorkRemoved();
    }

    private void onArchiveSuccess(final Work work) throws Exception {
        this.view.onWorkRemoved();
    }

    private void markArchived(final Work work) throws Exception {
        // This runs before observeOn, so the archived flag is set on the shared work before
        // onArchiveSuccess tells the view.
        this.work.setIsArchived(true);
    }

    private void onFavoriteStart(final Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onFavoriteSuccess(final FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.enterprise_info7);
        this.view.refreshWork(this.work, this.permission, this.sourceName);
    }

    private void onFavoriteError(final Throwable t) throws Exception {
        this.view.onPrompt(R.string.enterprise_info4);
    }

    private void onUnfavoriteStart(final Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onUnfavoriteSuccess(final FavoriteData favoriteData) throws Exception {
        this.view.onPrompt(R.string.bind_registered_phone);
        this.view.refreshWork(this.work, this.permission, this.sourceName);
    }

    private void onUnfavoriteError(final Throwable t) throws Exception {
        this.view.onPrompt(R.string.text_file_preview_presenter_783);
    }

    private void onArchiveError(final Throwable t) throws Exception {
        this.view.onPrompt(R.string.text_file_preview_presenter_f92);
    }

    private void applyFavorite(final FavoriteData favoriteData) throws Exception {
        this.work.setIsFavorite(favoriteData.isFavorite());
    }

    private void applyUnfavorite(final FavoriteData favoriteData) throws Exception {
        this.work.setIsFavorite(favoriteData.isFavorite());
    }

    private void onRenameSuccess(final Work work) throws Exception {
        this.view.onPrompt(R.string.exception_team_member_cant_quit);
    }

    private void onRenameError(final Throwable t) throws Exception {
        this.view.onPrompt(R.string.exception_share_not_found);
    }

    private void showArchiveLoading(final Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void showDeleteLoading(final Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    public boolean isDownloaded() {
        // The work is converted into a file response to ask FileDownloader whether its file is
        // already stored locally.
        return FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(this.work));
    }

    public void updateWorkState() {
        if (this.work == null || this.work.getProject() == null) {
            return;
        }
        // A fresh permission is built from the current user and the current work instead of
        // reusing the one set in initialize.
        final WorkPermission workPermission = new WorkPermission(this.getUserId());
        workPermission.setWork(this.work);
        workPermission.setProject(this.work.getProject());
        if (this.view != null) {
            this.view.updateDownloadState(this.downloading);
            this.view.bindWorkView(this.work, workPermission, this.sourceName);
        }
        // The view is refreshed only when one is attached, but history is recorded in either case.
        HistoryHelper.recordWork(work, work.getProject());
    }

    public void startDownload() {
        // Requires a loaded work with a file key, no download running and a connected service;
        // otherwise the call does nothing.
        if (this.work != null && !StringUtils.isEmpty(this.work.getFileKey()) && !this.downloading && this.downloadService != null) {
            this.pendingOpenAction = 1;
            // A file that is already downloaded is opened straight away. Otherwise the FINISH
            // state from the service triggers the open.
            if (this.isDownloaded()) {
                this.openDownloadedFile();
            }
            else {
                this.downloadService.download(this.work);
            }
        }
    }

    public void disposeSubscription() {
        // Calling this again after disposal does nothing.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    public void pollDownloadService() {
        // Checks every 500 ms for at most three ticks, about 1.5 s in all. The first tick that
        // finds a bound service switches to its progress stream; if none does, the stream
        // completes with no states.
        this.disposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .take(3L)
                .filter(ignored -> isServiceBound(ignored))
                .take(1L)
                .flatMap(ignored -> queryDownloadProgress(ignored))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(state -> handleDownloadState(state))
                .subscribe(ignored -> {}, error -> Logger.error(TAG, error, error));
    }

    public void setView(final FilePreviewView view) {
        this.view = view;
    }

    public void favorite() {
        // The favorite flag is updated upstream of observeOn, so refreshWork in onFavoriteSuccess
        // already sees the new value. doOnTerminate hides the progress bar on success and on error
        // alike.
        this.workLogic.favorite(this.work.get_id())
                .doOnNext(favList -> applyFavorite(favList))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onFavoriteStart(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> onFavoriteSuccess(data), e -> onFavoriteError(e));
    }

    public void unfavorite() {
        // Follows the same ordering as favorite, so the flag changes before the view refreshes.
        this.workLogic.unfavorite(this.work.get_id())
                .doOnNext(unfavList -> applyUnfavorite(unfavList))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onUnfavoriteStart(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> onUnfavoriteSuccess(data), e -> onUnfavoriteError(e));
    }

    /**
     * b allows starting a download when the file is not yet local. When b is false, the view is
     * told the file has not been downloaded.
     */
    public void openOrDownload(final boolean b) {
        if (this.work != null && !StringUtils.isEmpty(this.work.getFileKey()) && !this.downloading && this.downloadService != null) {
            if (this.isDownloaded()) {
                // Pending action 2 sends the finished or existing file to the share branch in
                // openReady.
                this.pendingOpenAction = 2;
                this.openDownloadedFile();
            }
            else if (b) {
                this.pendingOpenAction = 2;
                this.downloadService.download(this.work);
            }
            else if (this.view != null) {
                this.view.showNotDownloaded();
            }
        }
    }

    public void showWorkInfo() {
        final WorkShowInfo workShowInfo = this.work;
        // A work with no id has nothing to show; shareWork and showMoreMenu apply the same check.
        if (workShowInfo == null || StringUtils.isEmpty(workShowInfo.get_id())) {
            return;
        }
        if (this.view != null) {
            this.view.showWorkInfo(this.work);
        }
    }

    public void downloadWork() {
        final WorkPermission workPermission = new WorkPermission(this.getUserId());
        workPermission.setWork(this.work);
        workPermission.setProject(this.work.getProject());
        // When the permission does not allow DOWNLOAD, the user gets a toast and no download
        // starts.
        if (workPermission.can(WorkAction.DOWNLOAD)) {
            if (this.work == null || this.downloadService == null) {
                return;
            }
            this.downloadService.download(this.work);
        }
        else {
            ToastUtils.show(R.string.delete_event_failed);
        }
    }

    public void shareWork() {
        final WorkShowInfo workShowInfo = this.work;
        if (workShowInfo == null || StringUtils.isEmpty(workShowInfo.get_id())) {
            return;
        }
        if (this.view != null) {
            this.view.shareWork(this.work);
        }
    }

    /**
     * Must run before the actions above, since they read the work, context and permission set
     * here. loadWorkDetails calls it once the merged work arrives.
     */
    public void initialize(final AbsWork work, final String sourceName, final Context context) {
        this.work = work;
        this.sourceName = sourceName;
        this.context = context;
        (this.permission = new WorkPermission(this.getUserId())).setWork(this.work);
        this.permission.setProject(this.work.getProject());
        if (this.view != null) {
            this.view.bindWorkView(this.work, this.permission, this.sourceName);
            this.view.refreshWork(this.work, this.permission, this.sourceName);
        }
        final Intent intent = new Intent(context, DownloadService.class);
        // The service is started as well as bound, so it keeps running after
        // unbindDownloadService; flag 1 is Context.BIND_AUTO_CREATE.
        context.startService(intent);
        context.bindService(intent, this.serviceConnection, 1);
    }

    public void deleteWork() {
        // onDeleteSuccess runs on the main thread for each emitted work and tells the view the
        // work was removed.
        this.workLogic.delete(this.work.get_id())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(work -> onDeleteSuccess(work))
                .doOnSubscribe(subscription -> showDeleteLoading(subscription))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe();
    }

    public void archiveWork() {
        this.workLogic.archive(this.work.get_id())
                .doOnNext(work -> markArchived(work))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showArchiveLoading(subscription))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(work -> onArchiveSuccess(work), e -> onArchiveError(e));
    }

    public void renameWork(String name) {
        // A rename result only prompts the user, and the shared work's title is not changed here.
        this.workLogic.rename(work.get_id(), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(work -> onRenameSuccess(work), e -> onRenameError(e));
    }

    public void unbindDownloadService() {
        try {
            // unbindService throws when this connection was never bound, for example when
            // initialize did not run; the exception is logged instead.
            this.context.unbindService(this.serviceConnection);
        }
        catch (Exception ex) {
            Logger.error(FilePreviewPresenter.TAG, "Service is not yet bound", ex);
        }
    }

    public void loadWorkDetails(final AbsWork work, final String sourceName, final Context context) {
        Observable<LikeData> likeData = this.workLogic.getLikeData(work.get_id());
        // Each of the three requests falls back on error, to EMPTY like data, the EMPTY project or
        // the passed work, so zip still emits and the screen opens with whatever data arrived.
        Observable<LikeData> likeDataFallback = likeData.onErrorReturn(t -> LikeData.EMPTY);
        Observable<Project> project;
        // A work with a project id gets a freshly fetched project. Otherwise its own project is
        // used, or EMPTY when it has none.
        if (work.get_projectId() != null) {
            project = this.projectLogic.getProjectById(work.get_projectId());
        } else {
            project = Observable.just(work.getProject() != null ? work.getProject() : Project.EMPTY);
        }
        Observable<Project> projectFallback = project.onErrorReturn(s -> Project.EMPTY);
        Observable<AbsWork> detailFallback = this.workLogic.getWorkDetail(work.get_id())
                .cast(AbsWork.class).onErrorReturn(e -> work);
        // zip pairs the three results in order, and applyLikeAndProject merges them into the
        // shared work before openWorkFile initializes the screen with it.
        Observable.zip(detailFallback, likeDataFallback, projectFallback, this::applyLikeAndProject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoading(subscription))
                .doOnTerminate(() -> hideLoading())
                .doOnNext(workDetail -> openWorkFile(sourceName, context, workDetail))
                .subscribe();
    }

    @Nullable
    public Project getProject() {
        return this.work.getProject();
    }

    public String getProjectId() {
        return this.work.get_projectId();
    }

    public void showMoreMenu() {
        final WorkShowInfo workShowInfo = this.work;
        if (workShowInfo == null || StringUtils.isEmpty(workShowInfo.get_id())) {
            return;
        }
        view.showMoreMenu(work);
    }

    public void retryDownload() {
        this.cancelDownload(this.work);
    }

    public void cancelDownload(final AbsWork absWork) {
        // Does nothing until both a work and a connected service exist.
        if (absWork != null && this.downloadService != null) {
            this.downloadService.cancel(absWork);
        }
    }
}
