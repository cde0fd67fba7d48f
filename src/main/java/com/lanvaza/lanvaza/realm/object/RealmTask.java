/*
 * Holds one task as a Realm-stored record, again only fields with getters and setters. Besides
 * scalar values it carries lists of RealmString and RealmSimpleUser objects and a single
 * RealmSubtaskCount link, which Realm stores as related objects rather than inline values. The
 * public constants name the fields that query code filters on, such as stage, done state, due
 * date, task list, executor and project, and each must keep matching its field.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTask extends RealmObject {
    /**
     * Each constant must match its field name exactly, because Realm takes query field names as
     * strings and checks them only at run time.
     */
    public static final String ID = "_id";
    public static final String STAGE_ID = "_stageId";
    public static final String IS_DONE = "isDone";
    public static final String DUEDATE = "dueDate";
    public static final String TASKLIST_ID = "_tasklistId";
    public static final String EXECUTOR_ID = "_executorId";
    public static final String PROJECT_ID = "_projectId";

    /**
     * Realm allows one stored task per _id, so writing another task with the same id updates or
     * fails instead of duplicating it.
     */
    @PrimaryKey
    private String _id;
    /**
     * Like the project ids, these are plain strings with no Realm link, so a task can name an
     * executor, project or task list that is not stored.
     */
    private String _creatorId;
    private String _executorId;
    private String _projectId;
    private String _tasklistId;
    private boolean isRedo;
    /**
     * Field names here form the stored Realm schema, so renaming any of them, this one included,
     * changes the schema and needs a Realm migration for data already on the device.
     */
    private String visiable;
    private long updated;
    private long created;
    private boolean isArchived;
    private boolean startOnToday;
    private String note;
    private String content;
    /**
     * Backs the IS_DONE queries; as a primitive it defaults to false for a task created without
     * it.
     */
    private boolean isDone;
    private String source;
    private int priority;
    /**
     * A primitive long, so a task without a due date holds 0 here, and a query on DUEDATE sees 0,
     * not null.
     */
    private long dueDate;
    /**
     * Kept apart from isDone; this class never sets or clears it when isDone changes.
     */
    private long accomplished;
    private int commentsCount;
    private int objectlinksCount;
    /**
     * On a task created with new, list fields stay null until set; once the task is managed by
     * Realm its list getters return managed lists, so code handling unmanaged tasks should allow
     * for null.
     */
    private RealmList<RealmString> recurrence;
    private RealmList<RealmString> subtaskIds;
    /**
     * A single linked object rather than a list; it is null when no count object has been set.
     */
    private RealmSubtaskCount subtaskCount;
    private boolean isLike;
    private int likesCount;
    /**
     * Holds whole user objects rather than id strings, unlike the other lists on this task.
     */
    private RealmList<RealmSimpleUser> likesGroup;
    private boolean isFavorite;
    private int attachmentsCount;
    private RealmList<RealmString> involveMembers;
    private RealmList<RealmString> tagIds;
    private String _stageId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public String get_executorId() {
        return _executorId;
    }

    public void set_executorId(String _executorId) {
        this._executorId = _executorId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String get_tasklistId() {
        return _tasklistId;
    }

    public void set_tasklistId(String _tasklistId) {
        this._tasklistId = _tasklistId;
    }

    public boolean isRedo() {
        return isRedo;
    }

    public void setIsRedo(boolean isRedo) {
        this.isRedo = isRedo;
    }

    public String get_stageId() {
        return _stageId;
    }

    public void set_stageId(String _stageId) {
        this._stageId = _stageId;
    }

    public String getVisiable() {
        return visiable;
    }

    public void setVisiable(String visiable) {
        this.visiable = visiable;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isStartOnToday() {
        return startOnToday;
    }

    public void setStartOnToday(boolean startOnToday) {
        this.startOnToday = startOnToday;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * On a managed task, changing the returned list, like calling any setter, must happen inside a
     * Realm write transaction.
     */
    public RealmList<RealmString> getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(RealmList<RealmString> recurrence) {
        this.recurrence = recurrence;
    }

    public RealmList<RealmString> getSubtaskIds() {
        return subtaskIds;
    }

    public void setSubtaskIds(RealmList<RealmString> subtaskIds) {
        this.subtaskIds = subtaskIds;
    }

    public RealmList<RealmString> getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(RealmList<RealmString> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public RealmList<RealmString> getTagIds() {
        return tagIds;
    }

    public void setTagIds(RealmList<RealmString> tagIds) {
        this.tagIds = tagIds;
    }

    public RealmSubtaskCount getSubtaskCount() {
        return subtaskCount;
    }

    public void setSubtaskCount(RealmSubtaskCount subtaskCount) {
        this.subtaskCount = subtaskCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Stored on its own, so nothing here keeps it equal to the size of likesGroup; whoever writes
     * one must update the other.
     */
    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public RealmList<RealmSimpleUser> getLikesGroup() {
        return likesGroup;
    }

    public void setLikesGroup(RealmList<RealmSimpleUser> likesGroup) {
        this.likesGroup = likesGroup;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    /**
     * Set only through this setter, like the other counters, with no link to any stored objects.
     */
    public int getObjectlinksCount() {
        return objectlinksCount;
    }

    public void setObjectlinksCount(int objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public long getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(long accomplished) {
        this.accomplished = accomplished;
    }
}
