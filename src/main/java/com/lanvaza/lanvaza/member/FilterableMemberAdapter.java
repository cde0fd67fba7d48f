/*
 * A RecyclerView adapter base that holds two lists: filteredItems, shown while no filter is
 * active, and items, which a text filter searches through PinYinMatcher. While filtering, visible
 * positions map through filteredIndexes into items. The filter text is trimmed before it is
 * stored, and a blank one turns filtering off. An optional listener is told after each non-blank
 * filter whether it matched nothing.
 */
package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.utils.PinYinMatcher;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableMemberAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> implements PinYinMatcher.PinYinSortable {

    protected PinYinMatcher filterHelper;
    protected FilterResultListener filterListener;

    protected List<T> items;
    protected List<T> filteredItems;
    protected int[] filteredIndexes;
    protected String filterText;

    /**
     * Stores the trimmed text, or null for null or whitespace-only input, so isFiltering depends
     * only on filterText.
     */
    private void normalizeFilter(String filter) {
        filterText = filter != null && !ValidationUtils.isEmpty(filter.trim()) ? filter.trim() : null;
    }

    @Override
    public int size2() {
        return items.size();
    }

    /**
     * Example while filtering with filteredIndexes [3, 1]: position 0 returns items[3] and
     * position 1 returns items[1]. Without a filter, positions read filteredItems directly.
     */
    public T getItem(int pos) {
        List<T> dataList = filteredItems;
        if (isFiltering() && pos >= 0 && pos < filteredIndexes.length) {
            pos = filteredIndexes[pos];
            dataList = items;
        }
        return (pos >= 0 && pos < dataList.size()) ? dataList.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        int count = filteredItems.size();
        if (isFiltering() && filteredIndexes != null) {
            count = filteredIndexes.length;
        }
        return count;
    }

    /**
     * Only filterText is cleared. The old indexes stay but are ignored, because isFiltering is now
     * false.
     */
    public void clearFilter() {
        normalizeFilter(null);
        notifyDataSetChanged();
    }

    public List<T> getFilteredItems() {
        return filteredItems;
    }

    public boolean isFiltering() {
        return !ValidationUtils.isEmpty(filterText);
    }

    public void applyFilter(String filter) {
        normalizeFilter(filter);
        if (isFiltering()) {
            // The matcher gets the text as it was passed in, not the trimmed filterText.
            filteredIndexes = filterHelper.getMatchingIndices(filter);
            if (filterListener != null) {
                filterListener.onFilterResult(filteredIndexes.length == 0, filter);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both lists are copied into the adapter's own lists. An active filter is run again so its
     * indexes fit the new items, and applyFilter then sends the change notice.
     */
    public void setItems(final List<T> filteredItems, final List<T> items) {
        this.filteredItems.clear();
        this.filteredItems.addAll(filteredItems);
        this.items.clear();
        this.items.addAll(items);
        if (isFiltering()) {
            applyFilter(filterText);
        } else {
            notifyDataSetChanged();
        }
    }

    public interface FilterResultListener {
        void onFilterResult(boolean empty, String filterText);
    }

    public FilterableMemberAdapter() {
        this(null);
    }

    public FilterableMemberAdapter(final FilterResultListener filterListener) {
        this.filterListener = filterListener;
        this.filterHelper = new PinYinMatcher(this);
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
    }
}
