/*
 * Receives item move (from, to), swipe (position), select and clear events.
 */
package app.list.touch;

public interface ItemTouchCallback {
    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);

    void onItemSelected();

    void onItemClear();
}
