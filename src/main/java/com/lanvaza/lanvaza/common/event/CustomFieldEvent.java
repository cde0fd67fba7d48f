/*
 * Immutable holder of one CustomField: the final field is set once in the constructor and returned
 * by getCustomField.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.CustomField;

public final class CustomFieldEvent {

    private final CustomField customField;

    public CustomFieldEvent(CustomField customField) {
        this.customField = customField;
    }

    public final CustomField getCustomField() {
        return customField;
    }
}
