/*
 * Holds an en and a zh string, each stored in its own Room column.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class PowerUpTitle {

    @ColumnInfo(name = "en")
    public String en;

    @ColumnInfo(name = "zh")
    public String zh;

}
