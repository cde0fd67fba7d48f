/*
 * Lays out attachments as a RecyclerView list: one image row per entry in attachmentUrls, then an
 * add-attachment button row, then one row showing the involvedMembers text. getItemViewType
 * derives each row's kind from its position relative to the URL count, and onCreateViewHolder
 * builds the matching holder. Each holder turns taps into calls on its own nested click interface,
 * which the adapter maps onto AttachmentActionListener. Image rows also pass upload completion
 * from their ProgressImageView to that same listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ProgressImageView;

import java.util.ArrayList;

public class AttachmentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder switches on the literal values 0,
     * 1 and 2, so these constants and the cases must stay in step.
     */
    private static final int IMAGE_ATTACHMENT = 0;
    private static final int ATTACHMENT_ADD_BUTTON = 1;
    private static final int INVOLVED_MEMBERS = 2;
    private Context context;
    private String involvedMembers;
    /**
     * Starts empty, so the list still has the button row and the involved-members row when there
     * are no attachments.
     */
    private ArrayList<String> attachmentUrls = new ArrayList<>();
    private AttachmentActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created.
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_attachment_imageview, parent, false);
                // Plain taps on an image row do nothing; only the delete icon reaches the
                // listener.
                holder = new ImageViewHolder(view, new ImageViewHolder.ImageClickListener() {
                    @Override
                    public void onItemClick(int pos) {

                    }

                    @Override
                    public void onDeleteClick(int pos) {
                        // A delete tap is reported as onAttachmentClick with the row position;
                        // image rows come first, so that position is also the index into
                        // attachmentUrls.
                        listener.onAttachmentClick(pos);
                    }
                });
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_add_attachment_button, parent, false);
                holder = new AddButtonHolder(view, new AddButtonHolder.AddButtonClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // The position is dropped; the button row only signals that an attachment
                        // should be added.
                        listener.onAddAttachmentClick();
                    }
                });
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_involve, parent, false);
                holder = new InvolveHolder(view, new InvolveHolder.InvolveClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        listener.onInvolveClick();
                    }
                });
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 URLs, positions 0 to 2 are images, 3 is the add button and 4 the
        // involved-members row, matching getItemCount's 5.
        if (position == attachmentUrls.size()) {
            return ATTACHMENT_ADD_BUTTON;
        } else if (position == attachmentUrls.size() + 1) {
            return INVOLVED_MEMBERS;
        } else {
            return IMAGE_ATTACHMENT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Image holders only occur at positions below attachmentUrls.size(), so the position
            // indexes the list directly.
            imageViewHolder.progressImageView.setLocalImageUrl(attachmentUrls.get(position));
            // Set again on each bind; a finished upload forwards its Work and URL to
            // onUploadFinished.
            imageViewHolder.progressImageView.setOnUploadFinishListener(new ProgressImageView.UploadFinishListener() {
                @Override
                public void onUploadFinish(Work work, String url) {
                    listener.onUploadFinished(work, url);
                }
            });
        } else if (holder instanceof InvolveHolder) {
            ((InvolveHolder) holder).involvedTv.setText(involvedMembers);
        }
    }

    @Override
    public int getItemCount() {
        // Plus 2 for the button row and the involved-members row, which are present even with no
        // attachments.
        return attachmentUrls.size() + 2;
    }

    static class InvolveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private InvolveClickListener listener;
        @BindView(R.id.involved_members)
        TextView involvedTv;

        public InvolveHolder(View itemView, InvolveClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The whole row takes clicks, and any tap becomes onInvolveClick; the adapter ignores
            // the position.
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

    static class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AddButtonClickListener listener;
        @BindView(R.id.add_attachment)
        Button addAttachment;

        public AddButtonHolder(View itemView, AddButtonClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // Only the Button takes clicks here, not the whole row.
            addAttachment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface AddButtonClickListener {
            void onItemClick(int pos);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progressView)
        ProgressImageView progressImageView;
        @BindView(R.id.delete_iv)
        ImageView delete;
        private ImageClickListener listener;

        public ImageViewHolder(View itemView, ImageClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The delete icon and the row share this listener; onClick tells them apart by view
            // id.
            delete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.delete_iv) {
                listener.onDeleteClick(getAdapterPosition());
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

    /**
     * Callbacks the host supplies; imagePath in onUploadFinished receives the URL reported by
     * ProgressImageView.
     */
    public interface AttachmentActionListener {
        void onAddAttachmentClick();
        void onAttachmentClick(int pos);
        void onInvolveClick();
        void onUploadFinished(Work work, String imagePath);
    }
}
