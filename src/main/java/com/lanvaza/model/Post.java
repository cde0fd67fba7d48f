/*
 * Holds a post as plain data: its text as content and html, its creator, its project, attachments,
 * the ids and objects of those involved, likes, counts, and archive, favorite, like and pin flags.
 * Nothing here derives one field from another, so code that changes a post must update every
 * related field itself. The class does not override equals, so two Post objects with the same _id
 * are still different objects.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Post implements Serializable {

    /**
     * The ids and the Work objects in attachments are set separately, and setting one does not
     * update the other.
     */
    private String[] attachmentIds;
    private Work[] attachments;
    private String content;
    private Date created;
    private SimpleUser creator;
    /**
     * Full Member objects, so each follower equals another by its _id.
     */
    private List<Member> followers;
    private String html;
    /**
     * Holds ids only; the resolved objects are in involvedGroups, and the two are not kept in
     * step.
     */
    private String[] involveGroups;
    private String[] involveMembers;
    private String[] involveTeams;
    /**
     * Stored separately from likesGroup and likesGroupIds; setting isLike or the likers does not
     * change this count.
     */
    private int likesCount;
    private SimpleUser[] likesGroup;
    private String[] likesGroupIds;
    private int objectlinksCount;
    private String postMode;
    private Project project;
    /**
     * Kept as a raw int; this class gives its values no meaning.
     */
    private int shareStatus;
    private String source;
    private String sourceId;
    private String[] tagIds;
    private String title;
    private String type;
    private Date updated;
    private String visible;
    /**
     * Read-only, and independent of creator: setCreator does not change it.
     */
    private String _creatorId;
    private String _id;
    private String _projectId;
    private boolean isArchived;
    private boolean isFavorite;
    private boolean isLike;
    private boolean isPin;
    /**
     * Has a setter but no getter here, as does involvedTeams.
     */
    private List<Group> involvedGroups;
    private List<Team> involvedTeams;

    public String[] getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(String[] attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public Work[] getAttachments() {
        return attachments;
    }

    public void setAttachments(Work[] attachments) {
        this.attachments = attachments;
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

    public List<Member> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String[] getInvolveGroups() {
        return involveGroups;
    }

    public void setInvolveGroups(String[] involveGroups) {
        this.involveGroups = involveGroups;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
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

    public String[] getLikesGroupIds() {
        return likesGroupIds;
    }

    public void setLikesGroupIds(String[] likesGroupIds) {
        this.likesGroupIds = likesGroupIds;
    }

    public int getObjectlinksCount() {
        return objectlinksCount;
    }

    public void setObjectlinksCount(int objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public String getPostMode() {
        return postMode;
    }

    public void setPostMode(String postMode) {
        this.postMode = postMode;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getSource() {
        return source;
    }

    /**
     * Source and sourceId have getters only.
     */
    public String getSourceId() {
        return sourceId;
    }

    public String[] getTagIds() {
        return tagIds;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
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

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String projectId) {
        this._projectId = projectId;
    }

    public boolean isArchived() {
        return isArchived;
    }

    /**
     * Named setIsArchived rather than setArchived, unlike setPin below.
     */
    public void setIsArchived(boolean value) {
        this.isArchived = value;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean value) {
        this.isFavorite = value;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * setLike and setIsLike both write the same isLike field, so either one can be used.
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setIsLike(boolean value) {
        this.isLike = value;
    }

    public boolean isPin() {
        return isPin;
    }

    public void setPin(boolean isPin) {
        this.isPin = isPin;
    }

    public void setInvolvedGroups(List<Group> involvedGroups) {
        this.involvedGroups = involvedGroups;
    }

    public void setInvolvedTeams(List<Team> involvedTeams) {
        this.involvedTeams = involvedTeams;
    }
}
