/*
 * Describes one row of the events table keyed by the non-null string id, with each public field
 * mapped to the column named in its @ColumnInfo. Numbers, strings and booleans map directly, and
 * Date fields go through Converters' epoch-millisecond pair. Lists and model objects (reminders,
 * custom fields, involvers, tags, creator, project, likes group and the string lists) are stored
 * as JSON text through the matching Converters writers and readers.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;

import java.util.Date;
import java.util.List;

@Entity(tableName = "events", primaryKeys = {"id"})
public class EventEntity {

    // Stored through eventRemindersToJson and parseEventReminders: a null list stays SQL NULL, and
    // an empty one is stored as [].
    @ColumnInfo(name = "reminders")
    public List<Event.Reminder> reminders;

    // Each boolean column here holds 0 or 1 and can never be NULL, because the fields are
    // primitives.
    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "object_links_count")
    public int objectLinksCount;

    @ColumnInfo(name = "share_status")
    public int shareStatus;

    @ColumnInfo(name = "scene_field_config_id")
    public String sceneFieldConfigId;

    @ColumnInfo(name = "custom_fields")
    public List<CustomField> customFields;

    @ColumnInfo(name = "recurrence")
    public List<String> recurrence;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    // Named as the key in @Entity; its place among the fields does not matter, but it must be
    // @NonNull for Room to accept it.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "source_id")
    public String sourceId;

    @ColumnInfo(name = "content")
    public String content;

    // Dates are stored as epoch milliseconds, so start_date and end_date compare numerically in
    // SQL.
    @ColumnInfo(name = "end_date")
    public Date endDate;

    @ColumnInfo(name = "location")
    public String location;

    @ColumnInfo(name = "source_date")
    public Date sourceDate;

    @ColumnInfo(name = "start_date")
    public Date startDate;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "is_deleted")
    public boolean isDeleted;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "involvers")
    public List<Member> involvers;

    @ColumnInfo(name = "tags")
    public List<Tag> tags;

    @ColumnInfo(name = "involve_members")
    public List<String> involveMembers;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "status")
    public String status;

    // A null creator is written as the text null by simpleUserToJson and read back as null by
    // parseSimpleUser; project behaves the same way.
    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "project")
    public Project project;

    @ColumnInfo(name = "is_like")
    public boolean isLike;

    @ColumnInfo(name = "likes_count")
    public int likesCount;

    @ColumnInfo(name = "likes_group")
    public List<SimpleUser> likesGroup;

    @ColumnInfo(name = "is_favorite")
    public boolean isFavorite;

}
