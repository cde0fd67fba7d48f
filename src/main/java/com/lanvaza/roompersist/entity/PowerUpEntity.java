/*
 * Maps power-up rows into the Room table powerups, keyed by id, with the title's fields flattened
 * into title_-prefixed columns.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.lanvaza.roompersist.column.PowerUpTitle;

import java.util.Date;

@Entity(primaryKeys = "id", tableName = "powerups")
public class PowerUpEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String powerUpId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "status")
    public String status;

    /**
     * order is an SQL keyword; Room quotes it in the statements it generates, but any handwritten
     * query has to quote it as well.
     */
    @ColumnInfo(name = "order")
    public int order;

    @Embedded(prefix = "title_")
    public PowerUpTitle title;

    @ColumnInfo(name = "write_time")
    public Date writeTime;
}
