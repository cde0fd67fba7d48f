/*
 * Maps one row of the organizations table to a Room entity keyed by id, with no methods. Nested
 * values such as the plan, the change record, the dividers list, the role and the project id list
 * each occupy one column through Room type converters, while role_id sits beside the role object
 * as a separate column.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Role;

import java.util.Date;
import java.util.List;

@Entity(tableName = "organizations", primaryKeys = {"id"})
public class OrganizationEntity {
    // Non-null because Room rejects a nullable primary key.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "logo")
    public String logo;

    @ColumnInfo(name = "project_ids")
    public List<String> projectIds;

    @ColumnInfo(name = "plan")
    public Plan plan;

    @ColumnInfo(name = "change")
    public Organization.Change change;

    @ColumnInfo(name = "projects_count")
    public int projectsCount;

    @ColumnInfo(name = "members_count")
    public int membersCount;

    @ColumnInfo(name = "activeness")
    public float activeness;

    @ColumnInfo(name = "dividers")
    public List<Organization.Divider> dividers;

    @ColumnInfo(name = "role")
    public Role role;

    @ColumnInfo(name = "role_id")
    public String roleId;

    @ColumnInfo(name = "default_collection_id")
    public String defaultCollectionId;
}
