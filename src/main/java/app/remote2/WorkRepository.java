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

/**
 * Reads come from remoteApi. Some calls then write the result into localApi, and others append
 * localApi's stream after the remote one. Calls that do neither never touch the local store.
 */
public class WorkRepository implements WorkApi {
    private final WorkApi localApi;
    private final WorkApi remoteApi;

    /**
     * Both stores are created here and belong to this instance.
     */
    public WorkRepository() {
        this.remoteApi = new WorkNetworkRepository();
        this.localApi = new WorkLocalApi();
    }

    /**
     * On the first page the local clear for this id runs before the new list is stored, so entries
     * dropped on the server do not linger next to the fresh ones. Later pages add to it.
     */
    private void syncCollections(int i, String str, List<Collection> list) throws Exception {
        if (i == 1) {
            clearWorkCache(str);
        }
        cacheCollections(list);
    }

    /**
     * This, syncLikeRemoval and syncLikeUpdate all store the LikeData under the work id. Which one
     * a call uses changes nothing in the stored result.
     */
    private void syncLikeFavorite(String str, LikeData likeData) throws Exception {
        cacheWorkLike(str, likeData);
    }

    private void syncLikeRemoval(String str, LikeData likeData) throws Exception {
        cacheWorkLike(str, likeData);
    }

    private void syncLikeUpdate(String str, LikeData likeData) throws Exception {
        cacheWorkLike(str, likeData);
    }

    /**
     * Only the first page resets the local data for str. Later pages add to it. For example,
     * loading page 1 and then page 2 leaves both pages cached.
     */
    private void syncWorks(int i, String str, List<Work> list) throws Exception {
        if (i == 1) {
            clearCollectionCache(str);
        }
        cacheWorks(list);
    }

    @Override
    public Observable<List<Work>> getWorksPage(String str, String str2, int i, int i2) {
        // The cache write runs inside doOnNext, before the subscriber sees the page. An exception
        // from it therefore ends the stream with an error instead of delivering the page.
        return this.remoteApi.getWorksPage(str, str2, i, i2).doOnNext(it -> syncWorks(i, str, it));
    }

    @Override
    public Observable<Collection> getCollection(String str, String str2, String str3) {
        return this.remoteApi.getCollection(str, str2, str3);
    }

    @Override
    public Observable<List<Collection>> getCollections(String str, String str2, int i, int i2) {
        return this.remoteApi.getCollections(str, str2, i, i2).doOnNext(it -> syncCollections(i, str, it));
    }

    @Override
    public Observable<Work> unarchiveWork(String str) {
        // The remote item is emitted first. The local store's result is appended after it, so a
        // subscriber may receive two Work values for one call.
        return this.remoteApi.unarchiveWork(str).concatWith(localApi.unarchiveWork(str));
    }

    @Override
    public Observable<UserCollectionData> getWorkUserCollection(String str, String str2) {
        return this.remoteApi.getWorkUserCollection(str, str2);
    }

    @Override
    public Observable<LikeData> likeWork(String str) {
        // The LikeData returned by the server is stored locally before it is handed on. This keeps
        // the cached like state the same as what the caller sees.
        return this.remoteApi.likeWork(str).doOnNext(it -> syncLikeUpdate(str, it));
    }

    @Override
    public Observable<Collection> createCollection(String str, String str2, String str3) {
        return this.remoteApi.createCollection(str, str2, str3);
    }

    @Override
    public Completable deleteWork(String str) {
        return this.remoteApi.deleteWork(str);
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String str) {
        // The remote and local results are concatenated in that order, so the local call starts
        // only after the remote stream ends.
        return this.remoteApi.favoriteWork(str).concatWith(localApi.favoriteWork(str));
    }

