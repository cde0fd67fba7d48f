package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.lanvaza.domain.ObjectType;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Analytics;
import appcontext.AppContextHolder;

/**
 * Stand-in for the analytics tracker (the outside analytics service can't be had here): it builds
 * the event the screens describe and hands it to the app's own {@link Analytics}, which sends
 * nothing over the network and records nothing outside the app.
 *
 * Keys and event names are string resource ids; a value is either a string resource id or text.
 */
public final class EventTracker {

    /** While false, events are built but not tracked. */
    public static boolean enabled = true;

    private EventTracker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder getInstance() {
        return builder();
    }

    public static Builder newEvent() {
        return builder();
    }

    public static Builder get() {
        return builder();
    }

    public static Builder instance() {
        return builder();
    }

    public static Builder create() {
        return builder();
    }

    public static Builder event() {
        return builder();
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
        public Builder put(int keyRes, CharSequence value) {
            try {
                properties.put(resolve(keyRes), value == null ? null : value.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder put(int keyRes, int valueRes) {
            return put(keyRes, resolve(valueRes));
        }

        public Builder put(int keyRes, Object value) {
            return put(keyRes, value == null ? null : String.valueOf(value));
        }

        public Builder putProperty(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder putProperty(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder putProperty(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder addProperty(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder addProperty(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder addProperty(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder property(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder property(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder property(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder setProperty(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder setProperty(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder setProperty(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder putProp(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder putProp(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder putProp(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder addProp(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        public Builder addProp(int keyRes, CharSequence value) {
            return put(keyRes, value);
        }

        public Builder addProp(int keyRes, Object value) {
            return put(keyRes, value);
        }

        public Builder withPage(int keyRes, int pageRes) {
            return put(keyRes, pageRes);
        }

        public Builder putResProperty(int keyRes, int valueRes) {
            return put(keyRes, valueRes);
        }

        /** The value is text (or any value, written as text), never a resource id. */
        public Builder putPropertyValue(int keyRes, Object value) {
            return put(keyRes, value == null ? null : String.valueOf(value));
        }

        public Builder putStringProperty(int keyRes, Object value) {
            return putPropertyValue(keyRes, value);
        }

        public Builder putString(int keyRes, Object value) {
            return putPropertyValue(keyRes, value);
        }

        public Builder putValue(int keyRes, Object value) {
            return putPropertyValue(keyRes, value);
        }

        public void track(int eventRes) {
            if (enabled) {
                Analytics.getInstance().track(resolve(eventRes), properties);
            }
        }

        public void trackEvent(int eventRes) {
            track(eventRes);
        }

        public void logEvent(int eventRes) {
            track(eventRes);
        }

        public void send(int eventRes) {
            track(eventRes);
        }
    }
}
