/*
 * Defines the Room table posts, one row per post keyed by the string id, with scalar values in
 * their own columns and nested objects, lists and dates held in single columns. Date, List and the
 * model classes Project, SimpleUser and Work are not SQLite types, so Room can map them only
 * through type converters registered with the database.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import java.util.Date;
import java.util.List;

@Entity(tableName = "posts", primaryKeys = "id")
public class PostEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String postId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "pin")
    public boolean pinned;

    @ColumnInfo(name = "post_mode")
    public String postMode;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "is_archived")
    public boolean archived;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "involve_members")
    public List<String> involveMemberIds;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

    /**
     * The Work objects and their ids are separate columns, and writing one list does not change
     * the other.
     */
    @ColumnInfo(name = "attachments")
    public List<Work> attachments;

    @ColumnInfo(name = "attachment_ids")
    public List<String> attachmentIds;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "project")
    public Project project;

    @ColumnInfo(name = "html")
    public String html;

    /**
     * The column is spelled creater while the field is creator, so handwritten queries must use
     * the column spelling.
     */
    @ColumnInfo(name = "creater")
    public SimpleUser creator;

    @ColumnInfo(name = "is_like")
    public boolean liked;

    @ColumnInfo(name = "likes_count")
    public int likesCount;

    @ColumnInfo(name = "likes_group_ids")
    public List<String> likesGroupIds;

    @ColumnInfo(name = "likes_group")
    public List<SimpleUser> likesGroup;

    @ColumnInfo(name = "is_favorite")
    public boolean favorite;

    @ColumnInfo(name = "object_links_count")
    public int objectLinksCount;

    @ColumnInfo(name = "share_status")
    public int shareStatus;
}
