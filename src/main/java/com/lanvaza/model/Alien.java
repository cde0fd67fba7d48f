/*
 * Serializable holder of three strings, refer, showname and _id, each with a plain getter and
 * setter and each null until set.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Alien implements Serializable {

    private String refer;
    private String showname;
    private String _id;

    public String getRefer() {
        return this.refer;
    }

    public String getShowname() {
        return this.showname;
    }

    public String get_id() {
        return this._id;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
