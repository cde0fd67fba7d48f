/*
 * Relays each string, int and long triple from notifyTriple to every registered
 * TripleValueListener. List changes and relays are queued as tasks on the shared HeaderViewHolder
 * object, so the list is read and written only from that queued work. Null listeners fail at once;
 * duplicate adds are dropped when the task runs.
 */
package event.dispatch;

import api.TripleValueListener;

import java.util.ArrayList;
import java.util.Iterator;

class TripleValueListenerDispatcher implements TripleValueListener, ListenerSet<TripleValueListener>
{
  private ArrayList<TripleValueListener> listeners = new ArrayList();

  private void post(Runnable r) {
    HeaderViewHolder.getInstance().post(r);
  }

  @Override
  public void notifyTriple(final String s, final int i, final long l)
  {
    // All three values ride in one task, so each listener gets s, i and l from the same call.
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = TripleValueListenerDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { TripleValueListener listener = (TripleValueListener)iterator.next();
          listener.notifyTriple(s, i, l);
        }
      }
    });
  }

  @Override
  public void addListener(final TripleValueListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        if (!TripleValueListenerDispatcher.this.listeners.contains(listener)) {
          TripleValueListenerDispatcher.this.listeners.add(listener);
        }
      }
    });
  }

  @Override
  public void removeListener(final TripleValueListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        TripleValueListenerDispatcher.this.listeners.remove(listener);
      }
    });
  }
}
