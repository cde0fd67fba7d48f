/*
 * Forwards Application.ActivityLifecycleCallbacks events to a list of registered callbacks,
 * handing the work to the shared object from HeaderViewHolder.getInstance(). Registration, removal
 * and most relays all go through that one post method, so whether a listener hears a given event
 * depends on the order in which the queued work runs, not on when register returned. Saved state
 * is the exception: it is relayed on the caller's thread while holding the list's monitor, and
 * every queued add and remove also takes that monitor.
 */
package event.dispatch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Relays every activity lifecycle callback to registered listeners. List changes and every relay
 * except saved state are queued through post. TargetApi(14) is the API level that provides
 * Application.ActivityLifecycleCallbacks.
 */
@TargetApi(14)
class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks, ListenerRegistry<Application.ActivityLifecycleCallbacks>
{
  /**
   * Written only by queued work under its own monitor; the queued relays read it without taking
   * that monitor.
   */
  private final ArrayList<Application.ActivityLifecycleCallbacks> listeners = new ArrayList();

  private void post(Runnable r) {
    HeaderViewHolder.getInstance().post(r);
  }

  @Override
  public void register(final Application.ActivityLifecycleCallbacks listener)
  {
    // Checked on the calling thread so a null fails here with IllegalArgumentException rather than
    // later inside queued work.
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run()
      {
        synchronized (ActivityLifecycleDispatcher.this.listeners) {
          // The contains check runs when the task executes, so registering the same listener
          // twice, even in quick succession, still leaves one entry and one call per event.
          if (!ActivityLifecycleDispatcher.this.listeners.contains(listener)) {
            ActivityLifecycleDispatcher.this.listeners.add(listener);
          }
        }
      }
    });
  }

  @Override
  public void unregister(final Application.ActivityLifecycleCallbacks listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run()
      {
        synchronized (ActivityLifecycleDispatcher.this.listeners) {
          // Removes the first equal entry; unregistering a listener that is not present does
          // nothing.
          ActivityLifecycleDispatcher.this.listeners.remove(listener);
        }
      }
    });
  }

  @Override
  public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
  {
    // The activity and bundle are captured by the Runnable, so listeners receive them only when
    // this task runs, which may be after the framework callback has returned.
    post(new Runnable()
    {
      @Override
      public void run()
      {
        // Listeners are called in registration order; one that throws ends this loop, and later
        // listeners miss this event.
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityCreated(activity, savedInstanceState);
        }
      }
    });
  }

  @Override
  public void onActivityDestroyed(final Activity activity)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityDestroyed(activity);
        }
      }
    });
  }

  @Override
  public void onActivityPaused(final Activity activity)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityPaused(activity);
        }
      }
    });
  }

  @Override
  public void onActivityResumed(final Activity activity)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityResumed(activity);
        }
      }
    });
  }

  @Override
  public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
  {
    // Listeners receive outState directly, before this method returns, so their writes are kept.
    synchronized (this.listeners) {
        // This loop waits for any queued add or remove that holds the monitor, and those wait for
        // it in turn.
        Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivitySaveInstanceState(activity, outState);
        }
    }
  }

  @Override
  public void onActivityStarted(final Activity activity)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityStarted(activity);
        }
      }
    });
  }

  @Override
  public void onActivityStopped(final Activity activity)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = ActivityLifecycleDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { Application.ActivityLifecycleCallbacks l = (Application.ActivityLifecycleCallbacks)iterator.next();
          l.onActivityStopped(activity);
        }
      }
    });
  }
}
