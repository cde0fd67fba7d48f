/*
 * ProjectActivity is a serializable record of one project activity: its source, title, action,
 * like flag, content, creator, bound object and timestamps, with plain getters and setters.
 * Identity rests only on _id, since equals and hashCode compare nothing else. Two activities with
 * the same non-null _id therefore count as one in sets and maps even if every other field differs.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class ProjectActivity implements Serializable {

    private String source;
    private String title;
    private String boundToObjectType;
    private String action;
    private boolean isLike;

    private ProjectActivityContent content;

    private String _id;
    private String _creatorId;
    private String _boundToObjectId;

    private Date created;
    private Date updated;

    private SimpleUser creator;

    @Override
    public boolean equals(Object o) {
        // Any non-ProjectActivity or null argument is unequal.
        if (o == null || !(o instanceof ProjectActivity)) return false;
        // A missing _id on either side makes the pair unequal, so an activity without an _id is
        // not even equal to itself.
        if (_id == null || ((ProjectActivity) o).get_id() == null) return false;
        return _id.equals(((ProjectActivity) o).get_id());
    }

    public String getAction() {
        return action;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public ProjectActivityContent getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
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

    @Override
    public int hashCode() {
        // Null ids all hash to -1, which stays consistent with equals because objects with null
        // ids are never equal; equal activities share a non-null _id and hence a hash.
        return _id == null ? -1 : _id.hashCode();
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setContent(ProjectActivityContent content) {
        this.content = content;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setLike(boolean like) {
        isLike = like;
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

    public void set_boundToObjectId(String _boundToObjectId) {
        this._boundToObjectId = _boundToObjectId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
