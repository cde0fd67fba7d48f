/*
 * Places a section of in-progress uploads in front of the work items that WorkAdapter already
 * lists. Adapter positions below uploadItems.size() are upload rows. Higher positions are shifted
 * down by that count before the view type and the item are taken from the parent. Uploads are
 * keyed by file path, and addUpload and updateUpload keep at most one entry per path. Every change
 * to the list calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.lanvaza.lanvaza.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class WorkUploadAdapter extends WorkAdapter {
    /**
     * View type reported for upload positions; onCreateViewHolder checks it to inflate the upload
     * row layout.
     */
    private static final int UPLOAD_TYPE = 101;
    /**
     * All upload rows share this header id, so they fall under one header that
     * onBindHeaderViewHolder labels as uploading.
     */
    private static final long UPLOAD_HEADER_ID = 102L;

    /**
     * Declared as WorkShowInfo, but the public methods only add UploadEvent entries, and
     * indexOfUpload checks the type before reading a path.
     */
    private List<WorkShowInfo> uploadItems = new ArrayList<>();

    public WorkUploadAdapter(Context context, ItemActionListener listener) {
        super(context, listener);
    }

    /**
     * An event whose path is already listed is ignored, so adding path "a" twice still gives one
     * row.
     */
    public void addUpload(UploadEvent event) {
        if (indexOfUpload(event.getPath()) < 0) {
            uploadItems.add(event);
            notifyDataSetChanged();
        }
    }

    /**
     * The found index is logged even when the path is unknown; an index of -1 leaves the list and
     * the view unchanged.
     */
    public void removeUpload(String path) {
        int index = indexOfUpload(path);
        Logger.log("upload", index);
        if (isValidUploadIndex(index)) {
            uploadItems.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearUploads(){
        uploadItems.clear();
        notifyDataSetChanged();
    }

    /**
     * An existing entry is removed and the new event is appended, so the updated upload moves to
     * the end of the section. For example, [a, b] updated with a becomes [b, a]. An unknown path
     * is simply added.
     */
    public void updateUpload(UploadEvent event) {
        int index = indexOfUpload(event.getPath());
        if (isValidUploadIndex(index)) {
            uploadItems.remove(index);
        }
        uploadItems.add(event);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first entry whose path equals the given one, or -1 when none
     * matches.
     */
    private int indexOfUpload(String path) {
        for (int i = 0; i < uploadItems.size(); i++) {
            WorkShowInfo upload = uploadItems.get(i);
            if (upload instanceof UploadEvent && ((UploadEvent) upload).getPath().equals(path))
                return i;
        }
        return -1;
    }

    public boolean hasUploads() {
        return uploadItems.size() > 0;
    }

    /**
     * Also used on adapter positions: because uploads come first, true means the position falls in
     * the upload section.
     */
    private boolean isValidUploadIndex(int index) {
        return index >= 0 && index < uploadItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 uploads, position 5 maps to parent position 3. With no uploads the offset is zero
        // and positions pass through unchanged.
        if (hasUploads()) {
            if (isValidUploadIndex(position)) {
                return UPLOAD_TYPE;
            } else {
                return super.getItemViewType(position - uploadItems.size());
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // The total counts upload rows plus all of the parent's rows.
        return uploadItems.size() + super.getItemCount();
    }

    @Override
    public long getHeaderId(int position) {
        if (hasUploads()) {
            if (isValidUploadIndex(position)) {
                return UPLOAD_HEADER_ID;
            } else {
                return super.getHeaderId(position);
            }
        } else {
            return super.getHeaderId(position);
        }
    }

    @Override
    public WorkShowInfo getItem(int position) {
        if (hasUploads()) {
            if (isValidUploadIndex(position)) {
                return uploadItems.get(position);
            } else {
                return super.getItem(position - uploadItems.size());
            }
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder realHolder = (HeaderViewHolder) holder;
            // Upload rows get the uploading label; every other header is bound by the parent.
            if (getHeaderId(position) == UPLOAD_HEADER_ID) {
                realHolder.workTypeName.setText(R.string.uploading);
            } else {
                super.onBindHeaderViewHolder(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UPLOAD_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_workinfo_upload, parent, false);

            // A delete tap reports the row's adapter position, upload offset included, through the
            // shared listener's onItemClick.
            return new ViewHolderUpload(v, new ViewHolderUpload.DeleteCallback() {
                @Override
                public void onDeleteClick(int position) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderUpload) {
            WorkShowInfo work = getItem(position);
            // The cast relies on upload holders being bound only at upload positions, where
            // getItem returns an entry from uploadItems.
            UploadEvent event = (UploadEvent) work;
            ViewHolderUpload uploadHolder = (ViewHolderUpload) holder;
            TbFile tbFile = work != null ? TbFileResolver.getInstance()
                    .getTbFile(event.getPath()) : null;
            // When the resolver has no file for the path, the method returns early and a recycled
            // row keeps whatever it showed before.
            if (tbFile == null) return;
            // A file that is not openable also leaves the row's views untouched.
            if (tbFile.isOpenable()) {
                uploadHolder.workName.setText(tbFile.getName());
                uploadHolder.progressBar.setProgress(event.getProgress());
                uploadHolder.workThumb.setFileInfo(event.getPath(),
                        tbFile.getExtension());
                uploadHolder.itemView.setTag(event.getPath());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    /**
     * Row for one upload: a thumbnail, a name, a progress bar and a delete icon whose click goes
     * to the callback.
     */
    public static class ViewHolderUpload extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_work_type_logo) FileTypeView workThumb;
        @BindView(R.id.item_work_name) TextView workName;
        @BindView(R.id.progressBar) ProgressBar progressBar;
        @BindView(R.id.delete_iv) ImageView delete;

        DeleteCallback callback;

        public ViewHolderUpload(View itemView, DeleteCallback callback) {
            super(itemView);
            // Binding must come before the listener is set, because delete stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            this.callback = callback;
            delete.setOnClickListener(this);
        }

        /**
         * Makes the progress bar visible again and restores the delete icon, undoing what
         * showFailed changes.
         */
        public void showProgress(int progress) {
            progressBar.setVisibility(View.VISIBLE);
            delete.setImageResource(R.drawable.ic_delete_post_file);
            progressBar.setProgress(progress);
        }

        /**
         * Hides the progress bar and swaps the icon to the failed image; the click still goes to
         * the same callback.
         */
        public void showFailed() {
            progressBar.setVisibility(View.GONE);
            delete.setImageResource(R.drawable.ic_upload_failed);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) while a layout is pending, and that
            // value is passed on unchanged.
            if (callback != null) callback.onDeleteClick(getAdapterPosition());
        }

        interface DeleteCallback {
            void onDeleteClick(int position);
        }
    }
}
