/*
 * Caches works and collections in two local stores and answers part of the work repository from
 * them. Lookups and most edits run inside Observable.create on the database scheduler. The edits
 * load the work by id, change it, write it back and complete without emitting the updated item.
 * Caching calls are fire-and-forget tasks on the database executor. Remote-only operations throw
 * UnsupportedOperationException when called, and the remaining unserved queries return empty
 * observables.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import app.draft.CollectionRepository;
import com.lanvaza.db.DbFactory;
import app.draft.WorkRepository;
import com.lanvaza.domain.FolderAccessLevelType;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Collection;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Num;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.request.InvolveFollowerRequest;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UpdateWorkResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.WorkRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

public class WorkRepoDbImpl implements WorkRepo {

    /**
     * Both stores are fetched once per instance and are called only from executor tasks or
     * scheduler-subscribed sources.
     */
    private final WorkRepository workDb = DbFactory.getCommentRepo();
    private final CollectionRepository collectionDb = DbFactory.getCacheRepo();

    @Override
    public Observable<Work> get(String workId) {
        return Observable.<Work>create(p -> loadWork(workId, p)).subscribeOn(DbConcurrency.dbScheduler());
    }

    private void loadWork(String workId, ObservableEmitter<Work> emitter) throws Exception {
        // The lookup result is passed to onNext unchecked. RxJava 2 turns a null onNext into
        // onError, whereas the edit helpers below check for null first.
        emitter.onNext(workDb.findWork(workId));
        emitter.onComplete();
    }

    @Override
    public void cacheWork(Work work) {
        // Returns before the save runs. The executor task stores the object as it is at the moment
        // the task executes.
        DbConcurrency.dbExecutor().execute(() -> saveWork(work));
    }

    private void saveWork(Work work) {
        workDb.saveWork(work);
    }

    @Override
    public Observable<Work> updateWorkName(String workId, String workName) {
        // Here renameWork resolves to the three-argument private helper, not to the public
        // two-argument method of the same name.
        return Observable.<Work>create(e -> renameWork(workId, workName, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Saves with workDb.saveWork directly inside the source, so the new name is stored before
     * onComplete reaches the subscriber. An unknown id just completes.
     */
    private void renameWork(String workId, String workName, ObservableEmitter<Work> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setFileName(workName);
            workDb.saveWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Work> updateWorkVisibility(String workId, String visible) {
        return Observable.<Work>create(e -> syncWorkVisibility(workId, visible, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Saves through cacheWork, so the write is queued on the executor and may land after
     * onComplete.
     */
    private void syncWorkVisibility(String workId, String visible, ObservableEmitter<Work> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setVisible(visible);
            cacheWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String workId) {
        // The two-argument call selects the private helper overload, not this method, so there is
        // no recursion.
        return Observable.<FavoriteData>create(e -> unfavoriteWork(workId, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Saves directly, unlike favoriteWork, so the cleared flag is stored before completion. No
     * FavoriteData is ever emitted.
     */
    private void unfavoriteWork(String workId, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setIsFavorite(false);
            workDb.saveWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String workId) {
        return Observable.<FavoriteData>create(e -> favoriteWork(workId, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Uses cacheWork, so storing the flag happens asynchronously relative to onComplete.
     */
    private void favoriteWork(String workId, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setIsFavorite(true);
            cacheWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Work> archiveWork(String workId) {
        return Observable.<Work>create(e -> removeWork(workId, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Archiving removes the cached row outright, exactly as trashWork does, and emits nothing.
     */
    private void removeWork(String workId, ObservableEmitter<Work> emitter) throws Exception {
        workDb.deleteWork(workId);
        emitter.onComplete();
    }

    @Override
    public Observable<Work> trashWork(String workId) {
        return Observable.<Work>create(e -> deleteWork(workId, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void deleteWork(String workId, ObservableEmitter<Work> emitter) throws Exception {
        workDb.deleteWork(workId);
        emitter.onComplete();
    }

    @Override
    public Observable<Work> unarchiveWork(String workId) {
        // Same overload pattern: two arguments pick the private helper below.
        return Observable.<Work>create(e -> unarchiveWork(workId, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Only a work still present in the store is updated. An unknown id completes with no change.
     */
    private void unarchiveWork(String workId, ObservableEmitter<Work> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setIsArchived(false);
            cacheWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public void cacheWorks(List<Work> works) {
        // The null and empty check runs on the executor thread, not here, so this call never fails
        // on bad input.
        DbConcurrency.dbExecutor().execute(() -> saveWorks(works));
    }

    private void saveWorks(List<Work> works) {
        // A null or empty list is skipped, so insertAll is never called with nothing to insert.
        if (works != null && works.size() > 0) {
            workDb.insertAll(works);
        }
    }

    @Override
    public void cacheCollection(Collection collection) {
        DbConcurrency.dbExecutor().execute(() -> saveCollection(collection));
    }

    private void saveCollection(Collection collection) {
        collectionDb.saveCollection(collection);
    }

    @Override
    public void cacheCollections(List<Collection> collections) {
        DbConcurrency.dbExecutor().execute(() -> saveCollections(collections));
    }

    private void saveCollections(List<Collection> collections) {
        // Same guard as saveWorks: null or empty input does nothing.
        if (collections != null && collections.size() > 0) {
            collectionDb.insertAll(collections);
        }
    }

    @Override
    public void cacheWorkLikeData(String workId, LikeData likeData) {
        // The lookup and the save both run in one executor task, so the read-modify-write is not
        // split across threads.
        DbConcurrency.dbExecutor().execute(() -> updateLike(workId, likeData));
    }

    /**
     * Copies the like flag, count and group from the response onto the stored work and saves it.
     * If the work is not cached, the like data is dropped. likeData is dereferenced only when the
     * work exists.
     */
    private void updateLike(String workId, LikeData likeData) {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setLike(likeData.isLike());
            work.setLikesCount(likeData.getLikesCount());
            work.setLikesGroup(likeData.getLikesGroup());
            workDb.saveWork(work);
        }
    }

    @Override
    public void wipeCollections(String collectionId) {
        DbConcurrency.dbExecutor().execute(() -> removeCollection(collectionId));
    }

    private void removeCollection(String collectionId) {
        collectionDb.getCollectionByProjectId(collectionId);
    }

    @Override
    public void wipeWorks(String workId) {
        DbConcurrency.dbExecutor().execute(() -> purgeWork(workId));
    }

    /**
     * Same deleteWork call as archiveWork and trashWork, but queued with no result stream.
     */
    private void purgeWork(String workId) {
        workDb.deleteWork(workId);
    }

    @Override
    public Observable<LikeData> getWorkLikes(String workId) {
        return Observable.empty();
    }

    @Override
    public Observable<LikeData> likeWork(String workId) {
        // Throws at call time rather than returning an error Observable, so the exception reaches
        // the caller directly. The same holds for every method below that throws.
        throw new UnsupportedOperationException("work db repository not support set like");
    }

    @Override
    public Observable<LikeData> unlikeWork(String workId) {
        throw new UnsupportedOperationException("work db Repository not support set unlike");
    }
    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String workId) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorite(String workId) {
        throw new UnsupportedOperationException("work db repository not support verify favorite work");
    }

    @Override
    public Observable<List<Work>> getMyWorks(int skip, int limit) {
        throw new UnsupportedOperationException("work db repository not support getCreatedWorks");
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int skip, int limit) {
        throw new UnsupportedOperationException("work db repository not support getInvolvedWorks");
    }

    @Override
    public Observable<List<Work>> getProjectWorks(String objectType, String objectId, int skip, int limit) {
        throw new UnsupportedOperationException("work db repository not support getAttachments");
    }

    @Override
    public Single<Num> getWorkNum(String organizationId) {
        throw new UnsupportedOperationException("work db repository not support getInvisibleWorkNum");
    }

    @Override
    public Observable<Collection> updateCollectionInvolveMembers(String projectId, InvolveFollowerRequest involveFollower) {
        return Observable.empty();
    }

    @Override
    public Observable<Work> moveWork(String driveId, String fileKey) {
        throw new UnsupportedOperationException("work network repository not support remove work");
    }

    /**
     * This public two-argument method shares its name with the private helper used by
     * updateWorkName. It throws, while the helper renames.
     */
    @Override
    public Observable<Work> renameWork(String driveId, String folderId) {
        throw new UnsupportedOperationException("work network repository not support fork work");
    }

    @Override
    public Observable<FileUploadResponse> uploadImage(File file) {
        throw new UnsupportedOperationException("work db repository not support uploadFile");
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData workRequest, List<Work> workList) {
        throw new UnsupportedOperationException("work network repository not support add work");
    }
    @Override
    public Observable<List<Work>> createWorksInCollection(String folderId, String driveId, List<Work> workList) {
        throw new UnsupportedOperationException("work network repository not support add work");
    }

    @Override
    public Single<List<Work>> addWorks(String operationId, List<Work> works) {
        throw new UnsupportedOperationException("work network repository not support add work");
    }

    @Override
    public Observable<List<Work>> addWorksByTokens(String operationId, List<String> workIds) {
        throw new UnsupportedOperationException("work network repository not support add work");
    }

    /**
     * Emits nothing and stores nothing. A whole work is written locally only through cacheWork or
     * cacheWorks.
     */
    @Override
    public Observable<UpdateWorkResponse> updateWork(Work work) {
        return Observable.empty();
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tagIds) {
        // Two arguments plus the emitter select the private overload below.
        return Observable.<UpdateTagResponse>create(e -> updateWorkTags(workId, tagIds, e))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Replaces the whole tag id array on the cached work rather than merging. The write is queued
     * via cacheWork, and no UpdateTagResponse is emitted.
     */
    private void updateWorkTags(String workId, String[] tagIds, ObservableEmitter<UpdateTagResponse> emitter) throws Exception {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setTagIds(tagIds);
            cacheWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<UserCollectionData> getUserCollectionData(String collectionId, String keyword) {
        throw new UnsupportedOperationException("work db repository not support getRecommendInvolveMembers");
    }

    @Override
    public Observable<Collection> getCollection(String objectId) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> updateCollectionAccessLevel(String objectId, FolderAccessLevelType accessLevel) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> createCollection(String organizationId, String name, String project) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> createChildCollection(String organizationId, String name, String project) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Work>> getWorks(String name, String priority, int skip, int limit) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Collection>> getCollections(String organizationId, String name, int skip, int limit) {
        return Observable.empty();
    }

    @Override
    public Observable<Work> updateWorkInvolveMembers(String driveId, InvolveFollowerRequest request) {
        return Observable.empty();
    }

    @Override
    public Completable deleteWorks(String collectionId, String name) {
        throw new UnsupportedOperationException("work db repository not support deleteSkitch");
    }

    @Override
    public Completable deleteCollection(String collectionId) {
        throw new UnsupportedOperationException("work db repository not support archiveCollection");
    }
}
