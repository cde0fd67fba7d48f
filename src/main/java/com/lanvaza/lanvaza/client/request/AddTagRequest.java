package com.lanvaza.lanvaza.client.request;

import com.lanvaza.model.request.TagPayload;

/**
 * The old client's tag body for creating or renaming a tag: the same JSON as TagPayload, which it
 * extends.
 */
public class AddTagRequest extends TagPayload {

    public AddTagRequest(String organizationId, String name, String color) {
        super(organizationId, name, color);
    }
}
