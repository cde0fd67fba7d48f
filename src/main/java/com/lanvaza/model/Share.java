package com.lanvaza.model;

import java.io.Serializable;

/**
 * A shared object in a message: its type, title, description, link and image.
 */
public class Share implements Serializable {

    private String type;
    private String title;
    private String description;
    private String url;
    private String imgUrl;

    /** A shared file: shares call it "file", routing calls it "work". */
    public boolean isWork() {
        return "file".equals(type) || "work".equals(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
