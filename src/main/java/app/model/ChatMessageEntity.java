/*
 * Maps one row of the chat_messages table to a Room entity, with one public field per named
 * column, keyed by id. Its fields match those of MessageEntity, but its rows sit in their own
 * table, so the two stores never share rows. Fields of types such as SimpleUser, Date, the Message
 * parts and JsonElement can only be stored through Room type converters.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;

import java.util.Date;

@Entity(tableName = "chat_messages", primaryKeys = "id")
public class ChatMessageEntity {

    /**
     * Room rejects a nullable primary key, so every row needs an id before it is inserted.
     */
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "subtitle")
    public String subtitle;

    @ColumnInfo(name = "body")
    public String body;

    @ColumnInfo(name = "object_id")
    public String objectId;

    @ColumnInfo(name = "object_type")
    public String objectType;

    @ColumnInfo(name = "is_read")
    public boolean isRead;

    @ColumnInfo(name = "is_ated")
    public boolean isAted;

    @ColumnInfo(name = "unread_activities_count")
    public int unreadActivitiesCount;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "bound_to_object_updated")
    public Date boundToObjectUpdated;

    @ColumnInfo(name = "latest_activity_action")
    public String latestActivityAction;

    @ColumnInfo(name = "message_project")
    public Message.Project messageProject;

    @ColumnInfo(name = "message_organization")
    public Message.Organization messageOrganization;

    @ColumnInfo(name = "message_reminder")
    public Message.Reminder messageReminder;

    @ColumnInfo(name = "message_group")
    public Message.Group messageGroup;

    /**
     * The whole JSON tree sits in one column, so queries cannot filter on its inner fields.
     */
    @ColumnInfo(name = "content")
    public com.google.gson.JsonElement content;

    @ColumnInfo(name = "is_mute")
    public boolean isMute;

    @ColumnInfo(name = "is_later")
    public boolean isLater;

    // 用于分页
    @ColumnInfo(name = "page")
    public int page;
}
