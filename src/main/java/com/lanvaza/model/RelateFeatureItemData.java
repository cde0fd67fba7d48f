package com.lanvaza.model;

import serialization.JsonKey;

import java.util.List;

/**
 * Wrapper for a response whose data array holds untyped items.
 */
public class RelateFeatureItemData {
    @JsonKey("data")
    public List<Object> data;
}
