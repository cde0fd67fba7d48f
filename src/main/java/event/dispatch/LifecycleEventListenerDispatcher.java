/*
 * Forwards lifecycle events straight to its listeners without queuing. Add and remove take effect
 * at once without null or duplicate checks, unlike the queued dispatchers.
 */
package event.dispatch;

import android.app.Activity;

import api.LifecycleEventListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleEventListenerDispatcher implements LifecycleEventListener, ListenerSet<LifecycleEventListener>
{
  // Notified synchronously on the calling thread; the copy-on-write list allows concurrent changes.
  private final List<LifecycleEventListener> listeners = new CopyOnWriteArrayList();

  @Override
  public void addListener(LifecycleEventListener listener)
  {
    // Adding the same listener twice stores two entries, so it is then called twice per event.
    this.listeners.add(listener);
  }

  @Override
  public void removeListener(LifecycleEventListener listener)
  {
    // Drops only the first equal entry; a listener added twice still hears each event once.
    this.listeners.remove(listener);
  }

  @Override
  public void notifyStarted()
  {
    // The copy-on-write iterator sees the list as of loop start, so changes made by a listener
    // apply from the next event.
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) { LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
      listener.notifyStarted();
    }
  }

  @Override
  public void notifyNamed(Activity activity, String name)
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) { LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
      listener.notifyNamed(activity, name);
    }
  }

  @Override
  public void notifyActivity(Activity activity)
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) { LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
      listener.notifyActivity(activity);
    }
  }

  @Override
  public void notifyTime(long ms)
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) { LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
      listener.notifyTime(ms);
    }
  }
}
