/*
 * Displays activity comments, each with the creator's avatar and name, a formatted time and the
 * comment text with emoji rendered. Callers fill or change the adapter's own list through
 * setActivities, addActivity, updateComment and removeActivity, and each of these notifies the
 * RecyclerView of the change. getActivity lets listeners map a reported position back to an
 * activity. Every row holder gets the same CommentActionListener, which receives the position of
 * an avatar tap or of a long press on the row.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.app.AppContext;
import com.lanvaza.util.Logger;
import com.lanvaza.util.StringUtils;
import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.EmojiUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkitchCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SkitchCommentAdapter.class.getSimpleName();
    private Context context;
    /**
     * Owned by the adapter: setActivities copies entries in rather than keeping the caller's list.
     */
    private ArrayList<Activity> activities;
    private CommentActionListener listener;

    public SkitchCommentAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.activities = new ArrayList<>();
    }

    public void setActivities(List<Activity> activities) {
        // Clearing before adding replaces the whole content; the argument must not be null, or
        // addAll throws after the list was already emptied.
        this.activities.clear();
        this.activities.addAll(activities);
        this.notifyDataSetChanged();
    }

    public void updateComment(String id, String comment) {
        for (int i = 0; i < activities.size(); i++) {
            Activity a = this.activities.get(i);
            // Only the first activity with a matching id is changed, and an unknown id changes
            // nothing; each activity checked must have a non-null id.
            if (a.get_id().equals(id)) {
                this.activities.get(i).getContent().setComment(comment);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
        this.notifyDataSetChanged();
    }

    public void removeActivity(String activityId) {
        if (StringUtils.isEmpty(activityId)) {
            return;
        }
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (null != activity && activity.get_id().equals(activityId)) {
                // The index is read before removal so notifyItemRemoved reports the row's old
                // position.
                int position = activities.indexOf(activity);
                iterator.remove();
                notifyItemRemoved(position);
                return;
            }
        }
    }

    public Activity getActivity(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing, so
        // callers must check the result.
        if (position < 0 || position >= activities.size()) {
            return null;
        }
        return activities.get(position);
    }


    static class ViewHolderComment extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.item_inbox_avatar)
        ImageView avatar;
        @BindView(R.id.item_inbox_action)
        TextView creator;
        @BindView(R.id.item_inbox_time)
        TextView actionTime;
        @BindView(R.id.item_inbox_topic)
        TextView comment;
        CommentActionListener listener;

        public ViewHolderComment(View view, CommentActionListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            this.avatar.setOnClickListener(this);
            // Short taps are caught only on the avatar, while a long press anywhere on the row
            // goes to the listener.
            view.setOnLongClickListener(this);

            this.comment.setTextColor(ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.tb_color_grey_22));
        }

        @Override
        public boolean onLongClick(View v) {
            if (this.listener != null) {
                this.listener.onItemLongClick(this.getAdapterPosition());
                // The long press is marked as consumed only when a listener handled it.
                return true;
            }

            return false;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                this.listener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    public interface CommentActionListener {
        void onItemLongClick(int adapterPosition);

        void onItemClick(int adapterPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_user_whisper, parent, false);
        return new ViewHolderComment(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            ViewHolderComment vh = (ViewHolderComment) holder;
            Activity activity = activities.get(position);
            SimpleUser user = activity.getCreator();
            if (user != null) {
                ImageLoader2.load(user.getAvatarUrl(), vh.avatar);
                vh.creator.setText(user.getName());
            } else {
                vh.avatar.setImageResource(R.drawable.ic_avatar_large);
                vh.creator.setText("");
            }
            vh.actionTime.setText(DateFormatter.format(context, activity.getCreated()));

            // render emoji and tb emoji
            try {
                // Standard emoji are parsed first and the app's own emoji markup is applied to
                // that result; if parsing throws IOException, the plain comment text is shown
                // instead.
                final SpannableStringBuilder fromEncodeData = com.sqk.emojirelease.EmojiParser.parse(activity.getContent().getComment(), context);
                vh.comment.setText(EmojiUtil.parseTbEmoji(fromEncodeData, context));
            } catch (IOException e) {
                Logger.error(TAG, "parse tb emoji failed", e);
                vh.comment.setText(activity.getContent().getComment());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids follow rows rather than activities and shift
        // when an item is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.activities.size();
    }
}
