/*
 * Pairs a custom field id with its list of CustomFieldValue entries. The constructor sets both
 * once, and the list is kept as passed rather than copied.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.CustomFieldValue;

import java.util.List;

public class UpdateCustomFieldValueRequest {
    private String _customfieldId;
    private List<CustomFieldValue> value;

    public UpdateCustomFieldValueRequest(String _customfieldId, List<CustomFieldValue> value) {
        this._customfieldId = _customfieldId;
        this.value = value;
    }
}
