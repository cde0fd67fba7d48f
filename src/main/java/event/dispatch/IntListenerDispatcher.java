/*
 * Relays each int given to notifyValue to every registered IntListener. Adds, removes and relays
 * are all posted as tasks to the shared HeaderViewHolder object, so a listener added just before a
 * value is sent receives it only if its add task runs first. Null listeners fail at once.
 */
package event.dispatch;

import api.IntListener;

import java.util.ArrayList;
import java.util.Iterator;

public class IntListenerDispatcher implements IntListener, ListenerSet<IntListener>
{
  private final ArrayList<IntListener> listeners = new ArrayList();

  // The listener list is only touched from work queued on the shared queue.
  private void post(Runnable r) {
    HeaderViewHolder.getInstance().post(r);
  }

  @Override
  public void notifyValue(final int value)
  {
    // Each call posts its own task holding its own value, so listeners see every value, not only
    // the latest.
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = IntListenerDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { IntListener l = (IntListener)iterator.next();
          l.notifyValue(value);
        }
      }
    });
  }

  @Override
  public void addListener(final IntListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        if (!IntListenerDispatcher.this.listeners.contains(listener)) {
          IntListenerDispatcher.this.listeners.add(listener);
        }
      }
    });
  }

  @Override
  public void removeListener(final IntListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        IntListenerDispatcher.this.listeners.remove(listener);
      }
    });
  }
}
