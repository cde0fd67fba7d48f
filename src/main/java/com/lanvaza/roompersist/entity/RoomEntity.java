/*
 * Defines the Room table rooms, one row per room keyed by id. Each row holds the member ids and
 * user objects, plus the id, name and logo of a project and of a group copied into the row.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.SimpleUser;

import java.util.List;

@Entity(tableName = "rooms", primaryKeys = "id")
public class RoomEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String roomId;

    /**
     * created and updated are strings, not Date or long, so ordering by them in SQL compares text
     * rather than times.
     */
    @ColumnInfo(name = "created")
    public String created;

    @ColumnInfo(name = "updated")
    public String updated;

    @ColumnInfo(name = "user_channel")
    public String userChannel;

    @ColumnInfo(name = "user_ids")
    public List<String> userIds;

    @ColumnInfo(name = "users")
    public List<SimpleUser> users;

    /**
     * Booleans such as is_mute and no_reply are stored as the integers 0 or 1.
     */
    @ColumnInfo(name = "is_mute")
    public boolean muted;

    @ColumnInfo(name = "no_reply")
    public boolean noReply;

    @ColumnInfo(name = "bound_to_object_type")
    public String boundToObjectType;

    @ColumnInfo(name = "bound_to_object_id")
    public String boundToObjectId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "project_name")
    public String projectName;

    @ColumnInfo(name = "project_logo")
    public String projectLogo;

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "group_logo")
    public String groupLogo;
}
