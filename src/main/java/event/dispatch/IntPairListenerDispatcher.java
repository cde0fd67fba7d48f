/*
 * Relays each pair of ints from notifyPair to every registered IntPairListener, with list changes
 * and relays both queued as tasks on the shared HeaderViewHolder object, so the list is only
 * touched from that queued work. Null listeners fail at once; duplicate adds are dropped.
 */
package event.dispatch;

import api.IntPairListener;

import java.util.ArrayList;
import java.util.List;

class IntPairListenerDispatcher
  implements IntPairListener, ListenerSet<IntPairListener>
{
  private final List<IntPairListener> listeners = new ArrayList(2);

  private void post(Runnable r) {
    HeaderViewHolder.getInstance().post(r);
  }

  @Override
  public void notifyPair(final int first, final int second)
  {
    // Both ints ride in one task, so listeners always get the pair as it was passed.
    post(new Runnable()
    {
      @Override
      public void run()
      {
        for (IntPairListener l : IntPairListenerDispatcher.this.listeners) {
          l.notifyPair(first, second);
        }
      }
    });
  }

  @Override
  public void addListener(final IntPairListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        if (!IntPairListenerDispatcher.this.listeners.contains(listener)) {
          IntPairListenerDispatcher.this.listeners.add(listener);
        }
      }
    });
  }

  @Override
  public void removeListener(final IntPairListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    post(new Runnable()
    {
      @Override
      public void run() {
        IntPairListenerDispatcher.this.listeners.remove(listener);
      }
    });
  }
}
