/*
 * Drives the download sheet: it turns the given works into row holders, binds to DownloadService
 * and passes each task's progress to the view. The bound service arrives through
 * serviceConnection, which stores it and posts a PlaceholderModel on RxBus; the screen answers
 * that event with cancelAll, which starts a download for each pending item. start opens two 500 ms
 * polling streams, one that subscribes to progress for the pending items and one that decides
 * whether the download-all button is enabled, and disposeSubscriptions ends both.
 */
package com.lanvaza.lanvaza.work;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import schedulers.SchedulerProvider;
import app.rxbus.RxBus;
import app.activity.comment.PlaceholderModel;
import app.activity.comment.WorkDownloadHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadPresenter extends BasePresenter {
    private static final String TAG = "h";
    private Context context;
    private DownloadService downloadService;
    private Disposable loadDisposable;
    private DownloadView view;
    /**
     * Pending holders filled by refreshItems; the polling streams and the bulk loops walk this
     * list, and its holder objects are the same ones the adapter draws.
     */
    private List<WorkDownloadHolder> items;
    private Disposable monitorDisposable;
    /**
     * Stores the bound service and posts the event that makes the fragment start each pending
     * download; on disconnect the service is cleared, so the methods that check it for null become
     * no-ops.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DownloadPresenter.this.setService(((DownloadService.LocalBinder) iBinder).getService());
            RxBus.post(new PlaceholderModel());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            DownloadPresenter.this.setService(null);
        }
    };

    public DownloadPresenter(Context context, DownloadView downloadView) {
        this.context = context;
        this.view = downloadView;
        this.items = new ArrayList();
    }

    /**
     * The holder's flag is set when FileDownloader already reports the file as downloaded, and
     * refreshItems later leaves such holders out of the pending list.
     */
    private static WorkDownloadHolder toDownloadItem(Work work) throws Exception {
        WorkDownloadHolder item = new WorkDownloadHolder();
        item.setWork(work);
        item.setDownloading(FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(item.getWork())));
        return item;
    }

    private boolean hasServiceAndItems(Long tick) throws Exception {
        return this.downloadService != null && this.items.size() > 0;
    }

    private ObservableSource<WorkDownloadHolder> itemObservable(Long tick) throws Exception {
        return Observable.fromIterable(this.items);
    }

    private ObservableSource<DownloadService.DownloadProgress> downloadItem(WorkDownloadHolder workDownloadHolder) throws Exception {
        return this.downloadService.observeProgress(workDownloadHolder.getWork());
    }

    private void dispatchSignal(DownloadService.DownloadProgress downloadProgress) throws Exception {
        this.view.onDownloadProgress(downloadProgress);
    }

    private static void ignoreSignal(DownloadService.DownloadProgress downloadProgress) throws Exception {
    }

    private static void logProgressError(Throwable th) throws Exception {
        LogUtils.error(TAG, th, th);
    }

    private boolean hasService(Long tick) throws Exception {
        return this.downloadService != null;
    }

    // true only when every item has a finished download that is neither running nor just started
    private Boolean checkAllFinished(Long tick) throws Exception {
        // An empty items list yields true, and once one holder fails the check the result stays
        // false for the rest of the loop.
        boolean allFinished = true;
        Iterator it = this.items.iterator();
        while (true) {
            boolean finishedSoFar = allFinished;
            if (!it.hasNext()) {
                return Boolean.valueOf(finishedSoFar);
            }
            WorkDownloadHolder workDownloadHolder = (WorkDownloadHolder) it.next();
            if (workDownloadHolder.getDownloader() == null || !finishedSoFar || this.downloadService.isDownloading(workDownloadHolder.getWork()) || workDownloadHolder.getDownloader().signal == DownloadService.Signal.START) {
                finishedSoFar = false;
            }
            allFinished = finishedSoFar;
        }
    }

    private static void onFinishedChecked(Boolean allFinished) throws Exception {
    }

    private static void logCheckError(Throwable th) throws Exception {
        LogUtils.error(TAG, th, th);
    }

    public void bindService() {
        Intent intent = new Intent(this.context, DownloadService.class);
        // startService is called before binding so the service keeps running after unbind.
        this.context.startService(intent);
        this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the service to download each pending item. The fragment calls this on the
     * service-connected event, and it does nothing while no service is bound.
     */
    public void cancelAll() {
        if (this.downloadService != null) {
            for (WorkDownloadHolder work : this.items) {
                this.downloadService.download(work.getWork());
            }
        }
    }

    public void disposeSubscriptions() {
        if (!(this.loadDisposable == null || this.loadDisposable.isDisposed())) {
            this.loadDisposable.dispose();
        }
        if (this.monitorDisposable != null && !this.monitorDisposable.isDisposed()) {
            this.monitorDisposable.dispose();
        }
    }

    /**
     * Linear scan that compares the progress task id with the id the service assigns each work,
     * returning -1 when no row matches; the service must already be bound.
     */
    public int findItemIndex(DownloadService.DownloadProgress downloadProgress, List<WorkDownloadHolder> list) {
        int i = 0;
        while (i < list.size()) {
            if (this.downloadService.taskId(list.get(i).getWork()) == downloadProgress.taskId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Builds one holder per work on the computation scheduler, collects them into a single list
     * and passes it to onDataLoaded on the main thread; an empty input still delivers an empty
     * list.
     */
    public void loadWorks(List<Work> list) {
        Observable.fromIterable(list).subscribeOn(Schedulers.computation()).map(DownloadPresenter::toDownloadItem).toList().toObservable().observeOn(SchedulerProvider.mainThread()).doOnNext(this.view::onDataLoaded).subscribe();
    }

    /**
     * Keeps only the holders flagged as on disk, which is set at load or by a FINISH signal in
     * updateItem, and passes their works in list order to onWorksCompleted on the main thread.
     */
    public void notifyDownloaded(List<WorkDownloadHolder> list) {
        Observable.fromIterable(list).subscribeOn(Schedulers.computation()).filter(WorkDownloadHolder::isDownloading).map(WorkDownloadHolder::getWork).toList().toObservable().observeOn(SchedulerProvider.mainThread()).doOnNext(this.view::onWorksCompleted).subscribe();
    }

    public void pauseActive() {
        if (this.downloadService != null) {
            for (WorkDownloadHolder work : this.items) {
                if (this.downloadService.isDownloading(work.getWork())) {
                    this.downloadService.cancel(work.getWork());
                }
            }
        }
    }

    public void pauseItem(WorkDownloadHolder workDownloadHolder) {
        if (this.downloadService != null && this.downloadService.isDownloading(workDownloadHolder.getWork())) {
            this.downloadService.cancel(workDownloadHolder.getWork());
        }
    }

    /**
     * Keeps the holders not yet flagged as on disk; for example, three loaded holders with one
     * already downloaded leave two pending.
     */
    public void refreshItems(List<WorkDownloadHolder> list) {
        this.items.clear();
        for (WorkDownloadHolder workDownloadHolder : list) {
            if (!workDownloadHolder.isDownloading()) {
                this.items.add(workDownloadHolder);
            }
        }
    }

    public void retryWork(Work work) {
        if (this.downloadService != null) {
            this.downloadService.download(work);
        }
    }

    void setService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void start() {
        // Ticks arrive at 500, 1000 and 1500 ms, and takeLast(1) waits for the third before
        // forwarding the last tick that found the service and pending items. So progress
        // subscriptions open at most once, about 1.5 s after start, or not at all if none of the
        // three ticks passed. The progress streams of all pending items are then merged and
        // delivered on the main thread.
        this.loadDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).take(3).filter(this::hasServiceAndItems).takeLast(1).flatMap(this::itemObservable).flatMap(this::downloadItem).observeOn(SchedulerProvider.mainThread()).doOnNext(this::dispatchSignal).subscribe(DownloadPresenter::ignoreSignal, DownloadPresenter::logProgressError);
        // Polls every 500 ms until disposed; while a service is bound it recomputes
        // checkAllFinished and enables or disables the download-all button on the main thread.
        this.monitorDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).filter(this::hasService).map(this::checkAllFinished).observeOn(SchedulerProvider.mainThread()).doOnNext(this.view::setDownloadAllEnabled).subscribe(DownloadPresenter::onFinishedChecked, DownloadPresenter::logCheckError);
        super.start();
    }

    @Override
    public void unbind() {
        try {
            this.context.unbindService(this.serviceConnection);
        } catch (Exception e) {
            // the service was not bound
        }
    }

    /**
     * The flag becomes true only on a FINISH signal and false on any other signal, and the latest
     * progress is kept so the adapter can draw the bar.
     */
    public void updateItem(WorkDownloadHolder workDownloadHolder, DownloadService.DownloadProgress downloadProgress) {
        workDownloadHolder.setDownloading(downloadProgress.signal == DownloadService.Signal.FINISH);
        workDownloadHolder.setDownloader(downloadProgress);
    }
}
