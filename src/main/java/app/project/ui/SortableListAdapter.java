package app.project.ui;

import recycler.AdapterItem;
import recycler.BaseRecyclerAdapter;
import touch.ItemTouchAdapter;

/**
 * Drag-to-reorder adapter. `items` and `payloads` are parallel lists and must move together.
 */
public class SortableListAdapter extends BaseRecyclerAdapter implements ItemTouchAdapter {

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at toPosition, so the rows between shift by one.
        AdapterItem fromItem = items.get(fromPosition);
        Object fromPayload = payloads.get(fromPosition);
        items.remove(fromPosition);
        payloads.remove(fromPosition);
        items.add(toPosition, fromItem);
        payloads.add(toPosition, fromPayload);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemMoveOntoDifferentTypeOfItem(int fromPosition, int toPosition) {
        return false;
    }
}
