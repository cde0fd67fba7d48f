/*
 * Shows pending uploads ahead of the inherited work list. Upload entries fill positions 0 to
 * items.size()-1 with view type 101 and header id 102, and getWork and getItemViewType shift later
 * positions down by items.size() before asking the superclass. Entries are keyed by path:
 * putUpload replaces and appends, addUpload inserts only new paths, removeByPath drops one, and
 * each change refreshes the whole list.
 */
package app.activity.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.R;
import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.LogUtils;
import work.WorkListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends WorkListAdapter {

    /**
     * Upload rows shown ahead of the inherited works; only UploadEvent instances are added by the
     * methods below.
     */
    private List<WorkShowInfo> items = new ArrayList<>();

    public UploadListAdapter(Context context, WorkActionListener workActionListener) {
        super(context, workActionListener);
    }

    @Override
    public WorkShowInfo getWork(int position) {
        // Example with two uploads: position 1 returns items.get(1), position 5 returns
        // super.getWork(3). With no uploads the position passes through unchanged.
        return hasItems() ? isValidIndex(position) ? items.get(position) : super.getWork(position - items.size()) : super.getWork(position);
    }

    /**
     * Returns the first entry whose event path equals the given one, or -1; entries that are not
     * UploadEvent are skipped.
     */
    private int indexOfPath(String path) {
        for (int i = 0; i < items.size(); i++) {
            WorkShowInfo info = items.get(i);
            if (info instanceof UploadEvent && ((UploadEvent) info).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public void putUpload(UploadEvent event) {
        // An existing entry for the path is dropped so the new event, with its current progress,
        // is appended at the end rather than duplicated.
        int index = indexOfPath(event.getPath());
        if (isValidIndex(index)) {
            items.remove(index);
        }
        items.add(event);
        notifyDataSetChanged();
    }

    public void addUpload(UploadEvent event) {
        // Unlike putUpload, an existing path keeps its old event and no refresh happens.
        int index = indexOfPath(event.getPath());
        if (index < 0) {
            items.add(event);
            notifyDataSetChanged();
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }

    public void removeByPath(String path) {
        int position = indexOfPath(path);
        LogUtils.debug("upload", position);
        if (isValidIndex(position)) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasItems()) {
            // Example with three uploads: positions 0 to 2 get type 101, position 4 asks the
            // superclass for the type at 1.
            return isValidIndex(position) ? 101 : super.getItemViewType(position - items.size());
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + items.size();
    }

    @Override
    public long getHeaderId(int position) {
        if (hasItems()) {
            return isValidIndex(position) ? 102 : super.getHeaderId(position);
        } else {
            return super.getHeaderId(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UploadViewHolder) {
            // The cast holds because upload holders are created only for view type 101, which
            // getItemViewType gives only to positions inside items.
            UploadEvent event = (UploadEvent) getWork(position);
            UploadViewHolder viewHolder = (UploadViewHolder) holder;
            TbFile file = null;
            if (event != null) {
                file = TbFileResolver.getInstance().getTbFile(event.getPath());
            }
            // Without an openable file the bind is skipped and the holder keeps the views from its
            // previous bind.
            if (file == null || !file.isOpenable()) {
                return;
            }
            viewHolder.nameView.setText(file.getName());
            viewHolder.progressBar.setProgress(event.getProgress());
            viewHolder.fileTypeView.setFileInfo(event.getPath(), file.getExtension());
            viewHolder.itemView.setTag(event.getPath());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Header id 102 gets the upload title; other ids are bound by the superclass, and
            // holders that are not HeaderViewHolder are left untouched.
            if (getHeaderId(position) == 102) {
                viewHolder.title.setText(R.string.text_upload_list_adapter_15ed);
            } else {
                super.onBindHeaderViewHolder(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workinfo_upload, parent, false);
            return new UploadViewHolder(view, new UploadViewHolder.OnItemClickListener2() {
                @Override
                public void onClick(int position) {
                    // The inherited listener is read at click time, so it may be set after the
                    // holder is created; the position passed is the combined one, uploads
                    // included.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }

            });
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Finds its child views once; only the icon view is clickable, and it reports the holder's
     * adapter position.
     */
    public static class UploadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FileTypeView fileTypeView;
        TextView nameView;
        ProgressBar progressBar;
        ImageView iconView;
        OnItemClickListener2 clickListener;

        public UploadViewHolder(View itemView, UploadViewHolder.OnItemClickListener2 clickListener) {
            super(itemView);
            fileTypeView = itemView.findViewById(R.id.file_type_view_509);
            nameView = itemView.findViewById(R.id.name_view_506);
            progressBar = itemView.findViewById(R.id.progressBar);
            iconView = itemView.findViewById(R.id.icon_view_260);
            this.clickListener = clickListener;
            iconView.setOnClickListener(this);
        }

        public void showProgress(int progress) {
            progressBar.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_upload_list_adapter_292);
            progressBar.setProgress(progress);
        }

        public void hideProgress() {
            progressBar.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.ic_upload_list_adapter_46b);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending;
                // that value is passed on unchanged.
                clickListener.onClick(getAdapterPosition());
            }
        }

        interface OnItemClickListener2 {
            void onClick(int position);
        }
    }

}
