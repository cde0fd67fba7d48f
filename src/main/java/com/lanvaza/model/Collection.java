/*
 * Serializable collection entry that sits in work lists beside works through the WorkShowInfo
 * interface. Its WorkShowInfo methods report the collection type, use title as the display name
 * and colorRGBA as the directory color, and return empty strings for the file type and icon URL.
 * All other members are plain accessors over the stored fields, which stay null, zero or false
 * until set.
 */
package com.lanvaza.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the Project and every Member it holds are
 * serializable too.
 */
public class Collection implements Serializable, WorkShowInfo {
    /**
     * collectionCount and workCount are separate stored numbers; nothing here computes them, so
     * they change only through setters or deserialization.
     */
    private int collectionCount;
    private String color;
    private String colorRGBA;
    private Date created;
    private String _creatorId;
    /**
     * involveMembers and parentInvolveMembers hold String entries, while involvers holds Member
     * objects, and no method here keeps them in step.
     */
    private String[] involveMembers;
    private List<Member> involvers;
    private boolean isArchived;
    private boolean isConfigurable;
    private String lockedConfigurabilityBy;
    private String[] parentInvolveMembers;
    private String parentVisible;
    private Project project;
    private String title;
    private Date updated;
    private String visible;
    private String _id;
    private String _parentId;
    private String _projectId;
    private int workCount;

    public int getCollectionCount() {
        return this.collectionCount;
    }

    public String getColor() {
        return this.color;
    }

    public String getColorRGBA() {
        return this.colorRGBA;
    }

    public Date getCreated() {
        return this.created;
    }

    /**
     * An empty string rather than null, so callers can use the result without a null check.
     */
    @Override // com.lanvaza.model.WorkShowInfo
    public String getFileType() {
        return "";
    }

    public String[] getInvolveMembers() {
        return this.involveMembers;
    }

    public List<Member> getInvolvers() {
        return this.involvers;
    }

    public String getLockedConfigurabilityBy() {
        return this.lockedConfigurabilityBy;
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public String getName() {
        return this.title;
    }

    public String[] getParentInvolveMembers() {
        return this.parentInvolveMembers;
    }

    public String getParentVisible() {
        return this.parentVisible;
    }

    public Project getProject() {
        return this.project;
    }

    public String getTitle() {
        return this.title;
    }

    public Date getUpdated() {
        return this.updated;
    }

    public String getVisible() {
        return this.visible;
    }

    public int getWorkCount() {
        return this.workCount;
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public String getWorkDirColorRGBA() {
        return this.colorRGBA;
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public String getWorkIconUrl(Context context) {
        return "";
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public WorkShowInfo.WorkType getWorkType() {
        return WorkShowInfo.WorkType.collection;
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public String get_creatorId() {
        return this._creatorId;
    }

    @Override // com.lanvaza.model.WorkShowInfo
    public String get_id() {
        return this._id;
    }

    public String get_parentId() {
        return this._parentId;
    }

    public String get_projectId() {
        return this._projectId;
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    public boolean isConfigurable() {
        return this.isConfigurable;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorRGBA(String colorRGBA) {
        this.colorRGBA = colorRGBA;
    }

    public void setConfigurable(boolean isConfigurable) {
        this.isConfigurable = isConfigurable;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setInvolvers(List<Member> involvers) {
        this.involvers = involvers;
    }

    public void setLockedConfigurabilityBy(String lockedConfigurabilityBy) {
        this.lockedConfigurabilityBy = lockedConfigurabilityBy;
    }

    public void setParentInvolveMembers(String[] parentInvolveMembers) {
        this.parentInvolveMembers = parentInvolveMembers;
    }

    public void setParentVisible(String parentVisible) {
        this.parentVisible = parentVisible;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public void set_creatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public void set_parentId(String parentId) {
        this._parentId = parentId;
    }

    public void set_projectId(String projectId) {
        this._projectId = projectId;
    }
}
