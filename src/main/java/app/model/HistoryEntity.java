/*
 * Stores one entry of the histories table, keyed by id, with a payload string and a last-visited
 * time kept as a long, so it needs no converter.
 */
package app.model;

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
