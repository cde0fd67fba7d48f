/*
 * Declares operations on works and on collections, mostly Observable-based, along with a few
 * Single and Completable calls and a file upload. Seven void methods take works, collections, like
 * data or ids and return nothing a caller can observe. Paged queries use either a page token with
 * a limit or an offset with a limit. Three of them also take an int onlyImage argument.
 */
package api2;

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

import java.io.File;
import java.util.List;

/**
 * work 相关的 API
 */

public interface WorkApi {
    /**
     * Takes only an id and returns void, so a caller gets no signal back.
     */
    void clearWorkCache(String workId);

    io.reactivex.Observable<UpdateWorkResponse> updateWork(Work work);

    void clearCollectionCache(String collectionId);

    /**
     * Takes a local java.io.File and emits a FileUploadResponse, the one result type here drawn
     * from a file response package.
     */
    io.reactivex.Observable<FileUploadResponse> uploadWorkFile(File file);

    /**
     * Takes both a WorkData and a list of Work objects, and emits a list of Work.
     */
    io.reactivex.Observable<List<Work>> createWorks(WorkData data, List<Work> works);

    void cacheWorkItem(Work work);

    io.reactivex.Observable<Work> addWorkFollowers(String worksId, InvolveFollowerRequest members);

    io.reactivex.Observable<Work> setWorkParent(String workId, String parentId);

    /**
     * getCollections has the same four parameters, so only the method name picks works over
     * collections.
     */
    io.reactivex.Observable<List<Work>> getWorksPage(String pageToken, String query, int limit, int onlyImage);

    io.reactivex.Observable<Collection> getCollection(String query, String collectionId, String type);

    io.reactivex.Observable<List<Collection>> getCollections(String pageToken, String query, int limit, int onlyImage);

    io.reactivex.Observable<Work> unarchiveWork(String workId);

    io.reactivex.Observable<UserCollectionData> getWorkUserCollection(String uid, String query);

    void cacheWorks(List<Work> works);

    io.reactivex.Observable<LikeData> likeWork(String workId);

    io.reactivex.Observable<Collection> createCollection(String query, String title, String fileId);

    io.reactivex.Completable deleteWork(String workId);

    io.reactivex.Observable<FavoriteData> favoriteWork(String workId);

    /**
     * The access level is a FolderAccessLevelType value, not a String.
     */
    io.reactivex.Observable<Collection> setCollectionAccess(String collectionId, FolderAccessLevelType type);

    io.reactivex.Observable<Work> restoreWork(String workId);

    io.reactivex.Observable<FavoriteData> unfavoriteWork(String workId);

    /**
     * Returns a Completable, while deleteCollection returns an Observable<Collection>.
     */
    io.reactivex.Completable removeWorkFromCollection(String worksId, String collectionId);

    io.reactivex.Observable<Work> archiveWork(String workId);

    io.reactivex.Observable<FavoritesModel> getWorkFavorites(String workId);

    void cacheWorkLike(String workId, LikeData likeData);

    io.reactivex.Observable<UpdateTagResponse> updateWorkTags(String workId, final String[] tagIds);

    /**
     * setWorkTitle has the same parameters and Observable<Work> result.
     */
    io.reactivex.Observable<Work> updateWorkName(String workId, String title);

    io.reactivex.Observable<Collection> addCollectionFollowers(String collectionId, InvolveFollowerRequest members);

    io.reactivex.Observable<LikeData> getWorkLikeCount(String workId);

    io.reactivex.Observable<LikeData> unlikeWork(String workId);

    io.reactivex.Observable<Work> setWorkTitle(String workId, String title);

    io.reactivex.Observable<Collection> deleteCollection(String collectionId);

    /**
     * Takes the full list of works in order along with the query string. The Single emits one list
     * or an error.
     */
    io.reactivex.Single<List<Work>> reorderWorks(String query, List<Work> works);

    io.reactivex.Observable<List<Work>> getWorksByIds(String query, List<String> workIds);

    /**
     * The count arrives as a single Num value through a Single.
     */
    io.reactivex.Single<Num> getWorkNum(String query);

    void cacheCollection(Collection collection);

    void cacheCollections(List<Collection> collections);

    /**
     * Takes a single String and a query together with a list of works.
     */
    io.reactivex.Observable<List<Work>> moveWorks(String itemsToDeleteIds, String query, List<Work> moveWorks);

    io.reactivex.Observable<List<WorkVersion>> getWorkVersions(String fileId);

    /**
     * Offset/limit paging with no project or query argument. getRecentWorks shares the same
     * parameter list.
     */
    io.reactivex.Observable<List<Work>> getWorksByRange(int offset, int limit);

    io.reactivex.Observable<List<Work>> getRecentWorks(int offset, int limit);

    /**
     * Takes an offset but no limit, and onlyImage is an int in the last position.
     */
    io.reactivex.Observable<List<Work>> searchWorks(String type, String query, int offset, int onlyImage);

    io.reactivex.Observable<Work> getWorkInProject(String projectId, String workId);

    /**
     * Takes a query string as its only argument. The get methods in EntryApi and EventApi take an
     * id instead.
     */
    io.reactivex.Observable<Work> get(String query);
}
