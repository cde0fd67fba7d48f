package com.lanvaza.lanvaza.snapper.opt;

import android.app.Activity;
import android.os.Bundle;

import com.lanvaza.MessagingProxy;

/**
 * Closes the messaging connection while no activity of the app is visible, and opens it again when
 * the app comes back. A rotation (stop and start of the same screen) is no trip to the background.
 */
public class PowerSaver extends LiveActivityStackObserver {

  /** True while the connection is closed because the app went to the background. */
  private boolean pausedInBackground;

  @Override
  public void onActivityStarted(Activity activity) {
    super.onActivityStarted(activity);
    if (pausedInBackground && getLiveActivityCount() > 0) {
      pausedInBackground = false;
      MessagingProxy.startMessaging();
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    super.onActivityStopped(activity);
    if (getLiveActivityCount() == 0 && !activity.isChangingConfigurations()) {
      pausedInBackground = true;
      MessagingProxy.stopMessaging();
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
