/*
 * Maps one row of the Room table tags, keyed by the id column held in tagId. The created and
 * updated fields are raw long columns rather than Date, so they need no type converter.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "tags", primaryKeys = {"id"})
public class Tag2 {

    @NonNull
    @ColumnInfo(name = "id")
    public String tagId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "color")
    public String color;

    @ColumnInfo(name = "created")
    public long createdAt;

    @ColumnInfo(name = "updated")
    public long updatedAt;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;
}
