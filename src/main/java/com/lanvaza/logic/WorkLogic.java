/*
 * Wraps the work and tag APIs in reactive calls, and adds static checks on AbsWork instances. Most
 * methods pass their arguments to one WorkApi call. The list methods reshape each emitted page
 * into a List<WorkShowInfo> through listTransformer or toWorkShowInfoList. Compound flows chain
 * their requests in order: uploadWorkFile uploads and then updates the work, the follower methods
 * finish their writes before refetching the work, and getPagedWorks follows a short collection
 * page with the first file page. getWorksByType picks one of the list loaders by a source key, and
 * every branch asks for pages of 30.
 */
package com.lanvaza.logic;

import com.lanvaza.domain.FolderAccessLevelType;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Collection;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Num;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UpdateWorkResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.List;

import rxutils.ErrorFallbacks;

import api2.ServiceLocator;
import api2.TagService;
import api2.WorkApi;

import io.reactivex.schedulers.Schedulers;

public class WorkLogic {
    /** Argument key naming where a work was opened from ("FILE_LIST", "COMMENT_ATTACHMENT", ...). */
    public static final String WORK_ORIGIN = "WORK_ORIGIN";

    /**
     * Backs every request except getTags, the only method that uses tagService.
     */
    private WorkApi workService;
    private TagService tagService;

    /**
     * Adds no members, so only its type sets it apart from Work; DeletedWork and NoPermissionWork
     * extend it, so an instanceof ErrorWork test matches all three.
     */
    public static class ErrorWork extends Work {

    }

    public static class DeletedWork extends ErrorWork {

    }

    public static class NoPermissionWork extends ErrorWork {

    }

    /**
     * A Work qualifies only when it has no project id but does have an organization id, while any
     * other non-null AbsWork needs just a null project id. For example, a Work with both ids null
     * returns false, and a null argument is never projectless.
     */
    public static boolean isProjectlessWork(AbsWork work) {
        if (work instanceof Work) {
            Work w = (Work) work;
            return w.get_projectId() == null && w.get_organizationId() != null;
        } else if (work != null) {
            return work.get_projectId() == null;
        } else {
            return false;
        }
    }

    /**
     * The comparison is against the exact literal "involves", so a null work or null visibility
     * yields false.
     */
    public static boolean isInvolvesVisible(AbsWork work) {
        return work != null && "involves".equals(work.getVisible());
    }

    /**
     * Null becomes an empty immutable list; any other list is returned as the same instance
     * through an unchecked cast, not copied.
     */
    private List<WorkShowInfo> toWorkShowInfoList(List<? extends WorkShowInfo> list) {
        return list == null ? Collections.emptyList() : (List<WorkShowInfo>) list;
    }

    private static List pass(List list) throws Exception {
        return list;
    }

    private static ObservableSource mapToList(Observable observable) {
        return observable.map(list -> pass((List) list));
    }

    /**
     * mapToList maps each emitted list through pass, which returns its argument unchanged, so only
     * the stream's declared element type changes from T to R; nothing is copied or filtered.
     */
    private <T extends List<? extends WorkShowInfo>, R extends List<WorkShowInfo>> ObservableTransformer<T, R> listTransformer() {
        return WorkLogic::mapToList;
    }

    public WorkLogic() {
        // The default wiring takes the work API from ServiceLocator.getScenarioService.
        this(ServiceLocator.getScenarioService(), ServiceLocator.getTagService());
    }

    public WorkLogic(WorkApi workService, TagService tagService) {
        this.workService = workService;
        this.tagService = tagService;
    }

    /**
     * Same test as isInvolvesVisible, but applied to the parent's visibility.
     */
    public static boolean isParentInvolved(Work work) {
        return work != null && "involves".equals(work.getParentVisible());
    }

    /**
     * Called by getPagedWorks for each collection page. A page of 30 or more items is emitted
     * alone. A shorter or null page is emitted, with null turned into an empty list, and is then
     * followed by page 1 of getFileListPaged for the same project and parent. Example: 12
     * collections give two emissions, the 12-item list and then the first file page requested with
     * pageSize.
     */
    private ObservableSource withRemainingPages(String projectId, String parentId, int pageSize, List list) throws Exception {
        if (list != null && list.size() >= 30) {
            return Observable.just(this.toWorkShowInfoList(list));
        }
        return Observable.concat(Observable.just(this.toWorkShowInfoList(list)), this.getFileListPaged(projectId, parentId, 1, pageSize));
    }

