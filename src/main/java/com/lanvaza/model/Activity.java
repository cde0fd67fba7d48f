/*
 * Models one activity entry and its nested payloads as Gson-mapped, Java-serializable objects,
 * plus an enum of action strings. Activity holds the entry's metadata, a Content payload, the
 * creator and mentioned members, and three flags for sending state; identity rests on `_id` alone.
 * Content gathers every payload field in one class, and Link, Voice and Meeting describe a linked
 * object, an audio clip and a meeting code. Link picks its event dates from plain strings or Date
 * fields according to its all-day flag. ActionType turns the raw `action` string into a constant
 * with a case-insensitive lookup and falls back to `none`.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import app.core.EventLogic;

import com.lanvaza.utils.ValidationUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization of an Activity walks every non-transient field it reaches, so the nested
 * Content, Link, Executor, Voice and Meeting classes here also implement Serializable; none of the
 * fields is transient, so the sending flags and playback progress are written as well.
 */
public class Activity implements Serializable {

    /**
     * Raw action string as received; ActionType.fromString maps it to a constant, and an
     * unrecognized value becomes ActionType.none rather than an error.
     */
    private String action;
    private String boundToObjectType;
    private String source;
    private String _boundToObjectId;
    private String _creatorId;
    /**
     * The only value equals and hashCode look at; every other field, including prepareId and the
     * timestamps, is ignored for identity.
     */
    private String _id;
    private String title;
    private String icon;
    private Date created;
    private Date updated;
    private Content content;
    private SimpleUser creator;
    /**
     * Gson fills fields directly, not through accessors, so this is matched by the key
     * "isArchived" even though the setter is named setArchived.
     */
    private boolean isArchived;
    private boolean isDeleted;
    private List<MentionShowInfo> mentionMembers;

    /**
     * Plays no part in equals or hashCode: two instances with the same prepareId but different or
     * null `_id` values compare unequal.
     */
    private String prepareId;

    /**
     * sendFailed and sending are separate booleans; nothing in this class keeps them from both
     * being true, so callers set both when switching state.
     */
    private boolean sendFailed;
    private boolean sending;

    /**
     * Two Activities are equal only when they are the very same instance or share a non-null
     * `_id`. For example, two instances with `_id` "a1" are equal even if their titles differ,
     * while two instances whose `_id` is null are never equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison instead of instanceof means an instance of a subclass is never equal
        // to a plain Activity, even with the same `_id`.
        if (o != null && getClass() == o.getClass()) {
            Activity activity = (Activity) o;
            // Checking for null before calling equals avoids a NullPointerException and keeps an
            // unsaved entry with no `_id` equal only to itself.
            if (get_id() != null && get_id().equals(activity.get_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches equals: instances that are equal share a non-null `_id` and therefore the same hash,
     * and a null `_id` hashes to 0. Because `_id` is mutable, calling set_id on an instance
     * already held in a HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        String id = _id;
        return id != null ? id.hashCode() : 0;
    }

    public String getAction() {
        return action;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public Content getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * Activity's mention list directly.
     */
    public List<MentionShowInfo> getMentionMembers() {
        return mentionMembers;
    }

