/*
 * Custom field change payload; Gson maps its fields from the JSON keys _customfieldId and values.
 */
package com.lanvaza.lanvaza.common.event;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义字段变更事件
 */
public class FieldChangedEvent {

    @SerializedName("_customfieldId")
    String customFieldId;

    @SerializedName("values")
    public String[] values;
}
