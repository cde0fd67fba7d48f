/*
 * Caches app settings as JSON in shared preferences and refreshes them from a source that
 * subclasses supply. fetchSetting subscribes to that source on a new thread and saves each result.
 * getSetting reads the cache first. On a miss it blocks on a fetch for up to four seconds, reads
 * the cache again, and falls back to AppSetting.NONE when nothing is found.
 */
package app.notification3;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.AppSetting;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Single;
import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

public abstract class AppSettingProvider {
    private static final String tag = "b";

    protected abstract Single<AppSetting> createSettingSource();

    @Deprecated
    private SharedPreferences legacyPrefs() {
        return SharedPrefProvider.getUserSharedPref();
    }

    private SharedPreferences prefs() {
        return SharedPrefProvider.getAppSharedPref();
    }

    @Nullable
    private AppSetting loadSetting() {
        final Gson gson = new GsonBuilder().create();
        // The app preference is read first and the legacy user preference only when it is empty.
        // Saves go only to the app preference, so the legacy value stays in use until the first
        // successful save.
        String raw = prefs().getString("app_permission_setting", "");
        if (ValidationUtils.isEmpty(raw)) {
            raw = legacyPrefs().getString("app_permission_setting", "");
        }
        return gson.fromJson(raw, AppSetting.class);
    }

    private void saveSetting(AppSetting setting) {
        final Gson gson = new GsonBuilder().create();
        prefs().edit().putString("app_permission_setting", gson.toJson(setting)).apply();
    }

    public AppSetting getSetting() {
        AppSetting loaded = loadSetting();

        if (loaded == null) {
            try {
                // Blocks the calling thread. A timeout or a fetch error is logged and swallowed,
                // and the cache is then read again.
                fetchSetting().timeout(4, TimeUnit.SECONDS).blockingAwait();
            } catch (Exception e) {
                LogUtils.error(tag, e, e);
            }
            loaded = loadSetting();
        }

        return loaded == null ? AppSetting.NONE : loaded;
    }

    public final Completable fetchSetting() {
        // doOnSuccess saves before the Completable completes, so a blockingAwait that returns
        // normally means the new setting is already in preferences. ignoreElement drops the value
        // because callers re-read the cache.
        return createSettingSource().subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .doOnSuccess(this::saveSetting)
                .ignoreElement()
                ;
    }
}
