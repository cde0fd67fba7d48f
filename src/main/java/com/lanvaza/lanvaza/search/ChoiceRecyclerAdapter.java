/*
 * Base RecyclerView adapter that tracks a checked flag per position in a sparse map, treating any
 * position never set as unchecked.
 */
package com.lanvaza.lanvaza.search;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChoiceRecyclerAdapter extends RecyclerView.Adapter {

    protected SparseBooleanArray checkedItems = new SparseBooleanArray();

    public boolean isItemChecked(int position) {
        return checkedItems.get(position, false);
    }

    public void setItemChecked(int position, boolean checked) {
        checkedItems.put(position, checked);
    }

    /**
     * Receives the item and its new checked state.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(Object item, boolean checked);
    }
}
