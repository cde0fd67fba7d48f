/*
 * A RecyclerView adapter base that shows a list of items, optionally narrowed by a text filter
 * that PinYinMatcher turns into indexes into items. Subclasses supply the view holders. While a
 * filter is active, getItem maps each visible position to an index in the full list.
 */
package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.utils.PinYinMatcher;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableListAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> implements PinYinMatcher.PinYinSortable {

    /**
     * Given this adapter as its PinYinSortable source.
     */
    protected PinYinMatcher filterHelper = new PinYinMatcher(this);

    protected List<T> items = new ArrayList<>();
    /**
     * Each entry is an index into items, and the order of entries is the display order.
     */
    protected int[] filteredIndexes;
    protected boolean filtered;
    private String filter;

    public FilterableListAdapter() {
        this(null);
    }

    public FilterableListAdapter(ItemFilterCallback callback) {
    }

    @Override
    public int size2() {
        return items.size();
    }

    /**
     * Example: items [a, b, c] and filteredIndexes [2, 0] give c at position 0, a at 1 and null at
     * 2. Any position outside the list also gives null.
     */
    public T getItem(int pos) {
        if (filtered) {
            if (filteredIndexes != null && pos >= 0 && pos < filteredIndexes.length) {
                pos = filteredIndexes[pos];
            } else {
                pos = -1;
            }
        }
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return filtered ? filteredIndexes.length : size2();
    }

    /**
     * A blank filter turns filtering off but keeps the old filter text and indexes, which go
     * unused until a non-blank filter is set.
     */
    public void applyFilter(String filter) {
        filtered = !ValidationUtils.isBlank(filter);
        if (filtered) {
            this.filter = filter;
            filteredIndexes = filterHelper.getMatchingIndices(filter);
        }
        notifyDataSetChanged();
    }

    public void setItems(final List<T> source) {
        this.items.clear();
        this.items.addAll(source);
        // An active filter is run again, so its indexes point into the new list.
        if (filtered) {
            filteredIndexes = filterHelper.getMatchingIndices(filter);
        }
        notifyDataSetChanged();
    }

    public interface ItemFilterCallback {
    }
}
