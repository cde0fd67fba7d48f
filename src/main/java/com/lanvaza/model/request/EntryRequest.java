package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * A new entry: its category, content, type and date.
 */
public class EntryRequest implements Serializable {

    private String _entryCategoryId;
    private String content;
    private String type;
    private String date;

    public EntryRequest(String entryCategoryId, String content, String type, String date) {
        this._entryCategoryId = entryCategoryId;
        this.content = content;
        this.type = type;
        this.date = date;
    }
}
