/*
 * Defines the Room table room_activities, one row per activity keyed by id and indexed on
 * bound_to_object_id, so the rows tied to one object can be found without a full scan. Users,
 * attachments and link previews are stored as single converted columns. The voice and share values
 * are flattened into voice_- and share_-prefixed columns.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;

import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.roompersist.column.Share;
import com.lanvaza.roompersist.column.Voice;

import java.util.Date;
import java.util.List;

@Entity(tableName = "room_activities", primaryKeys = "id", indices = {@Index(value = "bound_to_object_id")})
public class RoomActivityEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String activityId;

    @ColumnInfo(name = "action")
    public String action;

    @ColumnInfo(name = "updated")
    public Date updated;

    // Column names mix camelCase and snake_case, as in creatorId here and creator_name below, so
    // queries must use each name exactly as declared.
    @ColumnInfo(name = "creatorId")
    public String creatorId;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "bound_to_object_id")
    public String boundToObjectId;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "removed")
    public SimpleUser removed;

    @ColumnInfo(name = "invited")
    public List<SimpleUser> invited;

    @ColumnInfo(name = "attachments")
    public List<Work> attachments;

    @ColumnInfo(name = "hrefPreviews")
    public List<HrefPreview> hrefPreviews;

    @ColumnInfo(name = "comment")
    public String comment;

    @ColumnInfo(name = "creator_name")
    public String creatorName;

    @Embedded(prefix = "voice_")
    public Voice voice;

    @ColumnInfo(name = "robot_source")
    public String robotSource;

    @Embedded(prefix = "share_")
    public Share share;
}
