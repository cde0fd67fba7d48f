/*
 * Describes a file attached to a task: its names, sizes, type, links, image size, followers,
 * project and favourite flag. Only four fields have setters (the bound object's id and type, the
 * task id and the favourite flag), so these are the only state other code can change after the
 * object exists.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class TaskFile implements Serializable {

    private String boundToObjectId;
    private String boundToObjectType;
    private String downloadUrl;
    private String ext;
    private String fileCategory;
    private String fileName;
    /**
     * fileSize and size are separate longs and neither getter derives from the other, so a value
     * present in one is not reflected in the other.
     */
    private long fileSize;
    private String fileType;
    /**
     * The list is returned as held, not copied, so changes made through getFollowers() alter this
     * file's followers.
     */
    private List<Member> followers;
    private String headVersion;
    /**
     * Primitive ints, so an absent dimension reads as 0; check for 0 before dividing, since an
     * integer width over a height of 0 throws.
     */
    private int imageHeight;
    private int imageWidth;
    private String name;
    private Project project;
    private long size;
    private String source;
    private String taskId;
    private String thumbnailUrl;
    private String url;
    private String _id;
    private String _projectId;
    /**
     * The getter is isFavorite() and the setter setIsFavorite(), so under bean naming rules they
     * describe differently named properties.
     */
    private boolean isFavorite;

    public String getBoundToObjectId() {
        return boundToObjectId;
    }

    public void setBoundToObjectId(String boundToObjectId) {
        this.boundToObjectId = boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getFileCategory() {
        return fileCategory;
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

    public List<Member> getFollowers() {
        return followers;
    }

    public String getHeadVersion() {
        return headVersion;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getName() {
        return name;
    }

    public Project getProject() {
        return project;
    }

    public long getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean value) {
        this.isFavorite = value;
    }
}
