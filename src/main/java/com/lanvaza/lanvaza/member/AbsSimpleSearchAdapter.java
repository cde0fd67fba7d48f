/*
 * Base RecyclerView adapter that holds one list and can narrow it to the positions a pinyin search
 * returns. search sets a flag and stores the index array from the PinYinSortProcessor, which is
 * built with this adapter as its PinYinSortable and reads it through size. While the flag is set,
 * getItemCount and getItem go through matchIndexes, so display position 0 shows whichever source
 * index the processor put first.
 */
package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.utils.PinYinSortProcessor;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class AbsSimpleSearchAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements PinYinSortProcessor.PinYinSortable {

    protected List<T> items;
    protected int[] matchIndexes;
    protected SearchCallback searchCallback;
    protected PinYinSortProcessor pinYinSortProcessor;
    protected boolean searching;

    public AbsSimpleSearchAdapter() {
        this(null);
    }

    public AbsSimpleSearchAdapter(SearchCallback callback) {
        this.searchCallback = callback;
        this.pinYinSortProcessor = new PinYinSortProcessor(this);
        items = new ArrayList<>();
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * While searching, the display position is first mapped through matchIndexes, and an
     * out-of-range position or a null array becomes -1, so null is returned instead of throwing.
     * Example: with matchIndexes {4, 1}, position 1 returns items[1] and position 2 returns null.
     */
    public T getItem(int position) {
        if (searching) {
            if (matchIndexes != null && position >= 0 && position < matchIndexes.length) {
                position = matchIndexes[position];
            } else {
                position = -1;
            }
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Gives the number of matches while searching, otherwise the whole list size.
        return searching ? matchIndexes.length : size();
    }

    //通常情况下，在search结束后应该调用adapter的notifyDataSetChanged方法
    public void search(String key) {
        // An empty key ends the search; matchIndexes keeps its old value but is ignored while
        // searching is false.
        searching = !StringUtils.isEmpty(key);
        if (searching) {
            matchIndexes = pinYinSortProcessor.sortedIndices(key);
            if (searchCallback != null) {
                // The callback gets true when nothing matched, including a null result, and is not
                // called for an empty key.
                searchCallback.onSearchResult(matchIndexes == null || matchIndexes.length == 0, key);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list; matchIndexes is not recomputed here.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public interface SearchCallback {
        void onSearchResult(boolean isResultEmpty, String key);
    }
}
