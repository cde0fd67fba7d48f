package report;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

/**
 * Keeps one trailing load-more row whenever the last batch filled a page of 30.
 */
public class ReportTaskAdapter extends BaseRecyclerAdapter {

    private boolean hasMore;

    private int pageSize = 30;

    public ReportTaskAdapter() {
        super();
        registerHolder(LoadMoreHolder.class, R.layout.layout_recycler_item_loading_more);
    }

    /**
     * A null batch leaves the contents untouched. An earlier load-more row is always the last
     * item, so it is removed before the new rows go in.
     */
    public <H extends BaseViewHolder, M> BaseRecyclerAdapter appendItems(Class<H> clazz, List<M> items) {
        if (items == null) {
            return this;
        }
        if (hasMore) {
            removeItem(getDataList().size() - 1);
        }
        addItems(clazz, items);
        // A batch of exactly 30 counts as more, even if the server has nothing left. A batch of 29
        // does not.
        hasMore = items.size() >= pageSize;
        if (hasMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
        }
        notifyDataSetChanged();
        return this;
    }

    public <H extends BaseViewHolder, M> BaseRecyclerAdapter replaceItems(Class<H> clazz, List<M> items) {
        if (items == null) {
            return this;
        }
        clearItems();
        addItems(clazz, items);
        hasMore = items.size() >= pageSize;
        if (hasMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
        }
        notifyDataSetChanged();
        return this;
    }
}
