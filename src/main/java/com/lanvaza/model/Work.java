/*
 * Represents one stored file as a serializable data object extending AbsWork, carrying its ids,
 * file details, sharing lists, likes and timestamps. Created and updated times are kept as
 * ISO-8601 instant text. getCreatedDate and getUpdatedDate parse that text into a Date on every
 * call and return null when it is missing or unparseable. setCreatedFromDate and
 * setUpdatedFromDate format a Date back into that text. compareTo builds on getUpdatedDate to
 * order works newest first. A few getters derive their result: getFileType falls back to the
 * extension of fileName, getThumbnailUrl falls back to the thumbnail field, and getName and
 * setName share fileName with the file-name accessors.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

public class Work extends AbsWork implements Serializable, Comparable<Work> {
    private String _id;
    private String _organizationId;
    private String _creatorId;
    private String _parentId;
    private String _projectId;
    private String fileName;
    private String fileCategory;
    private String fileKey;
    private String fileToken;
    private String downloadUrl;
    private String thumbnailUrl;
    private String description;
    private String source;
    private boolean version = false;
    private String fileType;
    private String[] involveMembers;
    private String[] involveGroups;
    private String visible;
    private boolean isArchived;
    private boolean isFavorite;
    private String[] parentInvolveMembers;
    private WorkMeta meta;
    private SimpleUser likesGroup[];
    private String[] likesGroupIds;
    private int likesCount;
    private boolean isLike;
    private int objectlinksCount;
    /**
     * Held as text, not Date; writing it through setUpdatedFromDate keeps it in the ISO_INSTANT
     * form that Instant.parse reads back in getUpdatedDate and compareTo.
     */
    private String updated;
    private long fileSize;
    private String parentVisible;
    private Project project;
    private String folder;
    /**
     * Same text form as updated; written by setCreatedFromDate and parsed by getCreatedDate.
     */
    private String created;
    private SimpleUser creator;
    private int shareStatus;
    private String thumbnail;
    private int imageWidth;
    private int imageHeight;
    private String[] involveTeams;
    private String[] tagIds;
    /**
     * Gson fills this list from the JSON key involvers, not followers.
     */
    @SerializedName("involvers")
    private List<Member> followers;


    @Override
    public Date getCreatedDate() {
        Date date = null;
        try {
            // Instant.parse accepts only ISO-8601 instant text with a trailing Z. Null text throws
            // NullPointerException and any other form throws a parse exception; both are
            // swallowed, so date stays null.
            Instant instant = Instant.parse(created);
            // DateTimeUtils.toDate goes through epoch milliseconds, so any sub-millisecond part of
            // the parsed instant is dropped.
            date = DateTimeUtils.toDate(instant);
        } catch (Exception e) {
        }
        return date;
    }

    @Override
    public SimpleUser getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getFileCategory() {
        return fileCategory;
    }

    @Override
    public String getFileKey() {
        return fileKey;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Nullable
    public String getFileToken() {
        return fileToken;
    }

    @Override
    public String getFileType() {
        // Copied into a local so the extension fallback is never written back; every call
        // recomputes it while the field stays null.
        String fileType = this.fileType;
        if (fileType == null) {
            // Takes the text after the last dot. For example, "report.pdf" gives lastIndexOf 6 and
            // substring(7) "pdf", and "a.tar.gz" gives "gz". A name with no dot gives index -1 + 1
            // = 0, so the whole name comes back. fileName must be non-null here, or this throws
            // NullPointerException.
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return fileType;
    }

    public String getFolder() {
        return folder;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    public String[] getInvolveGroups() {
        return involveGroups;
    }

    @Override
    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public String[] getInvolveTeams() {
        return involveTeams;
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public SimpleUser[] getLikesGroup() {
        return likesGroup;
    }

    @Override
    public String[] getLikesGroupIds() {
        return likesGroupIds;
    }

    @Nullable
    public WorkMeta getMeta() {
        return meta;
    }

    @Override
    public String getName() {
        // Returns fileName, so getName and getFileName always agree.
        return fileName;
    }

    public int getObjectlinksCount() {
        return objectlinksCount;
    }

    public String[] getParentInvolveMembers() {
        return parentInvolveMembers;
    }

    @Override
    public String getParentVisible() {
        return parentVisible;
    }

    @Override
    public Project getProject() {
        return project;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    @Override
    public String getSource() {
        return source;
    }

    public String[] getTagIds() {
        return tagIds;
    }

    @Override
    public String getThumbnailUrl() {
        // Prefers thumbnailUrl and falls back to the thumbnail field; returns null only when both
        // are null.
        if (thumbnailUrl != null) {
            return thumbnailUrl;
        }
        return thumbnail;
    }

    @Override
    public Date getUpdatedDate() {
        Date date = null;
        try {
            // Parses the same way as getCreatedDate and builds a new Date on each call, so code
            // that compares many works repeats this parse each time.
            Instant instant = Instant.parse(updated);
            date = DateTimeUtils.toDate(instant);
        } catch (Exception e) {
        }
        return date;
    }

    @Override
    public String getVisible() {
        return visible;
    }

    @Override
    public String getWorkDirColorRGBA() {
        // Always null: a plain work has no directory color.
        return null;
    }

    @Override
    public WorkShowInfo.WorkType getWorkType() {
        // Always the work constant, which separates these objects from other WorkShowInfo kinds.
        return WorkShowInfo.WorkType.work;
    }

    @Override
    public String get_creatorId() {
        return _creatorId;
    }

    @Override
    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    @Override
    public String get_parentId() {
        return _parentId;
    }

    @Override
    public String get_projectId() {
        return _projectId;
    }

    @Override
    public boolean isArchived() {
        return isArchived;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean isLike() {
        return isLike;
    }

    public boolean isVersion() {
        return version;
    }

    /**
     * Stores the date as text formatted with DateTimeFormatter.ISO_INSTANT. If the conversion or formatting
     * throws, created becomes null, and getCreatedDate then returns null.
     */
    public void setCreatedFromDate(Date created) {
        try {
            this.created = DateTimeFormatter.ISO_INSTANT.format(DateTimeUtils.toInstant(created));
        } catch (Exception e) {
            this.created = null;
        }
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setInvolveGroups(String[] involveGroups) {
        this.involveGroups = involveGroups;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setInvolveTeams(String[] involveTeams) {
        this.involveTeams = involveTeams;
    }

    @Override
    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Writes the same isLike field as setLike below, so the two setters are interchangeable.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public void setLike(boolean like) {
        isLike = like;
    }

    @Override
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    @Override
    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }

    @Override
    public void setLikesGroupIds(String[] likesGroupIds) {
        this.likesGroupIds = likesGroupIds;
    }

    public void setMeta(WorkMeta meta) {
        this.meta = meta;
    }

    @Override
    public void setName(String name) {
        // Writes fileName, so setName and setFileName are interchangeable and both change the
        // result of getFileType when fileType is null.
        fileName = name;
    }

    public void setObjectlinksCount(int objectlinksCount) {
        this.objectlinksCount = objectlinksCount;
    }

    public void setParentInvolveMembers(String[] parentInvolveMembers) {
        this.parentInvolveMembers = parentInvolveMembers;
    }

    public void setParentVisible(String parentVisible) {
        this.parentVisible = parentVisible;
    }

    @Override
    public void setProject(Project project) {
        this.project = project;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUpdatedFromDate(Date updated) {
        try {
            // ISO_INSTANT output parses back through Instant.parse to the same millisecond, so
            // getUpdatedDate returns a Date equal to the one passed in.
            this.updated = DateTimeFormatter.ISO_INSTANT.format(DateTimeUtils.toInstant(updated));
        } catch (Exception e) {
            this.updated = null;
        }
    }

    public void setVersion(boolean version) {
        this.version = version;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    /**
     * Newest update first; works without an update date come last.
     */
    @Override
    public int compareTo(Work other) {
        // Unparseable or null update text yields null here and is treated the same as a missing
        // date.
        Date mine = getUpdatedDate();
        Date theirs = other.getUpdatedDate();
        if (mine != null && theirs != null) {
            // Arguments are reversed for descending order. If this work was updated later than
            // other, theirs.compareTo(mine) is negative, so this work sorts first.
            return theirs.compareTo(mine);
        }
        if (mine != null) {
            // Only this work has a date, so it sorts ahead of the undated one.
            return -1;
        }
        // Only other has a date, giving 1, so this work sorts after it. When neither has a date
        // the result is 0 and their relative order is left to the sort.
        return theirs != null ? 1 : 0;
    }
}
