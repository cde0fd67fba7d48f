/*
 * Implements ItemTouchHelper.Callback. getMovementFlags gates whether a row may move, onMove
 * checks positions and view types before asking the adapter, and onSelectedChanged and clearView
 * bracket the drag for the row.
 */
package com.lanvaza.lanvaza.util.recyclerview.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Up/down drag of a list's rows: each move goes to the adapter's ItemMoveListener; a row that is a
 * DragStateListener hears its pick-up and drop. The screen starts drags itself
 * (ItemTouchHelper.startDrag), and only while drag is enabled; rows are not swiped.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;
    /**
     * Starts out true, so rows can be dragged until the screen turns dragging off.
     */
    private boolean dragEnabled = true;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect the next time the helper asks for movement flags.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With drag disabled the flags are 0, so a startDrag call does not move the row. The swipe
        // flags are always 0.
        int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Turning long-press drag off means a drag begins only through the screen's own startDrag
        // call.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A row mid-layout or already removed reports NO_POSITION. Rows of different view types
        // refuse to swap, so each row stays among rows of its own kind.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's answer decides whether the helper treats the move as done.
        return listener.onItemMove(from, to);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; the idle state that follows a drop is handled
        // in clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super runs first so the view's drag styling is reset before the row hears onDragEnd.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragEnd();
        }
    }
}
