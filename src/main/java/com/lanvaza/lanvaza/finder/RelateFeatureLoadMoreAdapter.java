package com.lanvaza.lanvaza.finder;

import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;
import zhan.auto_adapter.a_2;

public class RelateFeatureLoadMoreAdapter extends AutoRecyclerAdapter {
    /**
     * Keeps showLoadMore and hideLoadMore alternating. A repeated call is ignored until the other
     * one runs, so the load-more row is added or removed at most once.
     */
    private boolean loading = false;

    public RelateFeatureLoadMoreAdapter() {
        K(LoadMoreHolder.class, 2131493674);
    }

    public void hideLoadMore() {
        if (this.loading) {
            w(t().size() - 1);
            notifyDataSetChanged();
            this.loading = false;
        }
    }

    public <H extends a_2, M> AutoRecyclerAdapter addItems(Class<H> holderClass, List<M> models) {
        // Null models leave the adapter as it is and skip the refresh.
        if (models == null) {
            return this;
        }
        z(holderClass, models);
        notifyDataSetChanged();
        return this;
    }

    public void showLoadMore() {
        if (!this.loading) {
            G(LoadMoreHolder.class, "LOAD_MORE");
            notifyDataSetChanged();
            this.loading = true;
        }
    }
}
