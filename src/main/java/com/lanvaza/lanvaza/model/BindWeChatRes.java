/*
 * Holds an id and a display name. Unlike most models here, _id is an int rather than a string.
 */
package com.lanvaza.lanvaza.model;

public class BindWeChatRes {

    private int _id;
    private String showname;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }
}
