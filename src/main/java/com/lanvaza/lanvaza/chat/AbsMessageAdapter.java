package com.lanvaza.lanvaza.chat;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Message;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter positions run as header rows, then one row per message, then footer rows. Subclasses
 * give the header and footer counts, and every position here is offset by them.
 */
public abstract class AbsMessageAdapter extends RecyclerView.Adapter {

    protected List<Message> messages = new ArrayList<>();
    private boolean footerShown = false;

    public final List<Message> getMessages() {
        return messages;
    }

    protected final boolean getFooterShown() {
        return footerShown;
    }

    /**
     * Check whether two messages have the same content: the same update time
     * and, where both have a group, the same group name.
     */
    private boolean sameMessage(Message oldMsgBase, Message newMsgBase) {
        // True when both are null or both are non-null. Only the non-null case is compared
        // further.
        boolean same = oldMsgBase != null == (newMsgBase != null);
        if (oldMsgBase != null && newMsgBase != null) {
            Date oldDate = oldMsgBase.getUpdated();
            Date newDate = newMsgBase.getUpdated();
            // If both dates are null the messages count as the same, if one is null they differ,
            // and if both are present they are compared with equals.
            same = (oldDate != null == (newDate != null));
            same = oldDate != null && newDate != null ? oldDate.equals(newDate) : same;
            // Group names are compared only when both messages have a group, so a group on one
            // side alone does not make them differ.
            if (same && oldMsgBase.getGroup() != null && newMsgBase.getGroup() != null) {
                same = StringUtils.isEqual(oldMsgBase.getGroup().getName(), newMsgBase.getGroup().getName());
            }
        }
        return same;
    }

    abstract protected int getHeaderCount();

    abstract protected int getFooterCount();

    private class MessageDiffCallback extends DiffUtil.Callback {

        private List<Message> oldList;
        private List<Message> newList;

        MessageDiffCallback(List<Message> oldList, List<Message> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Two header rows always count as unchanged content.
            if (oldItemPosition < getHeaderCount() && newItemPosition < getHeaderCount()) {
                return true;
            }
            int oldItemCount = getHeaderCount() + oldList.size() + getFooterCount();
            int newItemCount = getHeaderCount() + newList.size() + getFooterCount();
            // A position is a footer row when the rows from it to the end number between 1 and the
            // footer count. With 1 header, 3 messages and 1 footer there are 5 rows, and position
            // 4 leaves 1, so it is the footer.
            if (oldItemCount - oldItemPosition > 0 && oldItemCount - oldItemPosition <= getFooterCount()) {
                if (newItemCount - newItemPosition > 0 && newItemCount - newItemPosition <= getFooterCount()) {
                    return true;
                }
            }
            // A header or footer row paired with a message row falls through to false.
            int oldIndex = oldItemPosition - getHeaderCount();
            int newIndex = newItemPosition - getHeaderCount();
            if (oldIndex >= 0 && oldIndex < oldList.size()) {
                if (newIndex >= 0 && newIndex < newList.size()) {
                    Message oldMsg = oldList.get(oldIndex);
                    Message newMsg = newList.get(newIndex);
                    return sameMessage(oldMsg, newMsg);
                }
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Header and footer rows are the same item only at equal positions.
            if (oldItemPosition < getHeaderCount() && newItemPosition < getHeaderCount()) {
                return oldItemPosition == newItemPosition;
            }
            int oldItemCount = getHeaderCount() + oldList.size() + getFooterCount();
            int newItemCount = getHeaderCount() + newList.size() + getFooterCount();
            if (oldItemCount - oldItemPosition > 0 && oldItemCount - oldItemPosition <= getFooterCount()) {
                if (newItemCount - newItemPosition > 0 && newItemCount - newItemPosition <= getFooterCount()) {
                    return oldItemPosition == newItemPosition;
                }
            }
            int oldIndex = oldItemPosition - getHeaderCount();
            int newIndex = newItemPosition - getHeaderCount();
            if (oldIndex >= 0 && oldIndex < oldList.size()) {
                if (newIndex >= 0 && newIndex < newList.size()) {
                    Message oldMsg = oldList.get(oldIndex);
                    Message newMsg = newList.get(newIndex);
                    // Messages are matched by id, and two null messages count as the same item.
                    boolean same = oldMsg != null == (newMsg != null);
                    return oldMsg != null && newMsg != null ? StringUtils.isEqual(oldMsg.get_id(), newMsg.get_id()) : same;
                }
            }
            return false;
        }

        /**
         * Both sizes use the current header and footer counts, so a diff never adds or removes the
         * footer; that goes through setFooterShown.
         */
        @Override
        public int getNewListSize() {
            return getHeaderCount() + newList.size() + getFooterCount();
        }

        @Override
        public int getOldListSize() {
            return getHeaderCount() + oldList.size() + getFooterCount();
        }
    }

