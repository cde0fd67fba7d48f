/*
 * Read-only holder of a category's title, numeric type and id; with no setters, its own code never
 * changes them.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class EntryCategory implements Serializable {

    private String title;
    private int type;
    private String _id;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }
}
