/*
 * Stand-in for Taobao's A/B testing SDK (com.taobao.android.ab), which no Maven registry serves.
 * No experiment service exists here, so no feature is switched on by an experiment.
 */
package com.taobao.android.ab.api;

import android.content.Context;

public final class ABGlobal {

    private ABGlobal() {
    }

    public static boolean isFeatureOpened(Context context, String feature) {
        return false;
    }
}
