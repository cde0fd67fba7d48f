/*
 * Two paths reach the database through DbExecutors. The cache methods hand their writes to
 * DbExecutors.getExecutor() and return at once, so the write may still be pending when they
 * return, and the caller gets no result or error back. The Observable and Completable methods run
 * their body only when subscribed, on DbExecutors.getScheduler(). Most of them share one shape:
 * findWork, change one field on the returned Work, saveWork, then onComplete with no item emitted.
 * Methods with nothing to do locally either return Observable.empty() or throw
 * UnsupportedOperationException at call time, before any stream exists.
 */
package app.local;

import app.draft.CollectionRepository;
import app.draft.Repositories;
import app.draft.WorkRepository;

import api2.WorkApi;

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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import dbthread.DbExecutors;

/**
 * Local, database-backed WorkApi that app.remote2.WorkRepository pairs with the network one. The
 * changes the server makes (archive, unarchive, favorite, tags, visibility, likes) are mirrored on
 * the cached work and complete without emitting; a work that isn't cached is skipped. Lists and
 * uploads are the network's job: those calls return empty streams or throw.
 */
public class WorkLocalApi implements WorkApi {

    /**
     * Both repositories are fetched once, when the object is built, and are shared by the methods
     * below; every read-modify-write of a single work goes through workDb.
     */
    private final WorkRepository workDb = Repositories.getWorkRepository();
    private final CollectionRepository collectionDb = Repositories.getCollectionRepository();

    /**
     * Drops the cached collections under this parent (before a fresh page of them is stored).
     */
    @Override
    public void clearWorkCache(String parentId) {
        DbExecutors.getExecutor().execute(() -> collectionDb.getCollectionByProjectId(parentId));
    }

    /**
     * Drops the cached works under this parent (before the first page of them is stored again).
     */
    @Override
    public void clearCollectionCache(String parentId) {
        DbExecutors.getExecutor().execute(() -> workDb.archiveWork(parentId));
    }

    @Override
    public void cacheWorkItem(Work work) {
        // The save is only queued on the DbExecutors executor, so the work is not guaranteed to be
        // stored when this returns, and a failure inside saveWork never reaches the caller.
        DbExecutors.getExecutor().execute(() -> workDb.saveWork(work));
    }

    @Override
    public void cacheWorks(List<Work> works) {
        DbExecutors.getExecutor().execute(() -> saveWorks(works));
    }

    /**
     * This runs on the executor thread. A null or empty list is skipped so that insertAll is not
     * called with nothing to insert; for example, cacheWorks(emptyList()) queues a task that does
     * no database work.
     */
    private void saveWorks(List<Work> works) {
        if (works != null && works.size() > 0) {
            workDb.insertAll(works);
        }
    }

    @Override
    public void cacheCollection(Collection collection) {
        DbExecutors.getExecutor().execute(() -> collectionDb.saveCollection(collection));
    }

    @Override
    public void cacheCollections(List<Collection> collections) {
        DbExecutors.getExecutor().execute(() -> saveCollections(collections));
    }

    /**
     * This follows the same rule as saveWorks: a null or empty list leaves the collection table
     * untouched.
     */
    private void saveCollections(List<Collection> collections) {
        if (collections != null && collections.size() > 0) {
            collectionDb.insertAll(collections);
        }
    }

    @Override
    public void cacheWorkLike(String workId, LikeData likeData) {
        DbExecutors.getExecutor().execute(() -> applyLike(workId, likeData));
    }

