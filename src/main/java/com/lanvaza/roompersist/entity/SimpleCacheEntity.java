/*
 * Stores string values under a string id in simple_caches with an expiry; the row only records
 * expiredAt, and any check against the current time happens outside this class.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "simple_caches", primaryKeys = "id")
public class SimpleCacheEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String cacheId;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "expired_at")
    public long expiredAt;
}
