/*
 * Defines two Room tables: projects, keyed by id, and project_applications, where each row points
 * at one project. ProjectAndApps is not a table but a query result that pairs a project row with
 * the application rows whose project_id matches its id. Role, Organization, PermissionBinding and
 * the member id list each sit in one column through type converters, while Navigation is spread
 * across navi_-prefixed columns.
 */
package com.lanvaza.roompersist.entity;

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

@Entity(tableName = "projects", primaryKeys = "id")
public class ProjectEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String projectId;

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

    /**
     * Timestamps here are raw long values rather than Date, so no converter is involved and SQL
     * comparisons on them are numeric.
     */
    @ColumnInfo(name = "updated")
    public long updated;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "is_archived")
    public boolean archived;

    @ColumnInfo(name = "is_star")
    public boolean starred;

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

    @ColumnInfo(name = "can_transfer")
    public boolean canTransfer;

    @ColumnInfo(name = "push_status")
    public boolean pushStatus;

    @ColumnInfo(name = "can_delete")
    public boolean canDelete;

    @Embedded(prefix = "navi_")
    public Navigation navigation;

    /**
     * The Role object and roleId are separate columns, and changing one leaves the other as it
     * was; the same holds for orgRole and orgRoleId.
     */
    @ColumnInfo(name = "role")
    public Role role;

    @ColumnInfo(name = "role_id")
    public String roleId;

    @ColumnInfo(name = "org_role")
    public Role orgRole;

    @ColumnInfo(name = "org_role_id")
    public String orgRoleId;

    @ColumnInfo(name = "permissionBinding")
    public PermissionBinding permissionBinding;

    @ColumnInfo(name = "member_identity_ids")
    public List<String> memberIdentityIds;

    @ColumnInfo(name = "organization")
    public Organization organization;

    /**
     * The foreign key cascades deletes, so removing a projects row removes every application row
     * whose project_id equals its id. Inserting an application whose project_id matches no project
     * fails the constraint. The index on project_id lets these checks find child rows without
     * scanning the table.
     */
    @Entity(tableName = "project_applications", primaryKeys = {"id"}, indices = {@Index(value = "project_id")}, foreignKeys = {@ForeignKey(entity = ProjectEntity.class, parentColumns = "id", childColumns = "project_id", onDelete = ForeignKey.CASCADE)})
    public static class Application {

        @NonNull
        @ColumnInfo(name = "id")
        public String applicationId;

        @ColumnInfo(name = "name")
        public String name;

        @ColumnInfo(name = "type")
        public int type;

        // @NonNull makes the column NOT NULL, so no application row can bypass the foreign key by
        // leaving project_id empty.
        @NonNull
        @ColumnInfo(name = "project_id")
        public String projectId;

        @ColumnInfo(name = "app_order")
        public int appOrder;
    }

    public static class ProjectAndApps extends ProjectEntity {

        /**
         * Room fills this list with a second query over project_applications, so a DAO method
         * returning ProjectAndApps reads both tables consistently only inside a transaction. A
         * project with no applications gets an empty list.
         */
        @Relation(parentColumn = "id", entityColumn = "project_id")
        public List<Application> applications;
    }
}
