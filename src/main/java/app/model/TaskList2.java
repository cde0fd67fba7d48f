package app.model;

import androidx.room.Entity;

/**
 * Maps the tasklists table with id as key column; no columns are declared here.
 */
@Entity(tableName = "tasklists", primaryKeys = {"id"})
public class TaskList2 {
}
