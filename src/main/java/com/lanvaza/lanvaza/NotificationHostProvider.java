/*
 * Tracks the most recently resumed activity and whether any activity is still started, to find a
 * NotificationHost to show notifications in. The lifecycle callbacks update the shared state, and
 * getNotificationHost() reads it. That method returns null while every activity is stopped.
 * Otherwise it returns the resumed activity if it is a host, or else a visible host fragment of a
 * BaseActivity.
 */
package com.lanvaza.lanvaza;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotificationHostProvider implements Application.ActivityLifecycleCallbacks {

    private static NotificationHostProvider instance = new NotificationHostProvider();

    /**
     * Held weakly so that a finished activity can be collected, so get() may return null.
     */
    private WeakReference<Activity> resumedActivity;
    /**
     * Starts minus stops. When it drops back to 0, no activity is visible.
     */
    private int startedCount = 0;
    private boolean stopped = false;

    private NotificationHostProvider() {

    }

    public static NotificationHostProvider getInstance() {
        return instance;
    }

    private List<Fragment> getVisibleFragments(BaseActivity baseActivity) {
        return CollectionUtils.filter(baseActivity.getSupportFragmentManager().getFragments(), Fragment::isVisible);
    }

    public NotificationHost getNotificationHost() {
        // Pause and destroy never clear resumedActivity, so this flag is what stops a host being
        // returned in the background.
        if (stopped) return null;
        NotificationHost host = null;
        if (resumedActivity != null) {
            Activity activity = resumedActivity.get();
            if (activity instanceof NotificationHost) {
                host = (NotificationHost) activity;
            } else if (activity instanceof BaseActivity) {
                // For a BaseActivity that is not itself a host, searches its visible fragments for
                // one that implements NotificationHost.
                host = (NotificationHost) CollectionUtils.find(getVisibleFragments((BaseActivity) activity), fragment -> fragment instanceof NotificationHost);
            }
        }

        return host;
    }

    public Activity getCurrentActivity() {
        return resumedActivity == null ? null : resumedActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Any start, including one while others are still started, marks the app as visible again.
        stopped = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the reference, so it always names the last activity resumed.
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            stopped = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
