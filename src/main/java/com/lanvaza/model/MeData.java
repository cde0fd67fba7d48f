package com.lanvaza.model;

import java.io.Serializable;

/**
 * One row of the "me" list: a task or an event, or a group header whose object is its item count.
 */
public class MeData implements Serializable {

    private String type;
    private Object object;

    public MeData() {
    }

    public MeData(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
