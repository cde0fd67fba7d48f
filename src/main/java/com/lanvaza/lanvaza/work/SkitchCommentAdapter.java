/*
 * Shows a list of comment activities, each with avatar, creator name, formatted creation time and
 * comment text with emoji. The adapter owns its own ArrayList: setActivities replaces the content,
 * addActivity appends, and updateComment and removeActivity find an entry by id and notify only
 * that row. Taps on the avatar and long presses on a row go to OnItemActionListener with the
 * adapter position, which the caller can turn back into an Activity through getActivityAt.
 */
package com.lanvaza.lanvaza.work;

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
import com.lanvaza.util.DateFormatter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论的 adapter
 */
public class SkitchCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SkitchCommentAdapter.class.getSimpleName();

    private Context context;
    /**
     * Filled by copying elements, so later changes to the caller's list do not affect the adapter.
     */
    private ArrayList<Activity> activities;
    private OnItemActionListener listener;

    /**
     * @param context  上下文
     * @param listener 点击 listener
     */
    public SkitchCommentAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.activities = new ArrayList<>();
    }

    /**
     * Replaces everything and redraws the whole list. A null list would make addAll throw.
     */
    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Changes only the first entry whose id matches and redraws that row. An unknown id changes
     * nothing. Stored activities need non-null ids, since equals is called on them.
     */
    public void updateComment(String id, String comment) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).get_id().equals(id)) {
                activities.get(i).getContent().setComment(comment);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        // Appends at the end but redraws the whole list.
        notifyDataSetChanged();
    }

    public void removeActivity(String activityId) {
        // A null or blank id returns at once.
        if (StringUtils.isBlank(activityId)) {
            return;
        }
        Iterator<Activity> itActivities = activities.iterator();
        while (itActivities.hasNext()) {
            Activity activity = itActivities.next();
            if (activity != null && activity.get_id()
                    .equals(activityId)) {
                // The index is read before removal, so notifyItemRemoved gets the row's old
                // position. For example, removing the second of three items reports position 1.
                int index = activities.indexOf(activity);
                itActivities.remove();
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * An out-of-range position, including RecyclerView.NO_POSITION (-1), returns null instead of
     * throwing.
     */
    public Activity getActivityAt(int position) {
        if (position >= 0 && position < activities.size()) {
            return activities.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_user_whisper, parent, false);
        return new ViewHolderComment(view, listener);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift when rows are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }

        // The cast always holds, because onCreateViewHolder creates no other holder type.
        ViewHolderComment holder = (ViewHolderComment) viewHolder;
        final Activity activity = activities.get(position);

        SimpleUser user = activity.getCreator();
        // Without a creator, the avatar falls back to the default image and the name is cleared,
        // so a recycled row keeps no previous user's data.
        if (user != null) {
            ImageLoader2.loadAvatar(user.getAvatarUrl(), holder.avatar);
            holder.creator.setText(user.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.creator.setText("");
        }


        holder.actionTime.setText(DateFormatter.format(context, activity.getCreated()));
        // If emoji parsing throws IOException, the plain comment text is shown instead.
        try {
            SpannableStringBuilder builder = com.sqk.emojirelease.EmojiParser.parse(activity.getContent()
                    .getComment(), context);
            EmojiSpanUtils.applyEmojiSpans(builder, context);
            holder.comment.setText(builder);
        } catch (IOException e) {
            Logger.error(TAG, "parse tb emoji failed", e);
            holder.comment.setText(activity.getContent()
                    .getComment());
        }
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public interface OnItemActionListener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }

    static class ViewHolderComment extends RecyclerView.ViewHolder implements View.OnClickListener, View
            .OnLongClickListener {
        OnItemActionListener listener;
        @BindView(R.id.item_inbox_avatar)
        ImageView avatar;
        @BindView(R.id.item_inbox_action)
        TextView creator;
        @BindView(R.id.item_inbox_time)
        TextView actionTime;
        @BindView(R.id.item_inbox_topic)
        TextView comment;

        public ViewHolderComment(View itemView, OnItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            avatar.setOnClickListener(this);
            // Only the avatar handles taps, while a long press anywhere on the row is reported.
            itemView.setOnLongClickListener(this);
            comment.setTextColor(ContextCompat.getColor(AppComponent.getInstance()
                    .getContext(), R.color.tb_color_grey_22));
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                // The long press is consumed only when a listener exists.
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION while the row is being removed.
                // getActivityAt then returns null.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
