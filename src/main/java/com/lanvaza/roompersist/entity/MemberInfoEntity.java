/*
 * Describes one row of member_infos keyed by member_id instead of an id column, so at most one row
 * exists per member id. joined is a primitive long stored as is and is 0 when unset.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "member_infos", primaryKeys = {"member_id"})
public class MemberInfoEntity {

    @NonNull
    @ColumnInfo(name = "member_id")
    public String memberId;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "user_id")
    public String userId;

    @ColumnInfo(name = "bound_to_object_id")
    public String boundToObjectId;

    @ColumnInfo(name = "bound_to_object_type")
    public String boundToObjectType;

    @ColumnInfo(name = "joined")
    public long joined;

}
