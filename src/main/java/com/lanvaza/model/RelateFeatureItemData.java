/*
 * Wraps a JSON data array whose elements Gson leaves untyped, as maps, lists or primitives.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelateFeatureItemData {
    @SerializedName("data")
    public List<Object> data;
}
