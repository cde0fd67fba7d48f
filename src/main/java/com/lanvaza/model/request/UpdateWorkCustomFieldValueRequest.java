/*
 * Immutable request body setting a custom field's value to a list of works, keyed by the custom
 * field id in _customfieldId.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.Work;

import java.util.List;

public final class UpdateWorkCustomFieldValueRequest {

    private final List<Work> value;
    private final String _customfieldId;

    public UpdateWorkCustomFieldValueRequest(String customFieldId, List<? extends Work> value) {
        this._customfieldId = customFieldId;
        // The unchecked cast lets callers pass a list of any Work subtype; the list itself is
        // stored, not copied.
        this.value = (List<Work>) value;
    }

    public final List<Work> getValue() {
        return this.value;
    }

    public final String get_customfieldId() {
        return this._customfieldId;
    }
}
