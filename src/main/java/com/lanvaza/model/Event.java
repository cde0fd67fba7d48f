/*
 * Serializable model of an event, where Gson maps two JSON keys onto fields with other names.
 * Besides getters and setters it offers two lookups that scan customFields by field id, a deep
 * copy made by a Java serialization round trip, and two ways to change an event in place:
 * updateDate copies the time fields of another event, and mergeUpdateData applies the non-null
 * fields of an EventDelta. Neither in-place change touches objects that sit beside an id, such as
 * project next to _projectId or tags next to tagIds.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;
import com.lanvaza.model.request.EventDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Event implements Serializable {

    private String allDayEnd;
    private String allDayStart;
    private String content;
    private Date created;
    private SimpleUser creator;
    /**
     * Gson reads and writes this list under the JSON key customfields, so renaming the Java field
     * alone does not change the wire name.
     */
    @SerializedName("customfields")
    private List<CustomField> customFields;
    private Date endDate;
    /**
     * Filled from and written to the JSON key involvers, although the Java name is followers.
     */
    @SerializedName("involvers")
    private List<Member> followers;
    /**
     * Full Group objects, while involveGroups below holds plain strings; the same split holds for
     * involveTeamList and involveTeams, and no code here keeps each pair in step.
     */
    private List<Group> involveGroupList;
    private String[] involveGroups;
    private String[] involveMembers;
    private List<Team> involveTeamList;
    private String[] involveTeams;
    private int likesCount;
    private SimpleUser[] likesGroup;
    private String location;
    private int objectlinksCount;
    private Project project;
    /**
     * Copied by reference in updateDate and replaced whole in mergeUpdateData; neither copies the
     * array's contents.
     */
    private String[] recurrence;
    private Reminder[] reminders;
    private ProjectSceneFieldConfig sceneFieldConfig;
    private String sceneFieldConfigId;
    private int shareStatus;
    private Date startDate;
    private String status;
    private String[] tagIds;
    private List<Tag> tags;
    private String title;
    private String visible;
    private String _creatorId;
    private String _id;
    private String _organizationId;
    private String _projectId;
    private String _sourceId;
    private boolean isAllDay;
    private boolean isArchived;
    private boolean isDeleted;
    private boolean isFavorite;
    private boolean isLike;
    private Date sourceDate;
    private Date updated;

    /** An alert some minutes before the event starts. */
    public static class Reminder implements Serializable {
        /**
         * The constructor takes any int; nothing here rejects zero or negative minutes.
         */
        private int minutes;

        public Reminder(int minutes) {
            this.minutes = minutes;
        }

        public int getMinutes() {
            return minutes;
        }
    }

    /**
     * Walks customFields in order and returns the values of the first field whose _customfieldId
     * equals the argument, passing on whatever that field's getter returns. With a null list, no
     * match or a null argument (equals(null) is false), it returns a new empty list instead. Each
     * field's id must be non-null, since equals is called on it. Example: fields "a" and "b",
     * asking "b" gives b's values; asking "c" gives an empty list.
     */
    public List<CustomFieldValue> getCustomFieldValueEntity(String customfieldId) {
        if (customFields != null) {
            for (CustomField field : customFields) {
                if (field.get_customfieldId().equals(customfieldId))
                    return field.getCustomFieldValues();
            }
        }
        return new ArrayList<>();
    }

    /**
     * The same first-match scan as getCustomFieldValueEntity, with the same null and no-match
     * rules, but it returns the matched field's work values.
     */
    public List<Work> getCustomFieldWorks(String customfieldId) {
        if (customFields != null) {
            for (CustomField field : customFields) {
                if (field.get_customfieldId().equals(customfieldId))
                    return field.getWorkValues();
            }
        }
        return new ArrayList<>();
    }

    /** A copy that shares no state with this event. */
    public Event deepClone() {
        // Writes the whole object graph reachable from this event into a byte array and reads it
        // back, so every nested list, array, Date and model comes out as a new object. Every
        // reachable object must be Serializable, or writing fails.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            // close flushes the stream's buffered data into the byte array; reading before the
            // flush could see an incomplete stream.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // The first object read back is the one written, this Event, so the cast holds.
            return (Event) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // NotSerializableException is an IOException, so a reachable non-serializable object
            // ends up here as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Takes over the time of the given event. */
    public void updateDate(Event event) {
        // A null event leaves this one unchanged.
        if (event == null) return;
        // Copies references, not values, so afterwards both events share the same Date objects and
        // recurrence array.
        this.startDate = event.startDate;
        this.endDate = event.endDate;
        this.allDayStart = event.allDayStart;
        this.allDayEnd = event.allDayEnd;
        this.isAllDay = event.isAllDay;
        // Only these seven time fields move over; reminders and every other field stay as they
        // were.
        this.recurrence = event.recurrence;
        this.updated = event.updated;
    }

    /** Applies a partial update: a null field in the delta means unchanged. */
    public void mergeUpdateData(EventDelta delta) {
        // A null delta changes nothing.
        if (delta == null) return;
        // A delta can set a field but not clear it: null means unchanged, so a value can never go
        // back to null here, while an empty string or array is non-null and is applied as is.
        if (delta.getTitle() != null) title = delta.getTitle();
        if (delta.getContent() != null) content = delta.getContent();
        if (delta.getLocation() != null) location = delta.getLocation();
        if (delta.getStartDate() != null) startDate = delta.getStartDate();
        if (delta.getEndDate() != null) endDate = delta.getEndDate();
        // The delta's flag is a Boolean that may be null, and it is unboxed on assignment.
        // Example: false sets isAllDay to false, while null keeps the current value.
        if (delta.isAllDay() != null) isAllDay = delta.isAllDay();
        if (delta.getAllDayStart() != null) allDayStart = delta.getAllDayStart();
        if (delta.getAllDayEnd() != null) allDayEnd = delta.getAllDayEnd();
        if (delta.getRecurrence() != null) recurrence = delta.getRecurrence();
        if (delta.getReminders() != null) reminders = delta.getReminders();
        if (delta.getInvolveMembers() != null) involveMembers = delta.getInvolveMembers();
        // Only the id array is replaced; the tags list keeps its objects, so the two can differ
        // after a merge.
        if (delta.getTagIds() != null) tagIds = delta.getTagIds();
        if (delta.getVisible() != null) visible = delta.getVisible();
        // Replaces the whole list, not single custom fields within it.
        if (delta.getCustomfields() != null) customFields = delta.getCustomfields();
        if (delta.isArchived() != null) isArchived = delta.isArchived();
        // Moves the project id, but the project object above is left as it was.
        if (delta.get_projectId() != null) _projectId = delta.get_projectId();
        // Without an updated value in the delta, the old timestamp stays even if other fields
        // changed.
        if (delta.getUpdated() != null) updated = delta.getUpdated();
    }

    public String getAllDayEnd() {
        return allDayEnd;
    }

    public void setAllDayEnd(String allDayEnd) {
        this.allDayEnd = allDayEnd;
    }

    public String getAllDayStart() {
        return allDayStart;
    }

    public void setAllDayStart(String allDayStart) {
        this.allDayStart = allDayStart;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public List<Group> getInvolveGroupList() {
        return involveGroupList;
    }

    public void setInvolveGroupList(List<Group> involveGroupList) {
        this.involveGroupList = involveGroupList;
    }

    public String[] getInvolveGroups() {
        return involveGroups;
    }

    public void setInvolveGroups(String[] involveGroups) {
        this.involveGroups = involveGroups;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this event.
     */
    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public List<Team> getInvolveTeamList() {
        return involveTeamList;
    }

    public void setInvolveTeamList(List<Team> involveTeamList) {
        this.involveTeamList = involveTeamList;
    }

    public String[] getInvolveTeams() {
        return involveTeams;
    }

    public void setInvolveTeams(String[] involveTeams) {
        this.involveTeams = involveTeams;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public SimpleUser[] getLikesGroup() {
        return likesGroup;
    }

    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getObjectlinksCount() {
        return objectlinksCount;
    }

    public void setObjectlinksCount(int objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String[] getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public Reminder[] getReminders() {
        return reminders;
    }

    public void setReminders(Reminder[] reminders) {
        this.reminders = reminders;
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return sceneFieldConfig;
    }

    public void setSceneFieldConfig(ProjectSceneFieldConfig sceneFieldConfig) {
        this.sceneFieldConfig = sceneFieldConfig;
    }

    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

    public void setSceneFieldConfigId(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Also changed by updateDate and by mergeUpdateData when the delta carries a start date.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String[] getTagIds() {
        return tagIds;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_organizationId(String organizationId) {
        this._organizationId = organizationId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String projectId) {
        this._projectId = projectId;
    }

    public String get_sourceId() {
        return _sourceId;
    }

    public void set_sourceId(String sourceId) {
        this._sourceId = sourceId;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    /**
     * Writes the same field as setArchived, so the two setters are interchangeable.
     */
    public void setIsArchived(boolean value) {
        this.isArchived = value;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Writes the same field as setFavorite.
     */
    public void setIsFavorite(boolean value) {
        this.isFavorite = value;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public Date getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(Date sourceDate) {
        this.sourceDate = sourceDate;
    }

    /**
     * Changed by setUpdated, by updateDate, and by mergeUpdateData when the delta carries a value.
     */
    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
