package com.lanvaza.roompersist.entity;

import androidx.room.Entity;

/**
 * Maps the tasklists table, keyed by its id column.
 */
@Entity(tableName = "tasklists", primaryKeys = "id")
public class TaskListEntity {
}
