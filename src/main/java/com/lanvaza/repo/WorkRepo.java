/*
 * Declares operations on works and collections: listing them by project, parent or user, creating,
 * renaming, moving, archiving and trashing works, likes, favorites, tags, visibility and involved
 * members, and image upload. The wipe and cache methods are void, run synchronously and return
 * nothing; every other method returns an RxJava type. Paging differs from method to method:
 * pageNum and pageSize, limit and skip, or offset and limit.
 */
package com.lanvaza.repo;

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
import io.reactivex.Single;
import java.io.File;
import java.util.List;

/**
 * The operations of WorkRepo, as its implementations provide them:
 * WorkRepoDbImpl, WorkRepoImpl, WorkRepoNetworkImpl.
 */
public interface WorkRepo {
    /**
     * wipeCollections and wipeWorks both take only a parentId and return nothing.
     */
    void wipeCollections(String parentId);

    Observable<UpdateWorkResponse> updateWork(Work work);

    void wipeWorks(String parentId);

    /**
     * Takes a java.io.File and emits a FileUploadResponse, not a Work.
     */
    Observable<FileUploadResponse> uploadImage(File file);

    /**
     * Takes the WorkData request together with the Work list and emits the resulting list.
     */
    Observable<List<Work>> createWorks(WorkData data, List<Work> works);

    void cacheWork(Work work);

    Observable<List<Collection>> getCollections(String projectId, String rootId, int pageNum, int pageSize);

    Observable<Work> updateWorkInvolveMembers(String workId, InvolveFollowerRequest request);

    Observable<Work> updateWorkVisibility(String workId, String visibility);

    /**
     * Paged by limit and skip. getCollections uses pageNum and pageSize instead, and
     * getProjectWorks uses offset and limit.
     */
    Observable<List<Work>> getWorks(String projectId, String parentId, int limit, int skip);

    Observable<Collection> createCollection(String projectId, String parentId, String collectionTitle);

    Observable<Work> archiveWork(String workId);

    Observable<UserCollectionData> getUserCollectionData(String projectId, String workId);

    Completable deleteCollection(String collectionId);

    void cacheWorks(List<Work> works);

    Observable<LikeData> getWorkLikes(String workId);

    Observable<Collection> createChildCollection(String projectId, String parentId, String collectionTitle);

    Observable<FavoriteData> favoriteWork(String workId);

    /**
     * Takes a containerId and an onlyOneWorkId. The Completable gives nothing back about the
     * deleted works.
     */
    Completable deleteWorks(String containerId, String onlyOneWorkId);

    /**
     * The access level is the FolderAccessLevelType enum, not a String as in updateWorkVisibility.
     */
    Observable<Collection> updateCollectionAccessLevel(String collectionId, FolderAccessLevelType levelType);

    Observable<Work> unarchiveWork(String workId);

    Observable<FavoriteData> unfavoriteWork(String workId);

    Observable<Work> get(String workId);

    Observable<Work> trashWork(String workId);

    Observable<Collection> updateCollectionInvolveMembers(String collectionId, InvolveFollowerRequest request);

    Observable<FavoritesModel> getWorkFavorite(String workId);

    void cacheWorkLikeData(String workId, LikeData likeData);

    /**
     * Takes tag ids as a String array, while TagRepo.listTagsByIds takes them as one String.
     */
    Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tagIds);

    Observable<Work> updateWorkName(String workId, String name);

    Observable<LikeData> likeWork(String workId);

    Observable<LikeData> unlikeWork(String workId);

    Observable<Work> moveWork(String workId, String projectId);

    /**
     * Emits a Num once, as a Single.
     */
    Single<Num> getWorkNum(String workId);

    Observable<Collection> getCollection(String collectionId);

    /**
     * addWorks takes Work objects and returns a Single. addWorksByTokens takes token strings and
     * returns an Observable.
     */
    Single<List<Work>> addWorks(String rootId, List<Work> works);

    Observable<List<Work>> addWorksByTokens(String rootId, List<String> token);

    void cacheCollection(Collection collection);

    void cacheCollections(List<Collection> collections);

    Observable<List<Work>> createWorksInCollection(String projectId, String parentId, List<Work> works);

    /**
     * Keyed by fileKey rather than workId.
     */
    Observable<List<WorkVersion>> getWorkVersions(String fileKey);

    Observable<List<Work>> getMyWorks(int pageNum, int pageSize);

    Observable<List<Work>> getRecentWorks(int pageNum, int pageSize);

    Observable<List<Work>> getProjectWorks(String projectId, String sortType, int offset, int limit);

    /**
     * renameWork and updateWorkName have the same shape (id, new name) and both emit a Work.
     */
    Observable<Work> renameWork(String workId, String fileName);
}
