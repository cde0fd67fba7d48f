/*
 * Feeds a RecyclerView with download rows, each showing a work's thumbnail, name, progress bar and
 * a delete or retry button. The adapter owns its own list: replaceItems copies into it, and
 * removeItem and getItems act on that same list, so a caller holding getItems sees every later
 * change. bindHolder draws progress from each item's state, and rebindHolder lets the caller
 * redraw one visible row in place. Button taps are passed on as adapter positions through
 * ItemDeleteListener.
 */
package com.lanvaza.lanvaza.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.ViewHolderDownload> {

    private List<DownloadItem> items;
    private ItemDeleteListener listener;

    public DownloadFileAdapter(ItemDeleteListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Clears and then copies, so the caller's list object is not kept. A full refresh follows
     * because rows may have changed in any way.
     */
    public void replaceItems(List<DownloadItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderDownload onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderDownload holder, int position) {
        bindHolder(holder, position);
    }

    public ViewHolderDownload createHolder(ViewGroup parent, int viewType) {
        return new ViewHolderDownload(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workinfo_download, parent, false));
    }

    public void bindHolder(final ViewHolderDownload holder, int position) {
        // Guards calls through rebindHolder, where the position may be stale or past the end after
        // a removal.
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        DownloadItem item = getItem(position);
        Work work = item.getWork();
        // The download URL is stored as the row's tag so the fragment can check that a recycled
        // row still shows this work before rebinding it.
        holder.itemView.setTag(work.getDownloadUrl());
        holder.workName.setText(work.getName());
        holder.workThumb.setSize(0);
        holder.workThumb.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        // The position is read when the click happens rather than captured here, so it stays
        // correct after rows above are removed.
        holder.delete.setOnClickListener(v -> onDeleteClicked(holder, v));
        // Reset to the delete icon on every bind, since a recycled row may still show the failed
        // icon set in the ERROR case below.
        holder.delete.setImageResource(R.drawable.ic_delete_post_file);

        // A completed item hides the bar whatever its state says.
        if (item.isCompleted()) {
            holder.progressBar.setVisibility(View.GONE);
            return;
        }

        // No state yet, so an empty but visible bar is shown.
        if (item.getState() == null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
            return;
        }

        switch (item.getState().signal) {
            case START:
            case DOWNLOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                // Progress is taken as a fraction and scaled to the bar's max. For example, max
                // 100 and progress 0.42 give 42.
                holder.progressBar.setProgress((int) (holder.progressBar.getMax() * item.getState().progress));
                break;
            case FINISH:
                holder.progressBar.setVisibility(View.GONE);
                break;
            case ERROR:
                holder.delete.setImageResource(R.drawable.ic_upload_failed);
                holder.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void onDeleteClicked(ViewHolderDownload holder, View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION happens when the row was removed before the click was handled.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemDelete(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DownloadItem getItem(int position) {
        return items.get(position);
    }


    public List<DownloadItem> getItems() {
        return items;
    }

    /**
     * The position must be in range, or List.remove throws. Only this one row is animated out.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    public void rebindHolder(int position, RecyclerView.ViewHolder holder) {
        bindHolder((ViewHolderDownload) holder, position);
    }

    interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    class ViewHolderDownload extends RecyclerView.ViewHolder {
        @BindView(R.id.item_work_type_logo) FileTypeView workThumb;
        @BindView(R.id.item_work_name) TextView workName;
        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.delete_iv) ImageView delete;

        ViewHolderDownload(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
