/*
 * Shows a RecyclerView list of activity entries. Each row has the creator's avatar and name, a
 * relative creation time, and comment text with emoji and links rendered. The adapter owns one
 * mutable list. addActivity, setActivities, removeActivity and updateComment change that list and
 * then notify RecyclerView, so rows rebind through onBindViewHolder. Taps on the avatar and long
 * presses on the whole row go to one OnActivityActionListener as adapter positions, which
 * getActivityAt maps back to entries.
 */
package app.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sqk.emojirelease.EmojiParser;
import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.ImageUtils;
import app.common.LinkifyHelper;
import appcontext.AppContextHolder;
import app.util.DateFormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "z0";
    /**
     * Created empty in the constructor and never replaced, so setActivities copies the caller's
     * items into it instead of keeping the caller's list.
     */
    private ArrayList<Activity> activities;
    private Context context;
    private OnActivityActionListener listener;

    static class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView avatar;
        TextView contentView;
        TextView nameView;
        TextView timeView;
        OnActivityActionListener listener;

        public ActivityViewHolder(View view, OnActivityActionListener onActivityActionListener) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.user_avatar_item_activity);
            this.nameView = (TextView) view.findViewById(R.id.user_name_item_activity);
            this.timeView = (TextView) view.findViewById(R.id.create_time_item_activity);
            this.contentView = (TextView) view.findViewById(R.id.content_item_activity);
            this.listener = onActivityActionListener;
            // Only the avatar reports clicks; the row view as a whole reports long presses.
            this.avatar.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // The text colour is set once when the holder is created, using the context from
            // AppContextHolder rather than the adapter's context, so binding never changes it.
            this.contentView.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.tb_color_grey_22));
        }

        @Override
        public void onClick(View view) {
            OnActivityActionListener onActivityActionListener = this.listener;
            if (onActivityActionListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed; getActivityAt returns null for that value.
                onActivityActionListener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            OnActivityActionListener onActivityActionListener = this.listener;
            if (onActivityActionListener == null) {
                // Without a listener the long press is not consumed, so other handling can still
                // see it.
                return false;
            }
            onActivityActionListener.onItemLongClicked(getAdapterPosition());
            return true;
        }
    }

    public interface OnActivityActionListener {
        void onItemClicked(int i);
        void onItemLongClicked(int i);
    }

    public ActivityAdapter(Context context, OnActivityActionListener onActivityActionListener) {
        this.context = context;
        this.listener = onActivityActionListener;
        this.activities = new ArrayList<>();
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
        // A single appended item still triggers a full refresh of every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.activities.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id belongs to a slot in the list, not to a
        // particular activity.
        return (long) i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) viewHolder;
            Activity activity = this.activities.get(i);
            SimpleUser creator = activity.getCreator();
            // Both branches set the avatar and the name, so a recycled holder never keeps the
            // previous row's creator.
            if (creator != null) {
                ImageUtils.showImage(creator.getAvatarUrl(), activityViewHolder.avatar);
                activityViewHolder.nameView.setText(creator.getName());
            } else {
                activityViewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                activityViewHolder.nameView.setText("");
            }
            activityViewHolder.timeView.setText(DateFormatUtils.formatRelativeTime(this.context, activity.getCreated()));
            try {
                // Emoji spans are built first and URL spans are replaced in that result. If emoji
                // parsing throws IOException, the raw comment is shown without emoji or link
                // handling.
                SpannableStringBuilder builder = EmojiParser.parse(activity.getContent().getComment(), this.context);
                LinkifyHelper.replaceUrlSpans(builder, this.context);
                activityViewHolder.contentView.setText(builder);
            } catch (IOException e) {
                LogUtils.error(TAG, "parse tb emoji failed", e);
                activityViewHolder.contentView.setText(activity.getContent().getComment());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout; the view type argument i is ignored.
        return new ActivityViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_user_whisper, viewGroup, false), this.listener);
    }

    public void removeActivity(String activityId) {
        // A blank id leaves the list and the view unchanged.
        if (!ValidationUtils.isBlank(activityId)) {
            Iterator<Activity> iterator = this.activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity != null && activity.get_id().equals(activityId)) {
                    // The index is read before iterator.remove(), because afterwards the element
                    // is gone and notifyItemRemoved needs its old position. Only the first match
                    // is removed.
                    int indexOf = this.activities.indexOf(activity);
                    iterator.remove();
                    notifyItemRemoved(indexOf);
                    return;
                }
            }
        }
    }

    public void setActivities(List<Activity> list) {
        this.activities.clear();
        this.activities.addAll(list);
        notifyDataSetChanged();
    }

    public Activity getActivityAt(int i) {
        // Indexes out of range, such as -1 from NO_POSITION, give null instead of throwing.
        if (i < 0 || i >= this.activities.size()) {
            return null;
        }
        return this.activities.get(i);
    }

    public void updateComment(String activityId, String comment) {
        // Only the first activity with this id is updated and rebound. With no match there is no
        // change and no notification.
        for (int i = 0; i < this.activities.size(); i++) {
            if (this.activities.get(i).get_id().equals(activityId)) {
                this.activities.get(i).getContent().setComment(comment);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
