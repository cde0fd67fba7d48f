/*
 * Describes one row of organizations keyed by id. Dates go through the epoch-millisecond
 * converters, and project_ids and dividers are JSON arrays through the list converters. plan,
 * change and role are JSON object text written by the single-object writers and read by parsePlan,
 * parseOrganizationChange and parseRole.
 */
package com.lanvaza.roompersist.entity;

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

    // Read by parseRole, which calls gson.fromJson directly and so skips the object-shape check
    // that the plan and change readers apply.
    @ColumnInfo(name = "role")
    public Role role;

    @ColumnInfo(name = "role_id")
    public String roleId;

    @ColumnInfo(name = "default_collection_id")
    public String defaultCollectionId;

}
