package listener;

/**
 * Told when a range of rows of an expandable list appears (a group opens) or disappears (a
 * group closes).
 */
public interface ItemChangeListener {
    void onItemsInserted(int positionStart, int itemCount);

    void onItemsRemoved(int positionStart, int itemCount);
}
