/*
 * Checks a remote version file for a newer build, tells the user once per version, and hands the
 * APK download to UpdateService. checkForUpdate fetches on an IO thread, then filters on the main
 * thread against the installed build timestamp and the last notified version kept in shared
 * preferences. showUpdateNotification starts UpdateService when the user taps, and
 * startUpdateService starts it at once; both pass the APK URL and the version. downloadApk starts
 * the file download itself.
 */
package com.lanvaza.lanvaza.logic;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.lanvaza.Constant;
import app.notification3.NotificationDispatcher;
import com.lanvaza.lanvaza.home.UpdateInfo;
import com.lanvaza.lanvaza.lanvaza.service.UpdateService;
import com.lanvaza.lanvaza.util.UpdateUtil;
import com.lanvaza.todo.R;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateLogic {
    public static Observable<FileDownloadModel> downloadApk(String url, long versionTimestamp) {
        // The target path comes from FileDownloader, built from the version timestamp and "apk",
        // and the Observable that startDownload returns is handed back unchanged.
        String filePath = FileDownloader.getInstance()
                .getFileDownloadPath(String.valueOf(versionTimestamp), "apk");
        return FileDownloader.getInstance().startDownload(url, filePath);
    }

    private static String getApkUrl() {
        // Release builds download the stable APK and every other build downloads the beta one.
        return Constant.isRelease() ?
                "https://clients.example/app-latest.apk" :
                "https://clients.example/app-latest-beta.apk";
    }

    public static Observable<UpdateInfo> checkForUpdate(final Context context) {
        // The fetch runs on an IO thread. An empty version URL or a null fetch result leads
        // straight to onComplete, so the subscriber then receives no item.
        return Observable.create((ObservableOnSubscribe<UpdateInfo>) it -> {
            final String versionUrl = getVersionUrl();
            if (!StringUtils.isEmpty(versionUrl)) {
                final UpdateInfo updateInfo = UpdateUtil.fetchUpdateInfo(versionUrl);
                if (updateInfo != null) {
                    it.onNext(updateInfo);
                }
            }
            it.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(it -> {
                    long version = it.getVersion();
                    long installVersion = getInstalledVersion(context);
                    long notifiedVersion = SharedPrefProvider.getPreferences().getLong("new_notified_version", 0L);
                    // notify only once per version, and only if it is newer than the installed one
                    boolean needUpdate = version > installVersion && version > notifiedVersion;
                    // Example: installed 100 and last notified 120. A remote 120 is dropped. A
                    // remote 130 passes and stores 130, so a later check that finds 130 again is
                    // dropped. The value is stored here, before any notification is shown.
                    if (needUpdate) {
                        SharedPrefProvider.getPreferences().edit().putLong("new_notified_version", version).apply();
                    }
                    return needUpdate;
                });
    }

    private static String getVersionUrl() {
        // A URL is returned only when self update is enabled and the build is release or beta.
        // Every other case returns the empty string, and checkForUpdate then emits nothing.
        if (Constant.isSelfUpdateEnabled()) {
            if (Constant.isRelease()) {
                return "https://clients.example/android-latest.ver2";
            } else if (Constant.isBeta()) {
                return "https://clients.example/android-latest-beta.ver";
            }
        }
        return "";
    }

    private static long getInstalledVersion(Context context) {
        // The installed version is the product.timestamp meta-data value parsed as a long. It
        // stays 0 when the package lookup fails, so any positive remote version then counts as
        // newer.
        long version = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String ts = info.metaData.getString("product.timestamp").trim();
            version = Long.parseLong(ts);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void showUpdateNotification(Activity activity, long version, String description) {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", getApkUrl());
        intent.putExtra("version", version);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras, so a tap sends the latest URL and version.
        PendingIntent pendingIntent = PendingIntent
                .getService(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = new NotificationCompat.Builder(activity, NotificationDispatcher.getInstance().getDefaultChannelId(notificationManager))
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setLargeIcon(BitmapFactory
                        .decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(description)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setContentText(activity.getString(R.string.ditto_click_to_update))
                .build();
        // The fixed id 1000 makes a newer update notification replace an older one instead of
        // adding a second one.
        notificationManager.notify(1000, notification);
    }

    /**
     * Starts UpdateService right away with the same extras that a tap on the notification would
     * send.
     */
    public static void startUpdateService(Activity activity, long version) {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", getApkUrl());
        intent.putExtra("version", version);
        activity.startService(intent);
    }
}
