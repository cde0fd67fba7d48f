/*
 * Wraps a single id string with a getter and setter.
 */
package com.lanvaza.lanvaza.client.response;

public class NewEvent {
    private String _id;
    public String get_id() {
        return _id;
    }
    public void set_id(String _id) {
        this._id = _id;
    }
}
