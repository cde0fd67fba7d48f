/*
 * Converts file items between the FileWork row and the Work model, and both methods return null
 * for null input. Lists in the row become arrays in the model and back: reading copies each list
 * into a new array, and writing wraps each array with Arrays.asList. Dates pass through paired
 * accessors: setUpdatedFromDate and setCreatedFromDate on read, and getUpdatedDate and
 * getCreatedDate on write.
 */
package app.convert2;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import app.model.FileWork;

import java.util.Arrays;
import java.util.List;

public class WorkConverter {

    /**
     * Creator and project are set only when the row has them, so a null keeps the Work's own
     * value. The other scalar fields are copied as they are, nulls included.
     */
    public static Work toWork(FileWork fileWork) {
        Work work = null;
        if (fileWork != null) {
            work = new Work();
            work.set_id(fileWork.workId);
            work.set_creatorId(fileWork.creatorId);
            work.set_projectId(fileWork.projectId);
            work.set_parentId(fileWork.parentId);
            work.setDescription(fileWork.description);
            work.setDownloadUrl(fileWork.downloadUrl);
            work.setFileCategory(fileWork.fileCategory);
            work.setFileName(fileWork.fileName);
            work.setFileSize(fileWork.fileSize);
            work.setFileType(fileWork.fileType);
            work.setFileKey(fileWork.fileKey);
            work.setThumbnailUrl(fileWork.thumbnailUrl);
            work.setVisible(fileWork.visible);
            work.setUpdatedFromDate(fileWork.updatedAt);
            work.setCreatedFromDate(fileWork.createdAt);
            work.setSource(fileWork.source);
            if (fileWork.creator != null) {
                work.setCreator(fileWork.creator);
            }

            work.setFolder(fileWork.folder);
            work.setIsFavorite(fileWork.isFavorite);
            work.setIsArchived(fileWork.isArchived);
            if (fileWork.project != null) {
                work.setProject(fileWork.project);
            }
            work.setIsLike(fileWork.isLike);
            work.setLikesCount(fileWork.likesCount);
            work.setObjectlinksCount(fileWork.objectLinksCount);
            work.setImageWidth(fileWork.imageWidth);
            work.setImageHeight(fileWork.imageHeight);
            work.setShareStatus(fileWork.shareStatus);
            work.setVersion(fileWork.version);

            // Each list is copied into a new array presized to its length, so two member IDs give
            // a String[2]. Null lists leave the Work's arrays unset.
            List<String> involveMembers = fileWork.involveMembers;
            if (involveMembers != null) {
                work.setInvolveMembers(involveMembers.toArray(new String[involveMembers.size()]));
            }
            List<String> tagIds = fileWork.tagIds;
            if (tagIds != null) {
                work.setTagIds(tagIds.toArray(new String[tagIds.size()]));
            }
            List<SimpleUser> likesGroup = fileWork.likesGroup;
            if (likesGroup != null) {
                work.setLikesGroup(likesGroup.toArray(new SimpleUser[likesGroup.size()]));
            }
            List<String> likesGroupIds = fileWork.likesGroupIds;
            if (likesGroupIds != null) {
                work.setLikesGroupIds(likesGroupIds.toArray(new String[likesGroupIds.size()]));
            }
        }
        return work;
    }

    /**
     * This mirrors toWork and reads the same fields back. Unlike in toWork, creator and project
     * are written even when they are null.
     */
    public static FileWork toWorkData(Work work) {
        FileWork fileWork = null;
        if (work != null) {
            fileWork = new FileWork();
            fileWork.workId = work.get_id();
            fileWork.creatorId = work.get_creatorId();
            fileWork.parentId = work.get_parentId();
            fileWork.projectId = work.get_projectId();
            fileWork.description = work.getDescription();
            fileWork.downloadUrl = work.getDownloadUrl();
            fileWork.fileCategory = work.getFileCategory();
            fileWork.fileName = work.getFileName();
            fileWork.fileSize = work.getFileSize();
            // The file type is kept only when a file name is present. A Work with a null file name
            // stores fileType as null whatever type it carries, and toWork then passes that null
            // back.
            fileWork.fileType = work.getFileName() == null ? null : work.getFileType();
            fileWork.fileKey = work.getFileKey();
            fileWork.thumbnailUrl = work.getThumbnailUrl();
            fileWork.visible = work.getVisible();

            if (work.getInvolveMembers() != null) {
                // Arrays.asList returns a fixed-size list backed by the Work's array, so later
                // changes to that array show through in the row's list.
                fileWork.involveMembers = Arrays.asList(work.getInvolveMembers());
            }
            if(work.getTagIds() != null){
                fileWork.tagIds = Arrays.asList(work.getTagIds());
            }
            fileWork.updatedAt = work.getUpdatedDate();
            fileWork.createdAt = work.getCreatedDate();
            fileWork.source = work.getSource();

            fileWork.creator = work.getCreator();
            fileWork.folder = work.getFolder();
            fileWork.isFavorite = work.isFavorite();
            fileWork.isArchived = work.isArchived();

            fileWork.project = work.getProject();
            fileWork.project = work.getProject();
            fileWork.isLike = work.isLike();
            fileWork.likesCount = work.getLikesCount();

            fileWork.isLike = work.isLike();
            if (work.getLikesGroup() != null) {
                fileWork.likesGroup = Arrays.asList(work.getLikesGroup());
            }
            if (work.getLikesGroupIds() != null) {
                fileWork.likesGroupIds = Arrays.asList(work.getLikesGroupIds());
            }

            fileWork.objectLinksCount = work.getObjectlinksCount();
            fileWork.imageHeight = work.getImageHeight();
            fileWork.imageWidth = work.getImageWidth();
            fileWork.shareStatus = work.getShareStatus();
            // version is read through the isVersion getter and stored in the row's version field,
            // which toWork hands back to setVersion.
            fileWork.version = work.isVersion();
        }
        return fileWork;
    }
}
