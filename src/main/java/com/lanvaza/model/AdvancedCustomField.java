package com.lanvaza.model;

import java.io.Serializable;

public class AdvancedCustomField implements Serializable {

    private String icon;
    private String objectType;
    private boolean isEditable;
    private boolean hasCreateUrl;

    public String getIcon() {
        return icon;
    }

    public String getObjectType() {
        return objectType;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /** Whether the server offers a create page for this field (fetched by id when asked). */
    public boolean hasCreateUrl() {
        return hasCreateUrl;
    }
}
