/*
 * Serves posts, favorites, likes and tags, using a network repository as the primary source and a
 * database repository as a local copy. getPosts, getPost and createPost cache the network result
 * as a side effect before it reaches the subscriber. The like methods do the same with like data
 * keyed by post id. Pin, title, tags, favorite, archive and getPostDetail return the network
 * result first and then subscribe to the matching database call. The subscriber therefore receives
 * items from both sources in that order.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.PostRepo;
import com.lanvaza.repoimpl.db.PostRepoDbImpl;
import com.lanvaza.repoimpl.network.PostRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class PostRepoImpl implements PostRepo {
    PostRepo networkRepo;
    PostRepo dbRepo;

    public PostRepoImpl() {
        this.networkRepo = new PostRepoNetworkImpl();
        this.dbRepo = new PostRepoDbImpl();
    }

    @Override
    public Observable<List<Post>> getPosts(String projectId, int pageNO) {
        // cachePosts runs before each page reaches the subscriber. If it throws, that page is
        // replaced by an error.
        return networkRepo.getPosts(projectId, pageNO)
                .doOnNext(this::savePostList);
    }

    @Override
    public Observable<Post> getProjectPost(String projectId, String isArchived) {
        return networkRepo.getProjectPost(projectId, isArchived);
    }

    @Override
    public Observable<Post> getOrganizationPost(String organizationId, String organizationId2) {
        return networkRepo.getOrganizationPost(organizationId, organizationId2);
    }

    @Override
    public Observable<Post> getPost(String projectId) {
        // The fetched post is cached before it is emitted.
        return networkRepo.getPost(projectId)
                .doOnNext(this::savePostFromMessage);
    }

    @Override
    public void cachePost(Post post) {
        dbRepo.cachePost(post);
    }

    @Override
    public void cachePosts(List<Post> posts) {
        dbRepo.cachePosts(posts);
    }

    @Override
    public Completable deleteOrganizationPost(String message, String isRead) {
        return networkRepo.deleteOrganizationPost(message, isRead);
    }

    @Override
    public Observable<Post> updateTitle(String postId, String title) {
        // The database update is subscribed only after the network stream completes, so a network
        // error leaves the stored title unchanged.
        return networkRepo.updateTitle(postId, title)
                .doOnNext(post -> {
                    // Fills the title only when the network post came back without one, using the
                    // value that was requested.
                    if (post != null && post.getTitle() == null) {
                        post.setTitle(title);
                    }
                })
                .concatWith(dbRepo.updateTitle(postId, title));
    }

    @Override
    public Observable<Post> updatePin(String postId, boolean newStatus) {
        return networkRepo.updatePin(postId, newStatus)
                .concatWith(dbRepo.updatePin(postId, newStatus));
    }

    @Override
    public Observable<FavoritesModel> getPostFavorites(String postId) {
        return networkRepo.getPostFavorites(postId);
    }

    @Override
    public Observable<Post> createPost(Post post) {
        return networkRepo.createPost(post)
                .doOnNext(this::savePostFromFavorite);
    }

    @Override
    public Observable<Post> getPostDetail(String postId) {
        // A network error ends the chain, so the stored detail is not emitted as a fallback.
        return networkRepo.getPostDetail(postId)
                .concatWith(dbRepo.getPostDetail(postId));
    }

    @Override
    public Observable<FavoriteData> favoritePost(String projectId) {
        // The database favorite is applied only after the network call succeeds and completes;
        // unfavoritePost follows the same order.
        return networkRepo.favoritePost(projectId)
                .concatWith(dbRepo.favoritePost(projectId));
    }

    @Override
    public Observable<FavoriteData> unfavoritePost(String projectId) {
        return networkRepo.unfavoritePost(projectId)
                .concatWith(dbRepo.unfavoritePost(projectId));
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String postId, String[] tags) {
        return networkRepo.updateTags(postId, tags)
                .concatWith(dbRepo.updateTags(postId, tags));
    }

    @Override
    public Observable<Post> updateVisibility(String postId, String visibility) {
        // Network only; nothing is written to the database by this method, and updateFollowers
        // does the same.
        return networkRepo.updateVisibility(postId, visibility);
    }

    @Override
    public Observable<ArchiveData> archivePost(String postId) {
        return networkRepo.archivePost(postId)
                .concatWith(dbRepo.archivePost(postId));
    }

    @Override
    public Observable<ArchiveData> unarchivePost(String postId) {
        return networkRepo.unarchivePost(postId)
                .concatWith(dbRepo.unarchivePost(postId));
    }

    @Override
    public Observable<Post> updateFollowers(String postId, UserCollectionData data) {
        return networkRepo.updateFollowers(postId, data);
    }

    @Override
    public Observable<LikeData> getLikeData(String postId) {
        // Like data is stored per postId before it is emitted. likePost and unlikePost do the
        // same.
        return networkRepo.getLikeData(postId)
                .doOnNext(likeData -> saveLikeFromGetLikes(postId, likeData));
    }

    @Override
    public Observable<LikeData> unlikePost(String postId) {
        // cacheLikeData receives the network response after an unlike, just as after a like.
        return networkRepo.unlikePost(postId)
                .doOnNext(likeData -> saveLikeFromGetLikesOfPost(postId, likeData));
    }

    @Override
    public Observable<LikeData> likePost(String postId) {
        return networkRepo.likePost(postId)
                .doOnNext(likeData -> saveLikeFromLike(postId, likeData));
    }

    @Override
    public void cacheLikeData(String postId, LikeData likeData) {
        dbRepo.cacheLikeData(postId, likeData);
    }

    /**
     * Each of the six private helpers forwards to cachePost, cachePosts or cacheLikeData. Each is
     * declared to throw Exception, which RxJava's Consumer permits.
     */
    private void savePostFromFavorite(Post post) throws Exception {
        cachePost(post);
    }

    private void saveLikeFromLike(String postId, LikeData likeData) throws Exception {
        cacheLikeData(postId, likeData);
    }

    private void savePostList(List<Post> posts) throws Exception {
        cachePosts(posts);
    }

    private void saveLikeFromGetLikesOfPost(String postId, LikeData likeData) throws Exception {
        cacheLikeData(postId, likeData);
    }

    private void savePostFromMessage(Post post) throws Exception {
        cachePost(post);
    }

    private void saveLikeFromGetLikes(String postId, LikeData likeData) throws Exception {
        cacheLikeData(postId, likeData);
    }
}
