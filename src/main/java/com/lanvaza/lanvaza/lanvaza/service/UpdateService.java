/*
 * Downloads an app update package from the "url" extra to a file named after the "version" extra.
 * It shows progress in notification 1001 and, when the download completes, cancels that
 * notification and opens the file through FileIntents.openApk. Any existing file for that version
 * is deleted before the download starts and again on error, so a partial file never stays behind.
 * If the url is empty, the old file is still deleted but nothing is downloaded or shown.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import app.common.FileIntents;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

public class UpdateService extends Service {

	private String downloadUrl;
	private long version;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private Disposable downloadDisposable;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The notification builder is created fresh on every start command, so each new download
		// gets its own progress state.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_status_notification)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
						R.mipmap.ic_launcher))
				.setAutoCancel(true)
				.setContentTitle(getString(R.string.update_download));
		downloadUrl = intent.getStringExtra("url");
		// A missing version reads as 0, and that value then names the file.
		version = intent.getLongExtra("version", 0);
		// The download starts without a leftover file from an earlier attempt at the same version.
		deleteApkFile();
		startDownload();
		// If the process is killed, the system restarts the service and redelivers this intent,
		// which deletes the file and starts the download again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startDownload() {
		if (!StringUtils.isEmpty(downloadUrl)) {
			downloadDisposable = FileDownloader.getInstance().startDownload(downloadUrl, getApkPath())
					.doOnError(new Consumer<Throwable>() {

						@Override
						public void accept(Throwable throwable) throws Exception {
							// The error path disposes the download and removes the partial file.
							// The error consumer below deletes again, which does nothing once the
							// file is gone.
							if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
								downloadDisposable.dispose();
							}
							deleteApkFile();
						}

					})
					.doOnComplete(new Action() {

						@Override
						public void run() throws Exception {
							// The progress notification is cleared before the installer opens, so
							// no stale bar is left.
							notificationManager.cancel(1001);
							FileIntents.openApk(UpdateService.this, new File(getApkPath()));
						}

					})
					.subscribe(new Consumer<FileDownloadModel>() {

						@Override
						public void accept(FileDownloadModel progress) throws Exception {
							// percent is a fraction, and the cast truncates: 0.375 gives 37, and
							// 0.999 gives 99, not 100.
							notificationBuilder.setProgress(100, (int) (100 * progress.percent), false);
							notificationManager.notify(1001, notificationBuilder.build());
						}

					}, new Consumer<Throwable>() {

						@Override
						public void accept(Throwable throwable) throws Exception {
							Logger.e("UpdateService", "downloadFile", throwable);
							deleteApkFile();
						}

					});
		}
	}

	/**
	 * The downloaded package is stored under the version number, so each version has its own file.
	 */
	private String getApkPath() {
		return FileDownloader.getInstance().getFileDownloadPath(String.valueOf(version), "apk");
	}

	private void deleteApkFile() {
		// The result of delete is ignored, so a file that cannot be removed stays in place without
		// an error.
		File file = new File(getApkPath());
		if (file.exists()) {
			file.delete();
		}
	}

}
