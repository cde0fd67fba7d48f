/*
 * Pairs a network work API with a local one: every request goes to the network, and some calls
 * also update the local store. Fetch-style calls (works pages, collections, a single work, like
 * data, collection changes) copy each network result into the local cache through doOnNext before
 * it reaches the subscriber. Calls such as archive, restore, favorite, tag updates and parent
 * moves instead concatenate the local API's Observable after the remote one. The remaining calls
 * go to the network only.
 */
package app.remote2;

import app.remote.WorkNetworkRepository;
import app.local.WorkLocalApi;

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
import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class WorkRepository implements WorkApi {
    /**
     * Both delegates share the WorkApi type, so the cache and clear methods of that interface are
     * forwarded to localApi.
     */
    private final WorkApi localApi;
    private final WorkApi remoteApi;

    public WorkRepository() {
        this.remoteApi = new WorkNetworkRepository();
        this.localApi = new WorkLocalApi();
    }

    /**
     * On the first page the local clear for this id runs before the new list is stored, so entries
     * dropped on the server do not linger next to the fresh ones. Later pages add to it.
     */
    private void syncCollections(int page, String str, List<Collection> collections) throws Exception {
        if (page == 1) {
            clearWorkCache(str);
        }
        cacheCollections(collections);
    }

    /**
     * This helper and the next two do the same thing. They are used by unlikeWork,
     * getWorkLikeCount and likeWork respectively.
     */
    private void syncLikeFavorite(String workId, LikeData likeData) throws Exception {
        cacheWorkLike(workId, likeData);
    }

    private void syncLikeRemoval(String workId, LikeData likeData) throws Exception {
        cacheWorkLike(workId, likeData);
    }

    private void syncLikeUpdate(String workId, LikeData likeData) throws Exception {
        cacheWorkLike(workId, likeData);
    }

    /**
     * Only the first page resets the local data for projectId. Later pages add to it. For example,
     * loading page 1 and then page 2 leaves both pages cached.
     */
    private void syncWorks(int page, String projectId, List<Work> works) throws Exception {
        if (page == 1) {
            clearCollectionCache(projectId);
        }
        cacheWorks(works);
    }

    @Override
    public Observable<List<Work>> getWorksPage(String projectId, String queryString, int page, int count) {
        // doOnNext caches each page before it is delivered. An exception from the cache write
        // turns into an error on this stream.
        return this.remoteApi.getWorksPage(projectId, queryString, page, count).doOnNext(it -> syncWorks(page, projectId, it));
    }

    @Override
    public Observable<Collection> getCollection(String projectId, String collectionId, String name) {
        return this.remoteApi.getCollection(projectId, collectionId, name);
    }

    @Override
    public Observable<List<Collection>> getCollections(String str, String str2, int i, int i2) {
        // The page number i decides the first-page clear in syncCollections, and str is the id
        // that gets cleared.
        return this.remoteApi.getCollections(str, str2, i, i2).doOnNext(it -> syncCollections(i, str, it));
    }

    @Override
    public Observable<Work> unarchiveWork(String workId) {
        // concatWith subscribes to the local unarchive only after the remote one completes. A
        // remote error skips the local step, and subscribers may receive the remote Work followed
        // by the local one.
        return this.remoteApi.unarchiveWork(workId).concatWith(localApi.unarchiveWork(workId));
    }

    @Override
    public Observable<UserCollectionData> getWorkUserCollection(String workId, String userId) {
        return this.remoteApi.getWorkUserCollection(workId, userId);
    }

    @Override
    public Observable<LikeData> likeWork(String workId) {
        // The LikeData returned by the server is cached for this work through syncLikeUpdate.
        return this.remoteApi.likeWork(workId).doOnNext(it -> syncLikeUpdate(workId, it));
    }

    @Override
    public Observable<Collection> createCollection(String projectId, String parentId, String name) {
        return this.remoteApi.createCollection(projectId, parentId, name);
    }

    @Override
    public Completable deleteWork(String workId) {
        // Only the remote service is called here, with no local step afterwards.
        return this.remoteApi.deleteWork(workId);
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String workId) {
        // The local favorite runs only after the remote call completes, and the local emissions
        // follow the remote ones.
        return this.remoteApi.favoriteWork(workId).concatWith(localApi.favoriteWork(workId));
    }

    @Override
    public Observable<Collection> setCollectionAccess(String collectionId, FolderAccessLevelType folderAccessLevelType) {
        // Each collection the server returns is passed to cacheCollection before reaching the
        // subscriber.
        return this.remoteApi.setCollectionAccess(collectionId, folderAccessLevelType).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public Observable<Work> restoreWork(String workId) {
        return this.remoteApi.restoreWork(workId).concatWith(localApi.restoreWork(workId));
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String workId) {
        return this.remoteApi.unfavoriteWork(workId).concatWith(localApi.unfavoriteWork(workId));
    }

    @Override
    public Completable removeWorkFromCollection(String workId, String collectionId) {
        return this.remoteApi.removeWorkFromCollection(workId, collectionId);
    }

    @Override
    public Observable<List<Work>> getWorksByIds(String parentId, List<String> fileTokens) {
        return this.remoteApi.getWorksByIds(parentId, fileTokens);
    }

    @Override
    public Single<Num> getWorkNum(String str) {
        return this.remoteApi.getWorkNum(str);
    }

    @Override
    public Observable<Collection> addCollectionFollowers(String collectionId, InvolveFollowerRequest involveFollowerRequest) {
        return this.remoteApi.addCollectionFollowers(collectionId, involveFollowerRequest).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public Observable<Work> get(String workId) {
        // Only this lookup caches the Work it fetches. unarchiveWork and restoreWork append the local
        // result to the remote one instead.
        return this.remoteApi.get(workId).doOnNext(WorkRepository.this::cacheWorkItem);
    }

    @Override
    public Observable<Work> archiveWork(String workId) {
        return this.remoteApi.archiveWork(workId).concatWith(localApi.archiveWork(workId));
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorites(String workId) {
        return this.remoteApi.getWorkFavorites(workId);
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tagIds) {
        // The same tag id array goes to both the remote and the local update. The local update
        // starts only after the remote one finishes.
        return this.remoteApi.updateWorkTags(workId, tagIds).concatWith(localApi.updateWorkTags(workId, tagIds));
    }

    @Override
    public Observable<Work> updateWorkName(String workId, String fileName) {
        return this.remoteApi.updateWorkName(workId, fileName);
    }

    @Override
    public void cacheWorks(List<Work> works) {
        // Public cache and clear methods such as this one forward straight to localApi and never
        // involve the network.
        this.localApi.cacheWorks(works);
    }

    @Override
    public void clearCollectionCache(String parentId) {
        this.localApi.clearCollectionCache(parentId);
    }

    @Override
    public Observable<Work> setWorkParent(String workId, String str2) {
        // As with the other concatenated calls, a remote error means the local parent change is
        // never subscribed.
        return this.remoteApi.setWorkParent(workId, str2).concatWith(localApi.setWorkParent(workId, str2));
    }

    @Override
    public void clearWorkCache(String parentId) {
        this.localApi.clearWorkCache(parentId);
    }

    @Override
    public Observable<FileUploadResponse> uploadWorkFile(File file) {
        return this.remoteApi.uploadWorkFile(file);
    }

    @Override
    public Observable<LikeData> unlikeWork(String workId) {
        // Uses syncLikeFavorite, which caches the returned LikeData just as the like path does.
        return this.remoteApi.unlikeWork(workId).doOnNext(it -> syncLikeFavorite(workId, it));
    }

    @Override
    public Observable<Work> setWorkTitle(String workId, String title) {
        return this.remoteApi.setWorkTitle(workId, title);
    }

    @Override
    public Observable<LikeData> getWorkLikeCount(String workId) {
        return this.remoteApi.getWorkLikeCount(workId).doOnNext(it -> syncLikeRemoval(workId, it));
    }

    @Override
    public Observable<Collection> deleteCollection(String collectionId) {
        // The collection returned by the delete call is passed to cacheCollection, the same step
        // used after access and follower changes.
        return this.remoteApi.deleteCollection(collectionId).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public void cacheCollections(List<Collection> collections) {
        this.localApi.cacheCollections(collections);
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData workData, List<Work> works) {
        return this.remoteApi.createWorks(workData, works);
    }

    @Override
    public Observable<UpdateWorkResponse> updateWork(Work work) {
        return this.remoteApi.updateWork(work);
    }

    @Override
    public void cacheWorkItem(Work work) {
        this.localApi.cacheWorkItem(work);
    }

    @Override
    public void cacheCollection(Collection collection) {
        this.localApi.cacheCollection(collection);
    }

    @Override
    public Observable<List<Work>> moveWorks(String projectId, String parentId, List<Work> works) {
        return remoteApi.moveWorks(projectId, parentId, works);
    }

    @Override
    public void cacheWorkLike(String workId, LikeData likeData) {
        this.localApi.cacheWorkLike(workId, likeData);
    }

    @Override
    public Observable<Work> addWorkFollowers(String workId, InvolveFollowerRequest involveFollowerRequest) {
        return this.remoteApi.addWorkFollowers(workId, involveFollowerRequest);
    }

    @Override
    public Single<List<Work>> reorderWorks(String str, List<Work> files) {
        // Returns a Single and has no local step, so the order is not written to the local store
        // here.
        return remoteApi.reorderWorks(str, files);
    }

    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String workId) {
        return remoteApi.getWorkVersions(workId);
    }

    @Override
    public Observable<List<Work>> getWorksByRange(int page, int count) {
        return remoteApi.getWorksByRange(page, count);
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int page, int count) {
        return remoteApi.getRecentWorks(page, count);
    }

    @Override
    public Observable<List<Work>> searchWorks(String projectId, String keyword, int page, int pageSize) {
        return remoteApi.searchWorks(projectId, keyword, page, pageSize);
    }

    @Override
    public Observable<Work> getWorkInProject(String workId, String url) {
        // Ends the remote stream with the local lookup, so subscribers can get the network Work
        // and then the local one.
        return remoteApi.getWorkInProject(workId, url).concatWith(localApi.getWorkInProject(workId, url));
    }
}
