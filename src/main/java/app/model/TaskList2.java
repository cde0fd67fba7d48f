package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Maps the tasklists table with id as key column.
 */
@Entity(tableName = "tasklists", primaryKeys = {"id"})
public class TaskList2 {

    // The key column that primaryKeys names; Room rejects a null value here.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;
}
