/*
 * A do-nothing analytics implementation: every override, from init to tracking and flushing,
 * ignores its arguments and returns at once, so callers can use it wherever analytics must stay
 * silent.
 */
package com.lanvaza.lanvaza.util;

import android.app.Application;

import androidx.annotation.NonNull;

import analytics2.AnalyticsEvent;

import org.json.JSONObject;

class DisabledAnalyticsUtil extends AnalyticsUtil {
    @Override
    public void reset() {

    }

    @Override
    public void init(@NonNull Application application) {

    }

    @Override
    public void sendEvent(AnalyticsEvent event) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void track(String eventName, JSONObject properties) {

    }
}
