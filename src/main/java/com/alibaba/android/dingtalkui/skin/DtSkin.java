/*
 * Singleton entry point for skinning: colors are looked up by key in DtSkinConfig with a fallback
 * supplied by the caller, and views that take skin updates register in DtSkinViews. Debug mode
 * comes from the debugger, and readiness from an initialized flag that starts false.
 */
package com.alibaba.android.dingtalkui.skin;

import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.DtDebugger;

import java.util.concurrent.atomic.AtomicBoolean;

public class DtSkin {

    private DtDebugger debugger;
    private DtSkinViews views;
    private AtomicBoolean initialized;
    private DtSkinConfig config;

    public static DtSkin getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final DtSkin instance = new DtSkin();
    }

    private DtSkin() {
        debugger = new DtDebugger();
        views = new DtSkinViews();
        config = new DtSkinConfig();
        initialized = new AtomicBoolean(false);
    }

    public int getColor(String key, int defaultValue) {
        // Null or empty keys skip the config and return the fallback directly.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return config.getColor(key, defaultValue);
    }

    public int getSwitchCheckColor(int defaultValue) {
        // Keys follow a component@attribute pattern.
        return getColor("switch@check_color", defaultValue);
    }

    public int getToolbarFgColor(int defaultValue) {
        return getColor("toolbar@fg_color", defaultValue);
    }

    public boolean isDebugMode() {
        return debugger.isDebugMode();
    }

    public boolean isReady() {
        return initialized.get();
    }

    public void addSkinView(SkinView view) {
        // Null views are ignored; duplicates are filtered inside DtSkinViews.
        if (view != null) {
            views.addView(view);
        }
    }

    public void removeSkinView(SkinView view) {
        if (view != null) {
            views.removeView(view);
        }
    }

}
