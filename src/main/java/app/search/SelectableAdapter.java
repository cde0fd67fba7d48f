/*
 * Base adapter keeping a selected flag for each adapter position in a SparseBooleanArray, where
 * positions never set read as false. Flags follow positions, not items, so they must be rewritten
 * when rows change.
 */
package app.search;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableAdapter extends RecyclerView.Adapter {
    protected SparseBooleanArray selectedItems;

    protected SelectableAdapter() {
        this.selectedItems = new SparseBooleanArray();
    }

    public boolean isSelected(int position) {
        return this.selectedItems.get(position, false);
    }

    public void setSelected(int position, boolean status) {
        selectedItems.put(position, status);
    }

    public interface SelectionListener {
        void onSelectionChanged(Object object, boolean status);
    }
}
