/*
 * Relays each map from notifyMap to every listener held by AbstractListenerList, queuing both
 * relays and list changes on the shared HeaderViewHolder object. All listeners get the same map
 * reference, not a copy.
 */
package event.dispatch;

import api.MapListener;

import java.util.Iterator;
import java.util.Map;

public class MapListenerDispatcher extends AbstractListenerList<MapListener> implements MapListener
{
  @Override
  public void notifyMap(final Map<String, Object> values) {
    post(new Runnable()
    {
      @Override
      public void run() {
        Iterator iterator = MapListenerDispatcher.this.listeners.iterator(); while (iterator.hasNext()) { MapListener l = (MapListener)iterator.next();
          l.notifyMap(values);
        }
      }
    });
  }

  @Override
  protected void post(Runnable r)
  {
    HeaderViewHolder.getInstance().post(r);
  }
}
