/*
 * Serializable link between a parent object and a linked object inside a project, carrying ids,
 * types, creator, title, dates and a loose data payload. The id strings and the embedded creator
 * and project objects are separate fields, so setting _creatorId leaves creator unchanged, and
 * _projectId likewise leaves project unchanged. The nested ObjectLinkType enum turns a type string
 * into a constant.
 */
package com.lanvaza.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

public class ObjectLink implements Serializable {

    private String _id;
    private String _projectId;
    private String _parentId;
    private String _linkedId;
    private String _creatorId;
    private Date created;
    /**
     * linkedType and parentType are raw strings; either can be passed to ObjectLinkType.fromString
     * to get a constant for switching.
     */
    private String linkedType;
    private String parentType;
    private SimpleUser creator;
    private String title;
    private Project project;
    private Date updated;
    private boolean isDone;
    private String thumbnail;
    /**
     * Typed as Object, so readers must check and cast it; its shape is not fixed by this class.
     */
    private Object data;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String get_parentId() {
        return _parentId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public String get_linkedId() {
        return _linkedId;
    }

    public void set_linkedId(String _linkedId) {
        this._linkedId = _linkedId;
    }

    public String get_creatorId() {
        return _creatorId;
    }
    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getLinkedType() {
        return linkedType;
    }

    public void setLinkedType(String linkedType) {
        this.linkedType = linkedType;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public SimpleUser getCreator() {
        return this.creator;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Date getUpdated() {
        return this.updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public boolean isDone() {
        return this.isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Each constant's text equals its own name, so the text field matters only for the
     * case-insensitive lookup in fromString.
     */
    public enum ObjectLinkType {
        task("task"),
        post("post"),
        work("work"),
        event("event"),
        entry("entry"),

        weibo("weibo"),
        zendesk("zendesk"),
        github("github"),
        gitlab("gitlab"),
        evernote("evernote"),
        processon("processon"),
        yinxiang("yinxiang"),
        jinshuju("jinshuju"),

        title("title"),

        collection("collection"),
        /**
         * none is also the fallback, so the string "none" and an unknown string give the same
         * result.
         */
        none("none");

        private String text;

        private ObjectLinkType(String text) {
            this.text = text;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose text matches
         * ignoring case, so "GitHub" gives github. Null or unknown text such as "wiki" falls back
         * to none, so callers never receive null.
         */
        public static ObjectLinkType fromString(String text) {
            if (text != null) {
                for (ObjectLinkType type : ObjectLinkType.values()) {
                    if (text.equalsIgnoreCase(type.text)) {
                        return type;
                    }
                }
            }

            return none;
        }

    }

}
