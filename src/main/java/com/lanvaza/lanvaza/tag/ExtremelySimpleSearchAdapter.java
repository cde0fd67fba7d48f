/*
 * Keeps a RecyclerView adapter's shown rows in step with the last search text. filter stores the
 * text and replaces results with either every item from the subclass or the subset its filterItems
 * returns, then redraws the whole list. refresh runs that again with the stored text, and
 * subclasses read getResults to count and bind rows.
 */
package com.lanvaza.lanvaza.tag;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仅适用于数据量小自己简单搜索的情况，用于部分应用内可搜索的 adapter
 */
public abstract class ExtremelySimpleSearchAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    // 用来过滤的输入关键词
    private String searchText;
    // 过滤之后的结果
    private List<T> results = new ArrayList<>();

    /**
     * 判断 source 是否包含 search（去除首尾空白）,忽略大小写
     */
    public static boolean containsIgnoreCase(String source, String search) {
        //非空验证
        return search != null && source != null &&
                source.toLowerCase().contains(search.trim().toLowerCase());
    }

    /**
     * Returns the adapter's own list. Each filter call swaps in a new list rather than changing
     * this one, and it stays empty until filter or refresh first runs.
     */
    protected final List<T> getResults() {
        return results;
    }

    protected abstract List<T> getAllItems();

    protected abstract List<T> filterItems(List<T> items, String text);

    /**
     * 强制刷新
     */
    public final void refresh() {
        filter(searchText);
    }

    /**
     * 过滤
     */
    public final void filter(String text) {
        this.searchText = text;
        // Blank text shows the full list and never calls filterItems.
        if (StringUtils.isBlank(text)) {
            results = getAllItems();
        } else {
            results = filterItems(getAllItems(), text);
        }
        // A full redraw is used because the new results may differ from the old ones in any row
        // and in size.
        notifyDataSetChanged();
    }
}
