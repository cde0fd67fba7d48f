/*
 * Extends WorkAdapter with a block of in-progress upload rows placed ahead of its file and folder
 * rows. Uploads live in their own list keyed by file path. Every position-based method checks the
 * upload range first, then subtracts uploads.size() and hands the rest to WorkAdapter. Upload rows
 * take the TYPE_UPLOAD view type and the TYPE_UPLOAD_HEADER header id, and their content comes
 * from UploadFileStore, looked up by path.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.upload.model.UploadFileInfo;
import com.lanvaza.upload.store.UploadFileStore;
import com.lanvaza.utils.Logger;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.data.upload.UploadItem;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.List;

public class WorkUploadAdapter  extends WorkAdapter {
    private static final int TYPE_UPLOAD = 101;
    private static final long TYPE_UPLOAD_HEADER = 102L;

    /**
     * Holds only UploadItem entries, since addUpload and replaceUpload are the only methods that
     * add to it.
     */
    private List<WorkShowInfo> uploads = new ArrayList<>();

    public WorkUploadAdapter(Context context, WorkItemListener listener) {
        super(context, listener);
    }

    public void addUpload(UploadItem uploadItem) {
        // only add an upload that is not in the list yet
        if (indexOfUpload(uploadItem.getPath()) < 0) {
            uploads.add(uploadItem);
            notifyDataSetChanged();
        }
    }

    /**
     * The id is the upload's path. An unknown path gives -1 and leaves the list as it is.
     */
    public void removeUpload(String id) {
        int index = indexOfUpload(id);
        Logger.log("upload", index);
        if (isValidIndex(index)) {
            uploads.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearUploads() {
        uploads.clear();
        notifyDataSetChanged();
    }

    /**
     * Moves a matching upload to the end with the new object, or appends a new one: for [A, B, C],
     * replacing A gives [B, C, A].
     */
    public void replaceUpload(UploadItem uploadItem) {
        int index = indexOfUpload(uploadItem.getPath());
        if (isValidIndex(index)) {
            uploads.remove(index);
        }
        uploads.add(uploadItem);
        notifyDataSetChanged();
    }

    private int indexOfUpload(String id) {
        for (int i = 0; i < uploads.size(); i++) {
            WorkShowInfo info = uploads.get(i);
            if (info instanceof UploadItem && ((UploadItem) info).getPath().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasUploads() {
        return uploads.size() > 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 2 uploads ahead of 3 items and a footer, positions 0 and 1 are
        // TYPE_UPLOAD, position 4 gets the type WorkAdapter gives position 2, and position 5 is
        // the footer.
        if (hasUploads()) {
            if (isValidIndex(position)) {
                return TYPE_UPLOAD;
            } else {
                return super.getItemViewType(position - uploads.size());
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    private boolean isValidIndex(int position) {
        return position >=0 && position < uploads.size();
    }

    @Override
    public int getItemCount() {
        // Uploads add to WorkAdapter's count, which itself includes the footer.
        return uploads.size() + super.getItemCount();
    }

    @Override
    public long b(int i) {
        // Upload positions return TYPE_UPLOAD_HEADER, so all upload rows group under one header.
        // Other positions go to super.b unshifted.
        return hasUploads() ? (isValidIndex(i) ? TYPE_UPLOAD_HEADER : super.b(i)) :  super.b(i);
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public WorkShowInfo getItem(int position) {
        // Maps positions the same way as getItemViewType. WorkAdapter's bind and header methods
        // call this override, which is why they can take unshifted positions.
        return hasUploads() ? (isValidIndex(position) ? uploads.get(position) : super.getItem(position - uploads.size())) : super.getItem(position);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int i) {
        // Only header holders are titled. Upload-range headers read uploading, and the rest go to
        // super.a with the original position.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            if (b(i) == TYPE_UPLOAD_HEADER) {
                headerHolder.workTypeName.setText(R.string.uploading);
            } else {
                super.a(holder, i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_UPLOAD) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workinfo_upload, parent, false);
            holder = new ViewHolderUpload(convertView, new ViewHolderUpload.UploadClickListener() {
                @Override
                public void onClick(int position) {
                    // Passes the full adapter position, upload rows included, to the shared item
                    // listener.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewHolderUpload) {
            // The cast holds because upload positions map only to UploadItem entries. If the store
            // has no valid record for the path, the views keep whatever the recycled holder
            // showed.
            UploadItem uploadItem = (UploadItem)getItem(i);
            ViewHolderUpload upload = (ViewHolderUpload)holder;
            UploadFileInfo uploadFileInfo = uploadItem != null ? UploadFileStore.getInstance().find(uploadItem.getPath()) : null;
            if (uploadFileInfo != null && uploadFileInfo.isValid()) {
                upload.workName.setText(uploadFileInfo.getName());
                upload.progressBar.setProgress(uploadItem.getProgress());
                upload.workThumb.setFileInfo(uploadItem.getPath(), uploadFileInfo.getFileType());
                upload.itemView.setTag(uploadItem.getPath());
            }
        } else {
            // Item and footer rows keep the unshifted position, which WorkAdapter resolves through
            // the overridden getItem and getItemViewType.
            super.onBindViewHolder(holder, i);
        }
    }


    public static class ViewHolderUpload extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workThumb;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.delete_iv)
        ImageView delete;
        UploadClickListener listener;

        /**
         * Only the delete image is clickable; taps on the rest of the row are not forwarded.
         */
        public ViewHolderUpload(View view, UploadClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            delete.setOnClickListener(this);
        }

        /**
         * Puts the row in the uploading state: a visible bar, the delete icon and the new progress
         * value. showUploadFailed switches the row to the failed state.
         */
        public void setProgress(int progress) {
            progressBar.setVisibility(View.VISIBLE);
            delete.setImageResource(R.drawable.ic_delete_post_file);
            progressBar.setProgress(progress);
        }

        public void showUploadFailed() {
            progressBar.setVisibility(View.GONE);
            delete.setImageResource(R.drawable.ic_upload_failed);
        }

        interface UploadClickListener {
            void onClick(int i);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }
    }
}
