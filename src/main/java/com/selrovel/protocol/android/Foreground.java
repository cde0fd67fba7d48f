/*
 * Tracks whether the app has visible activities through lifecycle callbacks and notifies
 * ForegroundListeners on foreground and background transitions. Resumed activities enter a set; a
 * stop removes the key 500 ms later on the main thread, and a set that becomes empty raises the
 * background event. The listener added by init records each transition in inBackground and
 * backgroundSinceMs, which the query methods read.
 */
package com.selrovel.protocol.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.selrovel.protocol.android.log.TraceLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Set true by the init listener on the foreground event and false on the background event;
     * isForeground returns it directly and isBackground returns its negation.
     */
    private volatile boolean inBackground = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Set<String> activeActivities = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Elapsed-realtime timestamp of the last background event, or 0 in the foreground or before
     * any event.
     */
    private volatile long backgroundSinceMs;

    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    private Foreground() {
    }

    private static Foreground instance;

    /**
     * Returns null until init has been called.
     */
    public static Foreground getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance and registers it with the application; later calls
     * do nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
            instance.addListener(new ForegroundListener() {
                @Override
                public void onBecameForeground() {
                    instance.inBackground = true;
                    instance.backgroundSinceMs = 0;
                }

                @Override
                public void onBecameBackground() {
                    instance.inBackground = false;
                    instance.backgroundSinceMs = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * For example, a background event at 10,000 ms and a call at 12,500 ms return 2,500; in the
     * foreground it returns 0.
     */
    public long getBackgroundDuration() {
        if (backgroundSinceMs <= 0) return 0;
        return SystemClock.elapsedRealtime() - backgroundSinceMs;
    }

    public boolean isBackground() {
        return !inBackground;
    }

    public boolean isForeground() {
        return inBackground;
    }

    public void addListener(ForegroundListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A pending removal for this same instance is dropped, as it is visible again.
        handler.removeCallbacksAndMessages(activity);
        // The foreground event fires only when no activity was already tracked, so moving between
        // activities raises no new event.
        if(activeActivities.isEmpty()) {
            TraceLogger.info("went foreground");
            for (ForegroundListener listener : listeners) {
                try {
                    listener.onBecameForeground();
                }catch (Exception e) {
                    TraceLogger.logErrorWithCause("Listener becameForeground  err", e);
                }
            }
        }
        // Keying on class name plus hash code lets two instances of one activity class be tracked
        // separately.
        String key = activity.getClass().getName() + activity.hashCode();
        activeActivities.add(key);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(final Activity activity) {
        // The activity is the token of the delayed removal, which onActivityResumed cancels.
        // Example: A stops and B resumes within 500 ms, so B is added before A's key is removed
        // and the set never empties.
        final String key = activity.getClass().getName() + activity.hashCode();
        // delay so that switching between activities is not reported as going to background
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                activeActivities.remove(key);
                if(activeActivities.isEmpty()) {
                    TraceLogger.info("went background");
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBecameBackground();
                        }catch (Exception e) {
                            TraceLogger.logErrorWithCause("Listener becameBackground  err", e);
                        }
                    }
                }
            }
        }, activity, SystemClock.uptimeMillis() + 500);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
