/*
 * Recycler adapter that appends pages of items and shows one load-more row at the end while
 * loading is true. The loading flag stops the row from being added twice or removed when it is
 * absent.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;
import zhan.auto_adapter.AutoHolder;

public class RelateFeatureLoadMoreAdapter extends AutoRecyclerAdapter {
    private boolean loading = false;

    public RelateFeatureLoadMoreAdapter() {
        registerHolder(LoadMoreHolder.class, R.layout.item_custom_field_manager_text);
    }

    public void hideLoadMore() {
        if (this.loading) {
            // Removes the last item, which is the load-more row only if no items were added after
            // showLoadMore.
            removeItem(getItems().size() - 1);
            notifyDataSetChanged();
            this.loading = false;
        }
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter addItems(Class<H> holderClass, List<M> models) {
        // A null page is ignored, and the adapter is returned unchanged.
        if (models == null) {
            return this;
        }
        super.addItems(holderClass, models);
        notifyDataSetChanged();
        return this;
    }

    public void showLoadMore() {
        if (!this.loading) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
            notifyDataSetChanged();
            this.loading = true;
        }
    }
}
