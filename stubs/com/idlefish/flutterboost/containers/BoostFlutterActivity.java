/*
 * Stand-in for FlutterBoost's BoostFlutterActivity (com.idlefish.flutterboost, the host of the
 * Flutter engine; served by no registry reachable here and an engine host that is not rebuilt): a
 * plain activity that reads the page url, params and background mode from its intent and shows
 * the page name in place of the Flutter page. Only the builder members the app calls are here.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode { opaque, transparent }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private final HashMap<String, Object> params = new HashMap<>();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(@NonNull Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(@NonNull Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(@NonNull BackgroundMode mode) {
            this.backgroundMode = mode;
            return this;
        }

        public Intent build(@NonNull Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, new HashMap<>(params))
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }

    /** The page url this activity was started for ("" when none). */
    public String getUrl() {
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(getUrl());
        setContentView(view);
    }
}
