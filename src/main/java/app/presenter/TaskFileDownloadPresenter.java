/*
 * Drives a task file's download screen. attach starts and binds the download service.
 * startProgressPolling waits briefly for the binding and then maps the service's progress signals
 * onto the view. download either opens a file already on disk or starts a download, and openMode
 * decides whether a finished download is opened automatically. Separate calls load the file and
 * add or remove it as a favourite, passing source or the default "activity". detach unbinds the
 * service.
 */
package app.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileOpenListener;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.service.DownloadTaskFileService;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileOpenCallback;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.FileIntents;
import app.core.ActivityRepository;
import com.lanvaza.logic.TaskFileLogic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.lanvaza.reactivex.RxSchedulers;

import schedulers.SchedulerProvider;

public class TaskFileDownloadPresenter extends BasePresenter {

    protected TaskFile file;
    private DownloadTaskFileService service;
    private TaskFileDownloadView view;
    private TaskFileLogic favoriteApi;
    private Context context;
    /**
     * Null means "activity" is sent as the source argument of every favourite and file-load
     * request.
     */
    private String source;
    /**
     * Holds only the most recent polling stream. startProgressPolling overwrites it without
     * disposing the previous stream.
     */
    private Disposable progressDisposable;
    /**
     * Set on START and cleared on CANCEL, FINISH and ERROR. download refuses to act while it is
     * true.
     */
    private boolean downloading;
    // 1 while the file should be opened once it is available, -1 otherwise
    private int openMode = -1;
    private ActivityRepository fileApi;
    private static final String TAG = "t";


    public TaskFileDownloadPresenter() {
        favoriteApi = new TaskFileLogic();
        fileApi = new ActivityRepository();
    }

    /**
     * The service is kept only when the binder is the service's LocalBinder. After a disconnect
     * the field is null, so download and streamProgress do nothing until the service reconnects.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override         //在建立起于Service的连接时会调用该方法，目前Android是通过IBind实现与服务的连接
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof DownloadTaskFileService.LocalBinder) {
                TaskFileDownloadPresenter.this.service = ((DownloadTaskFileService.LocalBinder) service).getService();
            }
        }

        @Override         //当与服务断开连接时会调用该方法
        public void onServiceDisconnected(ComponentName name) {
            TaskFileDownloadPresenter.this.service = null;
        }
    };

    /**
     * Shows the id of the presenter's own file field, not the id of the emitted value.
     */
    private void onFileFetched(TaskFile file) throws Exception {
        view.showFileId(this.file.get_id());
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private boolean isServiceBound(Long tick) throws Exception {
        return this.service != null;
    }

    /**
     * Reads the field once into a local, so a disconnect that nulls it between the check and the
     * call cannot cause a null dereference. If nothing is bound, the stream is empty.
     */
    private ObservableSource<DownloadTaskFileService.DownloadProgress> streamProgress(Long tick) throws Exception {
        DownloadTaskFileService service = this.service;
        if (service != null) {
            return service.observeProgress(file);
        }
        return Observable.empty();
    }

    /**
     * CANCEL and ERROR reset openMode to -1, so a later FINISH will not open anything. FINISH
     * leaves openMode alone and hands control to openFile3. The state changes happen even when the
     * view is null.
     */
    private void handleDownloadState(DownloadTaskFileService.DownloadProgress progress) throws Exception {
        switch (progress.signal) {
            case START:
                downloading = true;
                if (view != null) {
                    view.onDownloadStarted();
                }
                break;
            case DOWNLOADING:
                if (view != null) {
                    view.showDownloadProgress(progress.currentSize, progress.totalSize, progress.percent);
                }
                break;
            case CANCEL:
                downloading = false;
                openMode = -1;
                if (view != null) {
                    view.onDownloadCancelled();
                }
                break;
            case FINISH:
                downloading = false;
                if (view != null) {
                    view.onDownloadFinished();
                }
                openFile3();
                break;
            case ERROR:
                downloading = false;
                openMode = -1;
                if (view != null) {
                    view.showDownloadError();
                }
                break;
        }
    }

    /**
     * Does nothing on purpose; all per-signal work happens in doOnNext.
     */
    private static void onProgressIgnored(DownloadTaskFileService.DownloadProgress progress) throws Exception {

    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
    }

    /**
     * Runs on the io scheduler. Images go to the image download path and everything else goes to
     * the file download path. When that target file is missing, it is copied from the album path
     * (for images and videos) or from the file download path. An exception from the copy fails the
     * Single.
     */
    private void prepareOpenFile(SingleEmitter<FileUploadResponse> emitter) throws Exception {
        FileUploadResponse response = FileResponseHelper.convertFileResponse(file);
        File source;
        File target;
        String fileKey = response.fileKey;
        String fileType = response.fileType;
        if (FileDownloader.checkIsImage(response))
            target = new File(FileDownloader.getInstance().getImageDownloadPath(fileKey, fileType));
        else
            target = new File(FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType));

        if (!target.exists()) {
            String sourcePath;
            if (FileDownloader.checkIsImage(response) || FileDownloader.checkIsVideo(response)) {
                sourcePath = FileDownloader.getInstance().getAlbumPath(FileUtils.getFileNameWithoutExtension(response.fileName), fileType, false);
            } else {
                sourcePath = FileDownloader.getInstance().getFileDownloadPath(fileKey, fileType);
            }
            source = new File(sourcePath);
            FileUtils.copyFile(source, target);
        }

        emitter.onSuccess(response);
    }

