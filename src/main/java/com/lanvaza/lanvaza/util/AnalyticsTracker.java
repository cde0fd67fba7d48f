package com.lanvaza.lanvaza.util;

import android.app.Application;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Analytics;

/**
 * The app's own tracker calls beside the {@link EventTracker} builder: set-up, named events with
 * their properties, page timing marks and diagnostic values. Events go to the app's
 * {@link Analytics}, which hands them to the registered plugins.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    protected AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return new AnalyticsTracker();
    }

    public void init(Application application) {
        Analytics.getInstance().init(application);
    }

    /** An event whose name and properties are given as they are. */
    public void track(String eventName, JSONObject eventProperties) {
        if (EventTracker.enabled) {
            Analytics.getInstance().track(eventName, eventProperties);
        }
    }

    /** A page's timing mark, e.g. its first frame. */
    public static void track(String eventName, String pageName, String pageSpm) {
        new AnalyticsTracker().trackNamed(eventName, "page", pageName, "spm", pageSpm);
    }

    /** A diagnostic value, written to the log only. */
    public static void log(String module, String key, Object value) {
        Log.d(TAG, module + "." + key + "=" + value);
    }

    public void trackDocumentDeleted(String documentId) {
        trackNamed("document_deleted", "object_id", documentId, null, null);
    }

    public void trackFolder(String folderId) {
        trackNamed("open_folder", "object_id", folderId, null, null);
    }

    public void onNodeExited(String nodeId) {
        trackNamed("node_exited", "object_id", nodeId, null, null);
    }

    public void trackClick() {
        trackNamed("click", null, null, null, null);
    }

    private void trackNamed(String eventName, String key1, String value1, String key2, String value2) {
        JSONObject eventProperties = new JSONObject();
        try {
            if (key1 != null) {
                eventProperties.put(key1, value1);
            }
            if (key2 != null) {
                eventProperties.put(key2, value2);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        track(eventName, eventProperties);
    }
}
