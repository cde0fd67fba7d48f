/*
 * Wraps a list of custom field id strings as one object with a single customfieldIds property.
 */
package com.lanvaza.model.customfield;

import java.util.List;

public class CustomFieldIds {
    private List<String> customfieldIds;

    public List<String> getCustomfieldIds() {
        return customfieldIds;
    }

    public void setCustomfieldIds(List<String> customfieldIds) {
        this.customfieldIds = customfieldIds;
    }
}
