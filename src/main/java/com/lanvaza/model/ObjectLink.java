/*
 * Holds one linked object as a Serializable bean: ids for the link, its parent, its linked target,
 * its project and its creator, plus type strings, flags, dates and nested Project, Stage, TaskList
 * and ScenarioFieldConfig values. Gson @SerializedName annotations map lower-case or differently
 * named JSON keys onto camel-case fields, and the other fields are matched by their own names. The
 * nested ObjectLinkType enum turns a type string into a constant case-insensitively and falls back
 * to none. AoneWorkItem is a separate flat record with its own key mapping.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization of an instance succeeds only if every non-null field value is itself
 * Serializable, including data, creator, project, stage, taskList and scenarioFieldConfig;
 * otherwise writeObject throws NotSerializableException.
 */
public class ObjectLink implements Serializable {

    private String _creatorId;
    private String _id;
    private String _linkedId;
    private String _parentId;
    private String _projectId;
    private Date created;
    private SimpleUser creator;
    /**
     * Declared as Object, so the stored value can be of any runtime type and callers must check it
     * before casting. The annotation repeats the field name and does not rename the key.
     */
    @SerializedName("data")
    private Object data;
    private boolean isDone;
    private boolean isLinked;
    private String linkedType;
    private String parentType;
    private Project project;
    /**
     * Gson matches keys case-sensitively, so the all-lower-case key scenariofieldconfig needs this
     * mapping to reach the camel-case field; tasklist below works the same way.
     */
    @SerializedName("scenariofieldconfig")
    private ScenarioFieldConfig scenarioFieldConfig;
    private Stage stage;
    @SerializedName("tasklist")
    private TaskList taskList;
    private String thumbnail;
    private String title;
    /**
     * Boxed, so it is null until set, which lets callers tell a missing id from zero.
     */
    private Long uniqueId;
    private Date updated;

    public static class AoneWorkItem {

        public static final String TYPE_BUG = "Bug";
        public static final String TYPE_REQ = "Req";
        public static final String TYPE_TASK = "Task";

        @SerializedName("due_date")
        public String dueDate;

        @SerializedName("assigned_to_avatar")
        public String avatar;

        @SerializedName("issueId")
        public String id;

        @SerializedName("project_name")
        public String project;

        @SerializedName("status")
        public String status;

        @SerializedName("subject")
        public String title;

        @SerializedName("stamp")
        public String type;
    }

    /**
     * fromString compares against toString, which here returns the constant name, so adding a
     * constant adds a recognised type string. none must stay, because it is the fallback.
     */
    public enum ObjectLinkType {
        task,
        aoneworkitem,
        post,
        work,
        event,
        thoughts,
        entry,
        weibo,
        github,
        gitintegration,
        evernote,
        processon,
        yinxiang,
        jinshuju,
        collection,
        testcase,
        web,
        zhihu,
        wechat,
        standard,
        none;

        /**
         * Scans values() in declaration order and returns the first constant whose name equals
         * text ignoring case, so "Task", "TASK" and "task" all give task. Null text skips the
         * loop. Each call builds a fresh values() array and makes a linear pass over the 21
         * constants.
         */
        public static ObjectLinkType fromString(String text) {
            if (text != null) {
                for (ObjectLinkType linkType : ObjectLinkType.values()) {
                    if (text.equalsIgnoreCase(linkType.toString())) {
                        return linkType;
                    }
                }
            }
            // Reached for null or for text that matches no constant, such as "unknown", so this
            // method never returns null.
            return none;
        }
    }

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public Object getData() {
        return data;
    }

    public String getLinkedType() {
        return linkedType;
    }

    public String getParentType() {
        return parentType;
    }

    public Project getProject() {
        return project;
    }

    public ScenarioFieldConfig getScenarioFieldConfig() {
        return scenarioFieldConfig;
    }

    public Stage getStage() {
        return stage;
    }

    public TaskList getTaskList() {
        return taskList;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_linkedId() {
        return _linkedId;
    }

    public String get_parentId() {
        return _parentId;
    }

    public String get_projectId() {
        return _projectId;
    }

    /**
     * The getter is isDone while the setter is setDone. The field is also called isDone, and by
     * default Gson uses the field name, isDone, as the key.
     */
    public boolean isDone() {
        return isDone;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public void setLinkedType(String linkedType) {
        this.linkedType = linkedType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setScenarioFieldConfig(ScenarioFieldConfig scenarioFieldConfig) {
        this.scenarioFieldConfig = scenarioFieldConfig;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_linkedId(String _linkedId) {
        this._linkedId = _linkedId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }
}
