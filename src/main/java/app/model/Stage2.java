package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Table name stages and key column id are fixed by this annotation.
 */
@Entity(tableName = "stages", primaryKeys = {"id"})
public class Stage2 {

    // The key column that primaryKeys names; Room rejects a null value here.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;
}
