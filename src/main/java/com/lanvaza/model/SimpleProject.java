/*
 * Read-only project summary with a logo, a name, the strings pinyin and py, and an id, exposed
 * through getters only, with no setters or argument constructor.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class SimpleProject implements Serializable {

    private String logo;
    private String name;
    private String pinyin;
    private String py;
    private String _id;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPy() {
        return py;
    }

    public String get_id() {
        return _id;
    }
}
