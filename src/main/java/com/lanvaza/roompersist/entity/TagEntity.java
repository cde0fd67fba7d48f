/*
 * Maps tags into the Room table tags, keyed by id and tied to a project through project_id. All
 * columns are plain string, long and boolean values, so none of them needs a type converter.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "tags", primaryKeys = "id")
public class TagEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String tagId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "color")
    public String color;

    @ColumnInfo(name = "updated")
    public long updated;

    @ColumnInfo(name = "created")
    public long created;

    @ColumnInfo(name = "is_archived")
    public boolean archived;
}
