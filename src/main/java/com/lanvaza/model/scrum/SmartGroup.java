/*
 * Read-only group record: six fields with getters only, where totalTaskCount is an int that reads
 * 0 until set, and filter and type are strings that nothing here interprets.
 */
package com.lanvaza.model.scrum;

import java.io.Serializable;

public class SmartGroup implements Serializable {

    private String name;
    private int totalTaskCount;
    private String filter;
    private String type;
    private String _id;
    private String _projectId;

    public String getName() {
        return name;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public String getFilter() {
        return filter;
    }

    public String getType() {
        return type;
    }

    /**
     * The getter names keep the underscores of _id and _projectId.
     */
    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }
}
