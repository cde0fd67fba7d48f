/*
 * Maps one activity row of room_activities to a Room entity keyed by id, with an index on
 * bound_to_object_id so that looking up all activities for one bound object avoids a full scan.
 * Users, attachments and link previews are stored as single columns through type converters, while
 * voice and share are flattened into prefixed columns.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;

import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import com.lanvaza.roompersist.column.Share;
import com.lanvaza.roompersist.column.Voice;

import java.util.Date;
import java.util.List;

@Entity(tableName = "room_activities", primaryKeys = {"id"}, indices = {@Index(value = {"bound_to_object_id"})})
public class RoomActivityEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "action")
    public String action;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "creatorId")
    public String creatorId;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "bound_to_object_id")
    public String boundToObjectId;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "creator")
    public SimpleUser creator;

    @ColumnInfo(name = "removed")
    public SimpleUser removed;

    @ColumnInfo(name = "invited")
    public List<SimpleUser> invited;

    @ColumnInfo(name = "attachments")
    public List<Work> attachments;

    @ColumnInfo(name = "hrefPreviews")
    public List<HrefPreview> hrefPreviews;

    @ColumnInfo(name = "comment")
    public String comment;

    @ColumnInfo(name = "creator_name")
    public String creatorName;

    @ColumnInfo(name = "robot_source")
    public String robotSource;

    // Columns are voice_ plus each Voice field; if all of them are null, voice reads back as null,
    // and the same holds for share below.
    @Embedded(prefix = "voice_")
    public Voice voice;

    @Embedded(prefix = "share_")
    public Share share;
}