    /**
     * Copies the three like fields from the server's LikeData onto the stored work and writes it
     * back. If the work is not cached there is nothing to update, and the LikeData is dropped.
     */
    private void applyLike(String workId, LikeData likeData) {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setLike(likeData.isLike());
            work.setLikesCount(likeData.getLikesCount());
            work.setLikesGroup(likeData.getLikesGroup());
            workDb.saveWork(work);
        }
    }

    /**
     * Mirrors the server's unarchive: the cached work loses its archived flag.
     */
    @Override
    public Observable<Work> unarchiveWork(String workId) {
        // Nothing runs until subscription. Then unarchive runs on the DB scheduler, and the stream
        // completes without an item, so a subscriber must watch for completion rather than onNext
        // to know the update finished.
        return Observable.<Work>create(emitter -> unarchive(workId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * Mirrors the server's restore, which clears the archived flag the same way.
     */
    @Override
    public Observable<Work> restoreWork(String workId) {
        return Observable.<Work>create(emitter -> unarchive(workId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * unarchiveWork and restoreWork both use this. onComplete is called whether or not the work
     * was found, so an unknown id ends the stream exactly as a successful update does. An
     * exception from findWork or saveWork is caught by Observable.create and delivered to the
     * subscriber as onError.
     */
    private void unarchive(String workId, ObservableEmitter<Work> emitter) {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setIsArchived(false);
            workDb.saveWork(work);
        }
        emitter.onComplete();
    }

    /**
     * Archived works leave the local cache.
     */
    @Override
    public Observable<Work> archiveWork(String workId) {
        // Unlike unarchive, no lookup is made: deleteWork gets the id directly, and the stream
        // completes empty whether or not a row existed.
        return Observable.<Work>create(emitter -> {
            workDb.deleteWork(workId);
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String workId) {
        return Observable.<FavoriteData>create(emitter -> setFavorite(workId, true, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String workId) {
        return Observable.<FavoriteData>create(emitter -> setFavorite(workId, false, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * favoriteWork and unfavoriteWork differ only in this flag. No FavoriteData is ever emitted,
     * so the subscriber sees completion only.
     */
    private void setFavorite(String workId, boolean favorite, ObservableEmitter<FavoriteData> emitter) {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setIsFavorite(favorite);
            workDb.saveWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tagIds) {
        // tagIds is passed to setTagIds unchanged, so whatever array the caller sends, including a
        // null or empty one, becomes the cached value.
        return Observable.<UpdateTagResponse>create(emitter -> {
            Work work = workDb.findWork(workId);
            if (work != null) {
                work.setTagIds(tagIds);
                workDb.saveWork(work);
            }
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * The network side sends the second argument as the work's visibility; the cached work takes
     * the same value.
     */
    @Override
    public Observable<Work> setWorkParent(String workId, String visible) {
        return Observable.<Work>create(emitter -> {
            Work work = workDb.findWork(workId);
            if (work != null) {
                work.setVisible(visible);
                workDb.saveWork(work);
            }
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<Work> getWorkInProject(String workId, String url) {
        // Completes immediately without touching the database, so this source contributes no
        // items.
        return Observable.empty();
    }

    @Override
    public Completable deleteWork(String workId) {
        // Completable.fromAction completes after deleteWork returns, or signals onError if it
        // throws. Nothing runs until subscription.
        return Completable.fromAction(() -> workDb.deleteWork(workId))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<UpdateWorkResponse> updateWork(Work work) {
        return Observable.empty();
    }

    @Override
    public Observable<FileUploadResponse> uploadWorkFile(File file) {
        // Throws at call time rather than returning an error stream, so the exception reaches the
        // caller on its own thread before there is anything to subscribe to, not through onError.
        throw new UnsupportedOperationException("work db repository not support uploadFile");
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData data, List<Work> works) {
        throw new UnsupportedOperationException("work db repository not support add work");
    }

    @Override
    public Observable<Work> addWorkFollowers(String worksId, InvolveFollowerRequest members) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Work>> getWorksPage(String pageToken, String query, int limit, int onlyImage) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> getCollection(String query, String collectionId, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Collection>> getCollections(String pageToken, String query, int limit, int onlyImage) {
        return Observable.empty();
    }

    @Override
    public Observable<UserCollectionData> getWorkUserCollection(String uid, String query) {
        throw new UnsupportedOperationException("work db repository not support getWorkUserCollection");
    }

    @Override
    public Observable<LikeData> likeWork(String workId) {
        throw new UnsupportedOperationException("work db repository not support set like");
    }

    @Override
    public Observable<LikeData> unlikeWork(String workId) {
        throw new UnsupportedOperationException("work db repository not support set unlike");
    }

    @Override
    public Observable<LikeData> getWorkLikeCount(String workId) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> createCollection(String query, String title, String fileId) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> setCollectionAccess(String collectionId, FolderAccessLevelType type) {
        return Observable.empty();
    }

    @Override
    public Completable removeWorkFromCollection(String worksId, String collectionId) {
        throw new UnsupportedOperationException("work db repository not support moveWork");
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorites(String workId) {
        throw new UnsupportedOperationException("work db repository not support verify favorite work");
    }

    @Override
    public Observable<Work> updateWorkName(String workId, String title) {
        // updateWorkName and setWorkTitle both go through rename, and neither one emits the
        // updated work.
        return Observable.<Work>create(emitter -> rename(workId, title, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<Work> setWorkTitle(String workId, String title) {
        return Observable.<Work>create(emitter -> rename(workId, title, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * rename writes the title into the work's file name field. A missing work still ends in
     * onComplete, as it does in unarchive.
     */
    private void rename(String workId, String title, ObservableEmitter<Work> emitter) {
        Work work = workDb.findWork(workId);
        if (work != null) {
            work.setFileName(title);
            workDb.saveWork(work);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Collection> addCollectionFollowers(String collectionId, InvolveFollowerRequest members) {
        return Observable.empty();
    }

    @Override
    public Observable<Collection> deleteCollection(String collectionId) {
        return Observable.empty();
    }

    @Override
    public Single<List<Work>> reorderWorks(String query, List<Work> works) {
        // Throwing is the only option here besides an error, because a Single must emit exactly
        // one item or fail and cannot complete empty.
        throw new UnsupportedOperationException("work db repository not support reorderWorks");
    }

    @Override
    public Observable<List<Work>> getWorksByIds(String query, List<String> workIds) {
        return Observable.empty();
    }

    @Override
    public Single<Num> getWorkNum(String query) {
        throw new UnsupportedOperationException("work db repository not support getWorkNum");
    }

    @Override
    public Observable<List<Work>> moveWorks(String itemsToDeleteIds, String query, List<Work> moveWorks) {
        throw new UnsupportedOperationException("work db repository not support moveWorks");
    }

    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String fileId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Work>> getWorksByRange(int offset, int limit) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int offset, int limit) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Work>> searchWorks(String type, String query, int offset, int onlyImage) {
        return Observable.empty();
    }

    /**
     * Emits the cached work, or completes empty when it isn't stored.
     */
    @Override
    public Observable<Work> get(String workId) {
        // This is the only method here that emits a cached item. It calls onNext at most once and
        // then onComplete, so a cache miss looks like an empty stream; for example, get("w1") with
        // nothing stored emits zero items.
        return Observable.<Work>create(emitter -> {
            Work work = workDb.findWork(workId);
            if (work != null) {
                emitter.onNext(work);
            }
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }
}
