package com.lanvaza.model.request;

import java.io.Serializable;

/**
 * A new or changed tag: its organization (null on update), name and colour.
 */
public class TagPayload implements Serializable {

    private String _organizationId;
    private String name;
    private String color;

    public TagPayload(String organizationId, String name, String color) {
        this._organizationId = organizationId;
        this.name = name;
        this.color = color;
    }
}
