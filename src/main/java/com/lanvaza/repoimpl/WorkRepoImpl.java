/*
 * Serves works, collections, likes and favorites by pairing a network WorkRepo with a database
 * WorkRepo. Reads such as get, getCollection, getCollections and getProjectWorks, plus several
 * updates, pass network results through doOnNext, so the database is written before the subscriber
 * receives each item. Several mutations instead chain the network call and the matching database
 * call with concat, so the local step starts only after the network stream completes without
 * error. Paged reads clear the project's stored data when page 1 arrives, then store the page. The
 * public cache and wipe methods forward straight to the database side.
 */
package com.lanvaza.repoimpl;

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
import com.lanvaza.repoimpl.db.WorkRepoDbImpl;
import com.lanvaza.repoimpl.network.WorkRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

/**
 * 作品仓库实现类，网络层结果会写入数据库缓存
 */
public class WorkRepoImpl implements WorkRepo {

    /**
     * Both fields are final and set once in the constructor. The network side produces results,
     * and the database side only stores copies or mirrors mutations.
     */
    private final WorkRepo networkRepo;
    private final WorkRepo dbRepo;

    public WorkRepoImpl() {
        this.networkRepo = new WorkRepoNetworkImpl();
        this.dbRepo = new WorkRepoDbImpl();
    }

    @Override
    public Observable<List<Work>> getWorks(String projectId, String filter, int page, int pageSize) {
        return networkRepo.getWorks(projectId, filter, page, pageSize);
    }

    @Override
    public Observable<List<Work>> createWorksInCollection(String projectId, String collectionId, List<Work> works) {
        return networkRepo.createWorksInCollection(projectId, collectionId, works);
    }

    @Override
    public Completable deleteWorks(String workId, String collectionId) {
        return networkRepo.deleteWorks(workId, collectionId);
    }

    @Override
    public Observable<Collection> updateCollectionInvolveMembers(String collectionId, InvolveFollowerRequest request) {
        // The collection is cached before it reaches the subscriber. An exception from the cache
        // write ends the stream with an error.
        return networkRepo
                .updateCollectionInvolveMembers(collectionId, request)
                .doOnNext(this::cacheCollection);
    }

    @Override
    public Observable<LikeData> unlikeWork(String workId) {
        return networkRepo
                .unlikeWork(workId)
                .doOnNext(
                        l -> {
                            // unlikeWork, likeWork and getWorkLikes each cache through a different
                            // private helper. All three helpers make the same cacheWorkLikeData
                            // call, so the stored like data is simply the latest response.
                            cacheLike(workId, l);
                        }
                );
    }

    @Override
    public Observable<LikeData> likeWork(String workId) {
        return networkRepo
                .likeWork(workId)
                .doOnNext(
                        l -> {
                            cacheLikeMember(workId, l);
                        }
                );
    }

    @Override
    public Observable<LikeData> getWorkLikes(String workId) {
        return networkRepo
                .getWorkLikes(workId)
                .doOnNext(
                        l -> {
                            cacheFavorite(workId, l);
                        }
                );
    }

    @Override
    public Observable<Work> updateWorkInvolveMembers(String workId, InvolveFollowerRequest request) {
        return networkRepo.updateWorkInvolveMembers(workId, request);
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tags) {
        // Both Observables are built when this method runs, but concat subscribes the database one
        // only after the network one completes. A network error skips the local update. The
        // subscriber can receive items from both sources, network items first.
        return Observable.concat(networkRepo.updateWorkTags(workId, tags), dbRepo.updateWorkTags(workId, tags));
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorite(String projectId) {
        return networkRepo.getWorkFavorite(projectId);
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String workId) {
        // Same network-then-database order as updateWorkTags: a subscriber may see two
        // FavoriteData items, and the local favorite is not written if the network call fails.
        return Observable.concat(networkRepo.favoriteWork(workId), dbRepo.favoriteWork(workId));
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String workId) {
        return Observable.concat(networkRepo.unfavoriteWork(workId), dbRepo.unfavoriteWork(workId));
    }

    @Override
    public Observable<Collection> createCollection(String spaceId, String collectionId, String userId) {
        return networkRepo.createCollection(spaceId, collectionId, userId);
    }

    @Override
    public Observable<Collection> getCollection(String collectionId) {
        return networkRepo.getCollection(collectionId).doOnNext(this::cacheCollection);
    }

    @Override
    public Observable<Collection> createChildCollection(String projectId, String collectionId, String filter) {
        return networkRepo.createChildCollection(projectId, collectionId, filter);
    }

    @Override
    public Observable<Collection> updateCollectionAccessLevel(String projectId, FolderAccessLevelType accessLevelType) {
        return networkRepo.updateCollectionAccessLevel(projectId, accessLevelType).doOnNext(this::cacheCollection);
    }

    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String workId) {
        return networkRepo.getWorkVersions(workId);
    }

    @Override
    public Observable<FileUploadResponse> uploadImage(File file) {
        return networkRepo.uploadImage(file);
    }

    @Override
    public Single<Num> getWorkNum(String spaceId) {
        return networkRepo.getWorkNum(spaceId);
    }

    @Override
    public Observable<Work> get(String workId) {
        // cacheWork writes each emitted Work before the subscriber receives it.
        return networkRepo.get(workId).doOnNext(this::cacheWork);
    }

    @Override
    public Observable<Work> updateWorkName(String projectId, String workKey) {
        return Observable.concat(networkRepo.updateWorkName(projectId, workKey), dbRepo.updateWorkName(projectId, workKey));
    }

    @Override
    public Observable<Work> updateWorkVisibility(String projectId, String workLink) {
        return Observable.concat(networkRepo.updateWorkVisibility(projectId, workLink), dbRepo.updateWorkVisibility(projectId, workLink));
    }

