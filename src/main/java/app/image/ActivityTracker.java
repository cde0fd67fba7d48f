/*
 * Tracks which activity is in front and whether the app has gone to the background, using
 * Application lifecycle callbacks, so other code can find the screen that should show an in-app
 * notification. Start and stop events keep a count of started activities, and resume events record
 * the latest activity through a weak reference. getNotificationHost uses both: it returns null
 * while the app is in the background, and otherwise checks the recorded activity and then its
 * visible fragments. The shared instance receives events only once it is registered as the
 * application's lifecycle callbacks.
 */
package app.image;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.IterableKt;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityTracker
    implements Application.ActivityLifecycleCallbacks {

  /**
   * Counts activities between onStart and onStop. When A launches B, B's start raises the count to
   * 2 before A's stop lowers it to 1, so the app never looks backgrounded during the switch.
   */
  private int startedCount = 0;
  private boolean inBackground = false;
  /**
   * Weak so that a finished activity can still be collected. It is replaced on each resume and
   * never cleared, so it may point to a paused or stopped activity.
   */
  private WeakReference<Activity> currentActivity;
  private static ActivityTracker INSTANCE = new ActivityTracker();

  private ActivityTracker() {
  }

  public static ActivityTracker getInstance() {
    return INSTANCE;
  }

  private List<Fragment> getVisibleFragments(final BaseActivity activity) {
    // Keeps only the fragments whose isVisible is true at the moment of the call.
    return IterableKt.filter(activity.getSupportFragmentManager().getFragments(), Fragment::isVisible);
  }

  private static Boolean isNotificationHost(Fragment f) {
    return f instanceof NotificationHost;
  }

  // check if current activity or one of its visible fragments implements interface
  public NotificationHost getNotificationHost() {
    // No host is offered while every activity is stopped, even if an activity reference is still
    // held.
    if (inBackground) {
      return null;
    }
    NotificationHost notificationHost = null;
    if (currentActivity == null) {
      return null;
    } else {
      // The referent may already have been collected. In that case get() yields null, neither
      // instanceof test matches, and null is returned.
      Activity activity = currentActivity.get();
      // An activity that is itself a host takes precedence over its fragments. Only BaseActivity
      // subclasses have their visible fragments searched for a host.
      if (activity instanceof NotificationHost) {
        notificationHost = (NotificationHost) activity;
      } else if (activity instanceof BaseActivity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        notificationHost = (NotificationHost) IterableKt.findFirst(getVisibleFragments(baseActivity), ActivityTracker::isNotificationHost);
      }
    }
    return notificationHost;
  }

  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Any start means the app is in front again.
    startedCount++;
    inBackground = false;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    startedCount--;
    // Only the stop that brings the count to zero marks the app as backgrounded.
    if (startedCount == 0) {
      inBackground = true;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
