/*
 * Turns notification items and chat messages into Android notification settings: a numeric id, a
 * category set, colour, icons, title, type label, grouping and a chat flag. Most type-based
 * choices use lookup tables keyed by the item's type string, filled once by the static block.
 * getId and getMessageId both go through hashId, so equal key strings always give equal ids.
 */
package com.lanvaza.lanvaza.setting.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lanvaza.app.notification.NotificationItem;
import com.lanvaza.app.notification.NotificationFormatter;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Message;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TbNotificationPreferences implements NotificationFormatter {
    /**
     * Maps a type string to a category name; room.group and room.project share the group chat
     * category.
     */
    private static final Map<String, String> typeCategories = new HashMap<>();
    private static final Set<String> chatTypes = new HashSet<>();
    /**
     * Only consulted when the running Android version is above M.
     */
    private static final Set<String> groupableTypes = new HashSet<>();
    /**
     * The hash of this string is the id used when there is no object id.
     */
    private static final String nullObjectIdKey = TbNotificationPreferences.class.getSimpleName() + ".NULL_OBJECT_ID";

    static {
        typeCategories.put("task", "category_task");
        typeCategories.put("testcase", "category_test_case");
        typeCategories.put("post", "category_post");
        typeCategories.put("work", "category_work");
        typeCategories.put("event", "category_event_reminder");
        typeCategories.put("entry", "category_entry");
        typeCategories.put("room.group", "category_group_chat");
        typeCategories.put("room.project", "category_group_chat");
        typeCategories.put("room.user", "category_private_chat");
        typeCategories.put("project.projectinfo", "category_project_overview");

        chatTypes.add("room.group");
        chatTypes.add("room.project");
        chatTypes.add("room.user");

        chatTypes.add("task");
        chatTypes.add("work");
        chatTypes.add("testcase");
        chatTypes.add("todo");

        groupableTypes.add("task");
        groupableTypes.add("room.user");
        groupableTypes.add("room.group");
        groupableTypes.add("room.project");
    }

    // objects without an id share one fixed notification id
    private int hashId(String _objectId) {
        // Non-null ids are made positive with Math.abs; the null key's hash is returned as it
        // stands.
        return _objectId == null ? nullObjectIdKey.hashCode() : Math.abs(_objectId.hashCode());
    }

    @Override
    public int getId(NotificationItem notificationItem) {
        return hashId(notificationItem.getObjectId());
    }

    @Override
    public Set<String> getCategories(NotificationItem notificationItem) {
        Set<String> categories = new HashSet<>();
        // A type with no entry, including a null type, falls back to the generic
        // category_notification.
        String category = typeCategories.get(notificationItem.getType());
        categories.add(category == null ? "category_notification" : category);
        return categories;
    }

    @Override
    public int getColor(NotificationItem notificationItem) {
        return notificationItem != null && isChatType(notificationItem) ? R.color.tb_color_grey_22 : R.color.tb_color_grey_64;
    }

    @Override
    public int getMessageId(Message messageObject) {
        int hashId = hashId(getMessageUniqueKey(messageObject));
        return hashId;
    }

    private String getMessageUniqueKey(Message message) {
        // Room messages are keyed by conversation rather than by message, so all messages in one
        // project, group or private chat share a notification id; the project check runs before
        // the group check.
        if (Message.MessageType.room.equals(message.getObjectMessageType())) {
            if (ChatLogic.isProjectMessage(message)) {
                return message.getProject().get_id();
            } else if (ChatLogic.isGroupMessage(message)) {
                return message.getGroup().get_id();
            } else {
                // In a private chat the sender's id is the key; a missing creator gives a null key
                // and so the shared null-object id.
                return message.getCreator() != null ? message.getCreator().get_id() : null;
            }
        } else {
            // Messages that are not room messages use their object id, the same kind of key getId
            // uses for items.
            return message.get_objectId();
        }
    }

    @Override
    public int getSmallIcon(NotificationItem item) {
        return R.drawable.ic_tb_notification_preferences_427;
    }

    @Override
    public String getTitle(Context context, NotificationItem notificationItem) {
        // An empty title is replaced with a fixed string resource.
        return StringUtils.isEmpty(notificationItem.getTitle()) ? context.getString(R.string.label_tb_notification_preferences_fc8) : notificationItem.getTitle();
    }

    @Override
    public String getTypeName(Context context, NotificationItem notificationItem) {
        int resId;
        // Switching on a String throws NullPointerException when the type is null.
        switch (notificationItem.getType()) {
            case "task":
                // Task labels depend on the action: "reminder" picks one string, and any other
                // action, null included, picks more_action.
                resId = "reminder".equals(notificationItem.getAction()) ? R.string.text_tb_notification_preferences_1031 : R.string.more_action;
                break;
            case "room.group":
            case "room.project":
                resId = R.string.text_tb_notification_preferences_102d;
                break;
            case "room.user":
                resId = R.string.more_str;
                break;
            case "work":
                resId = R.string.text_tb_notification_preferences_1037;
                break;
            case "testcase":
                resId = R.string.text_tb_notification_preferences_1033;
                break;
            default:
                resId = R.string.text_tb_notification_preferences_13b8;
                break;
        }
        return context.getString(resId);
    }

    @Override
    public boolean isGroupable(NotificationItem item) {
        // SDK_INT above M means API level 24 or later, so older devices never group notifications.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && groupableTypes.contains(item.getType());
    }

    @Override
    public Bitmap getIcon(Context context, NotificationItem item) {
        // Each call decodes a fresh bitmap; types other than task, the three room types and work
        // get no large icon.
        if ("task".equals(item.getType())) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_tb_notification_preferences_38b);
        } else if ("room.user".equals(item.getType()) || "room.group".equals(item.getType()) || "room.project".equals(item.getType())) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_system_message_detail_activity_389);
        } else if ("work".equals(item.getType())) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_tb_notification_preferences_38c);
        }
        return null;
    }

    @Override
    public boolean isChatType(NotificationItem item) {
        // A null type is not in the set, so it is never treated as chat.
        return chatTypes.contains(item.getType());
    }
}
