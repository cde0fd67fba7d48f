/*
 * Maps one row of the Room table works to public fields, one field per column named in its
 * ColumnInfo annotation. Room reads and writes the fields directly, without getters or
 * constructors. Scalar fields map to plain columns. Date, List and object-typed fields such as
 * creator, likesGroup and project can be stored only through type converters registered on the
 * database.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;

import java.util.Date;
import java.util.List;

@Entity(tableName = "works", primaryKeys = {"id"})
public class FileWork {
    // Room requires a non-null value for the primary key field. The id column named in primaryKeys
    // is bound here under the field name workId.
    @NonNull
    @ColumnInfo(name = "id")
    public String workId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "source")
    public String source;

    @ColumnInfo(name = "created")
    public Date createdAt;

    @ColumnInfo(name = "updated")
    public Date updatedAt;

    @ColumnInfo(name = "share_status")
    public int shareStatus;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "parent_id")
    public String parentId;

    @ColumnInfo(name = "is_favorite")
    public boolean isFavorite;

    @ColumnInfo(name = "objectlinks_count")
    public int objectLinksCount;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "file_category")
    public String fileCategory;

    @ColumnInfo(name = "file_key")
    public String fileKey;

    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "file_name")
    public String fileName;

    @ColumnInfo(name = "likes_group")
    public List<SimpleUser> likesGroup;

    @ColumnInfo(name = "likes_count")
    public int likesCount;

    @ColumnInfo(name = "likes_group_ids")
    public List<String> likesGroupIds;

    @ColumnInfo(name = "is_like")
    public boolean isLike;

    @ColumnInfo(name = "file_size")
    public long fileSize;

    @ColumnInfo(name = "download_url")
    public String downloadUrl;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "involve_members")
    public List<String> involveMembers;

    @ColumnInfo(name = "folder")
    public String folder;

    @ColumnInfo(name = "thumbnail_url")
    public String thumbnailUrl;

    @ColumnInfo(name = "thumbnail")
    public String thumbnail;

    @ColumnInfo(name = "project")
    public Project project;

    @ColumnInfo(name = "file_type")
    public String fileType;

    @ColumnInfo(name = "image_width")
    public int imageWidth;

    // The column is spelled imageheight with no underscore, unlike image_width, so raw queries
    // must use that exact name.
    @ColumnInfo(name = "imageheight")
    public int imageHeight;

    @ColumnInfo(name = "visible")
    public String visible;

    // A newly constructed object starts with false, and Room overwrites it with the stored value
    // when it reads a row.
    @ColumnInfo(name = "version")
    public boolean version = false;
}
