/*
 * Shows one row per holder, with the work's name, its file-type thumbnail and a progress bar that
 * follows the holder's finished flag and latest progress signal. The action icon passes its row's
 * adapter position to OnRemoveListener, and the fragment then decides whether to remove, pause or
 * retry. The fragment also redraws single rows through rebindItem as progress arrives, and it
 * identifies a row by the download URL stored as the row's tag.
 */
package com.lanvaza.lanvaza.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.R;
import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.List;

import app.activity.comment.WorkDownloadHolder;

public class WorkDownloadAdapter extends RecyclerView.Adapter<WorkDownloadAdapter.DownloadViewHolder> {
    interface OnRemoveListener {
        void onRemoveRequested(int i);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView actionIcon;
        FileTypeView fileTypeView;
        ProgressBar progressBar;
        TextView titleView;

        DownloadViewHolder(View view) {
            super(view);
            this.fileTypeView = (FileTypeView) view.findViewById(R.id.file_type_view_509);
            this.titleView = (TextView) view.findViewById(R.id.name_view_506);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.actionIcon = (ImageView) view.findViewById(R.id.icon_view_260);
        }
    }

    private List<WorkDownloadHolder> items;
    private OnRemoveListener listener;

    public WorkDownloadAdapter(OnRemoveListener onRemoveListener) {
        this.listener = onRemoveListener;
        this.items = new ArrayList();
    }

    /**
     * getAdapterPosition is read at click time, so it can be -1 for a row that is being removed;
     * the listener has to check for that.
     */
    private void onRemoveButtonClick(DownloadViewHolder downloadViewHolder, View view) {
        if (this.listener != null) {
            this.listener.onRemoveRequested(downloadViewHolder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public WorkDownloadHolder getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Returns the live list, not a copy; the fragment passes it to the presenter for index lookups
     * and for collecting finished works.
     */
    public List<WorkDownloadHolder> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder downloadViewHolder, int i) {
        // Guards against -1 and stale positions, which can also reach this method through
        // rebindItem.
        if (i != -1 && i < this.items.size()) {
            WorkDownloadHolder item = getItem(i);
            Work work = item.getWork();
            // The tag lets the fragment confirm that a visible row still shows this work before it
            // rebinds the row.
            downloadViewHolder.itemView.setTag(work.getDownloadUrl());
            downloadViewHolder.titleView.setText(work.getName());
            downloadViewHolder.fileTypeView.setSize(0);
            downloadViewHolder.fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            downloadViewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WorkDownloadAdapter.this.onRemoveButtonClick(downloadViewHolder, view);
                }
            });
            // The icon is reset on every bind because rows are recycled, and an earlier ERROR bind
            // may have swapped it.
            downloadViewHolder.actionIcon.setImageResource(R.drawable.ic_upload_list_adapter_292);
            // A holder flagged as finished hides the bar, and a holder with no progress yet shows
            // an empty bar.
            if (item.isDownloading()) {
                downloadViewHolder.progressBar.setVisibility(View.GONE);
            } else if (item.getDownloader() == null) {
                downloadViewHolder.progressBar.setVisibility(View.VISIBLE);
                downloadViewHolder.progressBar.setProgress(0);
            } else {
                DownloadService.Signal signal = item.getDownloader().signal;
                switch (signal) {
                    case START:
                    case DOWNLOADING:
                        downloadViewHolder.progressBar.setVisibility(View.VISIBLE);
                        // percent is scaled by the bar's maximum and truncated; with max 100 and
                        // percent 0.375 the bar shows 37.
                        downloadViewHolder.progressBar.setProgress((int) (((float) downloadViewHolder.progressBar.getMax()) * item.getDownloader().percent));
                        break;
                    case FINISH:
                        downloadViewHolder.progressBar.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        // The error icon marks the row, so a tap on it leads the fragment to retry
                        // the download instead of removing the row.
                        downloadViewHolder.actionIcon.setImageResource(R.drawable.ic_upload_list_adapter_46b);
                        downloadViewHolder.progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DownloadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_workinfo_download, viewGroup, false));
    }

    /**
     * Rebinds an existing view holder directly, without notifying the adapter of a change.
     */
    public void rebindItem(int i, RecyclerView.ViewHolder viewHolder) {
        onBindViewHolder((DownloadViewHolder) viewHolder, i);
    }

    public void removeItem(int i) {
        this.items.remove(i);
        notifyItemRemoved(i);
    }

    /**
     * Copies the given holders into the adapter's own list and redraws every row.
     */
    public void setData(List<WorkDownloadHolder> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
