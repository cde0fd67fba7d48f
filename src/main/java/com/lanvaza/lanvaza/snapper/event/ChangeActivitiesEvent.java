/*
 * Bundles the id of the object being changed, a content string and a list of link previews into
 * one event; all three fields are public and mutable.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.HrefPreview;

import java.util.List;

public class ChangeActivitiesEvent {
    public String boundToObjectId;
    public String content;
    public List<HrefPreview> hrefPreviews;

    public ChangeActivitiesEvent(String boundToObjectId, String content, List<HrefPreview> hrefPreviews) {
        this.boundToObjectId = boundToObjectId;
        this.content = content;
        this.hrefPreviews = hrefPreviews;
    }
}
