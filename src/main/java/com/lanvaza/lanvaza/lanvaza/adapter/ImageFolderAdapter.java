/*
 * Shows image folders with name, image count, cover and a selection mark, and lets the user pick
 * one folder. A tap goes from the holder's position through getFolder to the FolderSelectListener.
 * selectFolder then clears every folder's mark, sets the tapped one and refreshes all rows with
 * the "update_selection" payload. The payload overload of onBindViewHolder only toggles the mark's
 * visibility, while a full bind redraws every field.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.FileSizeFormatter;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.dto.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹适配器
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.FolderViewHolder> {

    private FolderSelectListener listener;
    private List<ImageFolder> folders;

    public ImageFolderAdapter(FolderSelectListener listener) {
        folders = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        bindFolder(holder, position);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position, List<Object> payloads) {
        bindFolderPayload(holder, position, payloads);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false);

        // getFolder returns null for any position outside the list, including NO_POSITION, so a
        // stale click does nothing.
        return new FolderViewHolder(itemView, (position) -> {
            ImageFolder folder = getFolder(position);
            if (listener != null && folder != null) {
                listener.onFolderSelected(folder);
                // The listener is told before the marks change. With a null listener, the
                // selection is not updated either.
                selectFolder(folder);
            }
        });
    }

    private void selectFolder(ImageFolder folder) {
        //将同层次所有文件夹都标记为不选
        for(ImageFolder imageFolder: folders) {
            imageFolder.setSelected(false);
        }
        folder.setSelected(true);
        // Every row gets the payload, since the row selected before could be anywhere in the list.
        notifyItemRangeChanged(0, getItemCount(), "update_selection");
    }

    public void setFolders(List<ImageFolder> folders) {
        // The given list is kept by reference, not copied, and selectFolder later writes the
        // selected flags of its folders.
        this.folders = folders;
        this.notifyDataSetChanged();
    }

    private ImageFolder getFolder(int position) {
        if (position < 0 || position >= folders.size()) {
            return null;
        }
        return folders.get(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void bindFolder(FolderViewHolder holder, int position) {
        ImageFolder folder = getFolder(position);
        if (folder != null) {
            holder.name.setText(folder.getName());
            holder.count.setText(String.valueOf(folder.getCount()));
            String url = folder.getCoverPath();
            // The cover path is turned into a file URI by FileSizeFormatter.toFileUri before
            // loading.
            ImageLoader2.getInstance().displayImage(FileSizeFormatter.toFileUri(url), holder.iv, ImageLoader2.FOLDER_COVER_PLACEHOLDER);
            // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
            // when the selection changes.
            holder.selected.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void bindFolderPayload(FolderViewHolder holder, int position, List<Object> payload) {
        // A non-empty payload list means a partial update, such as the selection refresh. For a
        // full bind the RecyclerView passes an empty list, and that case falls back to bindFolder.
        if (!payload.isEmpty()) {
            ImageFolder folder = getFolder(position);
            if (folder == null) {
                return;
            }
            holder.selected.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            bindFolder(holder, position);
        }
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.selected)
        View selected;

        private FolderClickListener listener;

        public FolderViewHolder(View itemView, FolderClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface FolderClickListener {
            void onClick(int position);
        }
    }

    public interface FolderSelectListener {
        void onFolderSelected(ImageFolder folder);
    }
}