    /**
     * A non-blank thumbnail with category exactly "image" qualifies whatever the extension.
     * Otherwise the lower-cased file name must end in .jpg, .jpeg, .png, .bmp or .gif. Example:
     * "PHOTO.JPG" without a thumbnail returns true.
     */
    public static boolean isImageFile(AbsWork work) {
        if (work == null || work.getFileName() == null) {
            return false;
        }
        if ((!ValidationUtils.isBlank(work.getThumbnailUrl())) && "image".equals(work.getFileCategory())) {
            return true;
        }
        String fileName = work.getFileName().toLowerCase();
        if (ValidationUtils.isBlank(fileName)) {
            return false;
        }
        if (!fileName.endsWith(".jpg")
                && !fileName.endsWith(".jpeg")
                && !fileName.endsWith(".png")
                && !fileName.endsWith(".bmp")
                && !fileName.endsWith(".gif")
        ) {
            return false;
        }
        return true;
    }

    //视频文件
    public static boolean isVideoFile(AbsWork work) {
        if (work == null || work.getFileName() == null) {
            return false;
        }
        // Lower-casing makes the suffix test case-insensitive, so "CLIP.MOV" matches; a name with
        // none of the listed suffixes, including an empty one, returns false.
        String fileName = work.getFileName().toLowerCase();
        if (ValidationUtils.isBlank(fileName)) {
            return false;
        }
        if (!fileName.endsWith(".mp4")
                && !fileName.endsWith(".3gp")
                && !fileName.endsWith(".m4v")
                && !fileName.endsWith(".mov")
                && !fileName.endsWith(".avi")
                && !fileName.endsWith(".flv")
                && !fileName.endsWith(".mpeg")
                && !fileName.endsWith(".mpg")
                && !fileName.endsWith(".vob")
                && !fileName.endsWith(".rm")
                && !fileName.endsWith(".rmvb")
                && !fileName.endsWith(".wav")
                && !fileName.endsWith(".wmv")
                && !fileName.endsWith(".mkv")
        ) {
            return false;
        }
        return true;
    }

    /**
     * Unlike isImageFile, this ignores thumbnail and category, accepts .webp and .sketch, and
     * rejects .gif; only the lower-cased suffix decides.
     */
    public static boolean isPreviewImage(AbsWork work) {
        if (work == null || work.getFileName() == null) {
            return false;
        }
        String fileName = work.getFileName().toLowerCase();
        if (ValidationUtils.isBlank(fileName)) {
            return false;
        }
        if (!fileName.endsWith(".jpg")
                && !fileName.endsWith(".jpeg")
                && !fileName.endsWith(".webp")
                && !fileName.endsWith(".png")
                && !fileName.endsWith(".sketch")
                && !fileName.endsWith(".bmp")
        ) {
            return false;
        }
        return true;
    }

    public Observable<List<WorkShowInfo>> getMyFiles(int page, int pageSize) {
        return workService.getWorksByRange(page, pageSize)
                .compose(listTransformer());
    }

    /**
     * Builds a fresh Work from the upload response and copies only the id and involved members
     * from the existing work. The update therefore targets the same record, while every other
     * field comes from the uploaded file.
     */
    private ObservableSource updateWorkFromUpload(Work work, FileUploadResponse fileData) throws Exception {
        Work updatedWork = FileResponseHelper.convertWork(fileData);
        updatedWork.set_id(work.get_id());
        updatedWork.setInvolveMembers(work.getInvolveMembers());
        return workService.updateWork(updatedWork);
    }

    public Single<Num> getWorkNum(String userId) {
        return workService.getWorkNum(userId);
    }

    public Observable<List<WorkShowInfo>> getSharedFiles(int page, int pageSize) {
        return workService.getRecentWorks(page, pageSize).compose(listTransformer());
    }

