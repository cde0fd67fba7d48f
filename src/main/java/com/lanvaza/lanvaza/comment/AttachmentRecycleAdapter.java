/*
 * Shows a list of local image attachments followed by two fixed rows: an add button and a row of
 * involved members. The kind of each row is derived from its position against the size of
 * localImagePaths, and each kind gets its own layout and holder. Holder clicks and image upload
 * completions are all forwarded to one AttachmentActionListener. The holders bind their views
 * through ButterKnife and report getAdapterPosition to per-holder callbacks, which the adapter
 * turns into listener calls.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ProgressImageView;

import java.util.ArrayList;

public class AttachmentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int ITEM_TYPE_ATTACHMENT = 0;
    private final static int ITEM_TYPE_ADD_BUTTON = 1;
    private final static int ITEM_TYPE_INVOLVE = 2;
    private Context context;
    private AttachmentActionListener listener;
    /**
     * Local file paths of the image rows; getItemCount and getItemViewType read its size, so it
     * must be non-null whenever the list is laid out.
     */
    private ArrayList<String> localImagePaths;
    /**
     * Text placed in the involved row on each bind.
     */
    private String involvedText;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType outside the three constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_ATTACHMENT: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_attachment_imageview, parent, false);
                viewHolder = new ImageViewHolder(view, new ImageViewHolder.ImageClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        listener.onAttachmentDelete(position);
                    }

                    // Taps on an image row outside the delete icon end here and do nothing.
                    @Override
                    public void onItemClick(int position) {
                    }
                });
                break;
            }
            case ITEM_TYPE_ADD_BUTTON: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_add_attachment_button, parent, false);
                viewHolder = new AddButtonHolder(view, new AddButtonHolder.AddButtonClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onAddClick();
                    }
                });
                break;
            }
            case ITEM_TYPE_INVOLVE: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_involve, parent, false);
                viewHolder = new InvolveHolder(view, new InvolveHolder.InvolveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onInvolveClick();
                    }
                });
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With three paths the count is 5: positions 0 to 2 are images, 3 is the add button and 4
        // is the involved row.
        if (position == localImagePaths.size()) {
            return ITEM_TYPE_ADD_BUTTON;
        } else if (position == localImagePaths.size() + 1) {
            return ITEM_TYPE_INVOLVE;
        }
        return ITEM_TYPE_ATTACHMENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // The position can index the path list directly because image rows come first.
            viewHolder.progressImageView.setLocalImageUrl(localImagePaths.get(position));
            // A new upload listener is set on every bind and hands the finished Work and latest
            // local path straight to the adapter listener.
            viewHolder.progressImageView.setOnUploadFinishListener(new ProgressImageView.UploadFinishListener() {
                @Override
                public void onUploadFinish(Work work, String latestLocalPath) {
                    listener.onUploadFinish(work, latestLocalPath);
                }
            });
        } else if (holder instanceof InvolveHolder) {
            ((InvolveHolder) holder).involvedTv.setText(involvedText);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are always present, so an empty path list still yields the add button
        // and the involved row.
        return localImagePaths.size() + 2;
    }

    /**
     * Receives every user action from the list; delete positions are adapter positions, which
     * equal indexes into localImagePaths since images come first.
     */
    public interface AttachmentActionListener {
        void onAttachmentDelete(int position);

        void onAddClick();

        void onUploadFinish(Work work, String latestLocalPath);

        void onInvolveClick();
    }

    static class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.add_attachment)
        Button addAttachment;
        private AddButtonClickListener listener;

        public AddButtonHolder(View itemView, AddButtonClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // Only the button reacts to taps, not the rest of the item view.
            addAttachment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The adapter ignores this position and just calls onAddClick.
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface AddButtonClickListener {
            void onItemClick(int pos);
        }
    }

    static class InvolveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.involved_members)
        TextView involvedTv;
        private InvolveClickListener listener;

        public InvolveHolder(View itemView,
                             InvolveClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The whole row is clickable here, unlike the add-button row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface InvolveClickListener {
            void onItemClick(int pos);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.progressView)
        ProgressImageView progressImageView;
        @BindView(R.id.delete_iv)
        ImageView delete;
        private ImageClickListener listener;

        public ImageViewHolder(View view, ImageClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            // Both the delete icon and the item view route to onClick, which tells them apart by
            // view id.
            delete.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the holder is detached; the
            // value is passed on unchanged.
            int pos = getAdapterPosition();
            if (view.getId() == R.id.delete_iv) {
                listener.onDeleteClick(pos);
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        interface ImageClickListener {
            void onItemClick(int pos);

            void onDeleteClick(int pos);
        }
    }
}
