package util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging helpers for lists shown in a RecyclerView.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * True when scrolling has come to rest and the list can't scroll further down, that is, its last
     * item is shown: the moment to load the next page.
     */
    public static boolean shouldLoadMore(RecyclerView recyclerView, int newState) {
        if (recyclerView == null || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1);
    }
}