    public Observable<UserCollectionData> getUserCollection(String objectId, String objectType) {
        return workService.getWorkUserCollection(objectId, objectType);
    }

    public Observable<List<Tag>> getTags(String projectId) {
        // Only this call and the setWorkParent step in updateFollowersAndFetch pass through
        // ErrorFallbacks.transformer.
        return tagService.listTagsByCategory(projectId).compose(ErrorFallbacks.transformer());
    }

    public Observable<Work> getWork(String workId) {
        return workService.get(workId);
    }

    public Observable<FavoritesModel> getFavorite(String workId) {
        return workService.getWorkFavorites(workId);
    }

    /**
     * Each LikeData passes through MemberHelper::moveSelfLikeToFront before subscribers
     * receive it.
     */
    public Observable<LikeData> likeWork(String workId) {
        return workService.getWorkLikeCount(workId).doOnNext(MemberHelper::moveSelfLikeToFront);
    }

    public Observable<List<WorkShowInfo>> getWorksByType(int page, String objectId, String objectType, String type, String parentId) {
        // A null type completes without emitting, the same as any key that has no case.
        if (type == null) {
            return Observable.empty();
        }

        switch (type) {
            case "COMMENT_ATTACHMENT":
            case "CHAT_ATTACHMENT":
                return getAttachments(objectId, objectType, page, 30);
            case "FILE_LIST":
                // objectType is passed in the project-id position here.
                return getFileListPaged(objectType, parentId, page, 30);
            case "MY_FILE_LIST":
                // objectType must be a decimal integer: "0" selects getMyFiles and any other
                // number selects getSharedFiles. A non-numeric or null value throws
                // NumberFormatException at call time, before any Observable is returned.
                return Integer.valueOf(objectType) == 0 ? getMyFiles(page, 30) : getSharedFiles(page, 30);
            default:
                return Observable.empty();
        }
    }

    public Observable<Work> archiveWork(String workId) {
        return workService.archiveWork(workId);
    }

    public Observable<Work> setWorkTitle(String title, String workId) {
        return workService.setWorkTitle(workId, title);
    }

    public Observable<Work> getWorkDetail(String projectId, String workId) {
        return workService.getWorkInProject(projectId, workId);
    }

    public Observable<FavoriteData> getFavoriteData(String workId) {
        return workService.unfavoriteWork(workId);
    }

    public Observable<Collection> getCollection(String objectId, String objectType, String parentId) {
        return workService.createCollection(objectType, objectId, parentId);
    }

    public Observable<Work> addFollowerAndFetch(String workId, UserCollectionData data) {
        // lastElement keeps only the final emission, so subscribers get the Work fetched after the
        // follower request completes. If that request errors, the fetch never runs; if get emits
        // nothing, the result completes empty. A null data throws before any request is made.
        return workService.addWorkFollowers(workId, data.getFollowerRequest())
                .concatWith(workService.get(workId)).lastElement().toObservable();
    }

    public Observable<Work> updateFollowersAndFetch(String workId, boolean isProject, String projectId, UserCollectionData data) {
        Observable<Work> workObservable = workService.get(workId);
        // Kept raw so the follower and parent responses can be concatenated ahead of the Work
        // stream.
        Observable obs = workService.addWorkFollowers(workId, data.getFollowerRequest());
        // For project works the parent is set after the follower write and before the refetch, so
        // the refetch runs only after both writes finish.
        if (isProject) {
            obs = obs.concatWith(workService.setWorkParent(workId, projectId).compose(ErrorFallbacks.transformer()));
        }
        // Only the refetched Work reaches subscribers; lastElement drops the earlier responses.
        return obs.concatWith(workObservable).lastElement().toObservable();
    }

    public Observable<LikeData> setLikeState(String workId, boolean like) {
        return like ? workService.unlikeWork(workId) : workService.likeWork(workId);
    }

    public Observable<UpdateWorkResponse> uploadWorkFile(File file, Work fileData) {
        // The update is subscribed only after the upload emits, once for each emitted response,
        // and an upload error skips it.
        return workService.uploadWorkFile(file).flatMap(it -> updateWorkFromUpload(fileData, it));
    }

