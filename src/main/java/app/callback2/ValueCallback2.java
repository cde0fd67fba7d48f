package app.callback2;

/**
 * Row callbacks of the project field list: a row to add at a position, and a row whose value
 * changed at a position.
 */
public interface ValueCallback2<T> {
    void onItemInserted(int position, T data);

    void onItemChanged(int position, T data);
}
