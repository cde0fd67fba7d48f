/*
 * Add-and-remove contract for listeners of type T used by the dispatchers.
 */
package event.dispatch;

public abstract interface ListenerSet<T> {
	public abstract void addListener(T listener);
	public abstract void removeListener(T listener);
}
