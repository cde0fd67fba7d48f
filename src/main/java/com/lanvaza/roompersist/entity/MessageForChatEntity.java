/*
 * Has the same fields and column names as MessageEntity but lives in the chat_messages table, so a
 * row here is separate from a row with the same id in messages. Nested message parts and the
 * creator are kept as JSON object text and dates as epoch milliseconds. content is raw JSON of any
 * shape.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.JsonElement;
import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;

import java.util.Date;

/**
 * 显式指定表名与字段名称
 */
@Entity(tableName = "chat_messages", primaryKeys = {"id"})
public class MessageForChatEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    // simpleUserToJson writes a null creator as the text null, and parseSimpleUser reads it back
    // as null.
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

    // A null value in this column or the other three message parts is stored as the text null
    // rather than SQL NULL, so IS NULL filters do not match it.
    @ColumnInfo(name = "message_project")
    public Message.Project messageProject;

    @ColumnInfo(name = "message_organization")
    public Message.Organization messageOrganization;

    @ColumnInfo(name = "message_reminder")
    public Message.Reminder messageReminder;

    @ColumnInfo(name = "message_group")
    public Message.Group messageGroup;

    // Stored through jsonElementToString and parseJsonElement, so any object, array or primitive
    // survives a round trip unchanged.
    @ColumnInfo(name = "content")
    public JsonElement content;

    @ColumnInfo(name = "is_mute")
    public boolean isMute;

    @ColumnInfo(name = "is_later")
    public boolean isLater;

    @ColumnInfo(name = "page")
    public int page;

}
