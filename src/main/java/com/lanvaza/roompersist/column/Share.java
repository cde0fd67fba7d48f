/*
 * Groups five nullable strings (title, description, imgUrl, type and url), each mapped to a Room
 * column with the same name.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class Share {

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "imgUrl")
    public String imgUrl;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "url")
    public String url;

}
