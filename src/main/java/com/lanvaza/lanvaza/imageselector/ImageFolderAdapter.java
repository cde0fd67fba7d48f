/*
 * Shows a list of image folders, each row with its name, image count, a cover thumbnail and a
 * marker for the chosen folder. A row click goes from the holder as a position into selectItem,
 * which reports the folder to the listener and then moves the single checked flag to it. The
 * change is sent as a partial update with a payload, so rows redraw only their marker instead of
 * reloading names and covers.
 */
package com.lanvaza.lanvaza.imageselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.FileUtils;

import image.picker.FolderItem;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FolderItem> folders = new ArrayList<>();
    private FolderSelectListener listener;

    public ImageFolderAdapter(FolderSelectListener listener) {
        this.listener = listener;
    }

    public interface FolderSelectListener {
        void onFolderSelected(FolderItem imageFolder);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false);
        // The method reference lets the holder report only its position, so looking up the folder
        // stays inside the adapter.
        return new FolderViewHolder(view, this::selectItem);
    }

    public void bindFolder(FolderViewHolder holder, int i) {
        FolderItem imageFolder = getFolder(i);
        if (imageFolder != null) {
            holder.name.setText(imageFolder.getName());
            holder.count.setText(String.valueOf(imageFolder.getCount()));
            String path = imageFolder.getCover();
            ImageLoader2.getInstance().displayImage(FileUtils.addFileScheme(path), holder.iv, ImageLoader2.DISPLAY_OPTIONS);
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the marker
            // shows.
            holder.selected.setVisibility(imageFolder.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void bindFolderWithPayloads(FolderViewHolder holder, int pos, List<Object> payloads) {
        // Any payload, such as the one sent by updateSelection, means only the checked state
        // changed, so only the marker is refreshed; an empty list falls back to a full bind.
        if (!payloads.isEmpty()) {
            FolderItem imageFolder = getFolder(pos);
            if (imageFolder != null) {
                holder.selected.setVisibility(imageFolder.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            bindFolder(holder, pos);
        }
    }

    private void selectItem(int pos) {
        FolderItem imageFolder = getFolder(pos);
        // A stale click can deliver position -1, meaning no adapter position; getFolder then
        // returns null and the click is ignored. Nothing happens either while no listener is set.
        if (listener != null && imageFolder != null) {
            listener.onFolderSelected(imageFolder);
            updateSelection(imageFolder);
        }
    }

    private void updateSelection(FolderItem folder) {
        // Clearing every flag before setting one leaves exactly one folder checked, even if
        // several were checked before.
        for (FolderItem f : folders) {
            f.setChecked(false);
        }
        folder.setChecked(true);
        // The whole range is notified because the previously checked row is not tracked; with 5
        // folders, rows 0 to 4 all get the payload and each redraws its marker.
        notifyItemRangeChanged(0, getItemCount(), "update_selection");
    }

    public void setFolders(List<FolderItem> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    private FolderItem getFolder(int pos) {
        // Out-of-range positions become null, which each caller treats as nothing to do.
        if (pos < 0 || pos >= folders.size()) {
            return null;
        }
        return folders.get(pos);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindFolderWithPayloads((FolderViewHolder) holder, position, payloads);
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
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface FolderClickListener {
            void onClick(int pos);
        }
    }
}
