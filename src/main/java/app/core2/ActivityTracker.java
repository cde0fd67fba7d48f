package app.core2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Lifecycle callbacks that keep the AppCompatActivity in front, for app.tracking.Tracker (which
 * registers one per wake-up). The reference is weak and dropped when that activity pauses or is
 * destroyed, so no activity in the background is handed out.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private WeakReference<AppCompatActivity> currentActivity;

    public ActivityTracker() {
    }

    @Nullable
    public AppCompatActivity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    private void clearIfCurrent(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            currentActivity = new WeakReference<>((AppCompatActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        clearIfCurrent(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        clearIfCurrent(activity);
    }
}
