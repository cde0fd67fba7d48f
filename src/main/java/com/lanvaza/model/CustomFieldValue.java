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

    /**
     * The same value by its id and title, however it was read (a field's stored values and the
     * values offered for it are read apart): the lookup screen leaves out and picks values by it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CustomFieldValue && java.util.Objects.equals(id, ((CustomFieldValue) other).id)
                && java.util.Objects.equals(title, ((CustomFieldValue) other).title);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, title);
    }
}
