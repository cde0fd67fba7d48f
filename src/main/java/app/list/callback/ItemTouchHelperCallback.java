/*
 * Connects RecyclerView's ItemTouchHelper to a reorderable adapter. The helper asks for movement
 * flags, calls onMove each time a held row passes another, and calls onSelectedChanged at pick-up
 * and clearView at release. Each of these hooks forwards to three places: the adapter, the row's
 * view holder when it is an ItemTouchViewHolder, and the screen's callback. The swipe flags are
 * zero and swiping is disabled, so the helper offers no swipe gesture.
 */
package app.list.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.list.touch.ItemTouchCallback;
import itemtouch.ItemTouchAdapter;
import itemtouch.ItemTouchViewHolder;

/**
 * Vertical drag-to-reorder for an ItemTouchAdapter whose rows start their own drags
 * (ItemTouchHelper.startDrag). Each applied move, and each pick-up and release, is also reported
 * to the screen's ItemTouchCallback.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;
    private final ItemTouchCallback callback;

    public ItemTouchHelperCallback(ItemTouchAdapter adapter, ItemTouchCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed; the second argument, the swipe flags, is zero.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drags are off, so a drag begins only when a row itself calls startDrag.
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
        // A holder reports NO_POSITION while the adapter is changing or while the holder is being
        // removed. Returning false leaves the list as it is and tells the helper nothing moved.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // A move onto a row of another view type goes to its own adapter method, which may refuse
        // it. The callback hears only of moves the adapter accepted: for example, from 2 to 3 is
        // reported only when onItemMove(2, 3) returns true.
        boolean moved = source.getItemViewType() != target.getItemViewType()
                ? adapter.onItemMoveOntoDifferentTypeOfItem(from, to)
                : adapter.onItemMove(from, to);
        if (moved) {
            callback.onItemMoved(from, to);
        }
        return moved;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On release the helper passes IDLE with a null holder, so only pick-ups reach the holder
        // and callback here. Release is reported in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
            callback.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the row's translation and elevation first, so the row and the screen are
        // told the drag ended only after the view is back in place.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
        callback.onItemClear();
    }
}
