/*
 * Downloads an APK described by a FirIm passed in the start intent, shows its progress in a
 * notification, and opens the package installer when it finishes. onStartCommand builds the
 * notification, reads the "fir_im" extra and deletes any file already at the target path, then
 * startSubscription subscribes to FirImDownloader.download. Progress events update notification
 * 1001; a finished event cancels that notification and calls installApk. Errors delete the file at
 * the target path. Both deleteOldApk and installApk derive that path from
 * VoiceFileCache.getFilePath with the version and "apk".
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.FirImDownloader;
import com.lanvaza.lanvaza.model.FirIm;
import com.lanvaza.lanvaza.lanvaza.core.download.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.core.download.VoiceFileCache;
import com.lanvaza.lanvaza.util.Logger;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;

public class FirImService extends Service {
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    /**
     * Replaced on every start command, and its version decides which file is deleted and
     * installed.
     */
    private FirIm firIm;
    private FirImDownloader downloader;
    /**
     * Held so the doOnError action can unsubscribe it.
     */
    Subscription subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new FirImDownloader();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle("正在下载");
        // If the extra is missing this is null, and startSubscription then starts no download.
        firIm = (FirIm) intent.getSerializableExtra("fir_im");
        deleteOldApk();
        startSubscription();
        // If the process is killed, the system restarts the service with the same intent, so the
        // old file is deleted and the download begins again.
        return START_REDELIVER_INTENT;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startSubscription() {
        if (downloader != null && firIm != null) {
            // doOnError runs before the subscriber's error action. It unsubscribes and deletes the
            // file, and then the error action logs the failure and deletes the file again.
            subscription = downloader.download(firIm).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    deleteOldApk();
                }
            }).subscribe(new Action1<DownloadProgress>() {
                @Override
                public void call(DownloadProgress downloadProgress) {
                    if (downloadProgress.finished) {
                        // Uses the same id 1001 as the progress notification, so the progress bar
                        // is removed before installing.
                        notificationManager.cancel(1001);
                        installApk();
                    } else {
                        // Progress is scaled to the 0–100 maximum with truncation; for example,
                        // 0.425 becomes 42.
                        notificationBuilder.setProgress(100, (int) (downloadProgress.progress * 100), false);
                        notificationManager.notify(1001, notificationBuilder.build());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.error("FirImService", "downloadFile", throwable);
                    deleteOldApk();
                }
            });
        }
    }


    final void deleteOldApk() {
        if (firIm != null) {
            VoiceFileCache voiceFileCache = VoiceFileCache.getInstance();
            File file = new File(voiceFileCache.getFilePath(String.valueOf(firIm.getVersion()), "apk"));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    final void installApk() {
        if (firIm != null) {
            VoiceFileCache voiceFileCache = VoiceFileCache.getInstance();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The APK file is opened by file URI with the package-archive MIME type.
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
            intent.setDataAndType(Uri.fromFile(new File(voiceFileCache.getFilePath(String.valueOf(firIm.getVersion()), "apk"))), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
