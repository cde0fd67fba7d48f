package api2;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import java.util.List;

/**
 * Post reads and edits. savePosts, savePost and saveLikeData return void, while the rest return
 * reactive types.
 */
public interface PostService {
    io.reactivex.r_2<Post> getPost(String postId);

    io.reactivex.r_2<ArchiveData> archivePost(String postId);

    io.reactivex.r_2<Post> updatePostTitle(String postId, String title);

    void savePosts(List<Post> posts);

    io.reactivex.r_2<LikeData> getLikeData(String postId);

    io.reactivex.r_2<ArchiveData> unarchivePost(String postId);

    /**
     * Tag ids come as an array here, where most services take List<String>.
     */
    io.reactivex.r_2<UpdateTagResponse> updateTags(String postId, String[] tagIds);

    /**
     * getFavorite and getFavoriteInfo share signature and return type. getLikeData, getLikeInfo
     * and getLikes also all share one. Calling the wrong one still compiles.
     */
    io.reactivex.r_2<FavoriteData> getFavorite(String postId);

    /**
     * Takes a whole UserCollectionData rather than a list of ids.
     */
    io.reactivex.r_2<Post> attachCollectionToPost(String postId, UserCollectionData userCollectionData);

    io.reactivex.r_2<Post> createPost(Post post);

    io.reactivex.r_2<FavoriteData> getFavoriteInfo(String postId);

    void savePost(Post post);

    io.reactivex.r_2<LikeData> getLikeInfo(String postId);

    io.reactivex.r_2<List<Post>> listPosts(String projectId, int page);

    void saveLikeData(String postId, LikeData likeData);

    io.reactivex.r_2<Post> getPostDetail(String projectId, String postId);

    io.reactivex.r_2<Post> setPostPinned(String postId, boolean pinned);

    io.reactivex.r_2<Post> updatePostContent(String postId, String content);

    io.reactivex.r_2<Post> refreshPost(String postId);

    io.reactivex.Completable removeFavorite(String postId, String favoriteId);

    io.reactivex.r_2<LikeData> getLikes(String postId);

    io.reactivex.r_2<Post> getPostOfGroup(String groupId, String postId);

    io.reactivex.r_2<FavoritesModel> getFavorites(String postId);
}
