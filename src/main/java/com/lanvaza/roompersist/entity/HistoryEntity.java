/*
 * Describes one row of histories keyed by id, with type, titles and payload kept as plain strings.
 * last_visited is a primitive long, so it is stored as the number itself without the Date
 * converters and is 0 when unset.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "histories", primaryKeys = {"id"})
public class HistoryEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "project_title")
    public String projectTitle;

    @ColumnInfo(name = "payload")
    public String payload;

    @ColumnInfo(name = "last_visited")
    public long lastVisited;

}
