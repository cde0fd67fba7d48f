/*
 * Groups project statuses, option items and custom fields for a preview, plus a status setting
 * that only the getter and setter touch. getAll flattens the three lists into one reused list in a
 * fixed order, so callers can walk them as one sequence; clear, getAll and size need all three
 * lists non-null, while isEmpty treats a null list as empty.
 */
package com.lanvaza.model.customfield;

import com.lanvaza.model.Activity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectStatusSetting;

import java.util.ArrayList;
import java.util.List;

public class ProjectPreviewData {

    private List<Activity> projectStatuses;
    private List<CustomField> customFields;
    private List<ProjectPreviewOptionItem> optionItems;
    private ProjectStatusSetting statusSetting;
    /**
     * Created on the first getAll call and refilled on each later call, so a list returned earlier
     * changes when getAll runs again.
     */
    private List<Object> items;

    public ProjectPreviewData() {
        projectStatuses = new ArrayList<>();
        customFields = new ArrayList<>();
        optionItems = new ArrayList<>();
    }

    /**
     * Lists are stored as given, not copied, so clear() also empties the caller's lists; a null
     * argument makes clear, getAll and size throw NullPointerException.
     */
    public ProjectPreviewData(List<Activity> projectStatuses, List<CustomField> customFields) {
        this.projectStatuses = projectStatuses;
        this.customFields = customFields;
        this.optionItems = new ArrayList<>();
    }

    /**
     * Empties the lists in place and leaves statusSetting as it is.
     */
    public void clear() {
        projectStatuses.clear();
        customFields.clear();
        optionItems.clear();
    }

    /**
     * Order is statuses, then option items, then custom fields; for example 2 statuses, 1 option
     * item and 3 fields give indexes 0-1 statuses, 2 the option item and 3-5 the fields.
     */
    public List<Object> getAll() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(projectStatuses);
        items.addAll(optionItems);
        items.addAll(customFields);
        return items;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public List<ProjectPreviewOptionItem> getOptionItems() {
        return optionItems;
    }

    public List<Activity> getProjectStatuses() {
        return projectStatuses;
    }

    public ProjectStatusSetting getStatusSetting() {
        return statusSetting;
    }

    /**
     * Unlike size and getAll, a null list counts as empty here; statusSetting is not considered.
     */
    public boolean isEmpty() {
        return (projectStatuses == null || projectStatuses.isEmpty())
                && (customFields == null || customFields.isEmpty())
                && (optionItems == null || optionItems.isEmpty());
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setOptionItems(List<ProjectPreviewOptionItem> optionItems) {
        this.optionItems = optionItems;
    }

    public void setProjectStatuses(List<Activity> projectStatuses) {
        this.projectStatuses = projectStatuses;
    }

    public void setStatusSetting(ProjectStatusSetting statusSetting) {
        this.statusSetting = statusSetting;
    }

    public int size() {
        return projectStatuses.size() + customFields.size() + optionItems.size();
    }
}
