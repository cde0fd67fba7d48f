package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import java.util.Date;

import com.lanvaza.roompersist.column.PowerUpTitle;

@Entity(tableName = "powerups",  primaryKeys = {"id"})
public class PowerUpEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "type")
    public int type;

    // ORDER is an SQL keyword, so hand-written queries must quote this column.
    @ColumnInfo(name = "order")
    public int order;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "write_time")
    public Date writeTime;

    // The columns are named title_ plus each PowerUpTitle field. If all of them are null, the
    // field reads back as null.
    @Embedded(prefix = "title_")
    public PowerUpTitle title;
}
