/*
 * Converts between the domain Work and the persisted WorkEntity in both directions. Each scalar
 * field is copied across, and the Work's arrays (members, tag ids, likers, liker ids) become lists
 * on the entity and arrays again on the way back. Both methods return null for null input and
 * otherwise build a new object. A null array or list is skipped, so the target field keeps the new
 * object's default rather than becoming an empty collection.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.roompersist.entity.WorkEntity;

import java.util.Arrays;

public class WorkMapping {

    /**
     * Arrays.asList gives fixed-size lists backed by the Work's arrays. A later write into one of
     * those arrays shows through in the entity, and add or remove on an entity list throws
     * UnsupportedOperationException.
     */
    public static WorkEntity toEntity(Work work) {
        WorkEntity entity = null;

        if (work != null) {
            entity = new WorkEntity();
            entity.id = work.get_id();
            entity.creatorId = work.get_creatorId();
            entity.parentId = work.get_parentId();
            entity.projectId = work.get_projectId();
            entity.description = work.getDescription();
            entity.downloadUrl = work.getDownloadUrl();
            entity.fileCategory = work.getFileCategory();
            entity.fileName = work.getFileName();
            entity.fileSize = work.getFileSize();
            // The file type is stored only when a file name is present. A Work with a type set but
            // a null file name gets a null fileType in the entity.
            entity.fileType = work.getFileName() == null ? null : work.getFileType();
            entity.fileKey = work.getFileKey();
            entity.thumbnailUrl = work.getThumbnailUrl();
            entity.visible = work.getVisible();

            if (work.getInvolveMembers() != null) {
                entity.involveMembers = Arrays.asList(work.getInvolveMembers());
            }

            if (work.getTagIds() != null) {
                entity.tagIds = Arrays.asList(work.getTagIds());
            }

            // The Work's updated and created dates go into updateDate and createDate, and toWork
            // reads them back through setUpdatedFromDate and setCreatedFromDate.
            entity.updateDate = work.getUpdatedDate();
            entity.createDate = work.getCreatedDate();
            entity.source = work.getSource();
            entity.creator = work.getCreator();
            entity.folder = work.getFolder();
            entity.favorite = work.isFavorite();
            entity.archived = work.isArchived();
            entity.project = work.getProject();
            entity.project = work.getProject();
            entity.like = work.isLike();
            entity.likesCount = work.getLikesCount();
            entity.like = work.isLike();

            if (work.getLikesGroup() != null) {
                entity.likesGroup = Arrays.asList(work.getLikesGroup());
            }

            if (work.getLikesGroupIds() != null) {
                entity.likesGroupIds = Arrays.asList(work.getLikesGroupIds());
            }

            entity.objectLinksCount = work.getObjectlinksCount();
            entity.imageHeight = work.getImageHeight();
            entity.imageWidth = work.getImageWidth();
            entity.shareStatus = work.getShareStatus();
            entity.version = work.isVersion();
        }

        return entity;
    }

    /**
     * Each list is copied into a new array sized to the list, so the returned Work does not share
     * storage with the entity's lists.
     */
    public static Work toWork(WorkEntity entity) {
        Work work = null;

        if (entity != null) {
            work = new Work();
            work.set_id(entity.id);
            work.set_creatorId(entity.creatorId);
            work.set_projectId(entity.projectId);
            work.set_parentId(entity.parentId);
            work.setDescription(entity.description);
            work.setDownloadUrl(entity.downloadUrl);
            work.setFileCategory(entity.fileCategory);
            work.setFileName(entity.fileName);
            work.setFileSize(entity.fileSize);
            work.setFileType(entity.fileType);
            work.setFileKey(entity.fileKey);
            work.setThumbnailUrl(entity.thumbnailUrl);
            work.setVisible(entity.visible);
            work.setUpdatedFromDate(entity.updateDate);
            work.setCreatedFromDate(entity.createDate);
            work.setSource(entity.source);

            // Creator and project are set only when present, so a null in the entity leaves
            // whatever value the new Work starts with.
            if (entity.creator != null) {
                work.setCreator(entity.creator);
            }

            work.setFolder(entity.folder);
            work.setIsFavorite(entity.favorite);
            work.setIsArchived(entity.archived);
            if (entity.project != null) {
                work.setProject(entity.project);
            }
            work.setIsLike(entity.like);
            work.setLikesCount(entity.likesCount);
            work.setObjectlinksCount(entity.objectLinksCount);
            work.setImageWidth(entity.imageWidth);
            work.setImageHeight(entity.imageHeight);
            work.setShareStatus(entity.shareStatus);
            work.setVersion(entity.version);
            // A null list leaves the Work's array untouched, while an empty list becomes a
            // zero-length array.
            if (entity.involveMembers != null) {
                work.setInvolveMembers(entity.involveMembers.toArray(new String[entity.involveMembers.size()]));
            }
            if (entity.tagIds != null) {
                work.setTagIds(entity.tagIds.toArray(new String[entity.tagIds.size()]));
            }
            if (entity.likesGroup != null) {
                work.setLikesGroup(entity.likesGroup.toArray(new SimpleUser[entity.likesGroup.size()]));
            }
            if (entity.likesGroupIds != null) {
                work.setLikesGroupIds(entity.likesGroupIds.toArray(new String[entity.likesGroupIds.size()]));
            }
        }

        return work;
    }
}
