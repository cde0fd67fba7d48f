/*
 * Callback interface notified when a custom field changes, with two boolean flags.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.CustomField;

public interface CustomFieldListener {
    void onCustomFieldChanged(CustomField field, boolean isCheckCollection, boolean isRequest);
}
