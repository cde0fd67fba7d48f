/*
 * Runs voice-file downloads for Work items through VoiceFileCache and republishes each task's
 * progress as DownloadState events. Each Work maps to an integer task id, the hash of its cache
 * path. Per id the service keeps three things: the download Observable in downloadTasks while it
 * runs, its Subscription in subscriptions, and a long-lived Subject in subjectCache that clients
 * get from observe. startDownload, the subscriber callbacks and cancelDownload each push a state
 * to that subject and to the listener set in onCreate. Finish, error and cancel remove the task
 * from both maps so the same id can be started again, and onDestroy unsubscribes every stored
 * subscription.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.util.LruCache;

import com.lanvaza.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.core.download.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.core.download.VoiceFileCache;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.MessageHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class DownloadService extends Service {

    static final String TAG = DownloadService.class.getSimpleName();

    /**
     * DownloadService returns this same instance to every client in onBind, and it is built with a
     * reference to this service.
     */
    private final IBinder binder = new DownloadBinder(this);
    /**
     * With a capacity of Integer.MAX_VALUE and LruCache's default size of 1 per entry, entries are
     * effectively never evicted. A subject obtained from observe therefore keeps receiving states
     * for its task id across later downloads.
     */
    private final LruCache<Integer, Subject<DownloadState, DownloadState>> subjectCache = new LruCache<>(Integer.MAX_VALUE);
    /**
     * A key's presence here is what isTaskRunning checks. The entry is added when a download
     * starts and removed on completion, error or cancel.
     */
    final Map<Integer, Observable<DownloadProgress>> downloadTasks = new ConcurrentHashMap<>();
    /**
     * Keyed by task id; entries are unsubscribed and removed by cancelSubscription or onDestroy.
     */
    private final Map<Integer, Subscription> subscriptions = new ConcurrentHashMap<>();
    /**
     * Gets every state that is also pushed to the subject; it is null-checked before each call.
     */
    DownloadListener listener;

    private void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Forwards each state change, together with its Work, to
        // MessageHelper.notifyDownloadState.
        setListener(new DownloadListener() {
            @Override
            public void onDownloadStateChanged(final Work work, final DownloadState state) {
                MessageHelper.notifyDownloadState(work, state);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update clause iter.remove() runs after each body, so every entry leaves
        // subscriptions. Entries that are already unsubscribed are skipped but still removed.
        for (Iterator<Map.Entry<Integer, Subscription>> iter = subscriptions.entrySet().iterator();
             iter.hasNext(); iter.remove()) {
            final Subscription subscription = iter.next().getValue();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Subjects in subjectCache are left open; only running markers and subscriptions are
        // dropped.
        downloadTasks.clear();
    }

    /**
     * Creates the subject if needed, so a caller can subscribe before startDownload and see every
     * later state. A null Work maps to id -1, and states sent before subscribing are not replayed.
     */
    public Observable<DownloadState> observe(Work work) {
        final int taskId = getTaskId(work);
        return getSubject(taskId);
    }

    /**
     * A null Work publishes one ERROR state on the id -1 subject. A Work whose task is already
     * running is ignored, so repeated calls never start a duplicate download.
     */
    public void startDownload(final Work work) {
        final int taskId = getTaskId(work);
        final Subject<DownloadState, DownloadState> subject = getSubject(taskId);
        if (work == null) {
            DownloadState state = new DownloadState(this, taskId);
            state.status = DownloadStatus.ERROR;
            subject.onNext(state);
            if (listener != null) {
                listener.onDownloadStateChanged(work, state);
            }
        } else if (!isTaskRunning(taskId)) {
            final String downloadUrl = work.getDownloadUrl();
            final String cacheKey = getCacheKey(work);
            final Observable<DownloadProgress> voiceFetcher = VoiceFileCache.getInstance().download(downloadUrl, cacheKey);
            // Recorded before subscribing so isTaskRunning reports true from this point until a
            // terminal callback or cancelDownload removes it.
            downloadTasks.put(taskId, voiceFetcher);
            final Subscription subscription = voiceFetcher.a(Schedulers.io()).b(new Subscriber<DownloadProgress>() {

                @Override
                public void onStart() {
                    // Runs when the subscription begins, so START is published before any
                    // DOWNLOADING state.
                    super.onStart();
                    DownloadState state = new DownloadState(DownloadService.this, taskId);
                    state.status = DownloadStatus.START;
                    subject.onNext(state);
                    if (listener != null) {
                        listener.onDownloadStateChanged(work, state);
                    }
                }

                @Override
                public void onCompleted() {
                    DownloadState state = new DownloadState(DownloadService.this, taskId);
                    state.status = DownloadStatus.FINISH;
                    subject.onNext(state);
                    // Clearing the subscription and the running marker lets a later startDownload
                    // for the same Work start a fresh download.
                    cancelSubscription(taskId);
                    downloadTasks.remove(taskId);
                    if (listener != null) {
                        listener.onDownloadStateChanged(work, state);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DownloadState state = new DownloadState(DownloadService.this, taskId);
                    state.status = DownloadStatus.ERROR;
                    subject.onNext(state);
                    cancelSubscription(taskId);
                    downloadTasks.remove(taskId);
                    if (listener != null) {
                        listener.onDownloadStateChanged(work, state);
                    }
                    // The error is logged only after the ERROR state has reached subscribers and
                    // the listener.
                    Logger.error(TAG, "download failed", e);
                }

                @Override
                public void onNext(DownloadProgress downloadProgress) {
                    // Each progress event becomes a new DownloadState that copies progress,
                    // downloaded and total from DownloadProgress and is marked DOWNLOADING.
                    DownloadState state = new DownloadState(DownloadService.this, taskId);
                    state.progress = downloadProgress.progress;
                    state.downloaded = downloadProgress.downloaded;
                    state.total = downloadProgress.total;
                    state.status = DownloadStatus.DOWNLOADING;
                    subject.onNext(state);
                    if (listener != null) {
                        listener.onDownloadStateChanged(work, state);
                    }
                }
            });
            // Stored so cancelDownload and onDestroy can unsubscribe this download later.
            subscriptions.put(taskId, subscription);
        }
    }

    /**
     * A null Work is ignored. Otherwise the cache download is stopped by URL, the subscription and
     * running marker are cleared, and CANCEL is published even if nothing was running.
     */
    public void cancelDownload(Work work) {
        if (work != null) {
            final String downloadUrl = work.getDownloadUrl();
            VoiceFileCache.getInstance().cancelDownload(downloadUrl);
            final int taskId = getTaskId(work);
            cancelSubscription(taskId);
            downloadTasks.remove(taskId);
            Subject<DownloadState, DownloadState> subject = getSubject(taskId);
            DownloadState state = new DownloadState(DownloadService.this, taskId);
            state.status = DownloadStatus.CANCEL;
            subject.onNext(state);
            if (listener != null) {
                listener.onDownloadStateChanged(work, state);
            }
        }
    }

    public boolean isDownloading(Work work) {
        final int taskId = getTaskId(work);
        return isTaskRunning(taskId);
    }

    private boolean isTaskRunning(int taskId) {
        return downloadTasks.get(taskId) != null;
    }

    // Returns the cached subject for the task, creating and caching one if missing.
    private Subject<DownloadState, DownloadState> getSubject(int taskId) {
        Object cacheSub = subjectCache.get(taskId);
        if (cacheSub == null) {
            // PublishSubject delivers only events sent after subscription. SerializedSubject makes
            // onNext calls from different threads arrive one at a time.
            Subject<DownloadState, DownloadState> subject = new SerializedSubject<>(rx.subjects.PublishSubject.create());
            subjectCache.put(taskId, subject);
            return subject;
        } else {
            return (Subject<DownloadState, DownloadState>) cacheSub;
        }
    }

    /**
     * Works with the same file key and type resolve to the same cache path, so they share one id,
     * one subject and one running download.
     */
    private int getTaskId(Work work) {
        final String cacheKey = getCacheKey(work);
        return cacheKey == null ? -1 : cacheKey.hashCode();
    }

    private String getCacheKey(Work work) {
        // The same path is passed to VoiceFileCache.download as its cache key in startDownload.
        return work == null ? null : VoiceFileCache.getInstance().getCachePath(work.getFileKey(), work.getFileType());
    }

    private void cancelSubscription(int taskId) {
        // Does nothing when no subscription is stored for the id or it is already unsubscribed.
        final Subscription subscription = subscriptions.remove(taskId);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
