/*
 * Realm model for an event record, keyed by _id, whose date fields are plain long values and whose
 * multi-valued fields are Realm lists. The string constants name fields for use in Realm queries,
 * and each has to match its field exactly, because Realm looks fields up by that text. Apart from
 * those constants the class is getters and setters; the boolean setters are named setIsX for
 * fields named isX.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmEvent extends RealmObject {

    /**
     * Field-name constants for queries. Renaming a field without updating its constant leaves such
     * queries pointing at a field that no longer exists.
     */
    public static final String ID = "_id";
    public static final String PROJECT_ID = "_projectId";
    public static final String INVOLVE_MEMBERS = "involveMembers";
    public static final String START_DATE = "startDate";
    public static final String RECURRENCE = "recurrence";

    /**
     * Flags default to false, and counts and dates default to 0, until set.
     */
    private boolean isArchived;
    private boolean isDeleted;
    private boolean isFavorite;
    private boolean isLike;

    private int likesCount;
    /**
     * Dates are held as long numbers; this class does no conversion.
     */
    private long created;
    private long endDate;
    private long startDate;
    private long sourceDate;
    private long updated;

    /**
     * Primary key: Realm stores at most one RealmEvent per _id value.
     */
    @PrimaryKey
    private String _id;
    private String _creatorId;
    private String _projectId;
    private String _sourceId;
    private String content;
    private String location;
    private String visible;
    /**
     * likesGroup links full RealmSimpleUser objects. recurrence, involveMembers and tagIds instead
     * wrap each string in a RealmString element.
     */
    private RealmList<RealmSimpleUser> likesGroup;
    private RealmList<RealmString> recurrence;
    private RealmList<RealmString> involveMembers;
    private String status;
    private RealmList<RealmString> tagIds;
    private String title;
    /**
     * A list of RealmReminder objects linked to this event.
     */
    private RealmList<RealmReminder> reminders;

    public boolean isLike() {
        return isLike;
    }

    /**
     * The setter name carries an Is prefix while the getter does not, e.g. setIsLike pairs with
     * isLike.
     */
    public void setIsLike(boolean like) {
        isLike = like;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The RECURRENCE constant names this list for queries; its entries are RealmString elements.
     */
    public RealmList<RealmString> getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(RealmList<RealmString> recurrence) {
        this.recurrence = recurrence;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String get_sourceId() {
        return _sourceId;
    }

    public void set_sourceId(String _sourceId) {
        this._sourceId = _sourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(long sourceDate) {
        this.sourceDate = sourceDate;
    }

    /**
     * START_DATE names this field in queries, e.g. for a range filter or a sort on the stored long
     * value.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    /**
     * INVOLVE_MEMBERS names this field for queries; each member id sits in its own RealmString.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public RealmList<RealmSimpleUser> getLikesGroup() {
        return likesGroup;
    }

    public void setLikesGroup(RealmList<RealmSimpleUser> likesGroup) {
        this.likesGroup = likesGroup;
    }

    public RealmList<RealmReminder> getReminders() {
        return reminders;
    }

    public void setReminders(RealmList<RealmReminder> reminders) {
        this.reminders = reminders;
    }
}
