package com.lanvaza.thoughts.model;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Snapper message model
 */
public class SnapperMessage {

    public static final String UPSERT = "upsert";
    public static final String ACTION_INSERT = "insert";
    public static final String TABLE_DISCUSSION = "Discussion";
    public static final String DATA_BASE = "database";
    public static final String DOCUMENT = "Document";

    public String action;
    public String type;
    public String tableName;
    /**
     * Entries stay as JsonElement elements rather than typed models.
     */
    public List<JsonElement> data;

}
