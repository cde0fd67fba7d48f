/*
 * Adapter for paged report lists that keeps a single "LOAD_MORE" row at the end while the latest
 * page came back full.
 */
package com.lanvaza.lanvaza.organization.report;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.AutoRecyclerAdapter;

public class LoadMoreAdapter extends AutoRecyclerAdapter {
    /**
     * A page of at least this many items counts as full and gets the load-more row: 30 of 30 adds
     * it, 29 does not.
     */
    private int pageSize = 30;

    /**
     * True exactly when the list currently ends with the load-more row; appendItems relies on this
     * to remove that row before adding the next page.
     */
    private boolean hasMore;

    public LoadMoreAdapter() {
        registerHolder(LoadMoreHolder.class, R.layout.item_custom_field_manager_text);
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter appendItems(Class<H> holder, @Nullable List<M> items) {
        if (items == null) {
            return this;
        }
        if (hasMore) {
            removeItem(getItems().size() - 1);
        }
        addItems(holder, items);
        hasMore = items.size() >= pageSize;
        if (hasMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
        }
        notifyDataSetChanged();
        return this;
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter setItems(Class<H> holder, @Nullable List<M> items) {
        if (items == null) {
            return this;
        }
        clearItems();
        addItems(holder, items);
        hasMore = items.size() >= pageSize;
        if (hasMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
        }
        notifyDataSetChanged();
        return this;
    }
}
