package com.lanvaza.lanvaza.project;

import com.lanvaza.model.CustomField;

import java.util.List;

/**
 * Plain holder for one custom field row: key, label, visible and required flags, the CustomField,
 * and its ProjectSummary sub-fields. Nothing is set on construction, so customField and subFields
 * stay null until their setters run.
 */
public class CustomFieldItem {

    private String key;
    private String label;
    private boolean visible;
    private boolean required;
    private CustomField customField;
    private List<ProjectSummary> subFields;

    public CustomField getCustomField() {
        return customField;
    }

    public List<ProjectSummary> getSubFields() {
        return subFields;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRequired() {
        return required;
    }

    public void setCustomField(CustomField customField) {
        this.customField = customField;
    }

    public void setSubFields(List<ProjectSummary> subFields) {
        this.subFields = subFields;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
