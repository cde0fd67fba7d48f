package com.lanvaza.model;

import java.io.Serializable;

public class CustomFieldValue implements Serializable {

    private String id;
    private String thumbUrl;
    private String title;
    private String url;
    private String description;

    public CustomFieldValue() {
    }

    public CustomFieldValue(String title) {
        this.title = title;
    }

    public CustomFieldValue(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
