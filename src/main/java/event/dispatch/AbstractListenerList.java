/*
 * Keeps a duplicate-free listener list whose additions and removals are wrapped in Runnables and
 * handed to the subclass's post method, so each change happens when that method runs it, not in
 * the caller. Null listeners are rejected at once, before anything is posted.
 */
package event.dispatch;

import java.util.ArrayList;

public abstract class AbstractListenerList<T>
  implements ListenerSet<T>
{
  protected final ArrayList<T> listeners = new ArrayList();

  @Override
  public void addListener(final T listener) {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        if (!AbstractListenerList.this.listeners.contains(listener)) {
          AbstractListenerList.this.listeners.add(listener);
        }
      }
    });
  }

  @Override
  public void removeListener(final T listener) {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        AbstractListenerList.this.listeners.remove(listener);
      }
    });
  }

  // Subclasses decide where list changes and notifications run.
  protected abstract void post(Runnable runnable);
}
