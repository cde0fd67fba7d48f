/*
 * A linked item with a sub-type string, title, content and an image whose url is a public field
 * without a getter, read as getImage().url.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class Zhihu implements Serializable {

    private String subType;
    private String title;
    private String content;
    private Image image;

    public static class Image implements Serializable {
        public String url;
    }

    public String getSubType() {
        return subType;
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
