/*
 * Maps one row of member_infos, keyed by member_id rather than an id column, so each member has at
 * most one row; joined is a plain long.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "member_infos", primaryKeys = "member_id")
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
