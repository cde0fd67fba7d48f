/*
 * Shows the messages held in the inherited messages list as RecyclerView rows, each drawn from one
 * Message, with a load-more footer row after them. The mutators (updateMessage, removeMessageById,
 * insertMessage, setMessageReminder) each change the list and then notify the matching adapter
 * position, which is the list index plus getHeaderCount(). getItemCount(), getItemViewType() and
 * onBindViewHolder() read the same list, so they stay in step with these changes. The inboxType
 * given at construction chooses how the at-me prefix and the time text are drawn. Row taps and
 * long presses go back out through the two listener interfaces as list indices.
 */
package com.lanvaza.lanvaza.inbox;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.AbsMessageAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import app.core.MessageLogic;

import java.io.IOException;
import java.util.ListIterator;

/**
 * List adapter over the messages list. Adapter positions are list indices shifted by
 * getHeaderCount(), with one load-more footer after the items only while the footer is shown.
 */
public class MessageAdapter extends AbsMessageAdapter {
    /**
     * Receives the list index of the tapped row, not the raw adapter position; the long-click
     * listener below gets the same kind of index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Used to inflate rows and to resolve strings and colors for as long as the adapter lives.
     */
    private Context mContext;
    /**
     * Set once per adapter. Types 3 to 6 each get their own title-prefix or time-text rules in
     * onBindViewHolder, and any other value gets the default rules.
     */
    private int inboxType;
    /**
     * Either listener may stay null, and the row handlers then ignore the event.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public MessageAdapter(Context context, int inboxType) {
        this.mContext = context;
        this.inboxType = inboxType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Replaces the first stored message with the same id and redraws that row. A null message, or
     * an id not in the list, changes nothing. For example, with ids [a,b,c] and an updated b,
     * index 1 is replaced and position 1 + 0 headers is notified.
     */
    public void updateMessage(Message message) {
        if (message == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            Message msg = messages.get(i);
            if (message.get_id().equals(msg.get_id())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            messages.set(index, message);
            notifyItemChanged(index + getHeaderCount());
        }
    }

    @Override
    public int getFooterCount() {
        // The footer takes a position only while it is shown. getItemCount() leaves it out when
        // hidden, even though getItemViewType() still labels that slot as type 2.
        return getFooterShown() ? 1 : 0;
    }

    public void removeMessage(Message message) {
        removeMessageById(message.get_id());
    }

    /**
     * Removes only the first message with this id. nextIndex() is read before next(), so index is
     * the position of the element just returned. With ids [a,b,c] and id b, index is 1 and
     * position 1 is reported as removed.
     */
    public void removeMessageById(String id) {
        ListIterator<Message> listIterator = messages.listIterator();
        while (listIterator.hasNext()) {
            int index = listIterator.nextIndex();
            if (listIterator.next().get_id().equals(id)) {
                listIterator.remove();
                notifyItemRemoved(index + getHeaderCount());
                return;
            }
        }
    }

    /**
     * position is a list index from 0 to messages.size(); the notified adapter position adds the
     * header count.
     */
    public final void insertMessage(int position, Message message) {
        messages.add(position, message);
        notifyItemInserted(position + getHeaderCount());
    }

    /**
     * Matches by reference, not by id, so a copy with the same id is not found and nothing
     * changes. The reminder is set only on a message instance already in the list.
     */
    public void setMessageReminder(Message message, Message.Reminder reminder) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) == message) {
                message.setReminder(reminder);
                notifyItemChanged(i + getHeaderCount());
                break;
            }
        }
    }

    /**
     * With no header rows, every list index equals its adapter position and type 1 in
     * getItemViewType() never occurs.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 covers the message rows, 1 any header position, 2 the single slot right after the
        // last message, and -1 anything beyond that. With 3 messages and no headers, positions 0
        // to 2 give 0 and position 3 gives 2.
        if (position >= getHeaderCount() && position < getHeaderCount() + messages.size()) {
            return 0;
        }
        if (position < getHeaderCount()) {
            return 1;
        }
        if (position == getHeaderCount() + messages.size()) {
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the load-more footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_inbox, parent, false);
            return new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_footer_loadmore, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            Message message = messages.get(position - getHeaderCount());
            ViewHolderItem itemholder = (ViewHolderItem) holder;
            // Read and unread rows differ in these colors. They are set on every bind because
            // holders are recycled, which also resets actionTime before the amber snooze color may
            // replace it below.
            int titleColor = message.isRead() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_50;
            int subTitleColor = message.isRead() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22;
            itemholder.title.setTextColor(ContextCompat.getColor(mContext, titleColor));
            itemholder.action.setTextColor(ContextCompat.getColor(mContext, subTitleColor));
            itemholder.topic.setTextColor(ContextCompat.getColor(mContext, titleColor));
            itemholder.actionTime.setTextColor(ContextCompat.getColor(mContext, titleColor));
            SimpleUser su = message.getCreator();
            // With no creator the default avatar is shown. An inline base64 avatar takes
            // precedence over the avatar URL.
            if (su == null) {
                itemholder.avatar.setImageResource(R.drawable.ic_avatar_large);
            } else {
                if (!StringUtils.isEmpty(su.getBase64Avatar())) {
                    try {
                        String base64 = su.getBase64Avatar();
                        // Only the second comma-separated segment is decoded, so any prefix before
                        // the first comma is skipped. A value with no comma throws here, and the
                        // catch only logs it.
                        byte[] decodedByte = Base64.decode(base64.split(",")[1], 0);
                        itemholder.avatar.setImageBitmap(BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length));
                    } catch (Exception e) {
                        Logger.e(MessageAdapter.class.getSimpleName(), "通知base64头像解析失败", e);
                    }
                } else {
                    ImageLoader2.loadAvatar(su.getAvatarUrl(), itemholder.avatar);
                }
            }
            // A null title becomes empty; HTML markup is reduced to plain text and trimmed before
            // emoji parsing.
            String title = message.getTitle() == null ? "" : message.getTitle();
            title = Html.fromHtml(title).toString().trim();
            try {
                SpannableStringBuilder spannableStringBuilder = com.sqk.emojirelease.EmojiParser.parse(title, mContext);
                // Type 6 always gets the at-me prefix and colors it red only while the message is
                // unread. Other types get the prefix only on unread messages for which isAted() is
                // true. The red span covers the prefix text but not the added space.
                if (inboxType == 6) {
                    String atPrifex = mContext.getString(R.string.someone_at_me);
                    spannableStringBuilder.insert(0, atPrifex+" ");
                    if(!message.isRead()) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tb_color_red)), 0, atPrifex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if (!message.isRead() && message.isAted()) {
                        String atPrifex = mContext.getString(R.string.someone_at_me);
                        spannableStringBuilder.insert(0, atPrifex + " ");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tb_color_red)), 0, atPrifex.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                itemholder.action.setText(spannableStringBuilder);
            } catch (IOException e) {
                e.printStackTrace();
                itemholder.action.setText(title);
            }
            itemholder.topic.setText(message.getSubtitle());

            // Types 3, 5 and 6 show the snooze hint on unread messages whose reminder was updated
            if (inboxType == 3
                    || inboxType == 5
                    || inboxType == 6) {
                if (!message.isRead() && hasReminderUpdate(message)) {
                    String remindIndicate = mContext.getString(R.string.snoozed_hint_in_normal_message);
                    itemholder.actionTime.setText(String.format(remindIndicate, DateFormatter.formatRelative(mContext, message.getReminder().getUpdated())));
                    itemholder.actionTime.setTextColor(ContextCompat.getColor(mContext, R.color.tb_color_amber));
                } else {
                    itemholder.actionTime.setText(DateFormatter.formatRelative(mContext, message.getBoundToObjectUpdated()));
                }
            } else if (inboxType == 4) {
                // In type 4, later messages show their reminder date, with the snoozed hint only
                // when that date exists. Other messages fall back to the relative update time.
                if (MessageLogic.isLaterMessage(message)) {
                    if (message.getReminder() != null && message.getReminder().getReminderDate() != null) {
                        String remindIndicate = mContext.getString(R.string.snoozed_hint_in_snoozed_message);
                        itemholder.actionTime.setText(String.format(remindIndicate, DateFormatter.formatReminder(message.getReminder().getReminderDate(), mContext)));
                    } else {
                        // Reached when the reminder or its date is missing, so null is passed to
                        // formatReminder.
                        itemholder.actionTime.setText(DateFormatter.formatReminder(message.getReminder() == null ? null : message.getReminder().getReminderDate(), mContext));
                    }
                } else {
                    itemholder.actionTime.setText(DateFormatter.formatRelative(mContext, message.getBoundToObjectUpdated()));
                }
            } else {
                itemholder.actionTime.setText(DateFormatter.formatRelative(mContext, message.getBoundToObjectUpdated()));
            }
            Message.Project project = message.getProject();
            Message.Group group = message.getGroup();
            String groupName = "";
            // The project name takes precedence over the group name; with neither, the title text
            // is cleared.
            if (project != null) {
                groupName = "#" + project.getName();
            } else if (group != null) {
                groupName = "#" + group.getName();
            }
            itemholder.title.setText(groupName);
            // Size and top margin are reset on every bind so a recycled row does not keep the 8dp
            // dot size. The params are applied once, at the end, after the badge branch adjusts
            // them.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemholder.inbox_badge.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = DensityUtil.dip2px(itemholder.inbox_badge.getContext(), 2.0F);
            if ("dot".equals(message.getBadgeType())) {
                layoutParams.height = layoutParams.width = DensityUtil.dip2px(itemholder.inbox_badge.getContext(), 8.0F);
                itemholder.inbox_badge.setStrokWidth(0.0F);
                itemholder.inbox_badge.setText(" ");
                itemholder.inbox_badge.show();
            } else if ("number".equals(message.getBadgeType())) {
                // Counts above 99 show 99+ (150 gives 99+). Counts from 1 to 99 show the number,
                // with setTextLength(1) for single digits (7 gives 7). A count of 0 or less hides
                // the badge.
                if (message.getBadgeCount() > 99) {
                    itemholder.inbox_badge.setStrokWidth(0.0F);
                    itemholder.inbox_badge.show();
                    itemholder.inbox_badge.setText("99+");
                } else if (message.getBadgeCount() <= 99 && message.getBadgeCount() > 0) {
                    if (message.getBadgeCount() < 10) {
                        itemholder.inbox_badge.setTextLength(1);
                    }
                    itemholder.inbox_badge.setStrokWidth(0.0F);
                    itemholder.inbox_badge.show();
                    itemholder.inbox_badge.setText(String.valueOf(message.getBadgeCount()));
                } else {
                    // Read (count 0): a row redrawn after its reading must not keep the count.
                    itemholder.inbox_badge.hide();
                }
            } else {
                // Any badge type other than dot or number, including null, hides the badge.
                itemholder.inbox_badge.hide();
            }
            itemholder.inbox_badge.setLayoutParams(layoutParams);

        } else if (viewType == 2) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Visibility follows getFooterShown() at bind time.
            if (getFooterShown()) {
                footerViewHolder.footerView.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 messages with the footer shown give 4 positions, and 3 when it is hidden.
        return getHeaderCount() + messages.size() + getFooterCount();
    }

    /**
     * True only when a reminder exists and has an update time; types 3, 5 and 6 use it to choose
     * the snoozed hint.
     */
    private boolean hasReminderUpdate(Message message) {
        return message.getReminder() != null && message.getReminder().getUpdated() != null;
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.item_inbox_avatar) ImageView avatar;
        @BindView(R.id.item_inbox_project_title) TextView title;
        @BindView(R.id.item_inbox_action) TextView action;
        @BindView(R.id.item_inbox_time) TextView actionTime;
        @BindView(R.id.item_inbox_topic) TextView topic;
        @BindView(R.id.inbox_badge) BadgeView inbox_badge;

        public ViewHolderItem(View view) {
            super(view);
            // Both handlers sit on the whole row view, so a tap anywhere in the row reports that
            // row.
            view.setOnClickListener(this::onItemViewClicked);
            view.setOnLongClickListener(this::onItemViewLongClicked);
            ButterKnife.bind(this, view);
        }

        private void onItemViewClicked(View view) {
            if (MessageAdapter.this.itemClickListener != null) {
                // Reports the list index. getAdapterPosition() returns RecyclerView.NO_POSITION
                // (-1) for a holder with no position, and that reaches the listener as a negative
                // index.
                MessageAdapter.this.itemClickListener.onItemClick(getAdapterPosition() - getHeaderCount());
            }
        }
        private boolean onItemViewLongClicked(View view) {
            if (MessageAdapter.this.itemLongClickListener != null) {
                MessageAdapter.this.itemLongClickListener.onItemLongClick(getAdapterPosition() - getHeaderCount());
                // The long press is consumed only when a listener handles it; otherwise returning
                // false leaves the event unhandled.
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the footer's root view so that onBindViewHolder can toggle its visibility.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        View footerView;

        public FooterViewHolder(View view) {
            super(view);
            footerView = view;
        }
    }
}
