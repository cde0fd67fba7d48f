/*
 * Wraps the JSON data array and binds its elements as typed RelateFeatureMenu objects.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelateFeatureMenuData {
    @SerializedName("data")
    public List<RelateFeatureMenu> data;
}
