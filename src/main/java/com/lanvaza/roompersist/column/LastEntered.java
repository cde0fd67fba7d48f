/*
 * Holds three nullable strings keyed ios, android and web, each in its own Room column.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class LastEntered {

    @ColumnInfo(name = "ios")
    public String ios;

    @ColumnInfo(name = "android")
    public String android;

    @ColumnInfo(name = "web")
    public String web;

}
