/*
 * A note linked to a task, with title, content, creation time and share link, all strings exposed
 * read-only.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class Evernote implements Serializable {

    private String title;
    private String content;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String created;
    private String shareLink;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getShareLink() {
        return shareLink;
    }
}
