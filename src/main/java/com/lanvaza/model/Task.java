/*
 * Holds one task as Gson reads it from JSON, with the @SerializedName keys mapping server names
 * onto fields, and moves it between Android components either by Java serialization or through a
 * Parcel. The Parcel constructor and writeToParcel are a pair that must read and write fields in
 * exactly the same order and encodings, with -1 standing for a null Date or uniqueId.
 * mergeUpdateData applies a TaskDelta to an existing instance in place: a null delta field usually
 * means unchanged, while a few marker strings or the epoch date mean cleared. equals and hashCode
 * rest on _id alone. getTaskList and getTaskPriorityRenderInfo adjust the objects they return
 * before handing them out.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanvaza.model.progress.ProgressInfo;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import app.core.TaskRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Nested objects such as executor, project, sprint and workLogSummary go into the Parcel through
 * writeSerializable, so their classes must stay Serializable, while ancestor travels as a
 * Parcelable Task.
 */
public class Task implements Serializable, Parcelable {
    private String _creatorId;
    private String _executorId;
    private String[] recurrence;
    private String _id;
    private String _projectId;
    private String _tasklistId;
    private boolean isRedo;
    private String _stageId;
    /**
     * Compared with "involves" and "members" by the two visibility checks; any other value,
     * including null, makes both checks return false.
     */
    private String visible;
    private String[] subtaskIds;
    private String[] involveMembers;
    private String[] tagIds;
    private Date updated;
    private Date created;
    private boolean startOnToday;
    private boolean isDone;
    private String source;
    /**
     * Nullable; getTaskPriorityRenderInfo copies it into taskPriorityRenderInfo whenever that
     * object is read and the two differ.
     */
    private Integer priority;
    private Date startDate;
    private Date dueDate;
    private Date accomplished;
    private String note;
    private String content;
    private int commentsCount;
    private SimpleUser executor;
    private SimpleUser creator;
    private SubtaskCount subtaskCount;
    /**
     * mergeUpdateData changes only _projectId, never this object, so after a move between projects
     * the two can disagree until the task is reloaded.
     */
    @SerializedName("project")
    private Project project;
    @SerializedName("taskflowstatus")
    private TaskFlowStatus taskFlowStatus;
    private float pos;
    private boolean isFavorite;
    private boolean isArchived;
    private boolean isLike;
    private int likesCount;
    private SimpleUser[] likesGroup;
    private int attachmentsCount;
    private int objectlinksCount;

    /**
     * Searched by field id in the three custom-field lookups below, where the first entry with a
     * matching id wins.
     */
    private List<CustomField> customfields;
    private List<Tag> tags;
    private List<TaskRemind> reminders;
    private boolean hasReminder;

    /**
     * getParentId reads element 0 as the parent id; null or empty marks the task as top-level for
     * isAncestor.
     */
    private String[] ancestorIds;
    /**
     * The JSON key "parent" fills ancestor, a full Task that is parceled recursively through
     * writeParcelable.
     */
    @SerializedName("parent")
    private Task ancestor;

    @SerializedName("workTime")
    private WorkLogSummary workLogSummary;

    private String storyPoint;
    private float progress;
    private int rating;
    /**
     * Not parceled; getTaskList seeds its stages from stage when the list has none.
     */
    @SerializedName("tasklist")
    private TaskList taskList;
    @SerializedName("priorityOption")
    private TaskPriorityRenderInfo taskPriorityRenderInfo;
    @SerializedName("stage")
    private Stage stage;

    @SerializedName("relations")
    private List<Relation> relations;

    /**
     * Filled from the JSON key "involvers" and kept apart from the involveMembers id array; it is
     * not written to the Parcel.
     */
    @SerializedName("involvers")
    private List<Member> followers;

