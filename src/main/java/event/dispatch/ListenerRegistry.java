/*
 * Contract for registering and unregistering listeners of one type T.
 */
package event.dispatch;

public abstract interface ListenerRegistry<T> {
	public abstract void register(T listener);
	public abstract void unregister(T listener);
}
