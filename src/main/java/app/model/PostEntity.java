/*
 * Maps one row of the posts table to a Room entity keyed by id. Besides scalars, it stores nested
 * data in single columns through type converters: attachments and likesGroup as object lists next
 * to their id lists attachment_ids and likes_group_ids, plus the project and the creator. content
 * and html are kept as separate columns.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import java.util.Date;
import java.util.List;

@Entity(tableName = "posts", primaryKeys = {"id"})
public class PostEntity {

    // Room rejects a nullable primary key, so each post needs an id before insert.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "pin")
    public boolean pin;

    @ColumnInfo(name = "post_mode")
    public String postMode;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "involve_members")
    public List<String> involveMembers;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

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

    // 带样式内容
    @ColumnInfo(name = "html")
    public String html;

    // The column and field are spelled creater here, unlike creator_id above, so queries must use
    // this exact name.
    @ColumnInfo(name = "creater")
    public SimpleUser creater;

    @ColumnInfo(name = "is_like")
    public boolean isLike;

    // A primitive, so the count reads as 0 when never set.
    @ColumnInfo(name = "likes_count")
    public int likesCount;

    @ColumnInfo(name = "likes_group_ids")
    public List<String> likesGroupIds;

    @ColumnInfo(name = "likes_group")
    public List<SimpleUser> likesGroup;

    @ColumnInfo(name = "is_favorite")
    public boolean isFavorite;

    // 贴文关联的对象数
    @ColumnInfo(name = "object_links_count")
    public int objectLinksCount;

    // 贴文的权限配置
    @ColumnInfo(name = "share_status")
    public int shareStatus;
}
