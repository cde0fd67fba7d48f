/*
 * Lists comment activities in item_user_whisper rows, keeping its own list that callers replace,
 * extend, update or prune by id. Each row shows the creator's avatar and name, a formatted time
 * and the emoji-parsed comment. The holder reports avatar clicks and row long presses by adapter
 * position through ItemActionListener.
 */
package com.lanvaza.lanvaza.taskfile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.app.AppComponent;
import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EmojiSpanUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkitchCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SkitchCommentAdapter.class.getSimpleName();
    /**
     * This list is created once and then only mutated, so setActivities copies its input instead
     * of keeping the caller's list.
     */
    private ArrayList<Activity> activities;
    private Context context;
    private ItemActionListener listener;

    public SkitchCommentAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        activities = new ArrayList<>();
    }

    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        // addAll throws NullPointerException on a null list, and the list has already been cleared
        // by then.
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    public void updateComment(String activityId, String comment) {
        for (int i = 0; i < activities.size(); i++) {
            // Only the first activity with a matching id is changed, in place, and only its row is
            // refreshed.
            if (activities.get(i).get_id().equals(activityId)) {
                activities.get(i).getContent().setComment(comment);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        // The new item is appended at the end, and the whole list is refreshed instead of one
        // inserted row.
        notifyDataSetChanged();
    }

    public void removeActivity(String activityId) {
        // A null or empty id is ignored.
        if (StringUtils.isEmpty(activityId)) {
            return;
        }

        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && activity.get_id().equals(activityId)) {
                // The index is read before removal, so the notify call gets the old position. For
                // example, removing the second of three rows notifies position 1, and the third
                // row moves up to 1.
                int position = activities.indexOf(activity);
                iterator.remove();
                notifyItemRemoved(position);
                break;
            }
        }
    }

    public Activity getActivityAt(int position) {
        // Out-of-range positions, including -1 from an unattached holder, return null instead of
        // throwing.
        if (position >= 0 && position < activities.size()) {
            return activities.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_whisper, parent, false);
        return new ViewHolderComment(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        ViewHolderComment h = (ViewHolderComment) holder;
        Activity activity = activities.get(position);
        SimpleUser user = activity.getCreator();
        // Without a creator, the row falls back to the default avatar and an empty name, so a
        // recycled row never shows the previous user.
        if (user != null) {
            ImageLoader2.loadAvatar(user.getAvatarUrl(), h.avatar);
            h.creator.setText(user.getName());
        } else {
            h.avatar.setImageResource(R.drawable.ic_avatar_large);
            h.creator.setText("");
        }
        h.actionTime.setText(DateFormatter.formatTime(context, activity.getCreated()));
        // Emoji codes are turned into spans. If parsing throws IOException, the raw comment text
        // is shown instead.
        try {
            SpannableStringBuilder comment = com.sqk.emojirelease.EmojiParser.parse(
                    activity.getContent().getComment(), context);
            EmojiSpanUtils.applySpans(comment, context);
            h.comment.setText(comment);
        } catch (IOException e) {
            Logger.error(TAG, "parse tb emoji failed", e);
            h.comment.setText(activity.getContent().getComment());
        }
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows shift.
        return position;
    }

    public interface ItemActionListener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }

    static class ViewHolderComment extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.item_inbox_avatar)
        ImageView avatar;
        @BindView(R.id.item_inbox_action)
        TextView creator;
        @BindView(R.id.item_inbox_time)
        TextView actionTime;
        @BindView(R.id.item_inbox_topic)
        TextView comment;
        ItemActionListener listener;

        public ViewHolderComment(View itemView, ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // Only the avatar triggers onItemClick, while a long press anywhere on the row
            // triggers onItemLongClick.
            avatar.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The comment color is set once, when the holder is created, using the app-level
            // context.
            comment.setTextColor(ContextCompat.getColor(AppComponent.getInstance().getContext(), R.color.tb_color_grey_22));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be -1 while a layout is pending, and getActivityAt
                // returns null for that value.
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                // The long press is consumed only when a listener exists to handle it.
                return true;
            }
            return false;
        }
    }
}
