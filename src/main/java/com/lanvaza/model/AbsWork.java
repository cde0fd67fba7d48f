/*
 * Abstract base for works shown in lists. Subclasses supply the stored values through the abstract
 * accessors, and the two final methods derive display values from them. getWorkIconUrl ignores its
 * Context; it returns the thumbnail URL when the file category starts with "image" and an empty
 * string otherwise.
 */
package com.lanvaza.model;

import android.content.Context;

import com.lanvaza.utils.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbsWork implements WorkShowInfo {

    public abstract boolean isArchived();

    public abstract boolean isFavorite();

    public abstract void setIsArchived(boolean isArchived);

    public abstract void setIsFavorite(boolean isFavorite);

    public abstract void setName(String name);

    public abstract String[] getInvolveMembers();

    public abstract Project getProject();

    public abstract void setProject(Project project);

    public abstract String getParentVisible();

    public abstract String get_parentId();

    public abstract String get_projectId();

    public abstract Date getCreatedDate();

    public abstract String getDownloadUrl();

    public abstract int getImageHeight();

    public abstract int getImageWidth();

    public abstract String[] getLikesGroupIds();

    public abstract String getSource();

    public abstract long getFileSize();

    public abstract boolean isLike();

    public abstract void setLike(boolean like);

    public abstract void setLikesCount(int likesCount);

    public abstract void setLikesGroup(SimpleUser[] likesGroup);

    public abstract void setLikesGroupIds(String[] likesGroupIds);

    public abstract String getFileKey();

    public abstract SimpleUser[] getLikesGroup();

    public abstract String getFileName();

    public abstract String getThumbnailUrl();

    public abstract String getVisible();

    public abstract String getFileCategory();

    public abstract int getLikesCount();

    public abstract Date getUpdatedDate();

    public abstract SimpleUser getCreator();

    @Override // com.lanvaza.model.WorkShowInfo
    public final String getWorkIconUrl(Context context) {
        // startsWith, unlike the exact "image" test in WorkLogic.isImageFile, also matches
        // categories such as "image/png".
        if (!ValidationUtils.isBlank(getFileCategory()) && getFileCategory().startsWith("image")) {
            return getThumbnailUrl();
        }
        return "";
    }

    /**
     * A missing update date gives null. Otherwise a new SimpleDateFormat, using the default locale
     * and time zone, formats the date as a four-digit year and a two-digit month, each followed by
     * its literal CJK character.
     */
    public final String getFormatUpdated() {
        if (getUpdatedDate() == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy年MM月").format(getUpdatedDate());
    }
}
