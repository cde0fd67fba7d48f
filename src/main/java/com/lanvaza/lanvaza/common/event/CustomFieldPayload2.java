package com.lanvaza.lanvaza.common.event;

/**
 * customFieldId has package access while values is public; values is null until set.
 */
public class CustomFieldPayload2 {

    @a4.c_2("_customfieldId")
    String customFieldId;
    @a4.c_2("values")
    public String[] values;
}
