/*
 * Maps one row of the rooms table to a Room entity keyed by id. created and updated are plain
 * strings rather than dates, so sorting on them compares text. The user list is stored twice, as
 * ids and as SimpleUser objects, each in one column through a type converter, and project and
 * group names and logos are copied into the row.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.SimpleUser;

import java.util.List;

@Entity(tableName = "rooms", primaryKeys = {"id"})
public class RoomEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "created")
    public String created;

    @ColumnInfo(name = "updated")
    public String updated;

    @ColumnInfo(name = "user_channel")
    public String userChannel;

    @ColumnInfo(name = "user_ids")
    public List<String> userIds;

    @ColumnInfo(name = "users")
    public List<SimpleUser> users;

    @ColumnInfo(name = "is_mute")
    public boolean isMute;

    @ColumnInfo(name = "no_reply")
    public boolean noReply;

    @ColumnInfo(name = "bound_to_object_type")
    public String boundToObjectType;

    @ColumnInfo(name = "bound_to_object_id")
    public String boundToObjectId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "project_name")
    public String projectName;

    @ColumnInfo(name = "project_logo")
    public String projectLogo;

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "group_logo")
    public String groupLogo;
}
