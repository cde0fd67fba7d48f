/*
 * Holds one configurable project-management field: a title, a String key, editable and required
 * flags, an attached CustomField object and a list of sub-entries, all plain get/set state.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.CustomField;

import java.util.List;

public class ProjectManagerField {
    private String title;
    /**
     * Read and written through getKey/setKey. getCustomField instead returns the CustomField
     * object kept in customFieldValue.
     */
    private String  customField;
    private boolean editable;
    private boolean required;
    private CustomField customFieldValue;
    /**
     * Null until set. setSubFields does not link the entries back through
     * ProjectManagerFieldSub.setParent.
     */
    private List<ProjectManagerFieldSub> subFields;

    public CustomField getCustomField() {
        return customFieldValue;
    }

    public List<ProjectManagerFieldSub> getSubFields() {
        return subFields;
    }

    public String getKey() {
        return customField;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCustomField(CustomField customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void setSubFields(List<ProjectManagerFieldSub> subFields) {
        this.subFields = subFields;
    }

    public void setKey(String customField) {
        this.customField = customField;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
