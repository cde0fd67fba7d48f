/*
 * Defines the Room table works, one row per work keyed by id, with file metadata, sharing and like
 * state, and the creator and project objects kept in converted columns. parentId is a plain string
 * with no foreign key, so the row it names need not exist in this table.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;

import java.util.Date;
import java.util.List;

@Entity(tableName = "works", primaryKeys = "id")
public class WorkEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String workId;

    /**
     * The false initializer applies only to objects built in Java; it sets no SQL default, and a
     * row read from the table takes its stored value.
     */
    @ColumnInfo(name = "version")
    public boolean version = false;

    @ColumnInfo(name = "parent_id")
    public String parentId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "download_url")
    public String downloadUrl;

    @ColumnInfo(name = "file_category")
    public String fileCategory;

    @ColumnInfo(name = "file_name")
    public String fileName;

    /**
     * fileSize is a long, so sizes beyond the int range fit.
     */
    @ColumnInfo(name = "file_size")
    public long fileSize;

    @ColumnInfo(name = "file_type")
    public String fileType;

    @ColumnInfo(name = "file_key")
    public String fileKey;

    @ColumnInfo(name = "thumbnail_url")
    public String thumbnailUrl;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "involve_members")
    public List<String> involveMembers;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "source")
    public String source;

    @ColumnInfo(name = "folder")
    public String folder;

    @ColumnInfo(name = "thumbnail")
    public String thumbnail;

    @ColumnInfo(name = "is_favorite")
    public boolean favorite;

    @ColumnInfo(name = "is_archived")
    public boolean archived;

    @ColumnInfo(name = "project")
    public Project project;

    @ColumnInfo(name = "is_like")
    public boolean liked;

    @ColumnInfo(name = "likes_count")
    public int likesCount;

    /**
     * The like ids, the SimpleUser list and likesCount are separate columns, and nothing here
     * keeps them in step.
     */
    @ColumnInfo(name = "likes_group_ids")
    public List<String> likesGroupIds;

    @ColumnInfo(name = "likes_group")
    public List<SimpleUser> likesGroup;

    @ColumnInfo(name = "share_status")
    public int shareStatus;

    /**
     * The names objectlinks_count, imageheight and image_width differ in style from each other and
     * from object_links_count in posts, so queries must use each name exactly as declared.
     */
    @ColumnInfo(name = "objectlinks_count")
    public int objectLinksCount;

    @ColumnInfo(name = "imageheight")
    public int imageHeight;

    @ColumnInfo(name = "image_width")
    public int imageWidth;
}
