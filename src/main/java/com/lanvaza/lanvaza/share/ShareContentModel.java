package com.lanvaza.lanvaza.share;

import java.io.Serializable;

/**
 * What a share sheet shares: the object (id, project and type such as "task", "event", "post" or
 * "file"), the title and description shown in the share card, and the share state that the server
 * reports (whether sharing is on, the share id and the links). Passed between screens as a
 * Serializable argument.
 */
public class ShareContentModel implements Serializable {

    private String id;
    private String projectId;
    private String type;
    private String title;
    private String description;
    private boolean shared;
    private String shareId;
    private String shareLink;
    private String mobileShareLink;
    private String qrLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getMobileShareLink() {
        return mobileShareLink;
    }

    public void setMobileShareLink(String mobileShareLink) {
        this.mobileShareLink = mobileShareLink;
    }

    public String getQrLink() {
        return qrLink;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }
}
