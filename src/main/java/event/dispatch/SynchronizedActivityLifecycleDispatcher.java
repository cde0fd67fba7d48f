/*
 * Relays each activity lifecycle callback to registered listeners directly on the calling thread,
 * with no queue. Register, unregister and every relay lock the listener list, and each relay
 * iterates over a copy made under that lock. A listener may therefore register or unregister from
 * inside a callback: the change applies from the next event and the current loop is undisturbed.
 * Other threads calling register or unregister wait until the relay finishes.
 */
package event.dispatch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

@TargetApi(14)
class SynchronizedActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks, ListenerRegistry<Application.ActivityLifecycleCallbacks>
{
  /**
   * Guarded by its own monitor in every method.
   */
  private final ArrayList<Application.ActivityLifecycleCallbacks> listeners = new ArrayList();

  @Override
  public void register(Application.ActivityLifecycleCallbacks listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    // Java monitors are reentrant, so a listener calling register from inside a relay on the same
    // thread does not block itself.
    synchronized (this.listeners)
    {
      if (!this.listeners.contains(listener)) {
        this.listeners.add(listener);
      }
    }
  }

  @Override
  public void unregister(Application.ActivityLifecycleCallbacks listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    synchronized (this.listeners)
    {
      // Uses equals and drops only the first match; a listener that is not present is ignored.
      this.listeners.remove(listener);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
    synchronized (this.listeners)
    {
      // Example: with A and B registered, if A unregisters itself here, B is still called this
      // time because the copy is iterated, and A is gone for the next event.
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityCreated(activity, savedInstanceState);
      }
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    synchronized (this.listeners)
    {
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityDestroyed(activity);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    synchronized (this.listeners)
    {
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityPaused(activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    synchronized (this.listeners)
    {
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityResumed(activity);
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    synchronized (this.listeners)
    {
      // Every relay, this one included, finishes before the method returns, so anything listeners
      // write into outState is in place when the framework continues.
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivitySaveInstanceState(activity, outState);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    synchronized (this.listeners)
    {
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityStarted(activity);
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    synchronized (this.listeners)
    {
      Iterator iterator = new ArrayList(this.listeners).iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
        l.onActivityStopped(activity);
      }
    }
  }
}
