/*
 * Declares post reading, creation, editing, archiving, tagging, liking and favoriting. Reads and
 * updates emit through an RxJava Observable and removeFavorite completes through a Completable.
 * savePosts, savePost and saveLikeData return nothing and run synchronously.
 */
package api2;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import java.util.List;

public interface PostService {
    io.reactivex.Observable<Post> getPost(String postId);

    io.reactivex.Observable<ArchiveData> getArchive(String id);

    io.reactivex.Observable<Post> createPost(String id, String visible);

    void savePosts(List<Post> posts);

    io.reactivex.Observable<LikeData> getLikeData(String postId);

    io.reactivex.Observable<ArchiveData> getArchiveInfo(String id);

    /**
     * Takes the tag ids as a String array rather than as a List.
     */
    io.reactivex.Observable<UpdateTagResponse> updatePostTags(String projectId, String[] tagIds);

    io.reactivex.Observable<FavoriteData> getFavorite(String postId);

    io.reactivex.Observable<Post> attachCollectionToPost(String postId, UserCollectionData userCollectionData);

    io.reactivex.Observable<Post> updatePost(Post tb);

    io.reactivex.Observable<FavoriteData> getFavoriteInfo(String postId);

    void savePost(Post post);

    io.reactivex.Observable<LikeData> getLikeInfo(String postId);

    io.reactivex.Observable<List<Post>> listPosts(String projectId, int page);

    void saveLikeData(String postId, LikeData likeData);

    io.reactivex.Observable<Post> getPostDetail(String projectId, String postId);

    /**
     * A single method covers both values of the archived flag. It emits the resulting Post through
     * an Observable.
     */
    io.reactivex.Observable<Post> setPostArchived(String id, boolean isArchived);

    io.reactivex.Observable<Post> updatePostContent(String postId, String content);

    io.reactivex.Observable<Post> fetchPost(String id);

    io.reactivex.Completable removeFavorite(String postId, String favoriteId);

    io.reactivex.Observable<LikeData> getLikes(String postId);

    io.reactivex.Observable<Post> getPostOfGroup(String groupId, String postId);

    /**
     * getFavorite, getFavoriteInfo and getFavoriteList each take only a post id. The first two
     * emit FavoriteData, and this one emits a FavoritesModel.
     */
    io.reactivex.Observable<FavoritesModel> getFavoriteList(String postId);
}
