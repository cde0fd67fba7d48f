/*
 * Title, content and an image for a linked item.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class Wechat implements Serializable {

    private String title;
    private String content;
    private Image image;

    public static class Image implements Serializable {
        /**
         * Public field with no getter, unlike Web.Image; read it as getImage().url after checking
         * that the image is not null.
         */
        public String url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Image getImage() {
        return image;
    }
}
