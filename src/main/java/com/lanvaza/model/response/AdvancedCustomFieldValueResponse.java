/*
 * Response wrapping a result list of custom field values, with only a getter to read it.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.CustomFieldValue;
import java.io.Serializable;
import java.util.List;

public class AdvancedCustomFieldValueResponse implements Serializable {

    private List<CustomFieldValue> result;

    public List<CustomFieldValue> getResult() {
        return result;
    }
}