    private String _organizationId; // 任务所属组织ID
    @SerializedName("_scenariofieldconfigId")
    private String sceneFieldConfigId; // 场景化字段配置ID
    @SerializedName("scenariofieldconfig")
    private ProjectSceneFieldConfig sceneFieldConfig; // 场景化字段配置
    /**
     * Filled from "_sprintId"; mergeUpdateData may replace it with null, while the sprint object
     * below is left as it was.
     */
    @SerializedName("_sprintId")
    private String sprintId;
    @SerializedName("sprint")
    private Sprint sprint;
    private String sprintStatus; // 任务所在冲刺的 status
    private Long effort; // 任务工作量

    @SerializedName("isAncestorAuthorized")
    private boolean isAncestorAuthorized;//是否拥有父任务权限
    /**
     * Assigned through setTaskFlowStatusId, which turns the string "EMPTY_STATUS_ID" into null.
     */
    @SerializedName("_taskflowstatusId")
    private String taskFlowStatusId;//任务流的状态ID
    @SerializedName("trace")
    public ProgressInfo latestProgress;//最新一条进展
    private String previousUniqueId;
    /**
     * Boxed so it can be null; writeToParcel stores null as -1, and the Parcel constructor leaves
     * the field null when it reads -1 back.
     */
    private Long uniqueId;
    private String uniqueIdStr;
    private Urge urge;

    public Task() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong data. Fields that
     * writeToParcel does not write come back as null, false or zero: creator, taskList,
     * taskPriorityRenderInfo, stage, relations, followers, sprintStatus, effort,
     * isAncestorAuthorized, latestProgress, uniqueIdStr and urge.
     */
    protected Task(Parcel in) {
        _creatorId = in.readString();
        _executorId = in.readString();
        recurrence = in.createStringArray();
        _id = in.readString();
        _projectId = in.readString();
        _tasklistId = in.readString();
        isRedo = in.readByte() != 0;
        _stageId = in.readString();
        visible = in.readString();
        subtaskIds = in.createStringArray();
        involveMembers = in.createStringArray();
        tagIds = in.createStringArray();
        {
            // A stored -1 stands for a null Date, matching the encoding in writeToParcel; the same
            // pattern repeats for the four dates below.
            long tmpUpdated = in.readLong();
            updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
        }
        {
            long tmpCreated = in.readLong();
            created = tmpCreated == -1 ? null : new Date(tmpCreated);
        }
        startOnToday = in.readByte() != 0;
        isDone = in.readByte() != 0;
        source = in.readString();
        // The Integer goes through the serializable path so that a null priority survives the
        // round trip.
        priority = (Integer) in.readSerializable();
        {
            long tmpStartDate = in.readLong();
            startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        }
        {
            long tmpDueDate = in.readLong();
            dueDate = tmpDueDate == -1 ? null : new Date(tmpDueDate);
        }
        {
            long tmpAccomplished = in.readLong();
            accomplished = tmpAccomplished == -1 ? null : new Date(tmpAccomplished);
        }
        note = in.readString();
        content = in.readString();
        commentsCount = in.readInt();
        executor = (SimpleUser) in.readSerializable();
        subtaskCount = (SubtaskCount) in.readSerializable();
        project = (Project) in.readSerializable();
        taskFlowStatus = (TaskFlowStatus) in.readSerializable();
        pos = in.readFloat();
        isFavorite = in.readByte() != 0;
        isArchived = in.readByte() != 0;
        isLike = in.readByte() != 0;
        likesCount = in.readInt();
        likesGroup = (SimpleUser[]) in.readSerializable();
        attachmentsCount = in.readInt();
        objectlinksCount = in.readInt();
        // Each list is created empty before readList fills it, so customfields, tags and reminders
        // are never null after unparceling.
        customfields = new ArrayList<>();
        in.readList(customfields, CustomField.class.getClassLoader());
        tags = new ArrayList<>();
        in.readList(tags, Tag.class.getClassLoader());
        reminders = new ArrayList<>();
        in.readList(reminders, TaskRemind.class.getClassLoader());
        hasReminder = in.readByte() != 0;
        ancestorIds = in.createStringArray();
        // Rebuilds the parent Task through this class's Creator, and through it that parent's own
        // ancestor, as deep as the chain was written.
        ancestor = in.readParcelable(Task.class.getClassLoader());
        workLogSummary = (WorkLogSummary) in.readSerializable();
        storyPoint = in.readString();
        progress = in.readFloat();
        rating = in.readInt();
        sceneFieldConfigId = in.readString();
        sceneFieldConfig = (ProjectSceneFieldConfig) in.readSerializable();
        sprintId = in.readString();
        _organizationId = in.readString();
        sprint = (Sprint) in.readSerializable();
        taskFlowStatusId = in.readString();
        previousUniqueId = in.readString();
        // -1 is the null marker that writeToParcel uses for uniqueId; any other value is boxed
        // into the field.
        long storedUniqueId = in.readLong();
        if (storedUniqueId != -1) {
            uniqueId = storedUniqueId;
        }
    }

