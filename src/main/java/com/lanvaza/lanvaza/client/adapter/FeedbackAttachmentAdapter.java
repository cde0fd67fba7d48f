/*
 * Lists uploaded feedback attachments in a RecyclerView and collects their tokens. addUpload
 * appends a server upload and announces the insert. Each bound row shows the attachment's file
 * name and a local image preview, and its delete button removes that upload. The uploads list is
 * the one state shared by binding, counting, deletion and getTokens, so each change to it is
 * paired with the matching notify call.
 */
package com.lanvaza.lanvaza.client.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.FeedbackUploadResponse;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAttachmentAdapter extends RecyclerView.Adapter {

    List<FeedbackUploadResponse.Upload> uploads = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedbackHolder((FeedbackHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedbackHolder(parent, viewType);
    }

    public void addUpload(FeedbackUploadResponse.Upload upload) {
        uploads.add(upload);
        // The new item is the last one, so a list growing from 2 to 3 entries reports an insert at
        // index 2.
        notifyItemInserted(uploads.size() - 1);
    }

    /**
     * Tokens come out in list order, matching the rows on screen; an empty list gives an empty
     * array.
     */
    public String[] getTokens() {
        String[] tokens = new String[uploads.size()];

        for(int i = 0; i < uploads.size(); i ++) {
            tokens[i] = uploads.get(i).token;
        }

        return tokens;
    }

    public FeedbackHolder createFeedbackHolder(ViewGroup parent, int viewType) {
        return new FeedbackHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_attachment, parent, false));
    }

    public void bindFeedbackHolder(final FeedbackHolder holder, int position) {
        FeedbackUploadResponse.Upload upload = uploads.get(position);

        if (upload == null)
            return;

        if (upload.attachment != null) {
            holder.name.setText(upload.attachment.file_name);
            AppImageLoader.getImageLoader().displayImage("file://" + upload.attachment.content_url, holder.img, AppImageLoader.displayOptions);
        }


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because
                // deleting an earlier row shifts this one. NO_POSITION means the row is already
                // gone or not laid out, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION)
                    return;
                uploads.remove(pos);
                notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    public static class FeedbackHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.img_feedback)
        ImageView img;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.img_delete)
        ImageView delete;

        public FeedbackHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
