/*
 * Keeps one process-wide analytics hub: a plugin list, a set of super properties saved as a JSON
 * string in SharedPreferences, and a paused flag. init must come first. It stores a weak reference
 * to the Application, which saving and string lookups need, resets the stored super properties to
 * an empty object, unpauses, and initialises the plugins added so far. track merges the super
 * properties with each event's own properties and forwards the result to plugins that implement
 * AnalyticsEvent. EventBuilder gathers properties keyed by string resources and sends them through
 * getInstance().
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsPlugin;
import com.lanvaza.track.AnalyticsEvent;

public class Analytics {
    private static final String TAG = "a";
    /**
     * Created eagerly when the class loads; getInstance hands out this same object while enabled
     * is true.
     */
    private static Analytics instance = new Analytics();

    public static boolean enabled = true;
    public static boolean debug = false;

    Analytics() {
    }

    public static Analytics getInstance() {
        // When enabled is false, each call builds a new NoOpPushListener, so nothing set on it is
        // shared with the singleton or between calls.
        return enabled ? instance : new NoOpPushListener();
    }

    public static EventBuilder newEvent() {
        return new EventBuilder();
    }

    /**
     * Weak, so this class does not keep the Application alive; once it is cleared, saving, loading
     * and resource lookups are skipped.
     */
    private WeakReference<Application> contextRef;
    private List<AnalyticsPlugin> plugins;
    private JSONObject superProperties;
    private boolean paused;

    /**
     * Copies every key of from into to, replacing keys that to already has; a key that fails to
     * copy is logged and the loop goes on with the rest.
     */
    private void copyProperties(JSONObject from, JSONObject to) {
        Iterator iter = from.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                Log.e(TAG, "register super properties failed", e);
            }
        }
    }

    /**
     * Runs only from init, so a plugin added after init is not initialised until init runs again.
     */
    private void initPlugins(@NonNull Application application) {
        if (plugins == null) return;
        for (AnalyticsPlugin plugin : plugins) {
            plugin.init(application);
        }
    }

    private void saveSuperProperties() {
        // Writes the whole object under one key with apply, which saves asynchronously; it does
        // nothing before init or once the Application reference is gone.
        if (superProperties != null && contextRef != null && contextRef.get() != null) {
            SharedPreferences preferences = contextRef.get().getSharedPreferences("gta_pref", Context.MODE_PRIVATE);
            preferences.edit().putString("gta_sprops_key", superProperties.toString())
                    .apply();

        }
    }

    public void addPlugin(AnalyticsPlugin plugin) {
        if (plugins == null) {
            plugins = new ArrayList<>();
        }
        plugins.add(plugin);
    }

    public void clearSuperProperties() {
        superProperties = new JSONObject();
        saveSuperProperties();
    }

    public void resume() {
        paused = false;
    }

    public String getStringResource(int id) {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get().getString(id);
        }
        return "";
    }

    public JSONObject getSuperProperties() {
        if (superProperties == null && contextRef != null && contextRef.get() != null) {
            SharedPreferences preferences = contextRef.get().getSharedPreferences("gta_pref", Context.MODE_PRIVATE);
            String sprops = preferences.getString("gta_sprops_key", "{}");
            try {
                superProperties = new JSONObject(sprops);
            } catch (JSONException e) {
                Log.e(TAG, "can not get super properties from gta", e);
            }
        }
        // A failed parse or a missing context leaves the field null, and an empty object then
        // stands in. The live object is returned, so callers' changes land in it directly.
        if (superProperties == null) {
            superProperties = new JSONObject();
        }
        return superProperties;
    }

    public void pause() {
        paused = true;
    }

    public void init(@NonNull Application context) {
        contextRef = new WeakReference<>(context);
        // Replaces any previously stored super properties with an empty object, both in memory and
        // in SharedPreferences.
        clearSuperProperties();
        paused = false;
        initPlugins(context);
    }

    public void registerSuperProperty(String key, String value) {
        JSONObject props = new JSONObject();
        try {
            props.put(key, value);
            registerSuperProperties(props);
        } catch (JSONException e) {
            Log.e(TAG, "register super properties failed", e);
        }
    }

    public void registerSuperProperties(JSONObject props) {
        // Merges into the live object, so keys absent from props are kept and same-named ones are
        // replaced, then saves the result.
        copyProperties(props, getSuperProperties());
        saveSuperProperties();
    }

    /**
     * Hands the event, with the super properties under its own, to every registered client that
     * tracks events. Nothing is handed on while paused.
     */
    public void track(String name, JSONObject properties) {
        // Returns before building anything while paused or before any plugin has been added.
        if (paused || plugins == null) return;
        JSONObject event = new JSONObject();
        // Super properties go in first, so event properties with the same key replace them: super
        // {a:1,b:2} plus event {b:3} sends {a:1,b:3}.
        copyProperties(getSuperProperties(), event);
        if (properties != null) {
            copyProperties(properties, event);
        }
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin instanceof AnalyticsEvent) {
                ((AnalyticsEvent) plugin).track(name, event);
            }
        }
    }

    /**
     * Fluent collector for one event; keys and values are resolved through
     * getInstance().getStringResource, which returns an empty string before init.
     */
    public static class EventBuilder {
        private JSONObject properties;
        /**
         * Zero means no timed event was started, so end only disables the builder.
         */
        private int resourceId;
        private boolean disabled;

        EventBuilder() {
            resourceId = 0;
            disabled = false;
            properties = new JSONObject();
        }

        public void send() {
        }

        public String getStringResource(int id) {
            return Analytics.getInstance().getStringResource(id);
        }

        public boolean isDisabled() {
            return disabled;
        }

        public EventBuilder putResource(int idKey, int idValue) {
            return put(idKey, getStringResource(idValue));
        }

        /**
         * Puts s under the string that idKey resolves to; a JSONException is only printed, and the
         * builder is still returned for chaining.
         */
        public EventBuilder put(int idKey, CharSequence s) {
            try {
                properties.put(getStringResource(idKey), s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /** Starts a timed event: the event id is kept until end() tracks it. */
        public EventBuilder ignore(int id) {
            resourceId = id;
            return this;
        }

        /**
         * Tracks the timed event that ignore(id) started, with the properties put so far, once:
         * afterwards the builder is disabled, so a caller may start a new one.
         */
        public void end() {
            // Trace: ignore(X) stores X; end() tracks X with the current properties and sets
            // disabled; a second end() or any later track(id) does nothing, since both check
            // disabled.
            if (!disabled && resourceId != 0) {
                track(resourceId);
            }
            disabled = true;
        }

        public void track(int id) {
            if (!disabled) {
                // Analytics.track copies these properties into a new object, so later puts on this
                // builder do not change an event already sent.
                Analytics.getInstance().track(getStringResource(id), properties);
            }
        }
    }

}
