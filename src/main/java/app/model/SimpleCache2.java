/*
 * Holds one string value per key in the Room table simple_caches, with an expiredAt long stored
 * beside it.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "simple_caches", primaryKeys = {"id"})
public class SimpleCache2 {

    @NonNull
    @ColumnInfo(name = "id")
    public String key;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "expired_at")
    public long expiredAt;
}