    private void updateFooter() {
        // The footer is shown once at least 30 messages remain.
        setFooterShown(getMessageCount() >= 30);
    }

    public final void markAllRead() {
        for (int i = 0; i < messages.size(); i++) {
            Message patch = messages.get(i);
            if (patch.isRead() == false) {
                patch.setRead(true);
                patch.setUnreadActivitiesCount(0);
                // The adapter position is the message index shifted by the header rows.
                notifyItemChanged(getHeaderCount()+i);
            }
        }
    }

    public final int findNextUnread(int present, List<Message> messages) {
        int len = messages.size();
        if (len <= 0) {
            return -1;
        }
        // Wraps present into 0..len-1, including negative values: present -1 with len 5 gives ((-1
        // % 5) + 5) % 5 = 4.
        int idx = (present % len + len) % len;
        // Scans from the next index round to just before idx, so idx itself is never returned.
        // With len 1 the loop body never runs.
        for (int i = (idx + 1) % len; i != idx; i = ++i % len) {
            Message m = messages.get(i);
            if (m != null && !m.isRead() && !m.isMute() && m.getUnreadActivitiesCount() > 0) {
                return i;
            }
        }
        // Returns 0 when no other unread message is found. It returns -1 only for an empty list.
        return 0;
    }

    public final void setFooterShown(boolean shown) {
        if (footerShown != shown) {
            // Nothing changes, the flag included, when the adapter has no rows.
            int footerStart = getItemCount() - 1;
            if (footerStart == -1) {
                return;
            }
            // The flag is set before notifying, so item counts read during the notification
            // already reflect it.
            if (this.footerShown) {
                this.footerShown = shown;
                notifyItemRemoved(footerStart);
            } else {
                this.footerShown = shown;
                notifyItemInserted(footerStart);
            }
        }
    }

    /**
     * Clear the old list and add all elements in the new list by appending them
     */
    public final void replaceMessages(List<Message> newMessages) {
        // The diff must be computed before messages is cleared, because the callback holds this
        // same list as the old side.
        DiffUtil.Callback callback = new MessageDiffCallback(messages, newMessages);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        messages.clear();
        messages.addAll(newMessages);
        result.dispatchUpdatesTo(this);
    }

    public final void appendMessages(List<Message> layoutMessages) {
        if (layoutMessages == null || layoutMessages.isEmpty())
            return;
        int oldCount = messages.size();
        messages.addAll(layoutMessages);
        // New rows start after the header rows and the existing messages.
        notifyItemRangeInserted(oldCount + getHeaderCount(), layoutMessages.size());
    }

    /**
     * Remove read messages from the current collection, will trigger
     * {@link #updateFooter()}
     */
    public void removeReadMessages() {
        // Filters a copy so the current list stays intact as the old side of the diff.
        List<Message> newMessages = new ArrayList<>(messages);
        Iterator<Message> iterator = newMessages.iterator();
        while (iterator.hasNext()) {
            Message cardMessage = iterator.next();
            // Only read messages with no unread activities are removed.
            if (cardMessage.isRead() && cardMessage.getUnreadActivitiesCount() == 0) {
                iterator.remove();
            }
        }
        replaceMessages(newMessages);
        // Runs after the replacement because the footer depends on how many messages remain.
        updateFooter();
    }

    /**
     * @return the message with the specified id, or {@code null} if not found
     */
    public final Message findMessageById(String messageId) {
        if (messageId == null)
            return null;
        for (Message message : messages) {
            if (messageId.equals(message.get_id())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Get the message at the specified position, or {@code null} if position is out of range
     *
     * @param position the position of the message in {@link #messages}
     * @return the message at the specified position, or {@code null} if position is out of range
     */
    @Nullable
    public final Message getMessage(int position) {
        if (position > -1 && position < messages.size())
            return messages.get(position);
        else
            return null;
    }

    /**
     * This is not the same as {@link #getItemCount()}, which includes items in header and footer.
     *
     * @return how many messages in main message list
     * @see #getItemCount()
     * @see #getMessages()
     * @see #getMessage(int)
     * @see #messages
     */
    public final int getMessageCount() {
        return messages.size();
    }
}
