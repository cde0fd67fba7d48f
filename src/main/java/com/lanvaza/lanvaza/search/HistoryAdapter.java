/*
 * Shows recently visited history entries in a RecyclerView and reports row taps to a listener. A
 * full new list goes through applyDiff, which runs DiffUtil against the current list and
 * dispatches only the changed rows. A single removal bypasses the diff and notifies one position.
 * Rows are matched by type and objectId, and count as unchanged when title, project title and
 * visit time agree. Each row shows an icon picked by type, the project, the title and the
 * formatted visit time.
 */
package com.lanvaza.lanvaza.search;

import android.support.annotation.DrawableRes;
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
import com.lanvaza.utils.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the History of the tapped row; the adapter gets it once, through the constructor.
     */
    public interface OnHistoryClickListener {
        void onHistoryClick(History history);
    }


    private final static String TAG = HistoryAdapter.class.getSimpleName();
    /**
     * Backing list for all positions. applyDiff replaces it wholesale and removeHistory shrinks it
     * in place, both on the main thread.
     */
    private List<History> histories;
    private OnHistoryClickListener clickListener;

    public HistoryAdapter(OnHistoryClickListener l) {
        histories = new ArrayList<>();
        clickListener = l;
    }

    public void setHistories(List<History> newHistories) {
        applyDiff(histories, newHistories);
    }

    /**
     * Looks the entry up with History.equals and uses that same index for both the removal and the
     * notification, so the RecyclerView animates the matching row.
     */
    public void removeHistory(History history) {
        int index = histories.indexOf(history);
        histories.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * A null old or new list makes this a no-op, leaving the shown rows unchanged.
     */
    private void applyDiff(List<History> oldHistories, final List<History> newHistories) {

        if (oldHistories != null && newHistories != null) {
            // The diff is computed on the main thread from the list the adapter holds at that
            // moment and the incoming one.
            Observable.just(newHistories)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(list -> {
                        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HistoryDiffCallback(histories, list));
                        // The field is swapped before dispatching so that, as the RecyclerView
                        // reacts to the updates, getItemCount and getItem already read the new
                        // list.
                        histories = list;
                        result.dispatchUpdatesTo(HistoryAdapter.this);
                    })
                    .subscribe(RxSchedulers.emptyObserver());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            History history = getItem(position);

            itemHolder.iv_icon.setImageResource(getTypeIcon(history.type));
            itemHolder.tv_project.setText(history.projectTitle);
            itemHolder.tv_title.setText(history.title);
            // Date reads lastVisited as epoch milliseconds; formatting uses the row's own context.
            itemHolder.tv_time.setText(DateFormatter.format(itemHolder.tv_time.getContext(), new Date(history.lastVisited)));
        }
    }

    /**
     * Maps a history type to its row icon. A null type is switched as an empty string so the
     * String switch does not throw, and any unknown type, "task" included, keeps the task icon.
     * For example, "event" gives ic_date and "wiki" gives icon_task.
     */
    @DrawableRes
    private int getTypeIcon(String type) {
        int iconRes = R.drawable.icon_task;
        switch (type == null ? "" : type) {
            case "file":
                iconRes = R.drawable.icon_file;
                break;
            case "post":
                iconRes = R.drawable.ic_post;
                break;
            case "event":
                iconRes = R.drawable.ic_date;
                break;
            case "task":
            default:
                break;
        }
        return iconRes;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    private History getItem(int position) {
        return histories.get(position);
    }

    /**
     * Tells DiffUtil which rows are the same entry and which need rebinding, comparing two fixed
     * lists by index.
     */
    public static class HistoryDiffCallback extends DiffUtil.Callback {

        private List<History> oldList;
        private List<History> newList;

        public HistoryDiffCallback(List<History> oldHistories, List<History> newHistories){
            this.oldList = oldHistories;
            newList = newHistories;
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
            // A null type or objectId on either side raises NullPointerException, which is logged
            // and counted as a different entry, so that row is removed and re-inserted rather than
            // updated.
            try {
                return oldHistory.type.equals(newHistory.type)
                        &&
                        oldHistory.objectId.equals(newHistory.objectId);
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            History oldHistory = oldList.get(oldItemPosition);
            History newHistory = newList.get(newItemPosition);

            // Only the text and time shown in the row are compared; a null title or project title
            // on either side counts as changed.
            try {
                return oldHistory.title.equals(newHistory.title)
                        && oldHistory.projectTitle.equals(newHistory.projectTitle)
                        && oldHistory.lastVisited == newHistory.lastVisited;
            } catch (NullPointerException e) {
                Logger.log(TAG, "Fields in History is null in comparing");
                return false;
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_project)
        TextView tv_project;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition returns NO_POSITION while the holder is being removed or its data
            // awaits layout, so the tap is dropped instead of reading a wrong index.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onHistoryClick(getItem(position));
                }
            });
        }
    }
}