    /**
     * No file descriptors are written into the Parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two tasks are equal only when they are the same class and share a non-null _id, so a task
     * with a null _id equals nothing but itself through the identity check. This agrees with
     * hashCode, which hashes _id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Task task = (Task) o;
        return get_id() != null && get_id().equals(task.get_id());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._creatorId);
        dest.writeString(this._executorId);
        dest.writeStringArray(this.recurrence);
        dest.writeString(this._id);
        dest.writeString(this._projectId);
        dest.writeString(this._tasklistId);
        dest.writeByte(this.isRedo ? (byte) 1 : (byte) 0);
        dest.writeString(this._stageId);
        dest.writeString(this.visible);
        dest.writeStringArray(this.subtaskIds);
        dest.writeStringArray(this.involveMembers);
        dest.writeStringArray(this.tagIds);
        // Null dates are written as -1 so the reader can tell a missing date from a real time.
        dest.writeLong(this.updated != null ? this.updated.getTime() : -1);
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        dest.writeByte(this.startOnToday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDone ? (byte) 1 : (byte) 0);
        dest.writeString(this.source);
        dest.writeSerializable(this.priority);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.dueDate != null ? this.dueDate.getTime() : -1);
        dest.writeLong(this.accomplished != null ? this.accomplished.getTime() : -1);
        dest.writeString(this.note);
        dest.writeString(this.content);
        dest.writeInt(this.commentsCount);
        dest.writeSerializable(this.executor);
        dest.writeSerializable(this.subtaskCount);
        dest.writeSerializable(this.project);
        dest.writeSerializable(this.taskFlowStatus);
        dest.writeFloat(this.pos);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isArchived ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likesCount);
        dest.writeSerializable(this.likesGroup);
        dest.writeInt(this.attachmentsCount);
        dest.writeInt(this.objectlinksCount);
        // writeList writes each element with its own type tag, so CustomField, Tag and TaskRemind
        // must be types a Parcel can write.
        dest.writeList(this.customfields);
        dest.writeList(this.tags);
        dest.writeList(this.reminders);
        dest.writeByte(this.hasReminder ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.ancestorIds);
        // Passes the caller's flags on to the nested parent Task, which writes its own fields the
        // same way.
        dest.writeParcelable(this.ancestor, flags);
        dest.writeSerializable(this.workLogSummary);
        dest.writeString(this.storyPoint);
        dest.writeFloat(this.progress);
        dest.writeInt(this.rating);
        dest.writeString(this.sceneFieldConfigId);
        dest.writeSerializable(this.sceneFieldConfig);
        dest.writeString(this.sprintId);
        dest.writeString(this._organizationId);
        dest.writeSerializable(this.sprint);
        dest.writeString(this.taskFlowStatusId);
        dest.writeString(this.previousUniqueId);
        // A null uniqueId is written as -1, the marker the constructor checks for.
        dest.writeLong(uniqueId != null ? uniqueId : -1);
    }

    public Date getAccomplished() {
        return accomplished;
    }

    public Task getAncestor() {
        return ancestor;
    }

    public String[] getAncestorIds() {
        return ancestorIds;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    /**
     * Returns the first entry of customfields whose id equals the argument, or null when the list
     * is null, empty or has no match; a null argument never matches.
     */
    public CustomField getCustomFieldEntity(String _customfieldId) {
        if (customfields == null || customfields.isEmpty())
            return null;
        for (CustomField field : customfields) {
            if (field.get_customfieldId().equals(_customfieldId))
                return field;
        }
        return null;
    }

