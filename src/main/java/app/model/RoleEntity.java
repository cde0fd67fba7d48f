/*
 * Maps one row of the roles table to a Room entity keyed by id; the permissions list takes a
 * single column through a type converter, and times are plain longs.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.List;

@Entity(tableName = "roles", primaryKeys = {"id"})
public class RoleEntity {
    // Non-null because Room forbids a nullable primary key.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "is_default")
    public boolean isDefault;

    @ColumnInfo(name = "level")
    public String level;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "permissions")
    public List<String> permissions;

    @ColumnInfo(name = "organization_id")
    public String organizationId;

    @ColumnInfo(name = "role_type")
    public String roleType;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "write_time")
    public long writeTime; // 本地缓存时间戳
}
