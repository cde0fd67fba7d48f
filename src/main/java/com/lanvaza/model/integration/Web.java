/*
 * A web page linked to a task, with title, content, source link and thumbnail link, plus a nested
 * image holding another link.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class Web implements Serializable {

    private String title;
    private String content;
    private String originUrl;
    private String thumbnailUrl;
    /**
     * Separate from thumbnailUrl; reading its link needs getImage().getUrl(), and image may be
     * null.
     */
    private Image image;

    public static class Image implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Image getImage() {
        return image;
    }
}
