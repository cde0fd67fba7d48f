package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Message;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.util.AvatarLoader;
import com.lanvaza.lanvaza.util.TimeFormatUtils;
import com.lanvaza.lanvaza.widget.BadgeView;

import java.io.IOException;
import java.util.Iterator;
import java.util.ListIterator;

public class MessageAdapter extends BaseListAdapter {
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private HeaderClickListener headerClickListener;
    private boolean footerVisible;
    private boolean headerPending;
    private boolean notificationEnabled;
    private int mode;

    public MessageAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setHeaderPending(boolean pending) {
        this.headerPending = pending;
        notifyItemChanged(0);
    }

    public void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled = enabled;
        notifyItemChanged(0);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void markMessageRead(String messageID) {
        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i);
            if (message != null && messageID != null && messageID.equals(message.get_id())) {
                message.setRead(true);
                message.setUnreadActivitiesCount(0);
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    public void removeMessage(Message message) {
        ListIterator<Message> it = items.listIterator();
        while (it.hasNext()) {
            int idx = it.nextIndex();
            if (it.next().get_id().equals(message.get_id())) {
                it.remove();
                notifyItemRemoved(idx + 1);
                break;
            }
        }
    }

    public final void insertMessage(int position, Message message) {
        items.add(position, message);
        notifyItemInserted(position + 1);
    }

    public void markAllRead() {
        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i);
            if (!message.isRead()) {
                message.setRead(true);
                message.setUnreadActivitiesCount(0);
                notifyItemChanged(i + 1);
            }
        }
    }

    public void removeReadMessages() {
        for (Iterator<Message> it = items.iterator(); it.hasNext();) {
            Message message = it.next();
            if (message.isRead() || message.getUnreadActivitiesCount() == 0) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void setMessageReminder(Message message, Message.Reminder reminder) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == message) {
                message.setReminder(reminder);
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        notifyItemChanged(items.size() + 1);
    }

    public int getMessageCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final int itemType;
        if (position >= 1
                && position < items.size() + 1) {
            itemType = 0;
        } else if (position == 0) {
            itemType = 1;
        } else if (position == items.size() + 1) {
            itemType = 2;
        } else {
            itemType = -1;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        if (i == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_inbox, viewGroup, false);
            viewHolder = new ViewHolderItem(view);
        } else if (i == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_web_online_status, viewGroup, false);
            viewHolder = new ViewHolderHeader(view);
        } else if (i == 2) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_footer_loadmore, viewGroup, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder != null) {
            int type = getItemViewType(i);
            if (type == 0) {
                Message message = items.get(i - 1);
                ViewHolderItem holderMsg = (ViewHolderItem) viewHolder;
                int nameColorRes;
                int contentColorRes;
                int timeColorColor;
                int topicColor;
                if (message.isRead()) {
                    nameColorRes = R.color.tb_color_grey_64;
                    contentColorRes = R.color.tb_color_grey_64;
                    timeColorColor = R.color.tb_color_grey_64;
                    topicColor = R.color.tb_color_grey_64;
                } else {
                    nameColorRes = R.color.tb_color_grey_50;
                    contentColorRes = R.color.tb_color_grey_22;
                    timeColorColor = R.color.tb_color_grey_50;
                    topicColor = R.color.tb_color_grey_50;
                }
                holderMsg.projectTitle.setTextColor(ContextCompat.getColor(context, nameColorRes));
                holderMsg.action.setTextColor(ContextCompat.getColor(context, contentColorRes));
                holderMsg.topic.setTextColor(ContextCompat.getColor(context, topicColor));
                holderMsg.actionTime.setTextColor(ContextCompat.getColor(context, timeColorColor));
                SimpleUser creator = message.getCreator();
                if (creator != null) {
                    AvatarLoader.displayAvatar(creator.getAvatarUrl(), holderMsg.avatar);
                    String name = creator.getName() + " " + Html.fromHtml(message.getTitle() != null ? message.getTitle() : "");
                    String content = name.trim();
                    try {
                        SpannableStringBuilder builder = com.sqk.emojirelease.EmojiParser.parse(content, context);
                        if (!message.isRead() && message.isAted()) {
                            String someone = context.getString(R.string.someone_at_me);
                            builder.insert(0, someone + " ");
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tb_color_red)), 0, someone.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        holderMsg.action.setText(builder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        holderMsg.action.setText(content);
                    }
                } else {
                    holderMsg.avatar.setImageResource(R.drawable.ic_avatar_large);
                }

                holderMsg.topic.setText(message.getSubtitle());

                switch (mode) {
                    case 3:
                        if (!message.isRead() && hasReminderUpdate(message)) {
                            String content = context.getString(R.string.snoozed_hint_in_normal_message);
                            holderMsg.actionTime.setText(String.format(content, TimeFormatUtils.formatTime(message.getReminder().getUpdated(), context)));
                            holderMsg.actionTime.setTextColor(ContextCompat.getColor(context, R.color.tb_color_amber));
                        } else {
                            holderMsg.actionTime.setText(TimeFormatUtils.formatTime(message.getBoundToObjectUpdated(), context));
                        }
                        break;
                    case 4:
                    case 5:
                        if (hasReminderDate(message)) {
                            String content = context.getString(R.string.snoozed_hint_in_snoozed_message);
                            holderMsg.actionTime.setText(String.format(content, TimeFormatUtils.formatTime(message.getReminder().getReminderDate(), context)));
                        } else {
                            holderMsg.actionTime.setText(TimeFormatUtils.formatTime(message.getBoundToObjectUpdated(), context));
                        }
                        break;
                    default:
                        holderMsg.actionTime.setText(TimeFormatUtils.formatTime(message.getBoundToObjectUpdated(), context));
                        break;
                }

                Message.Project project = message.getProject();
                if (project != null) {
                    holderMsg.projectTitle.setText("#" + project.getName());
                } else {
                    holderMsg.projectTitle.setText("");
                }

                if (message.getUnreadActivitiesCount() == 0) {
                    holderMsg.inbox_badge.hide();
                } else if (message.getUnreadActivitiesCount() > 99) {
                    holderMsg.inbox_badge.setStrokWidth(0);
                    holderMsg.inbox_badge.show();
                    holderMsg.inbox_badge.setText("99+");
                } else {
                    if (message.getUnreadActivitiesCount() < 10) {
                        holderMsg.inbox_badge.setCirCleRadius(12);
                        holderMsg.inbox_badge.setTextLength(1);
                    }

                    holderMsg.inbox_badge.setStrokWidth(0);
                    holderMsg.inbox_badge.show();
                    holderMsg.inbox_badge.setText(String.valueOf(message.getUnreadActivitiesCount()));
                }
            } else if (type == 1) {
                ViewHolderHeader pendingHolder = (ViewHolderHeader) viewHolder;
                ViewGroup.LayoutParams lp = pendingHolder.rootView.getLayoutParams();
                int height = lp.height;
                int normalHeight = (int) pendingHolder.rootView.getTag(R.id.Web_logined);
                int willHeight;
                boolean needUpdateHeight;
                if (headerPending) {
                    willHeight = normalHeight;
                    needUpdateHeight = height == 1;
                    if (this.notificationEnabled) {
                        pendingHolder.reminder.setImageResource(R.drawable.ic_notification);
                    } else {
                        pendingHolder.reminder.setImageResource(R.drawable.ic_mute);
                    }
                } else {
                    willHeight = 1;
                    needUpdateHeight = height == normalHeight;
                }
                if (needUpdateHeight) {
                    lp.height = willHeight;
                    pendingHolder.rootView.setLayoutParams(lp);
                    if (willHeight == 1) {
                        pendingHolder.rootView.setVisibility(View.INVISIBLE);
                    } else {
                        pendingHolder.rootView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (type == 2) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
                if (footerVisible) {
                    footerViewHolder.rootView.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.rootView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return footerVisible ? items.size() + 2 : items.size() + 1;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface HeaderClickListener {
        void onClick(boolean enabled);
    }

    class ViewHolderItem
            extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_inbox_avatar)
        ImageView avatar;
        @InjectView(R.id.item_inbox_project_title)
        TextView projectTitle;
        @InjectView(R.id.item_inbox_action)
        TextView action;
        @InjectView(R.id.item_inbox_time)
        TextView actionTime;
        @InjectView(R.id.item_inbox_topic)
        TextView topic;
        @InjectView(R.id.inbox_badge)
        BadgeView inbox_badge;


        public ViewHolderItem(View convertView) {
            super(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (itemClickListener != null && position > 0) {
                        itemClickListener.onItemClick(position - 1);
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean result = false;
                    final int position = getAdapterPosition();
                    if (itemLongClickListener != null && position > 0) {
                        itemLongClickListener.onItemLongClick(position - 1);
                        result = true;
                    }
                    return result;
                }
            });
            ButterKnife.inject(this, convertView);
        }
    }

    class ViewHolderHeader
            extends RecyclerView.ViewHolder {
        public View rootView;
        @InjectView(R.id.remind_image)
        public ImageView reminder;

        public ViewHolderHeader(View convertView) {
            super(convertView);
            this.rootView = convertView;
            ButterKnife.inject(this, convertView);
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        headerClickListener.onClick(notificationEnabled);
                    }
                }
            });
            Integer showHeight = this.rootView.getLayoutParams().height;
            this.rootView.setTag(R.id.Web_logined, showHeight);
        }
    }

    class FooterViewHolder
            extends RecyclerView.ViewHolder {
        View rootView;

        public FooterViewHolder(View convertView) {
            super(convertView);
            this.rootView = convertView;
        }
    }

    private boolean hasReminderUpdate(Message message) {
        return message.getReminder() != null && message.getReminder().getUpdated() != null;
    }

    private boolean hasReminderDate(Message message) {
        return message.getReminder() != null && message.getReminder().getReminderDate() != null;
    }
}
