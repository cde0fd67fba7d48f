/*
 * Shows a list of comment activities, each row with the creator's avatar and name, a relative time
 * and the comment text, where emoji are parsed and URL spans replaced. The adapter keeps its own
 * list, which callers change through add, remove, update-comment and replace methods, each
 * followed by the matching change notice. Row clicks come back through ItemListener as adapter
 * positions, which callers can turn into activities with getActivity.
 */
package app.activity.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.common.LinkifyHelper;
import app.util.DateFormatUtils;

import com.sqk.emojirelease.EmojiParser;
import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import appcontext.AppContextHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used when emoji parsing fails in onBindViewHolder.
     */
    private static final String TAG = "a6";

    private ArrayList<Activity> activities;
    private Context context;
    private ItemListener listener;

    public ActivityAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;

        activities = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * The id is the row position, so ids move when rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bound row resets the name and avatar in both branches below, so a recycled view
        // never keeps the previous row's creator.
        if (holder == null) {
            return;
        }

        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        Activity activity = activities.get(position);

        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), activityViewHolder.avatarView);
            activityViewHolder.nameView.setText(creator.getName());
        } else {
            activityViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_large);
            activityViewHolder.nameView.setText("");
        }

        activityViewHolder.timeView.setText(DateFormatUtils.formatRelativeTime(context, activity.getCreated()));
        // On IOException the styled text is dropped and the raw comment string is shown instead,
        // so the row still shows the comment without emoji or link styling.
        try {
            SpannableStringBuilder spannable = EmojiParser.parse(activity.getContent().getComment(), context);
            LinkifyHelper.replaceUrlSpans(spannable, context);
            activityViewHolder.contentView.setText(spannable);
        } catch (IOException e) {
            LogUtils.error(TAG, "parse tb emoji failed", e);
            activityViewHolder.contentView.setText(activity.getContent().getComment());
        }
    }

    /**
     * The view type is ignored; every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.comment_list_comment_item2, parent, false);
        return new ActivityViewHolder(v, listener);
    }

    /**
     * Appends to the end and refreshes the whole list rather than one inserted row.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
        notifyDataSetChanged();
    }

    /**
     * Blank ids are ignored. Only the first activity with a matching id is removed, and null
     * entries are skipped.
     */
    public void removeActivity(String activityId) {
        if (StringUtils.isBlank(activityId)) {
            return;
        }

        Iterator<Activity> i = activities.iterator();
        while (i.hasNext()) {
            Activity activity = i.next();
            if (activity != null && activity.get_id().equals(activityId)) {
                // The index has to be read before i.remove(); afterwards the activity is no longer
                // in the list. Example: in [A, B, C], removing B gives index 1, the list becomes
                // [A, C] and row 1 is notified.
                int index = activities.indexOf(activity);
                i.remove();
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Returns null for any position outside the list, including -1, which getAdapterPosition gives
     * for a row no longer bound.
     */
    public Activity getActivity(int position) {
        if (position < 0 || position >= activities.size()) {
            return null;
        }
        return activities.get(position);
    }

    /**
     * Changes the comment of the stored activity in place and redraws only that row; only the
     * first matching id is updated.
     */
    public void updateComment(String activityId, String comment) {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity.get_id().equals(activityId)) {
                activity.getContent().setComment(comment);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The given activities are copied into the adapter's own list, so later changes to the
     * caller's list do not reach the adapter until this is called again.
     */
    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    public interface ItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Looks up the row's views once, when the holder is created, and sends clicks to the listener
     * shared by all rows.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView avatarView;

        ItemListener itemListener;

        public ActivityViewHolder(View itemView, ItemListener listener) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.comment_avatar);
            nameView = (TextView) itemView.findViewById(R.id.comment_name);
            timeView = (TextView) itemView.findViewById(R.id.comment_time);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);

            this.itemListener = listener;

            // Short clicks are taken only on the avatar, while long presses are taken on the whole
            // row.
            avatarView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            contentView.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.tb_color_grey_22));
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Returns true, consuming the long press, only when a listener is set; otherwise the event
         * is passed on.
         */
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
