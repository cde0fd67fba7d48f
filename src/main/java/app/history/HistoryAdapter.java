/*
 * Displays visit-history records in a RecyclerView, one row per record, with an icon picked from
 * its type, its project title, its title and a relative visit time. setData hands a new list to
 * submitItems, which diffs it against the current rows with HistoryDiffCallback; applyDiff then
 * swaps the list and dispatches the row changes. removeItem drops a single row directly. A tap on
 * a row passes the record at that position to the HistoryClickListener given in the constructor.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatUtils;

import com.lanvaza.model.History;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "b";
    /**
     * Starts empty, so getItemCount is 0 until the first list is applied; applyDiff replaces the
     * whole list rather than copying into it.
     */
    private List<History> items = new ArrayList<>();
    private HistoryClickListener listener;
    public HistoryAdapter(HistoryClickListener listener) {
        this.listener = listener;
    }

    private History getItem(int position) {
        return items.get(position);
    }

    private int iconFor(String objectType) {
        // A switch on a null String throws NullPointerException, so a null type is mapped to the
        // empty string and gets the default icon, as does any type other than event, file or post.
        switch (objectType == null ? "" : objectType) {
            case "event":
                return R.drawable.ic_history_adapter_28b;
            case "file":
                return R.drawable.ic_history_adapter_510;
            case "post":
                return R.drawable.ic_history_adapter_3c8;
            default:
                return R.drawable.ic_history_adapter_5f3;
        }
    }

    private void applyDiff(List<History> items, DiffUtil.DiffResult diffResult) throws Exception {
        // The list is swapped before dispatching because the change notifications make
        // RecyclerView bind rows, and those binds must read the new list at the positions DiffUtil
        // reports.
        this.items = items;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * If either list is null, nothing happens and the current rows stay. The diff is computed on
     * the main thread against the current rows right before it is applied.
     */
    private void submitItems(List<History> oldList, List<History> newList) {
        if (oldList == null || newList == null) {
            return;
        }
        // The old side of the diff is the items field as it stands when the emission reaches
        // doOnNext; the oldList argument is only null-checked, and subscribe starts the work at
        // once.
        Observable.just(newList)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(l -> applyDiff(l, DiffUtil.calculateDiff(new HistoryDiffCallback(items, l))))
            .subscribe();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            History item = getItem(position);
            viewHolder.icon.setImageResource(iconFor(item.type));
            viewHolder.projectTitleView.setText(item.projectTitle);
            viewHolder.titleView.setText(item.title);
            // new Date(long) reads lastVisited as milliseconds since the epoch, and the relative
            // text is formatted with the row view's context.
            viewHolder.timeView.setText(DateFormatUtils.formatRelativeTime(viewHolder.timeView.getContext(), new Date(item.lastVisited)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    public void setData(List<History> histories) {
        submitItems(items, histories);
    }

    public void removeItem(History item) {
        // indexOf matches with History.equals, and the item must be in the list, since a missing
        // item gives -1 and remove(-1) throws IndexOutOfBoundsException.
        int pos = items.indexOf(item);
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView projectTitleView;
        TextView timeView;
        TextView titleView;
        HistoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.i_icon);
            projectTitleView = itemView.findViewById(R.id.tv_project_title);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View itemView) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or the adapter
            // has pending updates, so such taps are dropped.
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onHistoryClick(getItem(pos));
            }
        }
    }

    /**
     * Tells DiffUtil that two records are the same row when type and objectId match, and that the
     * row needs no rebind when title, projectTitle and lastVisited also match.
     */
    public static class HistoryDiffCallback extends DiffUtil.Callback {
        private List<History> oldItems;
        private List<History> newItems;
        public HistoryDiffCallback(List<History> oldItems, List<History> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            History o = oldItems.get(oldItemPosition);
            History n = newItems.get(newItemPosition);
            try {
                // Only the old record's fields are dereferenced, so a null type or objectId on the
                // old record throws and is caught, and the pair then counts as different rows; for
                // example, an old type of null against any new record gives false.
                return o.type.equals(n.type) && o.objectId.equals(n.objectId);
            } catch (NullPointerException e) {
                LogUtils.debug(TAG, "Fields in History is null in comparing");
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            History o = oldItems.get(oldItemPosition);
            History n = newItems.get(newItemPosition);
            try {
                // A null title or projectTitle on the old record is caught the same way and forces
                // a rebind of that row.
                return o.title.equals(n.title) && o.projectTitle.equals(n.projectTitle)
                    && o.lastVisited == n.lastVisited;
            } catch (NullPointerException e) {
                LogUtils.debug(TAG, "Fields in History is null in comparing");
                return false;
            }
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(History history);
    }
}
