/*
 * Maps roles into the Room table roles, keyed by id; the permissions list needs a type converter,
 * while created and writeTime are stored as plain long values.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.List;

@Entity(tableName = "roles", primaryKeys = "id")
public class RoleEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String roleId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "level")
    public String level;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "permissions")
    public List<String> permissions;

    /**
     * SQLite stores this flag as the integer 0 or 1.
     */
    @ColumnInfo(name = "is_default")
    public boolean isDefault;

    @ColumnInfo(name = "organization_id")
    public String organizationId;

    @ColumnInfo(name = "role_type")
    public String roleType;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "write_time")
    public long writeTime;
}
