package app.project.ui;

import java.util.HashMap;
import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.AutoPackage;
import zhan.auto_adapter.AutoRecyclerAdapter;
import itemtouch.ItemTouchAdapter;

/**
 * Drag-to-reorder adapter. `packageList` (holder types) and `dataList` (items) are parallel lists and must move together.
 */
public class SortableListAdapter extends AutoRecyclerAdapter implements ItemTouchAdapter {

    /** Holder class of each section-header type registered with registerViewType. */
    private final Map<Integer, Class<? extends AutoHolder>> headerHolders = new HashMap<>();

    /**
     * Registers a section-header type: addHeader(viewType, item) adds a row bound by holderClass.
     * Header types that name the same holder class share its registration, so the layout
     * registered last for that class is used by all of them.
     */
    public <H extends AutoHolder> SortableListAdapter registerViewType(int viewType, Class<H> holderClass, int layoutRes) {
        headerHolders.put(viewType, holderClass);
        registerHolder(holderClass, layoutRes);
        return this;
    }

    /** Appends a header row of a type registered with registerViewType; nothing is notified. */
    public SortableListAdapter addHeader(int viewType, Object header) {
        Class<? extends AutoHolder> holderClass = headerHolders.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("header type not registered: " + viewType);
        }
        addItem(holderClass, header);
        return this;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at toPosition, so the rows between shift by one.
        AutoPackage fromItem = packageList.get(fromPosition);
        Object fromPayload = dataList.get(fromPosition);
        packageList.remove(fromPosition);
        dataList.remove(fromPosition);
        packageList.add(toPosition, fromItem);
        dataList.add(toPosition, fromPayload);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemMoveOntoDifferentTypeOfItem(int fromPosition, int toPosition) {
        return false;
    }
}
