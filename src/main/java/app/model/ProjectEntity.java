/*
 * Maps projects to a Room entity keyed by id and nests two related types. ProjectWithApplications
 * is not a table: it reuses every ProjectEntity column and adds the list that Room loads from
 * project_applications. ProjectApplicationEntity is that child table, tied to a project row by
 * project_id through a foreign key. Role, Organization, PermissionBinding and the id list are
 * stored as single columns through type converters, while navi is spread over columns of its own.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.Relation;

import com.lanvaza.model.Organization;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Role;

import com.lanvaza.roompersist.column.Navigation;

import java.util.List;

@Entity(tableName = "projects", primaryKeys = {"id"})
public class ProjectEntity {
    @ColumnInfo(name = "can_transfer")
    public boolean canTransfer;

    @ColumnInfo(name = "role")
    public Role role;

    @ColumnInfo(name = "org_role")
    public Role orgRole;

    // Room flattens Navigation into columns named navi_ followed by each of its field names; when
    // all of them are null, navi comes back as null.
    @Embedded(prefix = "navi_")
    public Navigation navi;

    @ColumnInfo(name = "organization")
    public Organization organization;

    @ColumnInfo(name = "role_id")
    public String roleId;

    @ColumnInfo(name = "org_role_id")
    public String orgRoleId;

    @ColumnInfo(name = "permissionBinding")
    public PermissionBinding permissionBinding;

    @ColumnInfo(name = "member_identity_ids")
    public List<String> memberIdentityIds;

    // Room rejects a nullable primary key; this id is also the parent column that the applications
    // relation and the foreign key point to.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "organization_id")
    public String organizationId;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "py")
    public String py;

    @ColumnInfo(name = "pinyin")
    public String pinyin;

    @ColumnInfo(name = "bare_pinyin")
    public String barePinyin;

    @ColumnInfo(name = "category")
    public String category;

    @ColumnInfo(name = "updated")
    public long updated;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "is_star")
    public boolean isStar;

    @ColumnInfo(name = "logo")
    public String logo;

    @ColumnInfo(name = "visibility")
    public String visibility;

    @ColumnInfo(name = "root_collection_id")
    public String rootCollectionId;

    @ColumnInfo(name = "default_collection_id")
    public String defaultCollectionId;

    @ColumnInfo(name = "tasks_count")
    public int tasksCount;

    @ColumnInfo(name = "posts_count")
    public int postsCount;

    @ColumnInfo(name = "events_count")
    public int eventsCount;

    @ColumnInfo(name = "works_count")
    public int worksCount;

    @ColumnInfo(name = "unread_count")
    public int unreadCount;

    @ColumnInfo(name = "sign_code")
    public String signCode;

    @ColumnInfo(name = "mobile_invite_link")
    public String mobileInviteLink;

    @ColumnInfo(name = "push_status")
    public boolean pushStatus;

    @ColumnInfo(name = "can_delete")
    public boolean canDelete;

    /**
     * 可以对应ProjectEntity里面的全部字段
     * 因为ProjectEntity里面是没有applications字段数据的, ProjectWithApplications才有
     */
    public static class ProjectWithApplications extends ProjectEntity {

        /**
         * Room fills this list with a second query that picks project_applications rows whose
         * project_id equals this row's id; a project with no applications gets an empty list.
         */
        @Relation(parentColumn = "id", entityColumn = "project_id")
        public List<ProjectApplicationEntity> applications;
    }

    // Deleting a project row also deletes its application rows through the cascade, and inserting
    // an application whose project_id matches no project fails. The index on project_id lets those
    // checks find child rows without scanning the whole table.
    @Entity(tableName = "project_applications",
            primaryKeys = {"id"},
            foreignKeys = @ForeignKey(
                    entity = ProjectEntity.class,
                    parentColumns = "id",
                    childColumns = "project_id",
                    onDelete = ForeignKey.CASCADE),
            indices = @Index(value = {"project_id"}))
    public static class ProjectApplicationEntity {
        // Non-null since Room forbids a nullable primary key.
        @NonNull
        @ColumnInfo(name = "id")
        public String id;

        @ColumnInfo(name = "name")
        public String name;

        @ColumnInfo(name = "type")
        public int type;

        @ColumnInfo(name = "app_order")
        public int appOrder;

        // 结合外键约束数据库层面应该保证不会出现非法的project_id
        @NonNull
        @ColumnInfo(name = "project_id")
        public String projectId;
    }
}
