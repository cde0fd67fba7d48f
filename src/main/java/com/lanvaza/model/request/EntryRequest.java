package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * An entry's changed fields: its content, amount, note and category, under the names that the
 * Entry it answers with carries them.
 */
public class EntryRequest implements Serializable {

    private String content;
    private String amount;
    private String note;
    private String _entryCategoryId;

    public EntryRequest(String content, String amount, String note, String entryCategoryId) {
        this.content = content;
        this.amount = amount;
        this.note = note;
        this._entryCategoryId = entryCategoryId;
    }
}
