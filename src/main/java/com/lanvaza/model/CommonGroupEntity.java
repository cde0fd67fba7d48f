package com.lanvaza.model;

import java.io.Serializable;

/**
 * A task group that a project's members share.
 */
public class CommonGroupEntity implements Serializable {

    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
