/*
 * Holds only an _id string read from JSON.
 */
package com.lanvaza.model.response;

public class NewEvent {
    private String _id;

    public String get_id() {
        return this._id;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
