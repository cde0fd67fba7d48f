/*
 * Holds one project scene configuration: its name, icon, object type, template type, flags, the
 * basic and scenario field lists, the linked task flow with its statuses, and the priority group.
 * The string constants name icon and type values, and several of them share a value, so an equals
 * check against one also matches its twin. Values arrive through Gson or the setters and leave
 * through the getters. Later partial updates go through mergeUpdateData, which touches only the
 * task flow id and statuses.
 */
package com.lanvaza.model.scenefieldconfig;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProjectSceneFieldConfig implements Serializable {
    /**
     * BUG_ICON_TYPE and BUG_TEMPLATE_CONFIG_TYPE both hold "bug", so an equals check against
     * either accepts the same string.
     */
    public static final String BUG_ICON_TYPE = "bug";

    public static final String BUG_TEMPLATE_CONFIG_TYPE = "bug";
    public static final String CALL_ICON_TYPE = "call";
    public static final String EVENT_ICON_TYPE = "event";
    public static final String EVENT_TYPE = "event";
    public static final String FORUM_ICON_TYPE = "forum";
    public static final String HR_ICON_TYPE = "hr";

    public static final String LECTURE_ICON_TYPE = "lecture";
    public static final String MILESTONE_ICON_TYPE = "milestone";
    public static final String ORDER_ICON_TYPE = "order";
    public static final String PERSONAL_ICON_TYPE = "personal";
    public static final String REQUIREMENT_ICON_TYPE = "requirement";
    public static final String RESOURCE_ICON_TYPE = "resource";
    public static final String RISK_ICON_TYPE = "risk";
    public static final String SEMINAR_ICON_TYPE = "seminar";

    public static final String STORY_TEMPLATE_CONFIG_TYPE = "story";
    public static final String SUB_TASK_ICON_TYPE = "subtask";


    public static final String TASK_ICON_TYPE    = "task";
    /**
     * TASK_TEMPLATE_CONFIG_TYPE holds "subtask", the same value as SUB_TASK_ICON_TYPE, while
     * TASK_TYPE and TASK_ICON_TYPE hold "task".
     */
    public static final String TASK_TEMPLATE_CONFIG_TYPE = "subtask";
    public static final String TASK_TYPE = "task";
    /**
     * This is not the same value as SceneField.TEST_CASE_TYPE, which is "caseType"; the two
     * constants share only a name.
     */
    public static final String TEST_CASE_TYPE = "testcase";
    public static final String TRAINING_ICON_TYPE = "training";

    public static final String VISIT_ICON_TYPE = "visit";
    public static final String WORKSHOP_ICON_TYPE = "workshop";
    public static final String SALES_LEAD_ICON_TYPE = "salesLead";
    /**
     * One shared instance made by the no-argument constructor, so its lists and strings are null
     * and its flags false; code reading from it has to handle those nulls.
     */
    public static final ProjectSceneFieldConfig Empty = new ProjectSceneFieldConfig();
    /**
     * Gson reads and writes this list under "basicfields"; fields without an annotation use their
     * Java names as keys, such as "objectType" or "_projectId".
     */
    @SerializedName("basicfields") private List<SceneField> basicFields;
    private Date             created;
    private boolean          displayed;
    private boolean          isDefault;
    private boolean          isLocal;
    /**
     * The JSON key "isTraceEnabled" fills this flag, which the accessors expose as progress
     * enabled; a missing key leaves it false.
     */
    @SerializedName("isTraceEnabled") private boolean isProgressEnabled;

    private String           icon;
    private String           name;
    private String           objectType;
    private String           proTemplateConfigType;


    /**
     * The scenario fields come from "scenariofields", apart from the basic fields list, and either
     * list stays null when its key is absent.
     */
    @SerializedName("scenariofields") private List<SceneField> sceneField;

    @SerializedName("source") private String source;


    /**
     * Filled from "_taskflowId". This field and taskFlowStatuses are the only ones mergeUpdateData
     * changes.
     */
    @SerializedName("_taskflowId") private String taskFlowId;

    @SerializedName("taskflowstatuses") private List<TaskFlowStatus> taskFlowStatuses;

    @SerializedName("priorityGroup") private TaskPriorityConfig taskPriorityConfig;

    private Date   updated;
    private String _creatorId;
    private String _id;
    private String _projectId;


    public List<SceneField> getBasicFields() {
        return basicFields;
    }

    public Date getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getProTemplateConfigType() {
        return proTemplateConfigType;
    }

    public List<SceneField> getSceneField() {
        return sceneField;
    }

    /**
     * Null when the JSON had no "source" key or setSource was given null.
     */
    @Nullable
    public String getSource() {
        return source;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public List<TaskFlowStatus> getTaskFlowStatuses() {
        return taskFlowStatuses;
    }

    public TaskPriorityConfig getTaskPriorityConfig() {
        return taskPriorityConfig;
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

    public String get_projectId() {
        return _projectId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isProgressEnabled() {
        return isProgressEnabled;
    }

    /**
     * Applies a partial update in place, and a null delta changes nothing. The task flow id is
     * copied unless it equals the delta's EMPTY_TASK_FLOW_ID, so that constant means "leave the id
     * as it is" rather than a value to store.
     */
    public void mergeUpdateData(ProjectSceneConfigDelta delta) {
        if (delta == null) {
            return;
        }
        if (!ProjectSceneConfigDelta.EMPTY_TASK_FLOW_ID.equals(delta.getTaskFlowId())) {
            setTaskFlowId(delta.getTaskFlowId());
        }
        // A null status list in the delta keeps the current statuses. A non-null list, even an
        // empty one, replaces them by reference.
        if (delta.getTaskFlowStatuses() != null) {
            setTaskFlowStatuses(delta.getTaskFlowStatuses());
        }
    }

    public void setBasicFields(List<SceneField> basicFields) {
        this.basicFields = basicFields;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setProTemplateConfigType(String proTemplateConfigType) {
        this.proTemplateConfigType = proTemplateConfigType;
    }

    public void setProgressEnabled(boolean progressEnabled) {
        isProgressEnabled = progressEnabled;
    }

    public void setSceneField(List<SceneField> sceneField) {
        this.sceneField = sceneField;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public void setTaskFlowStatuses(List<TaskFlowStatus> taskFlowStatuses) {
        this.taskFlowStatuses = taskFlowStatuses;
    }

    public void setTaskPriorityConfig(TaskPriorityConfig taskPriorityConfig) {
        this.taskPriorityConfig = taskPriorityConfig;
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

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }
}