    public String getPrepareId() {
        return prepareId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isSendFailed() {
        return sendFailed;
    }

    public boolean isSending() {
        return sending;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Writes the isArchived field; the setter name drops the "is" prefix while the field keeps it.
     */
    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setMentionMembers(List<MentionShowInfo> mentionMembers) {
        this.mentionMembers = mentionMembers;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_boundToObjectId(String boundToObjectId) {
        this._boundToObjectId = boundToObjectId;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    /**
     * Changes the identity used by equals and hashCode, so any hash-based collection holding this
     * instance must remove it before the call and add it back afterwards.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * True only when the comment is blank per ValidationUtils.isBlank and the attachments array
     * exists with at least one element. The null check runs before `.length`, so a missing array
     * yields false rather than an exception. Content itself is not null-checked, so calling this
     * on an Activity without content throws a NullPointerException. Example: comment "hi" with two
     * attachments gives false; a blank comment with a zero-length array also gives false.
     */
    public boolean onlyContainAttachment() {
        return ValidationUtils.isBlank(getContent().getComment()) && getContent().getAttachments() != null && getContent().getAttachments().length > 0;
    }

    /**
     * One class holds the fields for every kind of payload; after deserialization any of them may
     * be null, or an empty array, when the JSON lacks the matching key.
     */
    public static class Content implements Serializable {
        private String comment;
        private String content;
        private String creator;
        private String skitchId;
        private String skitchNum;
        private String name;
        /**
         * Uploaded files arrive as an array, while works uses a List for the same kind of
         * collection; attachments at the end is again an array.
         */
        private TaskFile[] files;
        private String receiver;
        /**
         * The JSON key is "user", taken from the field name, but the accessors present it as the
         * removed user (getRemovedUser and setRemovedUser).
         */
        private SimpleUser user;
        private String degree;
        private Link linked;
        private Share share;
        private List<Work> works;
        private Work[] attachments;
        /**
         * Matched under the key "users" and exposed through getInvitedUsers and setInvitedUsers,
         * so the key and the accessor names differ.
         */
        private List<SimpleUser> users;
        private String meetId;
        private Voice voice;
        /**
         * Maps the all-lowercase JSON key "robotsource" onto this camelCase field; without the
         * annotation Gson would look for "robotSource" and leave the field null.
         */
        @SerializedName("robotsource")
        private String robotSource;

        private List<HrefPreview> hrefPreview;

        /**
         * Has a getter but no setter, so within this class the value comes only from
         * deserialization or Java serialization.
         */
        private Meeting meeting;

        /**
         * Returns the stored array itself, so element changes made by the caller are visible to
         * onlyContainAttachment.
         */
        public Work[] getAttachments() {
            return attachments;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getCreator() {
            return creator;
        }

        public String getDegree() {
            return degree;
        }

        public TaskFile[] getFiles() {
            return files;
        }

        public List<HrefPreview> getHrefPreview() {
            return hrefPreview;
        }

        /**
         * Backed by the `users` field; the name reflects how callers use it, not the JSON key.
         */
        public List<SimpleUser> getInvitedUsers() {
            return users;
        }

        public Link getLinked() {
            return linked;
        }

        public String getMeetId() {
            return meetId;
        }

        public String getName() {
            return name;
        }

        public String getReceiver() {
            return receiver;
        }

        public SimpleUser getRemovedUser() {
            return user;
        }

        public String getRobotSource() {
            return robotSource;
        }

        public Share getShare() {
            return share;
        }

        public String getSkitchId() {
            return skitchId;
        }

        public String getSkitchNum() {
            return skitchNum;
        }

        public Voice getVoice() {
            return voice;
        }

        public List<Work> getWorks() {
            return works;
        }

        public void setAttachments(Work[] attachments) {
            this.attachments = attachments;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setFiles(TaskFile[] files) {
            this.files = files;
        }

        public void setHrefPreview(List<HrefPreview> hrefPreview) {
            this.hrefPreview = hrefPreview;
        }

        public void setInvitedUsers(List<SimpleUser> users) {
            this.users = users;
        }

        public void setLinked(Link linked) {
            this.linked = linked;
        }

        public void setMeetId(String meetId) {
            this.meetId = meetId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setRemovedUser(SimpleUser removedUser) {
            this.user = removedUser;
        }

        public void setRobotSource(String robotSource) {
            this.robotSource = robotSource;
        }

        public void setShare(Share share) {
            this.share = share;
        }

        public void setSkitchId(String skitchId) {
            this.skitchId = skitchId;
        }

        public void setSkitchNum(String skitchNum) {
            this.skitchNum = skitchNum;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }

        public void setWorks(List<Work> works) {
            this.works = works;
        }

        /**
         * May be null whenever the payload carried no "meeting" object, so callers must check the
         * result before reading meetingCode.
         */
        @Nullable
        public Meeting getMeeting() {
            return meeting;
        }
    }

    /**
     * Describes the object an activity links to: identifiers, display text, size and schedule. For
     * scheduled items, isAllDay decides whether the event dates come from the day strings
     * allDayStart and allDayEnd or from the Date fields.
     */
    public static class Link implements Serializable {

        private String _objectId;
        private String _projectId;
        private String url;
        private String title;
        private String content;
        private String note;
        private String objectType;

        /**
         * A primitive long, so it stays 0 when the key is missing rather than being null.
         */
        private long fileSize;

        /**
         * Switch read by getEventStartDate and getEventEndDate; it does not affect getStartDate or
         * getEndDate.
         */
        private boolean isAllDay;
        private String[] recurrence;

        /**
         * Gson fills this from either the key "dueDate" or the key "endDate" and writes it back
         * under "dueDate", so both item kinds share one field.
         */
        @SerializedName(value = "dueDate", alternate = "endDate")
        private Date endDate;
        private Date updated;
        private Date startDate;

        private Executor executor;
        /**
         * Day strings used only in all-day mode and parsed with the pattern "yyyy-MM-dd"; this
         * class has no setters for them, so they are set only by deserialization.
         */
        private String allDayEnd;
        private String allDayStart;


        public String getContent() {
            return content;
        }

        /**
         * Returns the raw endDate whatever isAllDay is; use getEventEndDate when an all-day item
         * must come from its day string.
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * In all-day mode it ignores endDate entirely and returns what EventLogic.parseDate
         * produces from allDayEnd; otherwise it returns endDate unchanged. The string is parsed
         * again on every call, with no caching.
         */
        public Date getEventEndDate() {
            return isAllDay ? EventLogic.parseDate(allDayEnd, "yyyy-MM-dd") : endDate;
        }

        /**
         * Mirrors getEventEndDate for the start: all-day items parse allDayStart with the same
         * "yyyy-MM-dd" pattern, and other items return startDate as stored.
         */
        public Date getEventStartDate() {
            return isAllDay ? EventLogic.parseDate(allDayStart, "yyyy-MM-dd") : startDate;
        }
        public Executor getExecutor() {
            return executor;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getNote() {
            return note;
        }

        public String getObjectType() {
            return objectType;
        }

        public String[] getRecurrence() {
            return recurrence;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getTitle() {
            return title;
        }

        public Date getUpdated() {
            return updated;
        }

        public String getUrl() {
            return url;
        }

        public String get_objectId() {
            return _objectId;
        }

        public String get_projectId() {
            return _projectId;
        }

        /**
         * The getter is named isAllDay after the field, but JSON is matched on the field name
         * "isAllDay".
         */
        public boolean isAllDay() {
            return isAllDay;
        }

        /**
         * Flipping this flag changes which fields both getEvent methods read, without converting
         * or copying any date between the Date fields and the day strings.
         */
        public void setAllDay(boolean allDay) {
            isAllDay = allDay;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public void setExecutor(Executor executor) {
            this.executor = executor;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public void setRecurrence(String[] recurrence) {
            this.recurrence = recurrence;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated(Date updated) {
            this.updated = updated;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void set_objectId(String _objectId) {
            this._objectId = _objectId;
        }

        public void set_projectId(String _projectId) {
            this._projectId = _projectId;
        }

        /**
         * Minimal person record for whoever carries out the linked item; its `_id` is matched
         * under the exact field name, as in Activity.
         */
        public static class Executor implements Serializable {
            private String avatarUrl;
            private String name;
            private String _id;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getName() {
                return name;
            }

            public String get_id() {
                return _id;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }

    /**
     * Audio clip metadata from the payload, combined with playback progress fields that are kept
     * on the same object.
     */
    public static class Voice implements Serializable {
        /**
         * voiceType is a plain int; nothing in this class compares it with this constant or checks
         * it against any other value.
         */
        public static final int TYPE_VOICE_RECORDING = 1;
        private String fileKey;
        private String fileType;
        private long fileSize;
        private float duration;
        private String fileCategory;
        private String fileName;
        private String previewUrl;
        private String downloadUrl;
        private int voiceType;

        /**
         * The progress setters do no range checks, and nothing ties progressPercentage or
         * progressSec to duration, so callers keep the two values consistent themselves.
         */
        private float progressPercentage;
        private float progressSec;

        public float getProgressPercentage() {
            return progressPercentage;
        }

        /**
         * Stores the value as given; a value above 100, or a negative one, is not clamped.
         */
        public void setProgressPercentage(float progressPercentage) {
            this.progressPercentage = progressPercentage;
        }

        public float getProgressSec() {
            return progressSec;
        }

        /**
         * Independent of progressPercentage; updating one does not recompute the other.
         */
        public void setProgressSec(float progressSec) {
            this.progressSec = progressSec;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public float getDuration() {
            return duration;
        }

        public String getFileCategory() {
            return fileCategory;
        }

        public String getFileKey() {
            return fileKey;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public int getVoiceType() {
            return voiceType;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setFileCategory(String fileCategory) {
            this.fileCategory = fileCategory;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setVoiceType(int voiceType) {
            this.voiceType = voiceType;
        }
    }

    /**
     * Each constant carries the exact action string it stands for; fromString maps a string to a
     * constant and toString maps it back. Adding an action means adding a constant with its
     * string; until then that action resolves to none.
     */
    public enum ActionType {
        //project
        activity_project_member_create("activity.project.member.create"),
        activity_project_member_remove("activity.project.member.remove"),
        activity_project_member_setrole("activity.project.member.setrole"),
        activity_project_invite_members("activity.project.invite.members"),
        activity_project_rmOrArchive_title1("activity.project.rmOrArchive.title1"),
        activity_project_rmOrArchive_title2("activity.project.rmOrArchive.title2"),
        activity_project_archive("activity.project.archive"),
        activity_project_unarchive("activity.project.unarchive"),
        activity_project_suspend("activity.project.suspend"),
        activity_project_unsuspend("activity.project.unsuspend"),
        activity_project_remove_member("activity.project.remove.member"),
        activity_project_remove("activity.project.remove"),

        /**
         * Create, delete and remove actions for each object kind are separate constants, each with
         * a distinct string.
         */
        activity_post_create("activity.post.create"),
        activity_task_create("activity.task.create"),
        activity_work_create("activity.work.create"),
        activity_event_create("activity.event.create"),
        activity_entry_create("activity.entry.create"),
        activity_post_delete("activity.post.delete"),
        activity_task_delete("activity.task.delete"),
        activity_work_delete("activity.work.delete"),
        activity_event_delete("activity.event.delete"),
        activity_entry_delete("activity.entry.delete"),
        activity_task_remove("activity.task.remove"),
        activity_work_remove("activity.work.remove"),
        activity_post_remove("activity.post.remove"),
        activity_event_remove("activity.event.remove"),
        activity_entry_remove("activity.entry.remove"),
        activity_comment("activity.comment"),
        /**
         * The bare string "comment" is a constant of its own, separate from activity_comment,
         * because fromString compares whole strings.
         */
        comment("comment"),
        activity_comment_voice("activity.comment.voice"),
        activity_comment_photo("activity.comment.photo"),
        activity_comment_attachments("activity.comment.attachments"),
        activity_involve("activity.involve"),
        activity_involve_add("activity.involve.add"),
        activity_involve_add_you("activity.involve.add.you"),
        activity_involve_del("activity.involve.del"),
        activity_involve_addAndDel("activity.involve.addAndDel"),
        activity_post_archive("activity.post.archive"),
        activity_task_archive("activity.task.archive"),
        activity_tasklist_archive("activity.tasklist.archive"),
        activity_work_archive("activity.work.archive"),
        activity_collection_archive("activity.collection.archive"),
        activity_event_archive("activity.event.archive"),
        activity_entry_archive("activity.entry.archive"),
        activity_post_unarchive("activity.post.unarchive"),
        activity_task_unarchive("activity.task.unarchive"),
        activity_tasklist_unarchive("activity.tasklist.unarchive"),
        activity_work_unarchive("activity.work.unarchive"),
        activity_collection_unarchive("activity.collection.unarchive"),
        activity_event_unarchive("activity.event.unarchive"),
        activity_entry_unarchive("activity.entry.unarchive"),
        /**
         * The generic update string and its more specific forms, such as
         * "activity.task.update.done", are distinct entries; fromString does no prefix matching,
         * so an unlisted form gives none, not activity_task_update.
         */
        activity_task_update("activity.task.update"),
        activity_task_update_done("activity.task.update.done"),
        activity_task_update_redo("activity.task.update.redo"),
        activity_task_update_tasklist("activity.task.update.tasklist"),
        activity_task_update_stage("activity.task.update.stage"),
        activity_task_update_tasklistAndStage("activity.task.update.tasklistAndStage"),
        activity_task_update_recurrence("activity.task.update.recurrence"),
        activity_task_remove_executor("activity.task.remove.executor"),
        activity_task_claim("activity.task.claim"),
        activity_task_update_executor("activity.task.update.executor"),
        activity_task_update_priority_normal("activity.task.update.priority.normal"),
        activity_task_update_priority_high("activity.task.update.priority.high"),
        activity_task_update_priority_urgent("activity.task.update.priority.urgent"),
        activity_task_remove_duedate("activity.task.remove.duedate"),
        activity_task_update_duedate("activity.task.update.duedate"),
        activity_task_remove_startdate("activity.task.remove.startdate"),
        activity_task_update_startdate("activity.task.update.startdate"),
        activity_task_update_note("activity.task.update.note"),
        activity_task_remove_note("activity.task.remove.note"),
        activity_task_update_content("activity.task.update.content"),
        activity_task_update_work_time_total_time("activity.task.update.worktime.totaltime"),
        activity_task_clear_work_time_total_time("activity.task.clear.worktime.totaltime"),
        activity_task_create_workTime_usedTime("activity.task.create.workTime.usedTime"),
        activity_task_remove_workTime_usedTime("activity.task.remove.workTime.usedTime"),
        activity_task_subtask_create("activity.task.subtask.create"),
        activity_task_subtask_remove("activity.task.subtask.remove"),
        activity_task_subtask_claim("activity.task.subtask.claim"),
        activity_task_subtask_remove_executor("activity.task.subtask.remove.executor"),
        activity_task_subtask_update_executor("activity.task.subtask.update.executor"),
        activity_task_transform_task_subtask("activity.task.transform.task.subtask"),
        /**
         * The constant name includes "task_task" but the string it matches is
         * "activity.task.subtask.create.one"; lookups go by the string alone.
         */
        activity_task_task_subtask_create_one("activity.task.subtask.create.one"),
        activity_task_subtask_update_done("activity.task.subtask.update.done"),
        activity_task_subtask_update_redo("activity.task.subtask.update.redo"),
        activity_task_subtask_update_content("activity.task.subtask.update.content"),
        activity_task_subtask_remove_duedate("activity.task.subtask.remove.duedate"),
        activity_task_subtask_update_duedate("activity.task.subtask.update.duedate"),
        activity_task_subtask_archived("activity.task.subtask.archived"),
        activity_task_subtask_unarchived("activity.task.subtask.unarchived"),
        activity_task_subtask_added("activity.task.subtask.added"),
        activity_task_subtask_removed("activity.task.subtask.removed"),
        activity_task_subtask_done("activity.task.subtask.done"),
        activity_task_subtask_redo("activity.task.subtask.redo"),
        activity_task_subtask_transform_as_task("activity.task.subtask.transform.as.task"),
        activity_task_removed_by_ancestor("activity.task.removed.by.ancestor"),
        activity_task_archived_by_ancestor("activity.task.archived.by.ancestor"),
        activity_task_unarchived_by_ancestor("activity.task.unarchived.by.ancestor"),
        activity_task_done_by_ancestor("activity.task.done.by.ancestor"),
        activity_testcase_create("activity.testcase.create"),
        activity_testcase_delete("activity.testcase.delete"),
        activity_testcase_remove("activity.testcase.remove"),
        activity_testcase_archive("activity.testcase.archive"),
        activity_testcase_unarchive("activity.testcase.unarchive"),
        activity_testcase_update("activity.testcase.update"),
        activity_testcase_remove_executor("activity.testcase.remove.executor"),
        activity_testcase_update_priority("activity.testcase.update.priority"),
        activity_testcase_update_title("activity.testcase.update.title"),
        activity_work_update_filename("activity.work.update.filename"),
        activity_work_update_version("activity.work.update.version"),
        activity_work_update_collection("activity.work.update.collection"),
        activity_work_reply_skitch("activity.work.reply.skitch"),
        activity_work_create_skitch("activity.work.create.skitch"),
        activity_work_delete_skitch("activity.work.delete.skitch"),
        activity_file_reply_skitch("activity.file.reply.skitch"),
        activity_file_create_skitch("activity.file.create.skitch"),
        activity_file_delete_skitch("activity.file.delete.skitch"),
        activity_post_update("activity.post.update"),
        activity_post_update_attachments("activity.post.update.attachments"),
        activity_post_update_title("activity.post.update.title"),
        activity_post_update_content("activity.post.update.content"),
        activity_post_update_pin("activity.post.update.pin"),
        activity_post_update_unpin("activity.post.update.unpin"),
        activity_event_update("activity.event.update"),
        activity_entry_update("activity.entry.update"),
        activity_entry_update_content("activity.entry.update.content"),
        activity_entry_update_note("activity.entry.update.note"),
        activity_entry_update_amount("activity.entry.update.amount"),
        activity_entry_update_approval("activity.entry.update.approval"),
        activity_entry_update_unapproval("activity.entry.update.unapproval"),
        activity_entry_update_entryCategory("activity.entry.update.entryCategory"),
        activity_entry_update_date("activity.entry.update.date"),

        //link部分
        activity_task_linked_created("activity.task.linked.created"),
        activity_post_linked_created("activity.post.linked.created"),
        activity_work_linked_created("activity.work.linked.created"),
        activity_collection_linked_created("activity.collection.linked.created"),
        activity_collection_linked_canceled("activity.collection.linked.canceled"),
        activity_testcase_linked_created("activity.testcase.linked.created"),
        activity_entry_linked_created("activity.entry.linked.created"),
        activity_event_linked_created("activity.event.linked.created"),
        activity_weibo_linked_created("activity.weibo.linked.created"),
        activity_github_linked_created("activity.github.linked.created"),
        activity_gitlab_linked_created("activity.gitlab.linked.created"),
        activity_zendesk_linked_created("activity.zendesk.linked.created"),
        activity_evernote_linked_created("activity.evernote.linked.created"),
        activity_processon_linked_created("activity.processon.linked.created"),
        /**
         * Matched by the string "activity.integration.linked.opened.gitintegration", which
         * contains "opened", not "created" as in the constant name.
         */
        activity_gitintegration_linked_created("activity.integration.linked.opened.gitintegration"),
        activity_integration_linked_created("activity.integration.linked.created"),

        activity_task_linked_deleted("activity.task.linked.deleted"),
        activity_testcase_linked_deleted("activity.testcase.linked.deleted"),
        activity_post_linked_deleted("activity.post.linked.deleted"),
        activity_work_linked_deleted("activity.work.linked.deleted"),
        activity_entry_linked_deleted("activity.entry.linked.deleted"),
        activity_event_linked_deleted("activity.event.linked.deleted"),

        activity_task_linked_canceled("activity.task.linked.canceled"),
        activity_testcase_linked_canceled("activity.testcase.linked.canceled"),
        activity_post_linked_canceled("activity.post.linked.canceled"),
        activity_work_linked_canceled("activity.work.linked.canceled"),
        activity_entry_linked_canceled("activity.entry.linked.canceled"),
        activity_event_linked_canceled("activity.event.linked.canceled"),
        /**
         * Both integration cancel constants are listed; the gitintegration one matches only the
         * string with the ".gitintegration" suffix.
         */
        activity_gitintegration_linked_canceled("activity.integration.linked.canceled.gitintegration"),
        activity_integration_linked_canceled("activity.integration.linked.canceled"),

        activity_task_linked_update_done("activity.task.linked.update.done"),
        activity_task_linked_update_redo("activity.task.linked.update.redo"),
        activity_task_linked_update_duedate("activity.task.linked.update.duedate"),
        activity_task_linked_remove_duedate("activity.task.linked.remove.duedate"),
        activity_task_linked_remove_executor("activity.task.linked.remove.executor"),
        activity_task_linked_update_executor("activity.task.linked.update.executor"),
        activity_work_linked_update_version("activity.work.linked.update.version"),
        activity_entry_linked_update_approval("activity.entry.linked.update.approval"),
        activity_entry_linked_update_unapproval("activity.entry.linked.update.unapproval"),

        activity_task_linked_claim("activity.task.linked.claim"),
        activity_task_linked_updated("activity.task.linked.updated"),
        activity_testcase_linked_updated("activity.testcase.linked.updated"),
        activity_post_linked_updated("activity.post.linked.updated"),
        activity_event_linked_updated("activity.event.linked.updated"),
        activity_work_linked_updated("activity.work.linked.updated"),
        activity_entry_linked_updated("activity.entry.linked.updated"),

        //room部分
        activity_room_direct_user_message("activity.room.direct.user.message"),
        activity_room_direct_project_message("activity.room.direct.project.message"),
        activity_room_direct_user_message_voice("activity.room.direct.user.message.voice"),
        activity_room_direct_project_message_voice("activity.room.direct.project.message.voice"),
        activity_room_direct_user_message_photo("activity.room.direct.user.message.photo"),
        activity_room_direct_project_message_photo("activity.room.direct.project.message.photo"),
        activity_room_direct_user_message_attachments("activity.room.direct.user.message.attachments"),
        activity_room_direct_project_message_attachments("activity.room.direct.project.message.attachments"),
        activity_room_direct_user_message_recall("activity.room.direct.user.message.recall"),
        activity_room_direct_project_message_recall("activity.room.direct.project.message.recall"),
        activity_room_direct_group_message_recall("activity.room.direct.group.message.recall"),
        activity_room_direct_project_message_share("activity.room.direct.project.message.share"),

        activity_organization_invite_members("activity.organization.invite.members"),
        activity_organization_remove_member("activity.organization.remove.member"),
        activity_organization_remove("activity.organization.remove"),
        activity_group_invite_members("activity.group.invite.members"),
        activity_group_remove_member("activity.group.remove.member"),
        activity_group_remove_self("activity.group.remove.self"),
        activity_group_remove("activity.group.remove"),
        activity_room_invite_members("activity.room.invite.members"),
        activity_room_remove_member("activity.room.remove.member"),
        activity_room_remove_self("activity.room.remove.self"),

        //任务部分
        activity_task_clear_story_point("activity.task.clear.storyPoint"),
        activity_task_update_story_point("activity.task.update.storyPoint"),
        activity_task_clear_progress("activity.task.clear.progress"),
        activity_task_update_progress("activity.task.update.progress"),
        activity_task_clear_rating("activity.task.clear.rating"),
        activity_task_update_rating("activity.task.update.rating"),

        activity_task_remove_customfield_work("activity.task.remove.customfield.work"),
        activity_event_remove_customfield_work("activity.event.remove.customfield.work"),

        activity_task_upload_customfield_work("activity.task.upload.customfield.work"),
        activity_event_upload_customfield_work("activity.event.upload.customfield.work"),
        activity_task_standard("activity.task.standard"),

        // 会议
        activity_event_create_meeting("activity.event.create.meeting"),
        activity_task_create_meeting("activity.task.create.meeting"),

        //催办
        activity_task_urge("activity.task.urge"),
        activity_task_urge_reply("activity.task.urge.reply"),

        /**
         * Fallback constant that fromString returns for blank input or any string that matches no
         * other constant.
         */
        none("");

        /**
         * Assigned only in the constructor; it is the value that fromString compares against and
         * that toString returns.
         */
        private String type;

        ActionType(String type) {
            this.type = type;
        }

        /**
         * The blank check runs before actionType is dereferenced, then the loop compares it with
         * each constant's string, ignoring case, in declaration order and returns the first match.
         * Example: "ACTIVITY.TASK.CREATE" yields activity_task_create, while
         * "activity.task.unknown" goes through the whole array and yields none. values() builds a
         * new array on every call, so each lookup is a linear scan.
         */
        public static ActionType fromString(String actionType) {

            if (!ValidationUtils.isBlank(actionType)) {
                for (ActionType action : values()) {
                    if (actionType.equalsIgnoreCase(action.type)) {
                        return action;
                    }
                }
            }

            return none;
        }

        /**
         * Returns the action string, not the constant name, so logging or concatenating
         * activity_task_create yields "activity.task.create". The built-in valueOf still expects
         * constant names and throws IllegalArgumentException for action strings, so use fromString
         * to parse them.
         */
        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Exposes its only value as a public field with no accessors; the annotation repeats the field
     * name, which keeps the key "meetingCode" fixed even if Gson is set up with a different field
     * naming policy.
     */
    public static class Meeting implements Serializable {

        @SerializedName("meetingCode")
        public String meetingCode;
    }
}
