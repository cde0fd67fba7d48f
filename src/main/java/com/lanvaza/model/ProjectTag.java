/*
 * Models a tag that groups projects, and also builds synthetic tags that carry reserved ids
 * instead of loaded data. The string constants are those reserved ids. Each make factory creates a
 * tag with one of them and marks it fake, and the factories that take a count also store it as
 * projectCount. Identity rests on _id alone: equals and hashCode ignore every other field, so a
 * synthetic tag and a loaded tag with the same id are interchangeable in sets and maps.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class ProjectTag implements Serializable {
    /**
     * Because equality compares only _id, any tag whose _id equals one of these reserved values
     * counts as the same tag as the matching synthetic one.
     */
    public static final String ALL_PROJECT_TAG_ID = "all_project_tag_id";

    public static final String ARCHIVED_PROJECT_TAG_ID = "archived_project_tag_id";

    public static final String DIVIDER_TAG_ID = "divider_tag_id";

    public static final String HISTORY_VIEW_PROJECT_TAG_ID = "history_view_project_tag_id";

    public static final String INCLUDED_PROJECT_TAG_ID = "included_project_tag_id";

    public static final String MY_STAR_PROJECT_TAG_ID = "my_star_project_tag_id";

    public static final String PUBLIC_PROJECT_TAG_ID = "public_project_tag_id";

    public static final String SECTION_TITLE_ID = "section_title_id";

    public static final String SUSPENDED_PROJECT_TAG_ID = "suspended_project_tag_id";

    /**
     * The value keeps the camel-case unGroup spelling, and matching against it is exact and
     * case-sensitive.
     */
    public static final String UN_GROUP_PROJECT_TAG_ID = "unGroup_project_tag_id";
    public static final String VISIBLE_INVOLVES = "involves";
    public static final String VISIBLE_ORG = "organization";

    /**
     * Example: makeAllProjectTag(5) yields _id ALL_PROJECT_TAG_ID, projectCount 5 and isFake true,
     * with null name, color and lists.
     */
    public static ProjectTag makeAllProjectTag(long projectCount) {
        ProjectTag projectTag = new ProjectTag(ALL_PROJECT_TAG_ID, projectCount);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeArchivedProjectTag(long projectCount) {
        ProjectTag projectTag = new ProjectTag(ARCHIVED_PROJECT_TAG_ID, projectCount);
        projectTag.setFake(true);
        return projectTag;
    }

    /**
     * Factories without a count use the one-argument constructor, so projectCount stays 0.
     */
    public static ProjectTag makeDividerProjectTag() {
        ProjectTag projectTag = new ProjectTag(DIVIDER_TAG_ID);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeHistoryViewProjectTag() {
        ProjectTag projectTag = new ProjectTag(HISTORY_VIEW_PROJECT_TAG_ID);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeIncludedProjectTag(long projectCount) {
        ProjectTag projectTag = new ProjectTag(INCLUDED_PROJECT_TAG_ID, projectCount);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeMyStarProjectTag() {
        ProjectTag projectTag = new ProjectTag(MY_STAR_PROJECT_TAG_ID);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makePublicProjectTag(long projectCount) {
        ProjectTag projectTag = new ProjectTag(PUBLIC_PROJECT_TAG_ID, projectCount);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeSectionTitleProjectTag() {
        ProjectTag projectTag = new ProjectTag(SECTION_TITLE_ID);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeSuspendedProjectTag(long projectCount) {
        ProjectTag projectTag = new ProjectTag(SUSPENDED_PROJECT_TAG_ID, projectCount);
        projectTag.setFake(true);
        return projectTag;
    }

    public static ProjectTag makeUnGroupProjectTag(long projectCount) {
        ProjectTag tag = new ProjectTag(UN_GROUP_PROJECT_TAG_ID, projectCount);
        tag.setFake(true);
        return tag;
    }

    private List<String> ancestorIds;
    private String color;
    private String created;
    private boolean isDeleted;
    /**
     * Only setFake changes this field, and the constructors leave it false, so a tag built
     * directly is not fake until it is marked.
     */
    private boolean isFake;
    private boolean isStar;
    private String name;
    /**
     * The field is not transient, so serializing a tag also serializes this object when it is
     * non-null.
     */
    private PermissionBinding permissionBinding;
    private int pos;
    /**
     * A long, set by the two-argument constructor or by setProjectCount; it defaults to 0.
     */
    private long projectCount;
    private List<String> projectIds;
    private String starredObjectId;
    private String updated;
    private String visible;
    private String _creatorId;
    private String _id;
    private String _organizationId;

    /**
     * Leaves _id null, so such a tag equals only itself: equals treats a null id as matching no
     * other tag.
     */
    public ProjectTag() {
    }

    public ProjectTag(String projectTagId) {
        _id = projectTagId;
    }

    public ProjectTag(String projectTagId, long projectCount) {
        _id = projectTagId;
        this.projectCount = projectCount;
    }

    /**
     * Requires the exact same class through getClass, so a subclass instance never equals a
     * ProjectTag. After that only _id counts: makeAllProjectTag(3).equals(makeAllProjectTag(7)) is
     * true despite the different counts, while two distinct tags with null ids are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ProjectTag that = (ProjectTag) o;
        return get_id() != null && get_id().equals(that.get_id());
    }

    public List<String> getAncestorIds() {
        return ancestorIds;
    }

    public String getColor() {
        return color;
    }

    public String getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public PermissionBinding getPermissionBinding() {
        return permissionBinding;
    }

    public int getPos() {
        return pos;
    }

    public long getProjectCount() {
        return projectCount;
    }

    public List<String> getProjectIds() {
        return projectIds;
    }

    public String getStarredObjectId() {
        return starredObjectId;
    }

    public String getUpdated() {
        return updated;
    }

    public String getVisible() {
        return visible;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    /**
     * Kept consistent with equals by hashing only _id. A null id hashes to 0, which two unequal
     * null-id tags may share, as the hashCode contract allows.
     */
    @Override
    public int hashCode() {
        return this._id != null ? this._id.hashCode() : 0;
    }

    public boolean isFake() {
        return isFake;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public boolean isStar() {
        return isStar;
    }

    /**
     * Stores the caller's list itself rather than a copy, as setProjectIds also does.
     */
    public void setAncestorIds(List<String> ancestorIds) {
        this.ancestorIds = ancestorIds;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionBinding(PermissionBinding permissionBinding) {
        this.permissionBinding = permissionBinding;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setProjectCount(long projectCount) {
        this.projectCount = projectCount;
    }

    public void setProjectIds(List<String> projectIds) {
        this.projectIds = projectIds;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public void setStarredObjectId(String starredObjectId) {
        this.starredObjectId = starredObjectId;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    /**
     * Changes the identity that equals and hashCode use. Changing it while the tag is in a HashSet
     * or is a HashMap key leaves it in the wrong bucket, so lookups for it miss.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }
}
