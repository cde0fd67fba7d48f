/*
 * Bound Android service that downloads the file of an AbsWork through FileDownloader and publishes
 * its progress. Every work maps to an int task id, and three structures are kept per id: a
 * serialized subject that observers get from observeProgress, the observable of the running
 * transfer, and the disposable of its subscription. download starts a transfer only when no
 * observable is registered for the id, and sends START, DOWNLOADING, FINISH or ERROR events both
 * to the subject and to a static listener. cancel sends CANCEL and drops the subscription. Clients
 * get the instance through LocalBinder, and onDestroy disposes every subscription.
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
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.utils.FileUtils;

import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {

    /**
     * Subjects are kept for the service's lifetime, so an observer always shares the subject that
     * a later download of the same id reports to.
     */
    private final LruCache<Integer, Subject<DownloadProgress>> subjectCache = new LruCache<>(Integer.MAX_VALUE);
    /**
     * While a transfer for an id is running, its observable is registered here. The entry is
     * removed on finish, error or cancel, after which download can start that id again.
     */
    private final Map<Integer, Observable<FileDownloadModel>> downloadObservables = new ConcurrentHashMap<>();
    /**
     * Holds the subscription for each id. Finish and error leave the entry in place, and it stays
     * until cancel, onDestroy or the next download of the same id overwrites it.
     */
    private final Map<Integer, Disposable> disposables = new ConcurrentHashMap<>();
    private final IBinder binder = new LocalBinder();
    /**
     * The listener is static, so one listener is shared by every instance of the service. It gets
     * the same events as the subjects, together with the work they belong to.
     */
    private static DownloadListener listener;

    public static void setListener(DownloadListener listener) {
        DownloadService.listener = listener;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The iterator removes each entry after disposing it, so the map is left empty.
        // ConcurrentHashMap iterators do not throw if a callback changes the map during the loop.
        for (Iterator<Map.Entry<Integer, Disposable>> it = disposables.entrySet().iterator(); it.hasNext(); ) {
            Disposable disposable = it.next().getValue();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            it.remove();
        }
        // Clearing the map means isDownloading reports false for every work once the service is
        // destroyed.
        downloadObservables.clear();
    }

    /**
     * The subject is created on first request, so a caller can subscribe before calling download.
     * A PublishSubject does not replay events: a subscriber that arrives after FINISH sees nothing
     * until the same id is downloaded again.
     */
    public Observable<DownloadProgress> observeProgress(AbsWork work) {
        return getSubject(taskId(work));
    }

    private Subject<DownloadProgress> getSubject(int taskId) {
        Subject<DownloadProgress> subject = subjectCache.get(taskId);
        if (subject == null) {
            // toSerialized keeps onNext calls safe when they come from different threads, such as
            // download callbacks on the observe scheduler and cancel on the caller's thread.
            subject = io.reactivex.subjects.PublishSubject.<DownloadProgress>create().toSerialized();
            subjectCache.put(taskId, subject);
        }
        return subject;
    }

    public void download(final AbsWork work) {
        int taskId = taskId(work);
        final Subject<DownloadProgress> subject = getSubject(taskId);
        // For a null work, both path helpers return null, so the id is -1 and the ERROR event is
        // sent on the subject for -1. The listener receives a null work.
        if (work == null) {
            DownloadProgress signalProgress = new DownloadProgress(taskId);
            signalProgress.signal = Signal.ERROR;
            subject.onNext(signalProgress);
            if (listener != null) {
                listener.onUpdate(work, signalProgress);
            }
            return;
        }
        // A second call for an id that is already running does nothing. Its observers keep getting
        // events through the same subject.
        if (!hasActiveDownload(taskId)) {
            // Images and videos are written to the album path, and all other files to the file
            // download path.
            final String filepath = WorkLogic.isImageFile(work) || WorkLogic.isVideoFile(work) ? albumPath(work) : filePath(work);
            final Observable<FileDownloadModel> observable = FileDownloader.getInstance().startDownload(work.getDownloadUrl(), filepath);
            // The observable is registered before subscribing. If the transfer finished
            // synchronously during subscribe, onFinish could then still remove the entry;
            // registering it afterwards would leave a stale entry that blocks every later download
            // of this id.
            downloadObservables.put(taskId, observable);
            // The fourth callback runs when the subscription is made, so START is sent before any
            // DOWNLOADING event. All callbacks run on the scheduler from SchedulerProvider.
            Disposable disposable = observable.observeOn(SchedulerProvider.observeScheduler())
                    .subscribe(downloadProgress -> onProgress(taskId, filepath, subject, work, downloadProgress),
                            throwable -> this.onError(taskId, subject, work, throwable),
                            () -> this.onFinish(taskId, filepath, subject, work),
                            disposable1 -> onStart(taskId, subject, work, disposable1));
            disposables.put(taskId, disposable);
        }
    }

    private boolean hasActiveDownload(int taskId) {
        return downloadObservables.get(taskId) != null;
    }

    /**
     * The steps run in order: FileDownloader stops the transfer by URL, CANCEL is sent, and the
     * subscription is disposed so no later event reaches the subject. The id is then unregistered
     * so it can be downloaded again. A null work is ignored and gets no signal, while an idle work
     * still gets a CANCEL event.
     */
    public void cancel(AbsWork work) {
        if (work == null) {
            return;
        }
        FileDownloader.getInstance().cancelDownload(work.getDownloadUrl());
        int taskId = taskId(work);
        final Observer<DownloadProgress> subject = getSubject(taskId);
        DownloadProgress signalProgress = new DownloadProgress(taskId);
        signalProgress.signal = Signal.CANCEL;
        subject.onNext(signalProgress);
        if (listener != null) {
            listener.onUpdate(work, signalProgress);
        }
        disposeTask(taskId);
        downloadObservables.remove(taskId);
    }

    // The task id is the hash of the local target path.
    public int taskId(AbsWork work) {
        // Works whose file key and type resolve to the same path get the same id, and so share one
        // subject and one running download. A null path yields -1.
        final String filepath = WorkLogic.isImageFile(work) ? imagePath(work) : filePath(work);
        return filepath == null ? -1 : filepath.hashCode();
    }

    private void disposeTask(int taskId) {
        // Removing before disposing means a second call finds nothing and does nothing.
        Disposable disposable = disposables.remove(taskId);
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public boolean isDownloading(AbsWork work) {
        return hasActiveDownload(taskId(work));
    }

    private String filePath(AbsWork work) {
        return work == null ? null : FileDownloader.getInstance().getFileDownloadPath(work.getFileKey(), work.getFileType());
    }

    private String imagePath(final AbsWork work) {
        return work == null ? null : FileDownloader.getInstance().getImageDownloadPath(work.getFileKey(), work.getFileType());
    }

    private String albumPath(AbsWork work) {
        return work == null ? null : FileDownloader.getInstance().getAlbumPath(FileUtils.getFileNameWithoutExtension(work.getName()), work.getFileType(), true);
    }

    public interface DownloadListener {
        void onUpdate(AbsWork entry, DownloadProgress progress);
    }

    /**
     * A new instance is made for every event. Percent and sizes are set only for DOWNLOADING, and
     * filePath only for DOWNLOADING and FINISH; in every other event these fields keep their
     * defaults of 0 or null.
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

    /**
     * Binding happens in the same process, so the binder hands out the service object itself.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public enum Signal {

        START,

        DOWNLOADING,

        CANCEL,

        FINISH,

        ERROR,
    }

    private static void onProgress(int taskId, String filepath, Subject<DownloadProgress> subject, AbsWork work, FileDownloadModel downloadProgress) throws Exception {
        DownloadProgress progress = new DownloadProgress(taskId);
        progress.percent = downloadProgress.percent;
        progress.currentSize = downloadProgress.currentSize;
        progress.totalSize = downloadProgress.totalSize;
        progress.signal = Signal.DOWNLOADING;
        progress.filePath = filepath;
        subject.onNext(progress);
        if (listener != null) {
            listener.onUpdate(work, progress);
        }
    }

    /**
     * The throwable is not passed on, so observers only see an ERROR signal. Unregistering the
     * observable lets download retry this id.
     */
    private void onError(int taskId, Subject<DownloadProgress> subject, AbsWork work, Throwable throwable) throws Exception {
        DownloadProgress error = new DownloadProgress(taskId);
        error.signal = Signal.ERROR;
        subject.onNext(error);
        downloadObservables.remove(Integer.valueOf(taskId));
        if (listener != null) {
            listener.onUpdate(work, error);
        }
    }

    /**
     * The FINISH event carries the path that was written, because the album or file path chosen in
     * download can differ from the path taskId hashes.
     */
    private void onFinish(int taskId, String filepath, Subject<DownloadProgress> subject, AbsWork work) throws Exception {
        DownloadProgress onFinish = new DownloadProgress(taskId);
        onFinish.signal = Signal.FINISH;
        onFinish.filePath = filepath;
        subject.onNext(onFinish);
        downloadObservables.remove(Integer.valueOf(taskId));
        if (listener != null) {
            listener.onUpdate(work, onFinish);
        }
    }

    private static void onStart(int taskId, Subject<DownloadProgress> subject, AbsWork work, Disposable disposable1) throws Exception {
        DownloadProgress onStart = new DownloadProgress(taskId);
        onStart.signal = Signal.START;
        subject.onNext(onStart);
        if (listener != null) {
            listener.onUpdate(work, onStart);
        }
    }
}
