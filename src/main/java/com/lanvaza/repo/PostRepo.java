/*
 * Declares post operations: reading, creating, archiving, titles, followers, favorites, likes,
 * visibility, tags and pinning. Calls that change or read a post emit through Observables.
 * cachePost, cachePosts and cacheLikeData return void and give the caller no completion signal.
 * deleteOrganizationPost is a Completable that reports only success or failure.
 */
package com.lanvaza.repo;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of PostRepo, as its implementations provide them:
 * PostRepoDbImpl, PostRepoImpl, PostRepoNetworkImpl.
 */
public interface PostRepo {
    /**
     * Project-scoped read; getOrganizationPost is the organization-scoped counterpart with the
     * same shape.
     */
    Observable<Post> getProjectPost(String projectId, String postId);

    Observable<Post> getOrganizationPost(String organizationId, String postId);

    Observable<Post> createPost(Post post);

    void cachePost(Post post);

    Observable<Post> getPost(String postId);

    Observable<Post> getPostDetail(String postId);

    /**
     * Pages with an int page and emits the whole page as one List.
     */
    Observable<List<Post>> getPosts(String projectId, int page);

    void cachePosts(List<Post> postList);

    Observable<FavoritesModel> getPostFavorites(String postId);

    Observable<ArchiveData> archivePost(String postId);

    Observable<ArchiveData> unarchivePost(String postId);

    Observable<Post> updateTitle(String postId, String title);

    Observable<Post> updateFollowers(String postId, UserCollectionData userCollectionData);

    /**
     * favoritePost and unfavoritePost both emit FavoriteData, so callers can refresh their state
     * from the reply.
     */
    Observable<FavoriteData> favoritePost(String postId);

    Observable<FavoriteData> unfavoritePost(String postId);

    /**
     * likePost, unlikePost and getLikeData all emit LikeData, which cacheLikeData can store for
     * the post.
     */
    Observable<LikeData> likePost(String postId);

    Observable<LikeData> getLikeData(String postId);

    Observable<LikeData> unlikePost(String postId);

    Observable<Post> updateVisibility(String postId, String strategy);

    Observable<UpdateTagResponse> updateTags(String postId, String[] tagIds);

    /**
     * Takes the pinned state as a boolean, so one call handles both pinning and unpinning.
     */
    Observable<Post> updatePin(String postId, boolean pinned);

    void cacheLikeData(String postId, LikeData likeData);

    Completable deleteOrganizationPost(String organizationId, String postId);
}
