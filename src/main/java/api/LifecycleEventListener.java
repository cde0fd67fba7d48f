package api;

import android.app.Activity;

/**
 * Told of the app's lifecycle: its start, each activity shown (with a name or not) and elapsed time.
 */
public interface LifecycleEventListener {
    void notifyStarted();

    void notifyNamed(Activity activity, String name);

    void notifyActivity(Activity activity);

    void notifyTime(long ms);
}
