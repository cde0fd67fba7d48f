package com.lanvaza.model;

import java.io.Serializable;

public class AdvancedCustomField implements Serializable {

    private String icon;
    private String objectType;
    private boolean isEditable;

    public String getIcon() {
        return icon;
    }

    public String getObjectType() {
        return objectType;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
