package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.CustomField;

/**
 * A custom field's values were edited; screens that show the field take the new values.
 */
public class CustomFieldUpdateEvent {

    private final CustomField customField;

    public CustomFieldUpdateEvent(CustomField customField) {
        this.customField = customField;
    }

    public CustomField getCustomField() {
        return customField;
    }
}