    @Override
    public Observable<Work> moveWork(String projectId, String path) {
        // moveWork and renameWork only reach the network and leave the local copy as it was.
        // updateWorkName, by contrast, appends the database update via concat.
        return networkRepo.moveWork(projectId, path);
    }

    @Override
    public Observable<Work> renameWork(String projectId, String ref) {
        return networkRepo.renameWork(projectId, ref);
    }

    @Override
    public Observable<Work> archiveWork(String workId) {
        // archiveWork, unarchiveWork and trashWork follow the same concat order. unarchiveWork's
        // parameter is named spaceId, and it is passed unchanged to both sides.
        return Observable.concat(networkRepo.archiveWork(workId), dbRepo.archiveWork(workId));
    }

    @Override
    public Observable<UpdateWorkResponse> updateWork(Work data) {
        return networkRepo.updateWork(data);
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData data, List<Work> uploadWorks) {
        return networkRepo.createWorks(data, uploadWorks);
    }

    @Override
    public Single<List<Work>> addWorks(String projectId, List<Work> works) {
        return networkRepo.addWorks(projectId, works);
    }

    @Override
    public Observable<Work> unarchiveWork(String spaceId) {
        return Observable.concat(networkRepo.unarchiveWork(spaceId), dbRepo.unarchiveWork(spaceId));
    }

    @Override
    public Observable<List<Work>> addWorksByTokens(String projectId, List<String> workIds) {
        return networkRepo.addWorksByTokens(projectId, workIds);
    }

    @Override
    public Observable<List<Work>> getMyWorks(int pageSize, int offset) {
        return networkRepo.getMyWorks(pageSize, offset);
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int pageSize, int offset) {
        return networkRepo.getRecentWorks(pageSize, offset);
    }

    @Override
    public Observable<Work> trashWork(String workId) {
        return Observable.concat(networkRepo.trashWork(workId), dbRepo.trashWork(workId));
    }

    @Override
    public Observable<UserCollectionData> getUserCollectionData(String workId, String userId) {
        return networkRepo.getUserCollectionData(workId, userId);
    }

    @Override
    public Completable deleteCollection(String workId) {
        return networkRepo.deleteCollection(workId);
    }

    /**
     * All three helpers have identical bodies. They are declared to throw Exception, which the
     * doOnNext lambdas permit because RxJava's Consumer may throw.
     */
    private void cacheLikeMember(String workId, LikeData data) throws Exception {
        cacheWorkLikeData(workId, data);
    }

    private void cacheLike(String workId, LikeData data) throws Exception {
        cacheWorkLikeData(workId, data);
    }

    private void cacheFavorite(String workId, LikeData data) throws Exception {
        cacheWorkLikeData(workId, data);
    }

    @Override
    public void cacheWorkLikeData(String workId, LikeData data) {
        // Reached from every like-related response, keyed by the work id the caller passed in
        // rather than anything read from the LikeData.
        dbRepo.cacheWorkLikeData(workId, data);
    }

    @Override
    public void cacheWork(Work data) {
        dbRepo.cacheWork(data);
    }

    @Override
    public void cacheCollection(Collection data) {
        dbRepo.cacheCollection(data);
    }

    @Override
    public void cacheCollections(List<Collection> collectionList) {
        dbRepo.cacheCollections(collectionList);
    }

    @Override
    public void wipeWorks(String workId) {
        // Called from refreshWorks with a project id, clearing stored works before page 1 is
        // written.
        dbRepo.wipeWorks(workId);
    }

    @Override
    public void wipeCollections(String workId) {
        // Called from refreshCollections with a project id, clearing stored collections before
        // page 1 is written.
        dbRepo.wipeCollections(workId);
    }

    /**
     * Page 1 goes through refreshCollections before reaching the subscriber; later pages are only cached.
     */
    @Override
    public Observable<List<Collection>> getCollections(String projectId, String sortBy, int page, int pageSize) {
        return networkRepo
                .getCollections(projectId, sortBy, page, pageSize)
                .doOnNext(
                        collections -> {
                            // On page 1, wipeCollections(projectId) runs and then cacheCollections
                            // stores the page. On page 2, only cacheCollections runs, adding to
                            // what page 1 left. A caller numbering pages from 0 never triggers the
                            // wipe.
                            if (page == 1) refreshCollections(projectId, collections);
                            else cacheCollections(collections);
                        }
                );
    }

    /**
     * Clears before saving; called only for page 1, as refreshWorks clears only on page 1.
     * clearWorkCache receives the project id.
     */
    private void refreshCollections(final String projectId, List<Collection> collectionList) throws Exception {
        // The wipe must come first; reversing these two lines would delete the page that was just
        // stored.
        wipeCollections(projectId);
        cacheCollections(collectionList);
    }

    @Override
    public Observable<List<Work>> getProjectWorks(String projectId, String sortBy, int page, int pageSize) {
        return networkRepo
                .getProjectWorks(projectId, sortBy, page, pageSize)
                .doOnNext(
                        works -> {
                            // Unlike getCollections, the page check lives inside refreshWorks,
                            // which handles both the first page and later pages.
                            refreshWorks(page, projectId, works);
                        }
                );
    }

    // 加载第一页时先清除旧缓存
    private void refreshWorks(int page, final String projectId, List<Work> workList) throws Exception {
        // Only page 1 clears the project's stored works, so entries from an earlier load do not
        // survive a refresh, while later pages append.
        if (page == 1) wipeWorks(projectId);
        cacheWorks(workList);
    }

    @Override
    public void cacheWorks(List<Work> workList) {
        // Receives the whole page list at once, and an empty list is forwarded as well.
        dbRepo.cacheWorks(workList);
    }

}
