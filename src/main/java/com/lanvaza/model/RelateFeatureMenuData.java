package com.lanvaza.model;

import serialization.JsonKey;

import java.util.List;

/**
 * Wrapper for a response whose data array lists the menus.
 */
public class RelateFeatureMenuData {
    @JsonKey("data")
    public List<RelateFeatureMenu> data;
}
