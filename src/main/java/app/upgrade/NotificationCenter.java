package app.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanvaza.lanvaza.Constant;
import com.lanvaza.lanvaza.home.UpgradeVersionInfo;
import com.lanvaza.utils.SharedPrefProvider;

import app.common.JsonFetcher;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The published-version notice shown on the home screen: fetches the version file (build number
 * and update text) and emits it when it names a build newer than the installed one and than the
 * last one notified.
 */
public final class NotificationCenter {

    private static final String RELEASE_VERSION_URL = "https://clients.example/android-latest.ver2";
    private static final String BETA_VERSION_URL = "https://clients.example/android-latest-beta.ver";

    private NotificationCenter() {
    }

    /**
     * Emits at most one notice, then completes; nothing when self-update is off, the fetch fails or
     * the published build is not newer or was notified already. Runs on the io scheduler.
     */
    public static Observable<UpgradeVersionInfo> fetchNotifications(Context context) {
        Context appContext = context.getApplicationContext();
        return Observable.<UpgradeVersionInfo>create(emitter -> {
            String url = getVersionUrl();
            if (url != null) {
                UpgradeVersionInfo info = JsonFetcher.fetch(url);
                // notified once per version, as UpdateLogic.checkForUpdate does ("new_notified_version")
                if (info != null && info.getBuild() > getInstalledBuild(appContext)
                        && info.getBuild() > SharedPrefProvider.getPreferences().getLong("new_notified_version", 0L)) {
                    SharedPrefProvider.getPreferences().edit().putLong("new_notified_version", info.getBuild()).apply();
                    emitter.onNext(info);
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private static String getVersionUrl() {
        if (!Constant.isSelfUpdateEnabled()) {
            return null;
        }
        if (Constant.isRelease()) {
            return RELEASE_VERSION_URL;
        }
        return Constant.isBeta() ? BETA_VERSION_URL : null;
    }

    /** The "product.timestamp" manifest meta-data; 0 when it can't be read. */
    private static long getInstalledBuild(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String ts = info.metaData == null ? null : info.metaData.getString("product.timestamp");
            return ts == null ? 0L : Long.parseLong(ts.trim());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0L;
        }
    }
}
