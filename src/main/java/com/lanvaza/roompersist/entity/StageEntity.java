/*
 * Registers the Room table stages with the key column id; the class declares no fields.
 */
package com.lanvaza.roompersist.entity;

import androidx.room.Entity;

@Entity(tableName = "stages", primaryKeys = "id")
public class StageEntity {
}
