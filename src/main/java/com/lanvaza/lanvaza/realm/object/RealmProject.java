/*
 * Holds one project as a record that Realm stores and queries, with no logic beyond getters and
 * setters. Realm persists the private fields directly, and the _id field is the primary key that
 * tells stored projects apart. The public constants give field names that query code passes to
 * Realm as strings. Primitive fields such as the counts, flags and the two long values read as
 * zero or false when never set, so an unset count is 0 rather than null, while the String fields
 * stay null until assigned.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmProject extends RealmObject {
    /**
     * Must equal the name of the primary key field below, because Realm resolves query field names
     * as plain strings only at run time; renaming the field or the constant alone makes such
     * queries fail.
     */
    public static final String ID = "_id";
    /**
     * Tied to the name field by the same string rule as ID.
     */
    public static final String NAME = "name";

    /**
     * Realm keeps at most one stored project per _id value, so writing another object with an id
     * already stored either updates that row or fails, depending on the write call used, instead
     * of adding a duplicate.
     */
    @PrimaryKey
    private String _id;
    /**
     * Fields ending in Id hold other records' ids as plain strings rather than Realm links, so
     * Realm does not check that the referenced record exists.
     */
    private String _creatorId;
    private String _organizationId;
    /**
     * Both long values are primitives, so a project whose source never supplied them keeps 0 here.
     */
    private long updated;
    private long created;
    private boolean isArchived;
    private boolean isStar;
    private boolean isPublic;
    /**
     * Stored as an int, not a boolean; this class puts no range on it and passes it through
     * unchanged.
     */
    private int hasRight;
    private int hasOrgRight;
    private String name;
    private String py;
    private String pinyin;
    private String category;
    private String logo;
    private String description;
    private String _rootCollectionId;
    private String _defaultCollectionId;
    /**
     * Counters are stored exactly as given; nothing in this class keeps them in step with any
     * stored tasks, posts, events or works, so the code that writes the project must update them.
     */
    private int tasksCount;
    private int postsCount;
    private int eventsCount;
    private int worksCount;
    private int unreadCount;
    private String signCode;
    private String mobileInviteLink;
    private boolean pushStatus;
    private boolean canQuit;
    private boolean canDelete;
    private boolean canArchive;
    private boolean canTransfer;
    private String _roleId;
    private String _orgRoleId;

    /**
     * Accessors only read and write fields, but on a project already managed by Realm every setter
     * call must run inside a write transaction, or Realm throws.
     */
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

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    /**
     * Boolean setters use the setIs form while getters keep only the is prefix, so isArchived()
     * pairs with setIsArchived().
     */
    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }

    public int getHasOrgRight() {
        return hasOrgRight;
    }

    public void setHasOrgRight(int hasOrgRight) {
        this.hasOrgRight = hasOrgRight;
    }

    public String get_rootCollectionId() {
        return _rootCollectionId;
    }

    public void set_rootCollectionId(String _rootCollectionId) {
        this._rootCollectionId = _rootCollectionId;
    }

    public String get_defaultCollectionId() {
        return _defaultCollectionId;
    }

    public void set_defaultCollectionId(String _defaultCollectionId) {
        this._defaultCollectionId = _defaultCollectionId;
    }

    public int getTasksCount() {
        return tasksCount;
    }

    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getMobileInviteLink() {
        return mobileInviteLink;
    }

    public void setMobileInviteLink(String mobileInviteLink) {
        this.mobileInviteLink = mobileInviteLink;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public boolean isCanQuit() {
        return canQuit;
    }

    public void setCanQuit(boolean canQuit) {
        this.canQuit = canQuit;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanArchive() {
        return canArchive;
    }

    public void setCanArchive(boolean canArchive) {
        this.canArchive = canArchive;
    }

    public boolean isCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public String get_roleId() {
        return _roleId;
    }

    public void set_roleId(String _roleId) {
        this._roleId = _roleId;
    }

    public String get_orgRoleId() {
        return _orgRoleId;
    }

    public void set_orgRoleId(String _orgRoleId) {
        this._orgRoleId = _orgRoleId;
    }
}
