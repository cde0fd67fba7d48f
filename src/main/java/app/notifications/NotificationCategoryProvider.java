/*
 * Turns a notification's type string into its parts: title, body text, large icon, tag category,
 * alert and vibrate flags, and integer ids. Three static tables, filled once in the static block,
 * drive the type lookups. CATEGORY_BY_TYPE gives the tag, GROUPABLE_TYPES gates shouldAlert, and
 * COLORED_TYPES gates isVibrate, whose answer getPriority reuses. Message ids and getColor both
 * come from hashOf applied to a string.
 */
package app.notifications;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lanvaza.model.Message;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import app.core.MemberRepository;
import app.notification2.NotificationData;
import app.notification2.NotificationStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *推送通知提供者
 *
 */
public class NotificationCategoryProvider implements NotificationStrategy {

    /**
     * Keyed by notification type; getTags uses "category_notification" for any type missing here.
     * "room.group" and "room.project" share one category.
     */
    private static final Map<String, String> CATEGORY_BY_TYPE = new HashMap<>();
    /**
     * Read only by shouldAlert.
     */
    private static final Set<String> GROUPABLE_TYPES = new HashSet<>();
    private static final Set<String> COLORED_TYPES = new HashSet<>();
    /**
     * Its hash stands in for any null id, so all null inputs map to one and the same number.
     */
    private static final String NULL_OBJECT_ID_KEY = NotificationCategoryProvider.class.getSimpleName() + ".NULL_OBJECT_ID";

    static {
        //任务
        CATEGORY_BY_TYPE.put("task", "category_task");
        //项目 用例
        CATEGORY_BY_TYPE.put("testcase", "category_test_case");
        //项目 动态和文件
        CATEGORY_BY_TYPE.put("post", "category_post");
        //项目 报告
        CATEGORY_BY_TYPE.put("work", "category_work");
        //项目 日程
        CATEGORY_BY_TYPE.put("event", "category_event_reminder");
        //项目 条目
        CATEGORY_BY_TYPE.put("entry", "category_entry");
        //项目 群消息
        CATEGORY_BY_TYPE.put("room.group", "category_group_chat");
        CATEGORY_BY_TYPE.put("room.project", "category_group_chat");
        //项目 单聊
        CATEGORY_BY_TYPE.put("room.user", "category_private_chat");
        //项目 概览
        CATEGORY_BY_TYPE.put("project.projectinfo", "category_project_overview");

        //群消息，单聊
        COLORED_TYPES.add("room.group");
        COLORED_TYPES.add("room.project");
        COLORED_TYPES.add("room.user");
        //任务
        COLORED_TYPES.add("task");
        COLORED_TYPES.add("work");
        //用例
        COLORED_TYPES.add("testcase");
        //待办
        COLORED_TYPES.add("todo");

        //任务 单聊 群聊
        GROUPABLE_TYPES.add("task");
        GROUPABLE_TYPES.add("room.user");
        GROUPABLE_TYPES.add("room.group");
        GROUPABLE_TYPES.add("room.project");

    }

    //获取id
    private int hashOf(String text) {
        // The null branch is not passed through Math.abs. For a non-null text, Math.abs returns
        // Integer.MIN_VALUE unchanged, so that one hash stays negative.
        return (text == null ? NULL_OBJECT_ID_KEY.hashCode() : Math.abs(text.hashCode()));
    }

    @Override
    public String buildTitle(Context context, NotificationData data) {
        // A title that StringUtils.isBlank rejects falls back to the default title resource.
        if (!StringUtils.isBlank(data.getTitle())) {
            return data.getTitle();
        } else {
            return context.getString(R.string.notification_title_default);
        }
    }

    @Override
    public Bitmap buildLargeIcon(Context context, NotificationData data) {
        // "task" gets the task drawable and the three room types get the chat bubble. "work" gets
        // the log bubble, and every other type gets null, meaning no large icon.
        return "task".equals(data.getType())
                ? BitmapFactory.decodeResource(context.getResources(), R.drawable.tasks_task)
                : "room.user".equals(data.getType()) || "room.group".equals(data.getType()) || "room.project".equals(data.getType())
                ? BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_chat_bubble)
                : "work".equals(data.getType())
                ? BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_log_bubble)
                : null;
    }

    @Override
    public Set<String> getTags(NotificationData data) {
        final Set<String> tags = new HashSet<>();
        final String t = CATEGORY_BY_TYPE.get(data.getType());
        tags.add(t == null ? "category_notification" : t);
        return tags;
    }

    @Override
    public int getPriority(NotificationData data) {
        // Returns one of two colour resource ids. Null data or a type outside COLORED_TYPES gives
        // grey_64, and a type in COLORED_TYPES gives grey_22.
        return (data != null && isVibrate(data)) ? R.color.tb_color_grey_22 : R.color.tb_color_grey_64;
    }

    //是否提示
    @Override
    public boolean shouldAlert(NotificationData data) {
        // True only on API levels above M and only for "task" or one of the three room types.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && GROUPABLE_TYPES.contains(data.getType());
    }

    @Override
    public String buildText(Context context, NotificationData data) {
        // A null type throws NullPointerException from the String switch.
        switch (data.getType()) {
            case "task":
                // Within "task", the action "reminder" selects the reminder wording, and any other
                // action selects the plain task wording.
                return context.getString("reminder".equals(data.getAction()) ? R.string.notification_type_task_reminder : R.string.notification_type_task);
            case "work":
                return context.getString(R.string.notification_type_work);
            case "testcase":
                return context.getString(R.string.notification_type_testcase);
            case "room.user":
                return context.getString(R.string.notification_type_room_user);
            case "room.group":
            case "room.project":
                return context.getString(R.string.notification_type_room_group);
            default:
                return context.getString(R.string.notification_type_default);
        }
    }

    @Override
    public int getMessageIcon(Message message) {

        String id = null;
        // For room messages the id comes from the project, else the group, else the creator, and a
        // missing creator leaves it null. All other message types use the object id.
        if (Message.MessageType.room.equals(message.getObjectMessageType())) {
            if (MemberRepository.isProjectMessage(message)) {
                id = message.getProject().get_id();
            } else if (MemberRepository.isGroupMessage(message)) {
                id = message.getGroup().get_id();
            } else {
                id = message.getCreator() != null ? message.getCreator().get_id() : null;
            }
        } else {
            id = message.get_objectId();
        }
        return hashOf(id);
    }

    @Override
    public int getSmallIcon(NotificationData data) {
        return R.drawable.notification_default;
    }

    @Override
    public int getColor(NotificationData data) {
        // Returns a hash of the content, not a colour resource, so equal content always yields
        // equal values.
        return hashOf(data.getContent());
    }

    @Override
    public boolean isVibrate(NotificationData data) {
        return COLORED_TYPES.contains(data.getType());
    }
}