    @Override
    public Observable<Collection> setCollectionAccess(String str, FolderAccessLevelType folderAccessLevelType) {
        // The collection returned by the server replaces the cached copy. deleteCollection and
        // addCollectionFollowers do the same with their results.
        return this.remoteApi.setCollectionAccess(str, folderAccessLevelType).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public Observable<Work> restoreWork(String str) {
        return this.remoteApi.restoreWork(str).concatWith(localApi.restoreWork(str));
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String str) {
        return this.remoteApi.unfavoriteWork(str).concatWith(localApi.unfavoriteWork(str));
    }

    @Override
    public Completable removeWorkFromCollection(String str, String str2) {
        return this.remoteApi.removeWorkFromCollection(str, str2);
    }

    @Override
    public Observable<List<Work>> getWorksByIds(String str, List<String> list) {
        return this.remoteApi.getWorksByIds(str, list);
    }

    @Override
    public Single<Num> getWorkNum(String str) {
        return this.remoteApi.getWorkNum(str);
    }

    @Override
    public Observable<Collection> addCollectionFollowers(String str, InvolveFollowerRequest involveFollowerRequest) {
        return this.remoteApi.addCollectionFollowers(str, involveFollowerRequest).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public Observable<Work> get(String str) {
        // Only this lookup caches the Work it fetches. unarchiveWork and restoreWork append the local
        // result to the remote one instead.
        return this.remoteApi.get(str).doOnNext(WorkRepository.this::cacheWorkItem);
    }

    @Override
    public Observable<Work> archiveWork(String str) {
        return this.remoteApi.archiveWork(str).concatWith(localApi.archiveWork(str));
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorites(String str) {
        return this.remoteApi.getWorkFavorites(str);
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String str, String[] strArr) {
        return this.remoteApi.updateWorkTags(str, strArr).concatWith(localApi.updateWorkTags(str, strArr));
    }

    @Override
    public Observable<Work> updateWorkName(String str, String str2) {
        return this.remoteApi.updateWorkName(str, str2);
    }

    /**
     * The cache* and clear* methods only forward to the local store and never call the network.
     */
    @Override
    public void cacheWorks(List<Work> list) {
        this.localApi.cacheWorks(list);
    }

    @Override
    public void clearCollectionCache(String str) {
        this.localApi.clearCollectionCache(str);
    }

    @Override
    public Observable<Work> setWorkParent(String str, String str2) {
        return this.remoteApi.setWorkParent(str, str2).concatWith(localApi.setWorkParent(str, str2));
    }

    @Override
    public void clearWorkCache(String str) {
        this.localApi.clearWorkCache(str);
    }

    @Override
    public Observable<FileUploadResponse> uploadWorkFile(File file) {
        return this.remoteApi.uploadWorkFile(file);
    }

    @Override
    public Observable<LikeData> unlikeWork(String str) {
        // The LikeData returned after unliking is cached under the same work id as the like calls
        // use.
        return this.remoteApi.unlikeWork(str).doOnNext(it -> syncLikeFavorite(str, it));
    }

    @Override
    public Observable<Work> setWorkTitle(String str, String str2) {
        return this.remoteApi.setWorkTitle(str, str2);
    }

    @Override
    public Observable<LikeData> getWorkLikeCount(String str) {
        return this.remoteApi.getWorkLikeCount(str).doOnNext(it -> syncLikeRemoval(str, it));
    }

    @Override
    public Observable<Collection> deleteCollection(String str) {
        return this.remoteApi.deleteCollection(str).doOnNext(WorkRepository.this::cacheCollection);
    }

    @Override
    public void cacheCollections(List<Collection> list) {
        this.localApi.cacheCollections(list);
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData workData, List<Work> list) {
        return this.remoteApi.createWorks(workData, list);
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
    public Observable<List<Work>> moveWorks(String str, String str2, List<Work> list) {
        return remoteApi.moveWorks(str, str2, list);
    }

    @Override
    public void cacheWorkLike(String str, LikeData likeData) {
        this.localApi.cacheWorkLike(str, likeData);
    }

    @Override
    public Observable<Work> addWorkFollowers(String str, InvolveFollowerRequest involveFollowerRequest) {
        return this.remoteApi.addWorkFollowers(str, involveFollowerRequest);
    }

    @Override
    public Single<List<Work>> reorderWorks(String str, List<Work> list) {
        return remoteApi.reorderWorks(str, list);
    }

    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String str) {
        return remoteApi.getWorkVersions(str);
    }

    @Override
    public Observable<List<Work>> getWorksByRange(int i, int i2) {
        return remoteApi.getWorksByRange(i, i2);
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int i, int i2) {
        return remoteApi.getRecentWorks(i, i2);
    }

    @Override
    public Observable<List<Work>> searchWorks(String str, String keyword, int page, int pageSize) {
        return remoteApi.searchWorks(str, keyword, page, pageSize);
    }

    @Override
    public Observable<Work> getWorkInProject(String str, String str2) {
        // The remote lookup comes first and the local lookup is appended after it.
        return remoteApi.getWorkInProject(str, str2).concatWith(localApi.getWorkInProject(str, str2));
    }
}
