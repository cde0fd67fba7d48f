/*
 * Wraps a project board's list of custom fields, which can only be read.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class ProjectBoard implements Serializable {

    private List<CustomField> customfields;

    public List<CustomField> getCustomfields() {
        return customfields;
    }
}
