/*
 * Maps one row of the collections table to public fields that Room reads and writes directly.
 * Implementing Serializable lets a whole row be put into a Bundle or Intent.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "collections", primaryKeys = {"id"})
public class CollectionEntity implements Serializable {
    // The primary-key column must be non-null, so an id has to be set before the row is inserted.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "color")
    public String color;

    @ColumnInfo(name = "color_rgba")
    public String colorRGBA;

    @ColumnInfo(name = "collection_count")
    public int collectionCount;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "parent_id")
    public String parentId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "title")
    public String title;

    // Room cannot store Date itself, so both date columns depend on the Converters registered on
    // LanvazaDatabase.
    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

    // SQLite has no boolean type, so Room stores this flag as the integer 0 or 1.
    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "work_count")
    public int workCount;


}
