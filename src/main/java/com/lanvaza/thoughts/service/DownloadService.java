/*
 * Runs file downloads as a bound service, keyed by an integer id derived from each task.
 * startDownload2 starts a FileDownloader observable for an id that is not already in flight. It
 * turns each event of that observable into a DownloadState, which goes both to a per-id subject
 * and to every registered EventPresenter. The downloads map marks ids in flight, and the
 * disposables map holds their subscriptions, which onDestroy disposes. Clients reach the service
 * through DownloadBinder, whose methods forward to the listener and start methods.
 */
package com.lanvaza.thoughts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.utils.LogUtils;

import download.DownloadNotifier;
import download.DownloadPaths;
import download.DownloadState;
import download.DownloadTask;
import download.EventPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService extends Service {

	/**
	 * Copy-on-write, so notifyListeners iterates a snapshot; a listener added or removed during a
	 * notification takes effect from the next one.
	 */
	private List<EventPresenter> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Holds at most 10 subjects; the least recently used id is evicted, and a later
	 * getOrCreateSubject for that id creates a fresh subject.
	 */
	private LruCache<Integer, Subject<DownloadState>> subjects = new LruCache<>(10);
	/**
	 * An id is present here from the start of its download until it completes or fails;
	 * isDownloading reads only this map.
	 */
	private Map<Integer, Observable<FileDownloadModel>> downloads = new ConcurrentHashMap<>();
	private Map<Integer, Disposable> disposables = new ConcurrentHashMap<>();

	private DownloadNotifier notifier = new DownloadNotifier();

	@Override
	public void onCreate() {
		super.onCreate();
		// The notifier is registered first, so it receives every state from creation until
		// cancelAllDownloads clears the list.
		addListener(notifier);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.info("DownloadService", "onBind called...");
		// A new binder is made for each bind, and each one only forwards to this service instance.
		return new DownloadBinder();
	}

	@Override
	public void onDestroy() {
		cancelAllDownloads();
		super.onDestroy();
	}

	private void cancelAllDownloads() {
		// Disposes each live subscription and removes its entry through the iterator, which the
		// concurrent map's entry set supports.
		Iterator<Map.Entry<Integer, Disposable>> iterator = disposables.entrySet().iterator();
		while (iterator.hasNext()) {
			Disposable d = iterator.next().getValue();
			if (d != null && !d.isDisposed()) {
				d.dispose();
			}
			iterator.remove();
		}
		downloads.clear();
		// This also drops the notifier added in onCreate.
		clearListeners();
	}


	public void addListener(EventPresenter listener) {
		// The contains check keeps each presenter in the list at most once, so a duplicate add
		// does not double its notifications.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EventPresenter listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public void clearListeners() {
		listeners.clear();
	}

	private Subject<DownloadState> getOrCreateSubject(int id) {
		Subject<DownloadState> subject = subjects.get(id);
		if (subject == null) {
			// Serialized, so onNext calls from different threads are delivered one at a time; a
			// PublishSubject passes subscribers only the states emitted after they subscribe.
			subject = PublishSubject.<DownloadState>create().toSerialized();
			subjects.put(id, subject);
		}
		return subject;
	}

	private boolean isDownloading(int id) {
		return this.downloads.get(id) != null;
	}

	public void startDownload2(final DownloadTask task) {
		final int id = DownloadPaths.getId(task);
		final Subject<DownloadState> subject = getOrCreateSubject(id);

		// A null task is reported with state 104, the same code emitError sets, and nothing is
		// started.
		if (task == null) {
			DownloadState state = new DownloadState(id);
			state.state = 104;
			subject.onNext(state);
			notifyListeners(task, state);
			return;
		}

		// A second call for an id that is already in the downloads map is ignored; emitComplete or
		// emitError frees the id again.
		if (!isDownloading(id)) {
			task.localPath = DownloadPaths.getLocalPath(task);
			Observable<FileDownloadModel> observable;
			if (DownloadPaths.shouldResume(task)) {
				observable = FileDownloader.getInstance().startDownload(task.downloadUrl, task.localPath);
			} else {
				observable = FileDownloader.getInstance().startDownload(task.downloadUrl, task.localPath);
			}
			// If this put came after subscribe, an error or completion delivered before subscribe
			// returned would remove nothing and leave the id marked as downloading.
			downloads.put(id, observable);
			// Next, error and complete callbacks are delivered through the scheduler from
			// SchedulerProvider.io(), and each maps to one of the emit methods below.
			Disposable d = observable
					.observeOn(SchedulerProvider.io())
					.subscribe(
							model -> onDownloadNext(id, subject, task, model),
							error -> onDownloadError(id, subject, task, error),
							() -> onDownloadComplete(id, subject, task),
							subscription -> onDownloadSubscribe(id, subject, task, subscription)
					);
			disposables.put(id, d);
		}
	}

	private void onDownloadSubscribe(int id, Subject<DownloadState> subject, DownloadTask task, Disposable subscription) throws Exception {
		emitStart(id, subject, task);
	}

	private void onDownloadComplete(int id, Subject<DownloadState> subject, DownloadTask task) throws Exception {
		emitComplete(id, subject, task);
	}

	private void onDownloadError(int id, Subject<DownloadState> subject, DownloadTask task, Throwable throwable) throws Exception {
		emitError(throwable, id, subject, task);
	}

	private void onDownloadNext(int id, Subject<DownloadState> subject, DownloadTask task, FileDownloadModel model) throws Exception {
		emitProgress(id, model, subject, task);
	}

	private void emitComplete(int id, Subject<DownloadState> subject, DownloadTask task) {
		DownloadState state = new DownloadState(id);
		state.state = 103;
		subject.onNext(state);
		// Removing the id lets a later startDownload2 for the same task begin a new download.
		downloads.remove(id);
		notifyListeners(task, state);
	}

	private void emitError(Throwable throwable, int id, Subject<DownloadState> subject, DownloadTask task) {
		DownloadState state = new DownloadState(id);
		state.state = 104;
		subject.onNext(state);
		downloads.remove(id);
		notifyListeners(task, state);
	}

	private void emitProgress(int id, FileDownloadModel model, Subject<DownloadState> subject, DownloadTask task) {
		DownloadState state = new DownloadState(id);
		// Each progress event gets a fresh state, so earlier states already handed out are not
		// changed by later progress.
		state.percent = model.percent;
		state.currentSize = model.currentSize;
		state.totalSize = model.totalSize;
		state.state = 101;
		subject.onNext(state);
		notifyListeners(task, state);
	}

	private void emitStart(int id, Subject<DownloadState> subject, DownloadTask task) {
		DownloadState state = new DownloadState(id);
		state.state = 100;
		subject.onNext(state);
		notifyListeners(task, state);
	}

	public void notifyListeners(DownloadTask task, DownloadState state) {
		// Every listener receives the same DownloadState object for a given event.
		for (EventPresenter presenter : this.listeners) {
			presenter.onDownloadStateChanged(task, state);
		}
	}


	// DownloadBinder
	public class DownloadBinder extends Binder {

		public void addListener(EventPresenter listener) {
			DownloadService.this.addListener(listener);
		}

		public void removeListener(EventPresenter listener) {
			DownloadService.this.removeListener(listener);
		}

		public void startDownload3(DownloadTask task) {
			// Goes through startDownload2, so the same in-flight check applies to binder callers.
			DownloadService.this.startDownload2(task);
		}
	}
}
