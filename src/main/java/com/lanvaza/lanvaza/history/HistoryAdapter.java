/*
 * Shows History entries as RecyclerView rows, each with a type icon, a project title, a title and
 * a formatted last-visited time. The items list is the state every method shares: getItemCount,
 * binding and row clicks all read it. A whole new list arrives through setHistories, which diffs
 * it against the rows on display, swaps it in and dispatches the changes. removeHistory drops one
 * entry at once. A row click is turned back into its History and passed to the
 * OnHistoryClickListener.
 */
package com.lanvaza.lanvaza.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.History;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHistoryClickListener {
        void onHistoryClick(History history);
    }

    private static final String TAG = HistoryAdapter.class.getSimpleName();

    /**
     * Starts empty, so the first setHistories diff reports every new entry as an insertion.
     */
    private List<History> items = new ArrayList<>();
    private OnHistoryClickListener listener;

    public HistoryAdapter(OnHistoryClickListener l) {
        listener = l;
    }

    public void setHistories(List<History> items) {
        diffAndDispatch(this.items, items);
    }

    /**
     * The entry is found with indexOf, which relies on History.equals, so it must be in the
     * current list. The row is removed immediately with its own notification rather than through a
     * diff.
     */
    public void removeHistory(History history) {
        int pos = items.indexOf(history);
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Old and new lists are compared by position, on the main thread against the current rows
     * right before the result is applied. newHs becomes the adapter's list by reference, so it
     * should not be changed afterwards.
     */
    private void diffAndDispatch(List<History> oldHs, List<History> newHs) {
        if (oldHs == null || newHs == null) return;
        // oldHs is only null-checked, and the callback reads the field items instead. Because
        // doOnNext comes after observeOn, the computation scheduler only emits the list, and the
        // diff and its application run together on the main thread.
        Observable.just(newHs)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> applyDiff(l, DiffUtil.calculateDiff(new DiffCallback(items, l))))
                .subscribe();
    }

    private void applyDiff(List<History> newHs, DiffUtil.DiffResult diffResult) throws Exception {
        // The list must be replaced before dispatching, because the notifications can rebind rows,
        // and those rows read items by the new positions.
        this.items = newHs;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_history, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder item = (ItemViewHolder) holder;

            History history = getItem(position);

            item.iv_icon.setImageResource(getIconResource(history.type));
            item.tv_project.setText(history.projectTitle);
            item.tv_title.setText(history.title);
            // lastVisited is read as milliseconds since the epoch, as the Date constructor
            // expects.
            item.tv_time.setText(DateFormatter.format(new Date(history.lastVisited), item.tv_time.getContext(), true));
        }
    }

    /**
     * A null or unknown type gets the same icon as "task".
     */
    private int getIconResource(String type) {
        // A switch on a null String throws, so null is turned into an empty string, which then
        // falls through to default.
        switch (type == null ? "" : type) {
            case "file":
                return R.drawable.icon_file;
            case "task":
                return R.drawable.icon_task;
            case "post":
                return R.drawable.ic_post;
            case "event":
                return R.drawable.ic_date;
            default:
                return R.drawable.icon_task;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_project)
        TextView tv_project;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(com.lanvaza.thoughts.R.id.tv_title)
        TextView tv_title;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            // getAdapterPosition returns NO_POSITION for a row whose item has been removed, and
            // such a click is ignored.
            int pos = getAdapterPosition();
            if(listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onHistoryClick(getItem(pos));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private History getItem(int position) {
        return items.get(position);
    }

    /**
     * Tells DiffUtil which rows stand for the same item and which need rebinding. Two entries are
     * the same item when both type and objectId match. Their contents match when title,
     * projectTitle and lastVisited all match.
     */
    public static class DiffCallback extends DiffUtil.Callback {
        private List<History> oldList;
        private List<History> newList;

        public DiffCallback(List<History> oldList, List<History> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            History old = oldList.get(oldItemPosition);
            History _new = newList.get(newItemPosition);
            // Only a null type or objectId in the old entry throws here, and the exception is
            // logged and the pair counts as different. For example, an old type of null against a
            // new type of "task" gives false and the row is replaced. A null in the new entry just
            // makes equals return false.
            try {
                if(old.type.equals(_new.type)
                        && old.objectId.equals(_new.objectId)) {
                    return true;
                }
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            History old = oldList.get(oldItemPosition);
            History _new = newList.get(newItemPosition);
            // type is left out because DiffUtil asks this only for pairs that areItemsTheSame
            // already matched, and the icon depends only on type.
            try {
                if(old.title.equals(_new.title)
                        && old.projectTitle.equals(_new.projectTitle)
                        && old.lastVisited == _new.lastVisited) {
                    return true;
                }
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
            }
            return false;
        }
    }
}
