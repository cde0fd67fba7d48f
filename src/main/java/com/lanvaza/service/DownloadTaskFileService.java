/*
 * Bound service that downloads TaskFile attachments through FileDownloader and publishes progress
 * per task id. The id is the hash of a local path built from the entry's id and file type. For
 * each id there is one serialized subject that callers subscribe to with observeProgress, plus the
 * observable and disposable of the running transfer. download starts a transfer only when none is
 * registered for the id, and turns downloader callbacks into START, DOWNLOADING, FINISH or ERROR
 * events. Events go to the subject only, since there is no listener. Clients reach the instance
 * through LocalBinder.
 */
package com.lanvaza.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.utils.FileUtils;

import com.lanvaza.logic.TaskFileLogic;

import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskFileService extends Service {

    /**
     * Subjects are kept for the service's lifetime, so an observer always shares the subject that
     * a later download of the same id reports to.
     */
    private final LruCache<Integer, Subject<DownloadProgress>> subjectCache = new LruCache<>(Integer.MAX_VALUE);
    /**
     * A registered observable is what marks an id as running. Finish, error and cancel all remove
     * it, so the id can be downloaded again.
     */
    private final Map<Integer, Observable<FileDownloadModel>> downloadObservables = new ConcurrentHashMap<>();
    /**
     * Subscriptions stay here after finish or error, until cancel, onDestroy or a later download
     * of the same id replaces them.
     */
    private final Map<Integer, Disposable> disposables = new ConcurrentHashMap<>();
    private final IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription still running is disposed and its entry removed through the iterator,
        // so no callback fires on a destroyed service.
        for (Iterator<Map.Entry<Integer, Disposable>> it = disposables.entrySet().iterator(); it.hasNext(); ) {
            Disposable disposable = it.next().getValue();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            it.remove();
        }
        downloadObservables.clear();
    }

    /**
     * Subscribing before download is allowed because the subject is created on demand. Events sent
     * before a subscriber arrives are not replayed.
     */
    public Observable<DownloadProgress> observeProgress(TaskFile entry) {
        return getSubject(taskId(entry));
    }

    private Subject<DownloadProgress> getSubject(int taskId) {
        Subject<DownloadProgress> subject = subjectCache.get(taskId);
        if (subject == null) {
            // Serialized because onNext is called both from the observe scheduler and from
            // whichever thread calls cancel.
            subject = io.reactivex.subjects.PublishSubject.<DownloadProgress>create().toSerialized();
            subjectCache.put(taskId, subject);
        }
        return subject;
    }

    public void download(final TaskFile entry) {
        int taskId = taskId(entry);
        final Subject<DownloadProgress> subject = getSubject(taskId);
        // A null entry gives id -1 because both path helpers return null for it. The ERROR event
        // is published on that id's subject.
        if (entry == null) {
            DownloadProgress signalProgress = new DownloadProgress(taskId);
            signalProgress.signal = Signal.ERROR;
            subject.onNext(signalProgress);
            return;
        }
        // Repeated calls while a transfer is registered are ignored, and the existing subject
        // keeps reporting.
        if (!hasActiveDownload(taskId)) {
            // Images and videos go to the album path, named after the entry's name without its
            // extension. Other files go to the file download path built from get_id.
            final String filepath = TaskFileLogic.isImage(entry) || TaskFileLogic.isVideo(entry) ? albumPath(entry) : filePath(entry);
            final Observable<FileDownloadModel> observable = FileDownloader.getInstance().startDownload(entry.getUrl(), filepath);
            // The observable is put in the map before subscribing, so a synchronous finish or
            // error can still remove it. Otherwise a stale entry would block later downloads of
            // this id.
            downloadObservables.put(taskId, observable);
            // The onSubscribe callback sends START before any progress. All callbacks run on
            // SchedulerProvider's observe scheduler.
            Disposable disposable = observable.observeOn(SchedulerProvider.observeScheduler())
                    .subscribe(downloadProgress -> onProgress(taskId, filepath, subject, entry, downloadProgress),
                            throwable -> this.onError(taskId, subject, entry, throwable),
                            () -> this.onFinish(taskId, filepath, subject, entry),
                            disposable1 -> onStart(taskId, subject, entry, disposable1));
            disposables.put(taskId, disposable);
        }
    }

    private boolean hasActiveDownload(int taskId) {
        return downloadObservables.get(taskId) != null;
    }

    /**
     * The transfer is stopped by URL first, then CANCEL is sent, the subscription is disposed so
     * no later event arrives, and the id is unregistered. A null entry returns without any event.
     */
    public void cancel(TaskFile entry) {
        if (entry == null) {
            return;
        }
        FileDownloader.getInstance().cancelDownload(entry.getUrl());
        int taskId = taskId(entry);
        final Observer<DownloadProgress> subject = getSubject(taskId);
        DownloadProgress signalProgress = new DownloadProgress(taskId);
        signalProgress.signal = Signal.CANCEL;
        subject.onNext(signalProgress);
        disposeTask(taskId);
        downloadObservables.remove(taskId);
    }

    // The task id is the hash of the local target path.
    public int taskId(TaskFile entry) {
        // Two entries with the same get_id and file type resolve to the same path and so get the
        // same id. A null path maps to -1.
        final String filepath = TaskFileLogic.isImage(entry) ? imagePath(entry) : filePath(entry);
        return filepath == null ? -1 : filepath.hashCode();
    }

    private void disposeTask(int taskId) {
        // Returns quietly when no subscription is stored for the id.
        Disposable disposable = disposables.remove(taskId);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private String filePath(TaskFile entry) {
        return entry == null ? null : FileDownloader.getInstance().getFileDownloadPath(entry.get_id(), entry.getFileType());
    }

    private String imagePath(final TaskFile entry) {
        return entry == null ? null : FileDownloader.getInstance().getImageDownloadPath(entry.get_id(), entry.getFileType());
    }

    private String albumPath(TaskFile entry) {
        return entry == null ? null : FileDownloader.getInstance().getAlbumPath(FileUtils.getFileNameWithoutExtension(entry.getName()), entry.getFileType(), true);
    }

    /**
     * A new object is created for each event. Progress numbers are filled only for DOWNLOADING,
     * and filePath only for DOWNLOADING and FINISH.
     */
    public static class DownloadProgress {
        public Signal signal;
        public int taskId;
        public float percent;
        public String filePath;

        public long currentSize;
        public long totalSize;

        public DownloadProgress(int taskId) {
            this.taskId = taskId;
        }
    }

    public class LocalBinder extends Binder {
        public DownloadTaskFileService getService() {
            return DownloadTaskFileService.this;
        }
    }

    public enum Signal {

        START,

        DOWNLOADING,

        CANCEL,

        FINISH,

        ERROR,
    }

    /**
     * Copies percent and byte counts from the downloader's model, and adds the target path so
     * observers can show where the file is going.
     */
    private static void onProgress(int taskId, String filepath, Subject<DownloadProgress> subject, TaskFile entry, FileDownloadModel downloadProgress) throws Exception {
        DownloadProgress progress = new DownloadProgress(taskId);
        progress.percent = downloadProgress.percent;
        progress.currentSize = downloadProgress.currentSize;
        progress.totalSize = downloadProgress.totalSize;
        progress.signal = Signal.DOWNLOADING;
        progress.filePath = filepath;
        subject.onNext(progress);
    }

    /**
     * Only the ERROR signal reaches observers, not the throwable. Unregistering the id allows a
     * retry with download.
     */
    private void onError(int taskId, Subject<DownloadProgress> subject, TaskFile entry, Throwable throwable) throws Exception {
        DownloadProgress error = new DownloadProgress(taskId);
        error.signal = Signal.ERROR;
        subject.onNext(error);
        downloadObservables.remove(Integer.valueOf(taskId));
    }

    /**
     * FINISH carries the written path, which for images and videos is the album path and not the
     * path used to compute the id.
     */
    private void onFinish(int taskId, String filepath, Subject<DownloadProgress> subject, TaskFile work) throws Exception {
        DownloadProgress onFinish = new DownloadProgress(taskId);
        onFinish.signal = Signal.FINISH;
        onFinish.filePath = filepath;
        subject.onNext(onFinish);
        downloadObservables.remove(Integer.valueOf(taskId));
    }

    private static void onStart(int taskId, Subject<DownloadProgress> subject, TaskFile work, Disposable disposable1) throws Exception {
        DownloadProgress onStart = new DownloadProgress(taskId);
        onStart.signal = Signal.START;
        subject.onNext(onStart);
    }
}
