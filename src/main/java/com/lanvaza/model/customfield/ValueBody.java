/*
 * Body carrying a list of CustomFieldValue objects as its single value property, null until
 * setValue is called.
 */
package com.lanvaza.model.customfield;

import com.lanvaza.model.CustomFieldValue;

import java.util.List;

/**
 * 修改数据的body
 */
public class ValueBody {
    private List<CustomFieldValue> value;

    public List<CustomFieldValue> getValue() {
        return value;
    }

    public void setValue(List<CustomFieldValue> value) {
        this.value = value;
    }
}
