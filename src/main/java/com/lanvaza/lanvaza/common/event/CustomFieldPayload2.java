/*
 * Gson maps the JSON keys _customfieldId and values onto this id and string array.
 */
package com.lanvaza.lanvaza.common.event;

public class CustomFieldPayload2 {

    @com.google.gson.annotations.SerializedName("_customfieldId")
    String customFieldId;
    @com.google.gson.annotations.SerializedName("values")
    public String[] values;
}
