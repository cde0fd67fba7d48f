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
    void clearWorkCache(String workId);

    io.reactivex.r_2<UpdateWorkResponse> updateWork(Work work);

    void clearCollectionCache(String collectionId);

    io.reactivex.r_2<FileUploadResponse> uploadWorkFile(File file);

    io.reactivex.r_2<List<Work>> createWorks(WorkData data, List<Work> works);

    void cacheWorkItem(Work work);

    io.reactivex.r_2<Work> addWorkFollowers(String worksId, InvolveFollowerRequest members);

    io.reactivex.r_2<Work> setWorkParent(String workId, String parentId);

    io.reactivex.r_2<List<Work>> getWorksPage(String pageToken, String query, int limit, int onlyImage);

    io.reactivex.r_2<Collection> getCollection(String query, String collectionId, String type);

    io.reactivex.r_2<List<Collection>> getCollections(String pageToken, String query, int limit, int onlyImage);

    io.reactivex.r_2<Work> getWork(String workId);

    io.reactivex.r_2<UserCollectionData> getWorkUserCollection(String uid, String query);

    void cacheWorks(List<Work> works);

    io.reactivex.r_2<LikeData> likeWork(String workId);

    io.reactivex.r_2<Collection> createCollection(String query, String title, String fileId);

    io.reactivex.Completable deleteWork(String workId);

    io.reactivex.r_2<FavoriteData> favoriteWork(String workId);

    io.reactivex.r_2<Collection> setCollectionAccess(String collectionId, FolderAccessLevelType type);

    io.reactivex.r_2<Work> getWorkDetail(String workId);

    io.reactivex.r_2<FavoriteData> unfavoriteWork(String workId);

    io.reactivex.Completable removeWorkFromCollection(String worksId, String collectionId);

    io.reactivex.r_2<Work> archiveWork(String workId);

    io.reactivex.r_2<FavoritesModel> getWorkFavorites(String workId);

    void cacheWorkLike(String workId, LikeData likeData);

    io.reactivex.r_2<UpdateTagResponse> updateWorkTags(String workId, final String[] tagIds);

    io.reactivex.r_2<Work> updateWorkName(String workId, String title);

    io.reactivex.r_2<Collection> addCollectionFollowers(String collectionId, InvolveFollowerRequest members);

    io.reactivex.r_2<LikeData> getWorkLikeCount(String workId);

    io.reactivex.r_2<LikeData> unlikeWork(String workId);

    io.reactivex.r_2<Work> setWorkTitle(String workId, String title);

    io.reactivex.r_2<Collection> deleteCollection(String collectionId);

    io.reactivex.a0_2<List<Work>> reorderWorks(String query, List<Work> works);

    io.reactivex.r_2<List<Work>> getWorksByIds(String query, List<String> workIds);

    io.reactivex.a0_2<Num> getWorkNum(String query);

    void cacheCollection(Collection collection);

    void cacheCollections(List<Collection> collections);

    io.reactivex.r_2<List<Work>> moveWorks(String itemsToDeleteIds, String query, List<Work> moveWorks);

    io.reactivex.r_2<List<WorkVersion>> getWorkVersions(String fileId);

    io.reactivex.r_2<List<Work>> getWorksByRange(int offset, int limit);

    io.reactivex.r_2<List<Work>> getRecentWorks(int offset, int limit);

    io.reactivex.r_2<List<Work>> searchWorks(String type, String query, int offset, int onlyImage);

    io.reactivex.r_2<Work> getWorkInProject(String projectId, String workId);

    io.reactivex.r_2<Work> get(String query);
}
