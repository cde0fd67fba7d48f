/*
 * Copies file metadata field by field between TaskFile, Work/AbsWork and FileUploadResponse,
 * either for one object or for a whole list. The list methods run every element through the
 * single-item converters and return null for a null list. Ten fields are copied in each direction.
 * When converting a TaskFile, its id is used as fileKey, which is the field that later carries the
 * upload's key into Work.
 */
package com.lanvaza.file;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class FileResponseHelper {
    private static final String TAG = "FileResponseHelper";

    /**
     * Expects a non-null taskFile, because its getters are called without a check; its id becomes
     * fileKey.
     */
    public static FileUploadResponse convertFileResponse(TaskFile taskFile) {
        FileUploadResponse fileUploadResponse = new FileUploadResponse();
        fileUploadResponse.downloadUrl = taskFile.getDownloadUrl();
        fileUploadResponse.fileCategory = taskFile.getFileCategory();
        fileUploadResponse.fileKey = taskFile.get_id();
        fileUploadResponse.fileName = taskFile.getFileName();
        fileUploadResponse.fileType = taskFile.getFileType();
        fileUploadResponse.thumbnailUrl = taskFile.getThumbnailUrl();
        fileUploadResponse.source = taskFile.getSource();
        fileUploadResponse.fileSize = taskFile.getFileSize();
        fileUploadResponse.imageWidth = taskFile.getImageWidth();
        fileUploadResponse.imageHeight = taskFile.getImageHeight();
        return fileUploadResponse;
    }

    /**
     * A null response yields an empty Work rather than null, so a list of three responses with one
     * null still maps to three Work objects.
     */
    public static Work convertWork(FileUploadResponse fileResponse) {
        if (fileResponse == null) {
            return new Work();
        }
        Work work = new Work();
        work.setDownloadUrl(fileResponse.downloadUrl);
        work.setFileCategory(fileResponse.fileCategory);
        work.setFileKey(fileResponse.fileKey);
        work.setFileName(fileResponse.fileName);
        work.setFileType(fileResponse.fileType);
        work.setThumbnailUrl(fileResponse.thumbnailUrl);
        work.setSource(fileResponse.source);
        work.setFileSize(fileResponse.fileSize);
        work.setImageWidth(fileResponse.imageWidth);
        work.setImageHeight(fileResponse.imageHeight);
        return work;
    }

    /**
     * Returns null, not an empty list, when files is null; otherwise each element goes through
     * convertWork.
     */
    public static List<Work> convertWorks(List<FileUploadResponse> files) {
        if (files != null) {
            return IterableKt.map(files, FileResponseHelper::convertWork);
        }
        return null;
    }

    /**
     * Reverse direction of convertWork; unlike convertWork it has no null check, so work must be
     * non-null.
     */
    public static FileUploadResponse convertFileResponse(AbsWork work) {
        FileUploadResponse fileUploadResponse = new FileUploadResponse();
        fileUploadResponse.downloadUrl = work.getDownloadUrl();
        fileUploadResponse.fileCategory = work.getFileCategory();
        fileUploadResponse.fileKey = work.getFileKey();
        fileUploadResponse.fileName = work.getFileName();
        fileUploadResponse.fileType = work.getFileType();
        fileUploadResponse.thumbnailUrl = work.getThumbnailUrl();
        fileUploadResponse.source = work.getSource();
        fileUploadResponse.fileSize = work.getFileSize();
        fileUploadResponse.imageWidth = work.getImageWidth();
        fileUploadResponse.imageHeight = work.getImageHeight();
        return fileUploadResponse;
    }

    /**
     * Returns null when workList is null; each element must be non-null, because the single-item
     * converter reads its getters directly.
     */
    public static List<FileUploadResponse> convertFileResponse(List<Work> workList) {
        if (workList != null) {
            return IterableKt.map(workList, FileResponseHelper::convertFileResponse);
        }
        return null;
    }
}
