/*
 * Serializable holder of an id, a display name and a refer string, each with a getter and setter,
 * so instances can pass through Java serialization.
 */
package com.lanvaza.lanvaza.model;

import java.io.Serializable;

public class Aliens implements Serializable {

    private String refer;

    private String _id;

    private String showname;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

}
