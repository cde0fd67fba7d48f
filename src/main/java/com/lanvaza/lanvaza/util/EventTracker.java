package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.lanvaza.domain.ObjectType;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Analytics;
import appcontext.AppContextHolder;

/**
 * The app's own analytics event builder: a screen names the event's properties and the event by
 * string resource ids (a value is a string resource id or text) and tracks it; the event goes to the
 * app's {@link Analytics}, which hands it, with its super properties, to the registered plugins.
 */
public final class EventTracker {

    /** While false, events are built but not tracked. */
    public static boolean enabled = true;

    private EventTracker() {
    }

    public static Builder getInstance() {
        return new Builder();
    }

    /** An object of the given type was viewed. */
    public static void trackView(ObjectType type, String objectId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("type", String.valueOf(type));
            properties.put("object_id", objectId);
        } catch (JSONException ignored) {
            // keys are non-null
        }
        if (enabled) {
            Analytics.getInstance().track("view", properties);
        }
    }

    static String resolve(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        return context.getString(resId);
    }

    public static class Builder {
        protected final JSONObject properties = new JSONObject();

        protected Builder() {
        }

        public String getString(int resId) {
            return resolve(resId);
        }

        public JSONObject getProperties() {
            return properties;
        }

        /** A later value under the same key replaces the earlier one; a null value removes it. */
        public Builder putProperty(int keyRes, CharSequence value) {
            try {
                properties.put(resolve(keyRes), value == null ? null : value.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder putProperty(int keyRes, int valueRes) {
            return putProperty(keyRes, resolve(valueRes));
        }

        public Builder putProperty(int keyRes, Object value) {
            return putProperty(keyRes, value == null ? null : String.valueOf(value));
        }

        /** The value is text (or any value, written as text), never a resource id. */
        public Builder putPropertyValue(int keyRes, Object value) {
            return putProperty(keyRes, value == null ? null : String.valueOf(value));
        }

        public void track(int eventRes) {
            if (enabled) {
                Analytics.getInstance().track(resolve(eventRes), properties);
            }
        }
    }
}