    /**
     * Uses the same lookup as getCustomFieldEntity but returns that field's values; when nothing
     * matches it returns a new empty ArrayList instead of null.
     */
    public List<CustomFieldValue> getCustomFieldValueEntity(String _customfieldId) {
        if (customfields != null && !customfields.isEmpty()) {
            for (CustomField field : customfields) {
                if (field.get_customfieldId().equals(_customfieldId))
                    return field.getCustomFieldValues();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same lookup again, returning the matched field's work values, or a new empty list
     * when no field has that id.
     */
    public List<Work> getWorks(String _customfieldId) {
        if (customfields != null && !customfields.isEmpty()) {
            for (CustomField field : customfields) {
                if (field.get_customfieldId().equals(_customfieldId))
                    return field.getWorkValues();
            }
        }
        return new ArrayList<>();
    }

    public List<CustomField> getCustomfields() {
        return customfields;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Long getEffort() {
        return effort;
    }

    public SimpleUser getExecutor() {
        return executor;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public ProgressInfo getLatestProgress() {
        return latestProgress;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public SimpleUser[] getLikesGroup() {
        return likesGroup;
    }

    public String getNote() {
        return note;
    }

    public int getObjectlinksCount() {
        return objectlinksCount;
    }

    /**
     * Takes the first ancestor id as the parent: for ["a", "b"] it returns "a", and for a null or
     * empty array it returns null, the same case in which isAncestor is true.
     */
    @Nullable
    public String getParentId() {
        return ancestorIds != null && ancestorIds.length != 0 ? ancestorIds[0] : null;
    }

    public float getPos() {
        return pos;
    }

    public String getPreviousUniqueId() {
        return previousUniqueId;
    }

    public Integer getPriority() {
        return priority;
    }

    public float getProgress() {
        return progress;
    }

    public Project getProject() {
        return project;
    }

    public int getRating() {
        return rating;
    }

    public String[] getRecurrence() {
        return recurrence;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public List<TaskRemind> getReminders() {
        return reminders;
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return sceneFieldConfig;
    }

    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

    public String getSource() {
        return source;
    }

    public Sprint getSprint() {
        return sprint;
    }

    public String getSprintId() {
        return sprintId;
    }

    public String getSprintStatus() {
        return sprintStatus;
    }

    public Stage getStage() {
        return stage;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStoryPoint() {
        return storyPoint;
    }

    public SubtaskCount getSubtaskCount() {
        return subtaskCount;
    }

    public String[] getSubtaskIds() {
        return subtaskIds;
    }

    public String[] getTagIds() {
        return tagIds;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public TaskFlowStatus getTaskFlowStatus() {
        return taskFlowStatus;
    }

    public String getTaskFlowStatusId() {
        return taskFlowStatusId;
    }

    /**
     * Before returning, fills in the task list's stages when it has none: if stage is set and
     * taskList.getHasStages() is null, the list receives a one-element array holding this task's
     * stage. An existing array is left alone, and a null stage or taskList skips the step.
     */
    public TaskList getTaskList() {
        if (stage != null && taskList != null) {
            if (taskList.getHasStages() == null)
                taskList.setHasStages(new Stage[]{stage});
        }
        return taskList;
    }

    /**
     * Copies the task's own priority into the render info when they differ, so a priority changed
     * by setPriority or mergeUpdateData shows here on the next read. For example, a priority of 2
     * against a render value of 1 sets the render value to 2. Because Objects.equals is used, a
     * null priority also overwrites a non-null render value.
     */
    public TaskPriorityRenderInfo getTaskPriorityRenderInfo() {
        if (taskPriorityRenderInfo != null && !Objects.equals(taskPriorityRenderInfo.getPriority(), priority)) {
            taskPriorityRenderInfo.setPriority(priority);
        }
        return taskPriorityRenderInfo;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public String getUniqueIdStr() {
        return uniqueIdStr;
    }

    public Date getUpdated() {
        return updated;
    }

    public Urge getUrge() {
        return urge;
    }

    public String getVisible() {
        return visible;
    }

    public WorkLogSummary getWorkLogSummary() {
        return workLogSummary;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_executorId() {
        return _executorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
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
     * True only for a non-null, non-empty recurrence array; mergeUpdateData clears the array when
     * the due date is removed.
     */
    public boolean hasRecurrence() {
        return recurrence != null && recurrence.length > 0;
    }

    /**
     * Hashes _id alone, with 0 for a null id, which keeps it consistent with equals; changing _id
     * while the task sits in a HashSet or is a HashMap key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : 0;
    }

    /**
     * True when the task has no ancestor ids, meaning it sits at the top level rather than under a
     * parent.
     */
    public boolean isAncestor() {
        return ancestorIds == null || ancestorIds.length == 0;
    }

    public boolean isAncestorAuthorized() {
        return isAncestorAuthorized;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isHasReminder() {
        return hasReminder;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * True only when visible is exactly "involves"; null or any other value gives false.
     */
    public boolean isOnlyVisibleToFollowers() {
        return "involves".equals(getVisible());
    }

    public boolean isRedo() {
        return isRedo;
    }

    public boolean isStartOnToday() {
        return startOnToday;
    }

    /**
     * True only when visible is exactly "members"; null or any other value gives false.
     */
    public boolean isVisibleToProjectMembers() {
        return "members".equals(getVisible());
    }

    // 合并更新数据
    public void mergeUpdateData(TaskDelta delta) {
        // Applies a partial update in place, and a null delta does nothing. For most fields a null
        // in the delta leaves the current value alone, but several fields use other markers,
        // handled below. For project, stage, task list, sprint and status only the ids change, so
        // the project, stage, taskList, sprint and taskFlowStatus objects keep their previous
        // values.
        if (delta == null) return;
        if (delta.getPos() != null)
            setPos(delta.getPos());
        if (delta.get_stageId() != null)
            set_stageId(delta.get_stageId());
        if (delta.getSubtaskCount() != null)
            setSubtaskCount(delta.getSubtaskCount());
        // A null executor id means the executor was removed, so both the id and the SimpleUser are
        // cleared. The string "EMPTY_EXECUTOR_ID" means no executor change and leaves both as they
        // are. Any other value sets the id only, and the executor object is replaced further down
        // only if the delta carries one.
        if (delta.get_executorId() == null) {
            set_executorId(null);
            setExecutor(null);
        } else if (!"EMPTY_EXECUTOR_ID".equals(delta.get_executorId())) {
            set_executorId(delta.get_executorId());
        }
        // The project id is replaced only when TaskRepository.isDifferentProject reports that the
        // delta belongs to another project.
        if(TaskRepository.isDifferentProject(this, delta)){
            set_projectId(delta.get_projectId());
        }
        if (delta.get_stageId() != null)
            set_stageId(delta.get_stageId());
        if (delta.get_tasklistId() != null)
            set_tasklistId(delta.get_tasklistId());
        if (delta.getAccomplished() != null)
            setAccomplished(delta.getAccomplished());
        if (delta.getAncestor() != null)
            setAncestor(delta.getAncestor());
        if (delta.getAncestorIds() != null)
            setAncestorIds(delta.getAncestorIds());
        if (delta.getArchived() != null)
            setArchived(delta.getArchived());
        if (delta.getAttachmentsCount() != null)
            setAttachmentsCount(delta.getAttachmentsCount());
        if (delta.getCommentsCount() != null)
            setCommentsCount(delta.getCommentsCount());
        if (delta.getContent() != null)
            setContent(delta.getContent());
        if (delta.getCustomfields() != null)
            setCustomfields(delta.getCustomfields());
        if (delta.getDone() != null)
            setDone(delta.getDone());
        // A due or start date equal to the epoch (time 0) in the delta means the date was cleared,
        // so the field becomes null rather than a date in 1970.
        Date epoch = new Date(0);
        if (delta.getDueDate() != null) {
            setDueDate(delta.getDueDate().equals(epoch) ? null : delta.getDueDate());
            // Clearing the due date also clears recurrence. Because recurrence is applied later, a
            // delta that clears the due date and also carries a recurrence ends with that
            // recurrence set.
            if (getDueDate() == null)
                setRecurrence(null);
        }
        if (delta.getStartDate() != null)
            setStartDate(delta.getStartDate().equals(epoch) ? null : delta.getStartDate());
        // This runs after the executor-id step, so a delta with a null executor id but a non-null
        // executor ends with the id cleared and the new executor object set.
        if (delta.getExecutor() != null)
            setExecutor(delta.getExecutor());
        if (delta.getFavorite() != null)
            setIsFavorite(delta.getFavorite());
        if (delta.getInvolveMembers() != null)
            setInvolveMembers(delta.getInvolveMembers());
        if (delta.getFollowers() != null)
            setFollowers(delta.getFollowers());
        if (delta.getLike() != null)
            setLike(delta.getLike());
        if (delta.getLikesCount() != null)
            setLikesCount(delta.getLikesCount());
        if (delta.getLikesGroup() != null)
            setLikesGroup(delta.getLikesGroup());
        if (delta.getNote() != null)
            setNote(delta.getNote());
        if (delta.getObjectlinksCount() != null)
            setObjectlinksCount(delta.getObjectlinksCount());
        if (delta.getPriority() != null)
            setPriority(delta.getPriority());
        if (delta.getRecurrence() != null)
            setRecurrence(delta.getRecurrence());
        if (delta.getRedo() != null)
            setRedo(delta.getRedo());
        if (delta.getHasReminder() != null)
            setHasReminder(delta.getHasReminder());
        if (delta.getReminders() != null)
            setReminders(delta.getReminders());
        if (delta.getSource() != null)
            setSource(delta.getSource());
        if (delta.getStartOnToday() != null)
            setStartOnToday(delta.getStartOnToday());
        if (delta.getSubtaskIds() != null)
            setSubtaskIds(delta.getSubtaskIds());
        // An empty tag id array also empties tags; a non-null tags list in the same delta is
        // applied further down and replaces that empty list.
        if (delta.getTagIds() != null) {
            setTagIds(delta.getTagIds());
            if (tagIds.length == 0)
                setTags(new ArrayList<>());
        }
        if (delta.getUpdated() != null)
            setUpdated(delta.getUpdated());
        if (delta.getVisible() != null)
            setVisible(delta.getVisible());
        if (delta.getTags() != null)
            setTags(delta.getTags());
        if (delta.getWorkLogSummary() != null)
            setWorkLogSummary(delta.getWorkLogSummary());
        if (delta.getStoryPoint() != null)
            setStoryPoint(delta.getStoryPoint());
        // The clear flag is checked after the story point is copied, so clearing wins when a delta
        // carries both.
        if (delta.isClearStoryPoint())
            setStoryPoint(null);
        if (delta.getProgress() != null)
            setProgress(delta.getProgress());
        if (delta.getRating() != null)
            setRating(delta.getRating());
        if (delta.getRelations() != null)
            setRelations(delta.getRelations());
        // Effort uses TaskDelta.EMPTY_EFFORT as its no-change marker; any other value is copied,
        // null included, so a null effort in the delta clears the task's effort.
        if (!TaskDelta.EMPTY_EFFORT.equals(delta.getEffort()))
            setEffort(delta.getEffort());
        // The three ids below follow the same rule with string markers: only the exact marker
        // leaves the field alone, and any other value, null included, replaces it.
        if (!"EMPTY_CONFIG_ID".equals(delta.getSceneFieldConfigId())) {
            setSceneFieldConfigId(delta.getSceneFieldConfigId());
        }
        if (!"EMPTY_SPRINT_ID".equals(delta.getSprintId())) {
            setSprintId(delta.getSprintId());
        }
        if (!"EMPTY_STATUS_ID".equals(delta.getTaskFlowStatusId())) {
            setTaskFlowStatusId(delta.getTaskFlowStatusId());
        }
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

    /**
     * Writes the same field as setIsArchived; mergeUpdateData calls this one.
     */
    public void setArchived(boolean value) {
        this.isArchived = value;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setCustomfields(List<CustomField> customfields) {
        this.customfields = customfields;
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setEffort(Long effort) {
        this.effort = effort;
    }

    public void setExecutor(SimpleUser executor) {
        this.executor = executor;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public void setHasReminder(boolean hasReminder) {
        this.hasReminder = hasReminder;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLatestProgress(ProgressInfo latestProgress) {
        this.latestProgress = latestProgress;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setObjectlinksCount(int objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRecurrence(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public void setRedo(boolean redo) {
        isRedo = redo;
    }

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
    }

    public void setReminders(List<TaskRemind> reminders) {
        this.reminders = reminders;
    }

    public void setSceneFieldConfig(ProjectSceneFieldConfig sceneFieldConfig) {
        this.sceneFieldConfig = sceneFieldConfig;
    }

    public void setSceneFieldConfigId(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSprint(Sprint sprint) {
        this.sprint = sprint;
    }

    public void setSprintId(String sprintId) {
        this.sprintId = sprintId;
    }

    public void setSprintStatus(String sprintStatus) {
        this.sprintStatus = sprintStatus;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStartOnToday(boolean startOnToday) {
        this.startOnToday = startOnToday;
    }

    public void setStoryPoint(String storyPoint) {
        this.storyPoint = storyPoint;
    }

    public void setSubtaskCount(SubtaskCount subtaskCount) {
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

    public void setTaskFlowStatus(TaskFlowStatus taskFlowStatus) {
        this.taskFlowStatus = taskFlowStatus;
    }

    /**
     * Stores null for the string "EMPTY_STATUS_ID", so that marker is never kept as a status id;
     * any other value, null included, is stored as given.
     */
    public void setTaskFlowStatusId(String taskFlowStatusId) {
        if ("EMPTY_STATUS_ID".equals(taskFlowStatusId)) {
            this.taskFlowStatusId = null;
        } else {
            this.taskFlowStatusId = taskFlowStatusId;
        }
    }

    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
    }

    public void setTaskPriorityRenderInfo(TaskPriorityRenderInfo taskPriorityRenderInfo) {
        this.taskPriorityRenderInfo = taskPriorityRenderInfo;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUniqueIdStr(String uniqueIdStr) {
        this.uniqueIdStr = uniqueIdStr;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setUrge(Urge urge) {
        this.urge = urge;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWorkLogSummary(WorkLogSummary workLogSummary) {
        this.workLogSummary = workLogSummary;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_executorId(String _executorId) {
        this._executorId = _executorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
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

    /**
     * A task's reminder as the reminder dialog sets it: its kind ("unset", "dueDate", "startDate"
     * or "customize"), the time of a custom reminder, and the ids of the members it reminds.
     */
    public static class Reminder implements Serializable {
        private String type;
        private Date date;
        private List<String> members;

        /**
         * Keeps the given members list itself rather than a copy, so later changes to the caller's
         * list show through getMembers.
         */
        public Reminder(String type, Date date, List<String> members) {
            this.type = type;
            this.date = date;
            this.members = members;
        }

        public String getType() {
            return type;
        }

        public Date getDate() {
            return date;
        }

        public List<String> getMembers() {
            return members;
        }
    }

    /**
     * Done and total subtask counts as received with the task; mergeUpdateData replaces the whole
     * object rather than updating its counts.
     */
    public static class SubtaskCount implements Serializable {
        private int done;
        private int total;

        public int getDone() {
            return done;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Compares the two counts for equality: 3 of 3 is complete and 2 of 3 is not, and a task
         * with no subtasks (0 of 0) also counts as complete.
         */
        public boolean isComplete() {
            return total == done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Parcel uses this to rebuild tasks, including the nested ancestor read in the Parcel
     * constructor; newArray only allocates an array of the requested size filled with nulls.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

}
