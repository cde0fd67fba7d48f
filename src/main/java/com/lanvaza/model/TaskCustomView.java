/*
 * Describes a saved task view, with its name, filter string, icon, visibility and labels. Gson
 * fills it, or the shorthand constructors build it, and it passes between Android components as a
 * Parcelable. The string constants are the id, icon, visibility and type values that the fields
 * are compared against. writeToParcel and the Parcel constructor must list the fields in the same
 * order.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanvaza.model.scrum.SmartGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskCustomView implements Parcelable {
    /**
     * Gson maps the JSON _id key to this field; the other fields use their own names.
     */
    @SerializedName("_id")
    private String id;
    private String name;
    private String visibility;
    private String icon;
    private String filter;
    private boolean isGlobal;
    private Date created;
    private Date updated;
    private List<String> labels;
    private String _creatorId;
    private String _projectId;
    private String description;

    private String type;

    public static final String ID_ALL_TASK_CUSTOM_VIEW = "all_task_custom_view";
    public static final String ID_CUSTOM_APPLICATION_CUSTOM_VIEW = "custom_application_custom_view";

    public static final String ALL_TASK_CUSTOM_ICON = "all_task_custom_view";

    public static final String VISIBILITY_PROJECT = "project";
    public static final String VISIBILITY_USER = "user";

    /**
     * Type values. The three dotted ones have the form that typeOf builds from a group's type.
     */
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_STORY_CUSTOM = "story.custom";
    public static final String TYPE_ISSUE_CUSTOM = "bug.custom";
    public static final String TYPE_SPRINT_CUSTOM = "sprint.custom";

    public static final String TASK_TODAY_ICON = "taskToday";
    public static final String TASK_NOT_ASSIGNED_ICON = "taskNotAssigned";
    public static final String TASK_MY_EXECUTED_ICON = "taskMyExecuted";
    public static final String TASK_DONE_ICON = "taskDone";
    public static final String TASK_UNDONE_ICON = "taskUndone";

    public TaskCustomView() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, description, filter, project id,
     * creator id, visibility, type, icon, the isGlobal int, then labels.
     */
    protected TaskCustomView(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.filter = in.readString();
        this._projectId = in.readString();
        this._creatorId = in.readString();
        this.visibility = in.readString();
        this.type = in.readString();
        this.icon = in.readString();
        this.isGlobal = in.readInt() == 1;
        // readStringList fills a list that the caller supplies, so an empty list is created first.
        this.labels = new ArrayList<>();
        in.readStringList(labels);
    }

    /**
     * Android looks up this static field to rebuild views from a parcel through the protected
     * constructor.
     */
    public static final Creator<TaskCustomView> CREATOR = new Creator<TaskCustomView>() {
        @Override
        public TaskCustomView createFromParcel(Parcel in) {
            return new TaskCustomView(in);
        }

        @Override
        public TaskCustomView[] newArray(int size) {
            return new TaskCustomView[size];
        }
    };

    /**
     * The shorthand constructors set only the fields passed in; type, visibility, labels and the
     * rest stay null or false.
     */
    public TaskCustomView(String id, String name, String icon, String filter) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.filter = filter;

    }

    public TaskCustomView(String id, String icon, String filter) {
        this.id = id;
        this.icon = icon;
        this.filter = filter;
    }

    /**
     * Appends ".custom" to the group's type. Example: a group of type "story" gives
     * "story.custom", which equals TYPE_STORY_CUSTOM.
     */
    public static String typeOf(SmartGroup group) {
        return group.getType() + ".custom";
    }

    public Date getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getFilter() {
        return filter;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Uses only the first label and strips the "tasklist:" prefix when present. Example:
     * "tasklist:abc" yields "abc", while a label without the prefix, such as "abc", comes back
     * unchanged. Null or empty labels give null.
     */
    @Nullable
    public String getTaskGroupId(){
        if (labels == null || labels.isEmpty()) return null;
        final String label = labels.get(0);
        String tasklistLabel = "tasklist:";
        return label.startsWith(tasklistLabel) ? label.substring(tasklistLabel.length()) : label;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVisibility() {
        return visibility;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(filter);
        dest.writeString(_projectId);
        dest.writeString(_creatorId);
        dest.writeString(visibility);
        dest.writeString(type);
        dest.writeString(icon);
        // isGlobal is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isGlobal ? 1 : 0);
        dest.writeStringList(labels);
    }
}
