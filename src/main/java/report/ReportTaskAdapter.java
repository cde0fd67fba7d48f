/*
 * A recycler adapter for report task rows that keeps one trailing load-more row while the last
 * page was full. hasMore records whether that row is present. replaceItems clears every row and
 * appendItems removes only that row; each then adds the new rows, adds the row back when the page
 * held at least pageSize items, and notifies. insertItem adds a row without notifying.
 */
package report;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.List;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.AutoPackage;
import zhan.auto_adapter.AutoRecyclerAdapter;

public class ReportTaskAdapter extends AutoRecyclerAdapter {

    private boolean hasMore;

    /**
     * Matches the 30-row pages that the presenters request.
     */
    private int pageSize = 30;

    public ReportTaskAdapter() {
        super();
        registerHolder(LoadMoreHolder.class, R.layout.layout_recycler_item_loading_more);
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter appendItems(Class<H> clazz, List<M> items) {
        // A null page leaves the rows and hasMore untouched and sends no notify.
        if (items == null) {
            return this;
        }
        if (hasMore) {
            // The load-more row is assumed to be the last item whenever hasMore is set. Example: a
            // first page of 30 gives 31 items; a next page of 12 removes index 30, adds 12 rows
            // and no load-more row.
            removeItem(getItems().size() - 1);
        }
        addItems(clazz, items);
        hasMore = items.size() >= pageSize;
        if (hasMore) {
            addItem(LoadMoreHolder.class, "LOAD_MORE");
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Puts one row at index (0 for a header above the list). Nothing is notified, so a chain of
     * inserts ends with one notify call; the load-more row, if any, stays last.
     */
    public <H extends AutoHolder, M> ReportTaskAdapter insertItem(int index, Class<H> clazz, M item) {
        packageList.add(index, new AutoPackage(clazz));
        dataList.add(index, item);
        return this;
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter replaceItems(Class<H> clazz, List<M> items) {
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
