/*
 * Request body with the tag ids to set, an array kept as passed in.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class UpdateTagRequest implements Serializable {

    private String[] tagIds;

    public UpdateTagRequest(String[] tagIds) {
        this.tagIds = tagIds;
    }
}
