package app.model;

import androidx.room.Entity;

/**
 * Table name stages and key column id are fixed by this annotation.
 */
@Entity(tableName = "stages", primaryKeys = {"id"})
public class Stage2 {
}
