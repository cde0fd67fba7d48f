/*
 * Caches the app-wide AppSetting as JSON in shared preferences, while subclasses supply
 * fetchSetting to obtain a fresh value. getSetting reads the cache first and, only when nothing is
 * stored, blocks for up to four seconds on a fetch before reading again. AppSetting.NONE is
 * returned when both attempts come up empty. Each successful fetch overwrites the cached JSON.
 */
package com.lanvaza.lanvaza.agent;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.model.AppSetting;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class AbsAppSettingAgent {
    private static final String KEY_APP_SETTING = "app_permission_setting";
    private static final String TAG = "AbsAppSettingAgent";

    protected abstract Single<AppSetting> fetchSetting();

    @Deprecated
    private SharedPreferences getDeprecatedPrefs() {
        return SharedPrefProvider.getLegacyPreferences();
    }

    private SharedPreferences getPrefs() {
        return SharedPrefProvider.getPreferences();
    }

    @Nullable
    private AppSetting loadSetting() {
        Gson gson = new GsonBuilder().create();
        String json = getPrefs().getString(KEY_APP_SETTING, "");
        // Falls back to the legacy preferences only when the current store is empty; saveSetting
        // writes only to the current store, so the legacy copy is read until the first successful
        // save.
        if (StringUtils.isEmpty(json)) {
            json = getDeprecatedPrefs().getString(KEY_APP_SETTING, "");
        }
        // If both stores are empty, Gson returns null for the empty string, which getSetting
        // treats as "not cached".
        return gson.fromJson(json, AppSetting.class);
    }

    private void saveSetting(AppSetting setting) {
        Gson gson = new GsonBuilder().create();
        getPrefs().edit().putString(KEY_APP_SETTING, gson.toJson(setting)).apply();
    }

    public AppSetting getSetting() {
        AppSetting setting = loadSetting();
        if (setting == null) {
            // Nothing cached yet: fetch synchronously, waiting at most 4 seconds.
            try {
                fetchSettingCompletable().timeout(4L, TimeUnit.SECONDS).blockingAwait();
            } catch (Exception e) {
                Logger.error(TAG, e, e);
            }
            setting = loadSetting();
        }
        return setting != null ? setting : AppSetting.NONE;
    }

    public final Completable fetchSettingCompletable() {
        // Runs the fetch on a new thread and caches the value on success; the value itself is
        // discarded, so subscribers only learn that the fetch completed.
        return fetchSetting().subscribeOn(Schedulers.newThread()).doOnSuccess(setting -> saveSetting(setting)).ignoreElement();
    }
}