    /**
     * Exactly one of response and throwable is non-null. An error goes to the listener; otherwise
     * FileDownloader opens the file and reports back through the same listener.
     */
    private static void openDownloadedFile(FileOpenListener listener, FileUploadResponse response, Throwable throwable) throws Exception {
        if (throwable != null) {
            listener.error(throwable);
            return;
        }
        FileDownloader.getInstance().openFile(response, listener);
    }

    /**
     * Runs before observeOn, on the thread where the API emits, so the file's favourite flag is
     * updated before the view callbacks run.
     */
    private void applyFavorite(FavoriteData data) throws Exception {
        file.setIsFavorite(data.isFavorite());
    }

    private void showFavoriteProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onFavoriteAdded(FavoriteData data) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
        view.showFileInfo(file);
    }

    private void onFavoriteAddError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void onFavoriteRemoveError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void applyFavoriteState(FavoriteData data) throws Exception {
        file.setIsFavorite(data.isFavorite());
    }

    private void showUnfavoriteProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onFavoriteRemoved(FavoriteData data) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.showFileInfo(file);
    }

    /**
     * subscribeOn moves the file check and copy to io, and observeOn delivers the listener calls
     * on the main thread. The subscription is not kept, so it cannot be cancelled.
     */
    private void openFileAsync(FileOpenListener listener) {
        Single.<FileUploadResponse>create(emitter -> prepareOpenFile(emitter))
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe((response, throwable) -> openDownloadedFile(listener, response, throwable));
    }

    /**
     * Nothing opens unless download set openMode to 1 and no cancel or error has reset it since.
     */
    private void openFile3() {
        if (openMode == -1) {
            return;
        }

        openFileAsync(new FileOpenListener() {
            @Override
            public void prepareOpen(File file) {
                if (view != null) {
                    view.showProgressDialog(R.string.wait);
                }
            }

            @Override
            public void openReady(File file) {
                if (view != null) {
                    view.dismissProgressDialog();
                }
                // Clearing openMode before launching means a repeated FINISH or a second download
                // call cannot open the file twice.
                if (openMode != 1) {
                    return;
                }

                openMode = -1;
                // The type comes from the presenter's TaskFile, while the File passed in is the
                // local copy that is ready to open.
                FileIntents.openFile(context, TaskFileDownloadPresenter.this.file.getFileType(), file, new FileOpenCallback() {
                    @Override
                    public void onFileHandled(String albumFolder, File file) {
                    }

                    @Override
                    public void onFileReady(String mimeType, File file) {
                        view.onAlbumFileReady(mimeType, file);
                    }
                });
            }

            @Override
            public void error(Throwable error) {
                LogUtils.error(TAG, "open file failed", error);
                if (view != null) {
                    view.dismissProgressDialog();
                }
                openMode = -1;
            }
        });
    }

    /**
     * bindService delivers the service asynchronously through serviceConnection, so service stays
     * null for a while after this returns. startProgressPolling allows for that delay. Starting
     * the service as well as binding it keeps it running after unbind, as Android does for started
     * services.
     */
    public void attach(Context context, TaskFile event) {
        this.file = event;
        this.context = context;

        if (view != null) {
            view.showFileDetail(event);
            view.showFileInfo(file);
        }

        Intent startIntent = new Intent(context, DownloadTaskFileService.class);
        context.startService(startIntent);

        Intent bindIntent = new Intent(context, DownloadTaskFileService.class);
        context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Requests the file again through loadTaskFiles. The progress bar is shown on subscribe and
     * dismissed on completion or error, and each emission shows the file id.
     */
    public void loadFavoriteStatus() {
        Observable<TaskFile> observable;
        if (source == null) {
            observable = favoriteApi.loadTaskFiles(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), "activity");
        } else {
            observable = favoriteApi.loadTaskFiles(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), source);
        }

        observable
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(data -> onFileFetched(data))
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe();
    }

    /**
     * unbindService throws if the connection was never bound, and that case is only logged. The
     * started service and any polling stream are left running.
     */
    public void detach() {
        try {
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            LogUtils.error(TAG, "Service is not yet bound", e);
        }
    }

    /**
     * Sets the same fields that attach sets again, then delegates to attach.
     */
    public void attachFile(Context context, TaskFile event) {
        this.file = event;
        this.context = context;
        attach(context, event);
    }

    public String getProjectId() {
        return file.get_projectId();
    }

    public void editFile() {
        if (file == null || ValidationUtils.isEmpty(file.get_id())) {
            return;
        }
        view.showFileEditor(file);
    }

    public boolean isDownloaded3() {
        return FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(file));
    }

    /**
     * openMode is set before either branch. A file already on disk opens immediately, and a new
     * download opens when its FINISH signal arrives.
     */
    public void download() {
        if (file == null || ValidationUtils.isEmpty(file.getTaskId()) || downloading || service == null) {
            return;
        }
        openMode = 1;
        if (isDownloaded3()) {
            openFile3();
        } else {
            service.download(file);
        }
    }

    public void downloadCurrentFile() {
        downloadFile(file);
    }

    /**
     * Asks the service to cancel this file's download. It does nothing when the file is null or
     * the service is not bound.
     */
    public void downloadFile(TaskFile taskFile) {
        if (taskFile != null && service != null) {
            service.cancel(taskFile);
        }
    }

    /**
     * Disposes only the progress stream; the download inside the service is not touched.
     */
    public void cancelDownload() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    /**
     * The interval ticks at 500, 1000 and 1500 ms, and take(3) limits the binding checks to those
     * three. The first tick that finds the service bound passes, and take(1) switches to that
     * service's progress stream. If the service is not bound by about 1.5 seconds, the stream
     * completes without any progress reaching the view.
     */
    public void startProgressPolling() {
        progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.computation())
                .take(3)
                .filter(tick -> isServiceBound(tick))
                .take(1)
                .flatMap(tick -> streamProgress(tick))
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(progress -> handleDownloadState(progress))
                .subscribe(progress -> onProgressIgnored(progress), throwable -> logError(throwable));
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * On success the view shows the "added" prompt and refreshes the file info. On error it shows
     * the add-failed prompt, and the progress bar is dismissed either way.
     */
    public void setFavorite() {
        Observable<FavoriteData> observable;
        if (source == null) {
            observable = favoriteApi.loadFavoriteFiles(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), "activity");
        } else {
            observable = favoriteApi.loadFavoriteFiles(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), source);
        }

        observable
                .doOnNext(data -> applyFavorite(data))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> showFavoriteProgress(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> onFavoriteAdded(data), throwable -> onFavoriteAddError(throwable));
    }

    /**
     * Mirrors setFavorite through loadFavorites, with the "removed" and remove-failed prompts.
     */
    public void unsetFavorite() {
        Observable<FavoriteData> observable;
        if (source == null) {
            observable = favoriteApi.loadFavorites(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), "activity");
        } else {
            observable = favoriteApi.loadFavorites(file.get_id(), file.getTaskId(), file.getBoundToObjectId(), source);
        }

        observable
                .doOnNext(data -> applyFavoriteState(data))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> showUnfavoriteProgress(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(data -> onFavoriteRemoved(data), throwable -> onFavoriteRemoveError(throwable));
    }

    public void setView(TaskFileDownloadView view) {
        this.view = view;
    }

    /**
     * A missing file or an empty file id makes this a no-op; showTaskFile uses the same guard.
     */
    public void showFile() {
        if (file == null || ValidationUtils.isEmpty(file.get_id())) {
            return;
        }
        if (view != null) {
            view.showFileMenu(file);
        }
    }

    public void showTaskFile() {
        if (file == null || ValidationUtils.isEmpty(file.get_id())) {
            return;
        }
        if (view != null) {
            view.showFileActions(file);
        }
    }

}
