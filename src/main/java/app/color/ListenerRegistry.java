/*
 * Keeps listeners in a list with no duplicates, and guards each add and remove with the list's own
 * monitor. Null listeners are ignored.
 */
package app.color;

import java.util.ArrayList;

class ListenerRegistry {

    private final ArrayList<SkinListener> listeners = new ArrayList<>(16);

    void addListener(SkinListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                // contains uses equals, so a listener equal to one already stored is not added
                // again.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    void removeListener(SkinListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

}
