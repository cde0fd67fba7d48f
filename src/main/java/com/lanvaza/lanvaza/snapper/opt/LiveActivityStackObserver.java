package com.lanvaza.lanvaza.snapper.opt;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A utility class to count the number of alive activities.
 */
public abstract class LiveActivityStackObserver implements Application.ActivityLifecycleCallbacks {

  /**
   * Rises on start and falls on stop, so zero means no activity is visible. It is atomic because
   * another thread reads it.
   */
  private AtomicInteger liveActivityCount = new AtomicInteger(0);

  public final int getLiveActivityCount() {
    return liveActivityCount.get();
  }

  @Override
  public void onActivityStarted(Activity activity) {
    liveActivityCount.incrementAndGet();
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // An activity started before this observer was registered (the welcome screen, when the app
    // sets up after the privacy dialog) is not counted, so its stop must not count either.
    liveActivityCount.updateAndGet(count -> Math.max(0, count - 1));
  }
}
