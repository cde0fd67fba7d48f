/*
 * A note with title, content and creation time as strings: the same first three fields as
 * Evernote, but without a share link.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class YinXiangBiJi implements Serializable {

    private String title;
    private String content;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
