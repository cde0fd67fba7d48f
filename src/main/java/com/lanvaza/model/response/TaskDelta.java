/*
 * Carries a partial set of task fields as a delta, with one getter and setter per field and no
 * logic beyond isAncestor. Gson annotations map several fields to JSON keys that differ from their
 * names, so the Java name is not always the wire name. Most fields are wrapper types left null
 * when not set. Five id fields and effort instead start at marker constants, so a value that was
 * never touched can be told apart from null.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Member;
import com.lanvaza.model.Relation;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.WorkLogSummary;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class TaskDelta implements Serializable {

    /**
     * Initial values of the id fields below; comparing a getter against its constant, for example
     * get_executorId().equals(EMPTY_EXECUTOR_ID), shows the field still holds its initial marker.
     */
    public static final String EMPTY_EXECUTOR_ID = "EMPTY_EXECUTOR_ID";
    public static final String EMPTY_PROJECT_ID = "EMPTY_PROJECT_ID";
    public static final String EMPTY_CONFIG_ID = "EMPTY_CONFIG_ID";
    public static final String EMPTY_SPRINT_ID = "EMPTY_SPRINT_ID";
    public static final String EMPTY_STATUS_ID = "EMPTY_STATUS_ID";
    /**
     * Effort uses -1 as its marker rather than null, so a null effort is a separate state from the
     * initial one.
     */
    public static final Long EMPTY_EFFORT = -1L;

    /**
     * Read from and written to the JSON key parent, not ancestor.
     */
    @SerializedName("parent")
    private Task ancestor;
    /**
     * Ids above this task; isAncestor looks only at this array, never at the ancestor object.
     */
    private String[] ancestorIds;
    private Date accomplished;
    /**
     * Counts use Integer, so they stay null when absent rather than zero; unboxing one without a
     * null check throws NullPointerException.
     */
    private Integer attachmentsCount;
    private Integer commentsCount;
    private String content;
    private List<CustomField> customfields;
    private SimpleUser executor;
    /**
     * The JSON key involvers maps here, while involveMembers below is a separate id array under
     * its own key.
     */
    @SerializedName("involvers")
    private List<Member> followers;
    private String[] involveMembers;

    /**
     * These Boolean wrappers have three states: true, false, or null when not supplied, so each
     * needs a null check before unboxing.
     */
    private Boolean hasReminder;
    private Boolean isArchived;
    private Boolean isDone;
    private Boolean isFavorite;
    private Boolean isLike;
    private Boolean isRedo;
    private Integer likesCount;
    // 赞 组
    private SimpleUser[] likesGroup;
    private String _id;
    private String _stageId;
    private String _tasklistId;
    private String note;
    private Integer objectlinksCount;
    /**
     * Maps the JSON key _organizationId to a field without the leading underscore.
     */
    @SerializedName("_organizationId")
    private String organizationId;
    private Float pos;
    private Integer priority;
    private Float progress;
    private Integer rating;
    private String[] recurrence;
    private List<Relation> relations;
    private Date dueDate;
    private Date startDate;
    private Boolean startOnToday;

    private List<TaskRemind> reminders;
    private String source;
    private Task.SubtaskCount subtaskCount;
    private String[] subtaskIds;
    private String[] tagIds;
    private List<Tag> tags;
    private Date updated;
    // 任务可见性
    private String visible;
    /**
     * Read from the JSON key workTime.
     */
    @SerializedName("workTime")
    private WorkLogSummary workLogSummary;

    /**
     * Gson builds this class through its implicit no-argument constructor, so these initializers
     * run first; a key missing from the JSON leaves the marker in place, while an explicit null
     * overwrites it with null.
     */
    private String _executorId = EMPTY_EXECUTOR_ID;
    private String _projectId = EMPTY_PROJECT_ID;
    /**
     * This field and the next two differ from their JSON keys: _scenariofieldconfigId, _sprintId
     * and _taskflowstatusId.
     */
    @SerializedName("_scenariofieldconfigId")
    private String sceneFieldConfigId = EMPTY_CONFIG_ID;
    @SerializedName("_sprintId")
    private String sprintId = EMPTY_SPRINT_ID;
    @SerializedName("_taskflowstatusId")
    private String taskFlowStatusId = EMPTY_STATUS_ID;
    /**
     * storyPoint is a String, unlike the Long effort; clearStoryPoint is a separate primitive flag
     * that defaults to false.
     */
    private String storyPoint;
    private boolean clearStoryPoint;
    private Long effort = EMPTY_EFFORT;

    /**
     * The NullableProblems suppression on this and other getters only silences an inspection; each
     * of them can still return null.
     */
    @SuppressWarnings("NullableProblems")
    public
    Task getAncestor() {
        return ancestor;
    }

    @SuppressWarnings("NullableProblems")
    public
    String[] getAncestorIds() {
        return ancestorIds;
    }

    @SuppressWarnings("NullableProblems")
    public
    Date getAccomplished() {
        return accomplished;
    }

    /**
     * Drops the is prefix of isArchived, as getDone, getFavorite, getLike and getRedo do too; Gson
     * works on fields, so renaming these accessors does not change the JSON.
     */
    public Boolean getArchived() {
        return isArchived;
    }

    public Integer getAttachmentsCount() {
        return attachmentsCount;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public List<CustomField> getCustomfields() {
        return customfields;
    }

    public Boolean getDone() {
        return isDone;
    }

    @SuppressWarnings("NullableProblems")
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Returns EMPTY_EFFORT, -1, until setEffort is called or a value is parsed.
     */
    public Long getEffort() {
        return effort;
    }

    public SimpleUser getExecutor() {
        return executor;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    public Boolean getHasReminder() {
        return hasReminder;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public Boolean getLike() {
        return isLike;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public SimpleUser[] getLikesGroup() {
        return likesGroup;
    }

    @SuppressWarnings("NullableProblems")
    public String getNote() {
        return note;
    }

    public Integer getObjectlinksCount() {
        return objectlinksCount;
    }

    @SuppressWarnings("NullableProblems")
    public String getOrganizationId() {
        return organizationId;
    }

    public Float getPos() {
        return pos;
    }

    @SuppressWarnings("NullableProblems")
    public Integer getPriority() {
        return priority;
    }

    @SuppressWarnings("NullableProblems")
    public Float getProgress() {
        return progress;
    }

    public Integer getRating() {
        return rating;
    }

    @SuppressWarnings("NullableProblems")
    public String[] getRecurrence() {
        return recurrence;
    }

    public Boolean getRedo() {
        return isRedo;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    @SuppressWarnings("NullableProblems")
    public List<TaskRemind> getReminders() {
        return reminders;
    }

    /**
     * Returns EMPTY_CONFIG_ID until a value is set or parsed; it is null only when null was set or
     * sent explicitly.
     */
    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

    public String getSource() {
        return source;
    }

    public String getSprintId() {
        return sprintId;
    }

    @SuppressWarnings("NullableProblems")
    public Date getStartDate() {
        return startDate;
    }

    public Boolean getStartOnToday() {
        return startOnToday;
    }

    public String getStoryPoint() {
        return storyPoint;
    }

    public Task.SubtaskCount getSubtaskCount() {
        return subtaskCount;
    }

    public String[] getSubtaskIds() {
        return subtaskIds;
    }

    @SuppressWarnings("NullableProblems")
    public String[] getTagIds() {
        return tagIds;
    }

    @SuppressWarnings("NullableProblems")
    public List<Tag> getTags() {
        return tags;
    }

    public String getTaskFlowStatusId() {
        return taskFlowStatusId;
    }

    @SuppressWarnings("NullableProblems")
    public Date getUpdated() {
        return updated;
    }

    public String getVisible() {
        return visible;
    }

    public WorkLogSummary getWorkLogSummary() {
        return workLogSummary;
    }

    /**
     * Returns EMPTY_EXECUTOR_ID, not null, when no executor id was supplied, so compare with the
     * constant before using the value as a real id.
     */
    public String get_executorId() {
        return _executorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public String get_stageId() {

        return _stageId;
    }

    public String get_tasklistId() {
        return _tasklistId;
    }

    /**
     * True when ancestorIds is null or empty; for example {} gives true and {"a"} gives false,
     * whatever the ancestor field holds.
     */
    public boolean isAncestor() {
        return ancestorIds == null || ancestorIds.length == 0;
    }

    /**
     * Primitive, so false unless setClearStoryPoint(true) was called or the JSON carried true.
     */
    public boolean isClearStoryPoint() {
        return clearStoryPoint;
    }

    public void setAccomplished(Date accomplished) {
        this.accomplished = accomplished;
    }

    public void setAncestor(Task ancestor) {
        this.ancestor = ancestor;
    }

    public void setAncestorIds(String[] ancestorIds) {
        this.ancestorIds = ancestorIds;
    }

    public void setArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }

    public void setAttachmentsCount(Integer attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public void setClearStoryPoint(boolean clearStoryPoint) {
        this.clearStoryPoint = clearStoryPoint;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomfields(List<CustomField> customfields) {
        this.customfields = customfields;
    }

    public void setDone(Boolean done) {
        isDone = done;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Passing null replaces the -1 marker with null, which differs from the initial state.
     */
    public void setEffort(Long effort) {
        this.effort = effort;
    }

    public void setExecutor(SimpleUser executor) {
        this.executor = executor;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public void setHasReminder(Boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setLike(Boolean like) {
        isLike = like;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setObjectlinksCount(Integer objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPos(Float pos) {
        this.pos = pos;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public void setRecurrence(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public void setRedo(Boolean redo) {
        isRedo = redo;
    }

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
    }

    public void setReminders(List<TaskRemind> reminders) {
        this.reminders = reminders;
    }

    /**
     * Passing EMPTY_CONFIG_ID back restores the initial marker state; any string, null included,
     * is stored as given.
     */
    public void setSceneFieldConfigId(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSprintId(String sprintId) {
        this.sprintId = sprintId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStartOnToday(Boolean startOnToday) {
        this.startOnToday = startOnToday;
    }

    public void setStoryPoint(String storyPoint) {
        this.storyPoint = storyPoint;
    }

    public void setSubtaskCount(Task.SubtaskCount subtaskCount) {
        this.subtaskCount = subtaskCount;
    }

    public void setSubtaskIds(String[] subtaskIds) {
        this.subtaskIds = subtaskIds;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTaskFlowStatusId(String taskFlowStatusId) {
        this.taskFlowStatusId = taskFlowStatusId;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWorkLogSummary(WorkLogSummary workLogSummary) {
        this.workLogSummary = workLogSummary;
    }

    /**
     * Like the other marker-backed setters, this stores null or the marker itself without checks.
     */
    public void set_executorId(String _executorId) {
        this._executorId = _executorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public void set_stageId(String _stageId) {
        this._stageId = _stageId;
    }

    public void set_tasklistId(String _tasklistId) {
        this._tasklistId = _tasklistId;
    }
}
