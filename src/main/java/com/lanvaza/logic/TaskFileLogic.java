/*
 * Classifies task files by extension and forwards file and favorite list requests to a
 * TaskFileRepo obtained once in the constructor. The classifiers are static and need no instance,
 * and the loaders pass their paging arguments through unchanged.
 */
package com.lanvaza.logic;

import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TaskFileRepo;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;

public class TaskFileLogic {
    public TaskFileRepo taskFileRepo;

    public TaskFileLogic() {
        taskFileRepo = RepoFactory.getTaskFileRepo();
    }

    /**
     * 是否是图片
     */
    public static boolean isImage(TaskFile taskFile) {
        // Requires both a file name and an extension. The extension is lowercased, so "JPG"
        // matches, and endsWith also accepts values such as "photo.jpg".
        if (taskFile == null || taskFile.getFileName() == null || taskFile.getExt() == null) {
            return false;
        }
        String end = taskFile.getExt().toLowerCase();
        if (StringUtils.isEmpty(end)) {
            return false;
        }
        return end.endsWith("jpg") || end.endsWith("png") || end.endsWith("jpeg") || end.endsWith("bmp") || end.endsWith("gif");
    }

    /**
     * 是否是视频
     */
    public static boolean isVideo(TaskFile taskFile) {
        // Unlike isImage, only the extension is required here, not the file name.
        if (taskFile == null || taskFile.getExt() == null) {
            return false;
        }
        String end = taskFile.getExt().toLowerCase();
        if (StringUtils.isEmpty(end)) {
            return false;
        }
        return end.endsWith("mp4") || end.endsWith("3gp") || end.endsWith("m4v") || end.endsWith("mov") || end.endsWith("avi")
                || end.endsWith("flv") || end.endsWith("mpeg") || end.endsWith("mpg") || end.endsWith("vob") || end.endsWith("rm")
                || end.endsWith("rmvb") || end.endsWith("wav") || end.endsWith("wmv") || end.endsWith("mkv");
    }

    /**
     * 是否是设计稿
     */
    public static boolean isDesignFile(TaskFile taskFile) {
        // Overlaps with isImage on jpg, jpeg, png and bmp, so such files count as both. webp,
        // sketch, psd and ai count only here, and gif counts only in isImage.
        if (taskFile == null || taskFile.getFileName() == null || taskFile.getExt() == null) {
            return false;
        }
        String end = taskFile.getExt().toLowerCase();
        if (StringUtils.isEmpty(end)) {
            return false;
        }
        return end.endsWith("jpg") || end.endsWith("jpeg") || end.endsWith("webp") || end.endsWith("png")
                || end.endsWith("sketch") || end.endsWith("psd") || end.endsWith("ai") || end.endsWith("bmp");
    }

    /**
     * The loaders add no logic and return the repository Observable as is; skip and limit are
     * passed as strings without parsing.
     */
    public Observable<FavoriteData> loadFavoriteFiles(String source, String organizationId, String skip, String limit) {
        return taskFileRepo.favoriteTaskFile(source, organizationId, skip, limit);
    }

    public Observable<FavoriteData> loadFavorites(String source, String organizationId, String skip, String limit) {
        return taskFileRepo.unfavoriteTaskFile(source, organizationId, skip, limit);
    }

    /**
     * Takes the same paging arguments as the other loaders plus targetId, which only this request
     * receives.
     */
    public Observable<TaskFileSkitchs> loadSkitchs(String source, String organizationId, String skip, String limit, String targetId) {
        return taskFileRepo.getTaskFileSkitchs(source, organizationId, skip, limit, targetId);
    }

    public Observable<TaskFile> loadTaskFiles(String source, String organizationId, String skip, String limit) {
        return taskFileRepo.getTaskFile(source, organizationId, skip, limit);
    }

    public Observable<TaskFile> loadFiles(String source, String organizationId, String skip, String limit) {
        return taskFileRepo.getTaskFileDetail(source, organizationId, skip, limit);
    }
}
