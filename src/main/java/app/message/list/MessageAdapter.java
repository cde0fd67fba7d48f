/*
 * Binds the inherited messages list to chat-tab rows: with no header, an adapter position equals a
 * message index, and the optional footer takes the position after the last message. refreshMessage
 * and removeMessage find a row by message id, change the list in place and notify only that
 * position. Each row's holder looks up its message when tapped, not when bound, so a recycled row
 * always reports the message it shows at that moment. Taps and long presses are passed to the
 * listener, which may be null.
 */
package app.message.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.AbsMessageAdapter;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.BadgeView;

/**
 * Rows of the chat tab (MessageListFragment): one row per room message, no header, and a load-more
 * footer while AbsMessageAdapter's footer flag is on. A tap and a long press go to the listener.
 */
public class MessageAdapter extends AbsMessageAdapter {

    /**
     * The callbacks for taps and long presses on a message row; each is given the message
     * currently at that row.
     */
    public interface MessageActionListener {
        void onMessageClick(Message message);

        void onMessageLongClick(Message message);
    }

    /**
     * View types: every position inside the message range is TYPE_MESSAGE, and every other
     * position is TYPE_FOOTER.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final MessageActionListener listener;

    /**
     * The context is used to inflate rows and to resolve colours. The listener may be null,
     * because both click handlers check it before calling.
     */
    public MessageAdapter(Context context, MessageActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getHeaderCount() {
        // Every position calculation subtracts this value, so with 0 an adapter position equals
        // the message index.
        return 0;
    }

    @Override
    protected int getFooterCount() {
        // At most one footer row, present only while the base class's footer flag is on.
        return getFooterShown() ? 1 : 0;
    }

    /** Replaces the row of the message with the same id; an unknown id changes nothing. */
    public void refreshMessage(Message message) {
        // A null message is ignored.
        if (message == null) {
            return;
        }
        // Linear scan that replaces only the first message with an equal id. A message whose id is
        // null never matches. With no header, a match at index 3 notifies position 3.
        for (int i = 0; i < messages.size(); i++) {
            if (message.get_id() != null && message.get_id().equals(messages.get(i).get_id())) {
                messages.set(i, message);
                notifyItemChanged(i + getHeaderCount());
                return;
            }
        }
    }

    /** Takes the new list, animating only the rows that differ. */
    public void updateMessages(java.util.List<Message> newMessages) {
        // A null list becomes an empty one, so replaceMessages always receives a list.
        replaceMessages(newMessages == null ? new java.util.ArrayList<>() : newMessages);
    }

    /**
     * Uses the same id match as refreshMessage. Only the first match is removed, and
     * notifyItemRemoved lets RecyclerView shift the rows below it.
     */
    public void removeMessage(Message message) {
        if (message == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (message.get_id() != null && message.get_id().equals(messages.get(i).get_id())) {
                messages.remove(i);
                notifyItemRemoved(i + getHeaderCount());
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 messages with the footer shown give 11 items.
        return getHeaderCount() + messages.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        // With 10 messages, positions 0 to 9 are messages and position 10 is the footer.
        return index >= 0 && index < messages.size() ? TYPE_MESSAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MESSAGE) {
            return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_inbox, parent, false));
        }
        return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_footer_loadmore, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof MessageHolder)) {
            return;
        }
        Message message = messages.get(position - getHeaderCount());
        MessageHolder row = (MessageHolder) holder;
        // Read messages get grey 64 and unread ones grey 22. The colour applies only to the action
        // line.
        int color = ContextCompat.getColor(context, message.isRead() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22);
        row.title.setText(roomName(message));
        row.action.setText(message.getTitle() == null ? "" : message.getTitle());
        row.action.setTextColor(color);
        row.topic.setText(message.getSubtitle());
        // The time stays empty when the message has no bound-object update time.
        row.time.setText(message.getBoundToObjectUpdated() == null ? ""
                : DateFormatter.formatRelative(context, message.getBoundToObjectUpdated()));
        SimpleUser creator = message.getCreator();
        if (creator == null) {
            row.avatar.setImageResource(R.drawable.ic_avatar_large);
        } else {
            ImageLoader2.loadAvatar(creator.getAvatarUrl(), row.avatar);
        }
        // A read message never shows a badge, whatever its count. An unread count of 5 shows "5",
        // 150 shows "99+", and 0 or less hides the badge.
        int unread = message.isRead() ? 0 : message.getUnreadActivitiesCount();
        if (unread > 0) {
            row.badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            row.badge.show();
        } else {
            row.badge.hide();
        }
    }

    /** The project's or group's name, else the other person's name in a private chat. */
    private static String roomName(Message message) {
        if (message.getProject() != null) {
            return message.getProject().getName();
        }
        if (message.getGroup() != null) {
            return message.getGroup().getName();
        }
        return message.getCreator() == null ? "" : message.getCreator().getName();
    }

    /**
     * Finds the row's views once per holder. The click lambdas read getAdapterPosition at click
     * time, so they always use the row's current position.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView action;
        final TextView time;
        final TextView topic;
        final BadgeView badge;

        MessageHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_inbox_avatar);
            title = view.findViewById(R.id.item_inbox_project_title);
            action = view.findViewById(R.id.item_inbox_action);
            time = view.findViewById(R.id.item_inbox_time);
            topic = view.findViewById(R.id.item_inbox_topic);
            badge = view.findViewById(R.id.inbox_badge);
            view.setOnClickListener(v -> {
                // getMessage may return null, for example for a position that no longer holds a
                // message; no call is made then.
                Message message = getMessage(getAdapterPosition() - getHeaderCount());
                if (message != null && listener != null) {
                    listener.onMessageClick(message);
                }
            });
            view.setOnLongClickListener(v -> {
                Message message = getMessage(getAdapterPosition() - getHeaderCount());
                if (message != null && listener != null) {
                    listener.onMessageLongClick(message);
                    // Returns true only when the listener handled the press; otherwise false
                    // leaves the long press unconsumed.
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * The load-more footer row, inflated from its own layout and never bound.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View view) {
            super(view);
        }
    }
}
