/*
 * Lists recently visited History entries and passes a tapped entry to a HistoryClickListener. Each
 * row shows an icon chosen by type, the project title, the title and a formatted last-visited
 * time. setHistories diffs each new list with DiffUtil against the list given before it. The
 * result is delivered on the Android main thread, where the adapter's list is swapped and the row
 * changes are dispatched. Rows are matched by type and objectId, and they count as unchanged when
 * title, project title and last-visited time agree.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.History;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HistoryAdapter.class.getSimpleName();

    private HistoryClickListener listener;
    private List<History> histories;
    /**
     * The list most recently passed in. While a diff result is still on its way, it can differ
     * from the displayed histories; at the start both point to the same empty list.
     */
    private List<History> pendingHistories;

    public HistoryAdapter(HistoryClickListener listener) {
        histories = new ArrayList<>();
        pendingHistories = histories;
        this.listener = listener;
    }

    public void setHistories(List<History> histories) {
        // The list last given is the old side of the diff. The given list becomes the adapter's list
        // and is kept, not copied.
        updateHistories(this.pendingHistories, histories);
    }

    public void removeHistory(History history) {
        // Finds the entry by equals in the displayed list and reports only that one position, so
        // the list and the view stay in step without a full refresh.
        int index = histories.indexOf(history);
        histories.remove(index);
        notifyItemRemoved(index);
    }

    private void updateHistories(List<History> oldHistories, List<History> newHistories) {
        // A null on either side skips the update and leaves both lists unchanged.
        if (oldHistories == null || newHistories == null) {
            return;
        }
        pendingHistories = newHistories;
        // The diff is computed right here, before the chain starts, against the list last given, so
        // successive lists are diffed and applied in order.
        Observable.just(DiffUtil.calculateDiff(new HistoryDiffCallback(oldHistories, newHistories)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((Consumer) diffResult -> {
                    // The displayed list is replaced on the main thread just before dispatching,
                    // so getItemCount already reports the new size when the diff's notifications
                    // reach the RecyclerView.
                    this.histories = newHistories;
                    ((DiffUtil.DiffResult) diffResult).dispatchUpdatesTo(this);
                })
                .subscribe(RxSchedulers.applySchedulers());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            History history = getHistory(position);

            viewHolder.iv_icon.setImageResource(getIconRes(history.type));
            viewHolder.tv_project.setText(history.projectTitle);
            viewHolder.tv_title.setText(history.title);
            // lastVisited is passed straight to the Date constructor, so it is read as
            // milliseconds since the epoch.
            viewHolder.tv_time.setText(DateFormatter.formatDate(viewHolder.tv_time.getContext(), new Date(history.lastVisited)));
        }
    }

    private int getIconRes(String type) {
        int resId = R.drawable.icon_task;
        // A null type is switched on as the empty string, which avoids the NullPointerException
        // that a switch on a null String throws. Unknown types keep the task icon, the same as
        // "task". For example, "post" gives ic_post and "note" gives icon_task.
        switch (type == null ? "" : type) {
            case "task":
                break;
            case "event":
                resId = R.drawable.ic_date;
                break;
            case "post":
                resId = R.drawable.ic_post;
                break;
            case "file":
                resId = R.drawable.icon_file;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon) ImageView iv_icon;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_project) TextView tv_project;
        @BindView(R.id.tv_time) TextView tv_time;

        ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // The position is read at click time, and NO_POSITION, as for a row being removed,
                // is ignored.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onHistoryClick(getHistory(getAdapterPosition()));
                }
            });
        }
    }

    private History getHistory(int position) {
        return histories.get(position);
    }


    public static class HistoryDiffCallback extends DiffUtil.Callback {
        private List<History> oldList;
        private List<History> newList;

        public HistoryDiffCallback(List<History> oldList, List<History> newList) {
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
            History oldHistory = oldList.get(oldItemPosition);
            History newHistory = newList.get(newItemPosition);

            try {
                // A null type or objectId on the old entry throws here. The catch logs it and
                // falls through to return false, so such a pair is treated as two different items.
                return  oldHistory.type.equals(newHistory.type) &&
                        oldHistory.objectId.equals(newHistory.objectId);
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            History oldHistory = oldList.get(oldItemPosition);
            History newHistory = newList.get(newItemPosition);

            try {
                // A null title or projectTitle on the old entry lands in the catch, and the pair
                // then reads as changed, which makes DiffUtil rebind that row.
                return  oldHistory.title.equals(newHistory.title) &&
                        oldHistory.projectTitle.equals(newHistory.projectTitle) &&
                        oldHistory.lastVisited == newHistory.lastVisited;
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
            }
            return false;
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(History history);
    }

}