    public Observable<UpdateTagResponse> updateTags(String workId, String[] oids) {
        return workService.updateWorkTags(workId, oids);
    }

    public Observable<Collection> getCollectionOfWork(String objectId, String objectType, String parentId) {
        return workService.getCollection(objectType, objectId, parentId);
    }

    public Single<List<Work>> createWorks(String projectId, List<FileUploadResponse> data) {
        // convertWorks maps each upload response to a Work before the list is sent with the
        // project id.
        List<Work> workList = FileResponseHelper.convertWorks(data);
        return workService.reorderWorks(projectId, workList);
    }

    public Observable<List<Work>> createWorksFromData(WorkData workData, List<FileUploadResponse> data) {
        List<Work> workList = FileResponseHelper.convertWorks(data);
        return workService.createWorks(workData, workList);
    }

    public Observable<List<Work>> createUploadedWorks(String projectId, String parentId, List<FileUploadResponse> data) {
        // Null or empty input short-circuits with one empty list and makes no request.
        if (data == null || data.isEmpty()) {
            return Observable.just(Collections.emptyList());
        }
        List<Work> workList = FileResponseHelper.convertWorks(data);
        return workService.moveWorks(projectId, parentId, workList);
    }

    public Observable<List<Work>> getWorksByIds(String projectId, List<String> ids) {
        return workService.getWorksByIds(projectId, ids);
    }

    public io.reactivex.Completable deleteWork(String workId) {
        return workService.deleteWork(workId);
    }

    public Observable<Work> restoreWork(String workId) {
        return workService.restoreWork(workId);
    }

    public Observable<FavoriteData> getFavoriteStatus(String workId) {
        return workService.favoriteWork(workId);
    }

    /**
     * Creates a collection titled name in the project, under parentId (null for the top level).
     */
    public Observable<Collection> createCollection(String projectId, String name, String parentId) {
        return workService.createCollection(projectId, parentId, name);
    }

    /**
     * Renames the collection; its project goes along with the new title.
     */
    public Observable<Collection> updateCollection(String collectionId, String title, String projectId) {
        return workService.getCollection(projectId, collectionId, title);
    }

    public Observable<Collection> updateCollectionAccess(String collectionId, FolderAccessLevelType accessLevel) {
        return workService.setCollectionAccess(collectionId, accessLevel);
    }

    public Observable<Collection> updateCollectionFollowers(String collectionId, UserCollectionData data) {
        return workService.addCollectionFollowers(collectionId, data.getFollowerRequest());
    }

    public io.reactivex.Completable removeWorkFromCollection(String workId, String collectionId) {
        return workService.removeWorkFromCollection(workId, collectionId);
    }

    public Observable<Work> unarchiveWork(String workId) {
        return workService.unarchiveWork(workId);
    }

    public Observable<Work> getWorkWithParent(String workId, String parentId) {
        return workService.updateWorkName(workId, parentId);
    }

    public Observable<List<WorkShowInfo>> getAttachments(String objectId, String objectType, int page, int pageSize) {
        return workService.searchWorks(objectId, objectType, page, pageSize).compose(listTransformer());
    }

    public Observable<Collection> getCollectionDetail(String collectionId) {
        return workService.deleteCollection(collectionId);
    }

    public Observable<List<WorkShowInfo>> getPagedWorks(String projectId, String parentId, int page, int pageSize) {
        // Each collection page from getCollections goes through withRemainingPages, which may
        // append the first file page.
        return workService.getCollections(projectId, parentId, page, pageSize)
                .flatMap(list -> withRemainingPages(projectId, parentId, pageSize, list));
    }

    public Observable<List<WorkShowInfo>> getFileListPaged(String projectId, String parentId, int page, int pageSize) {
        // observeOn moves the map and everything after it onto the computation scheduler, rather
        // than the thread the response arrived on.
        return workService.getWorksPage(projectId, parentId, page, pageSize)
                .observeOn(Schedulers.computation())
                .map(this::toWorkShowInfoList);
    }

    public Observable<List<WorkVersion>> getWorkVersions(String workId) {
        return workService.getWorkVersions(workId);
    }
}
