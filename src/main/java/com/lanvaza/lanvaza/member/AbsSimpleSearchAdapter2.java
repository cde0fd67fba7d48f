/*
 * Search adapter variant that keeps two lists: fullItems is shown when no search is active, and
 * sourceItems is what the PinYinSortProcessor searches through size and what matchIndexes index
 * into. Search state lives only in key, which setKey trims or nulls, and isSearching is derived
 * from it. search, clearSearch and setItems all change state through setKey or the stored key.
 * setItems re-runs an active search so matchIndexes stays aligned with the new sourceItems.
 */
package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.utils.PinYinSortProcessor;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class AbsSimpleSearchAdapter2<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements PinYinSortProcessor.PinYinSortable {

    protected List<T> sourceItems;
    protected List<T> fullItems;
    protected int[] matchIndexes;
    protected SearchResultCallback searchCallback;
    protected PinYinSortProcessor pinYinSortProcessor;
    protected String key;

    public AbsSimpleSearchAdapter2() {
        this(null);
    }

    public AbsSimpleSearchAdapter2(SearchResultCallback callback) {
        this.searchCallback = callback;
        this.pinYinSortProcessor = new PinYinSortProcessor(this);
        sourceItems = new ArrayList<>();
        fullItems = new ArrayList<>();
    }

    /**
     * Stores the trimmed key, or null when the key is null or blank, so a key of only spaces means
     * no search.
     */
    private void setKey(String key) {
        if (key != null && !StringUtils.isBlank(key.trim()))
            this.key = key.trim();
        else
            this.key = null;
    }

    @Override
    public int size() {
        return sourceItems.size();
    }

    public T getItem(int position) {
        List<T> items = fullItems;
        if (isSearching()) {
            // A position outside matchIndexes is not mapped and still indexes fullItems instead of
            // returning null.
            if (position >= 0 && position < matchIndexes.length) {
                position = matchIndexes[position];
                items = sourceItems;
            }
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        int count = fullItems.size();
        // Falls back to the fullItems count when a key is set but no index array exists yet.
        if (isSearching() && matchIndexes != null)
            count = matchIndexes.length;
        return count;
    }

    /**
     * Only the key is cleared; matchIndexes stays but is ignored once isSearching is false.
     */
    public void clearSearch() {
        setKey(null);
        notifyDataSetChanged();
    }

    public List<T> getFullItems() {
        return fullItems;
    }

    public boolean isSearching() {
        return !StringUtils.isBlank(key);
    }

    //通常情况下，在search结束后应该调用adapter的notifyDataSetChanged方法
    public void search(String key) {
        setKey(key);

        if (isSearching()) {
            // The untrimmed argument goes to the processor and the callback; only the stored key
            // is trimmed.
            matchIndexes = pinYinSortProcessor.sortedIndices(key);
            if (searchCallback != null) {
                searchCallback.onSearchResult(matchIndexes.length == 0, key);
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> fullItems, List<T> sourceItems) {
        this.fullItems.clear();
        this.fullItems.addAll(fullItems);
        this.sourceItems.clear();
        this.sourceItems.addAll(sourceItems);
        if (isSearching()) {
            // Re-running search with the stored key recomputes matchIndexes against the new
            // sourceItems. search already calls notifyDataSetChanged, hence the early return.
            search(key);
            return;
        }
        notifyDataSetChanged();
    }

    public interface SearchResultCallback {
        void onSearchResult(boolean isResultEmpty, String key);
    }
}
