/*
 * Implements PostRepo purely over the network by calling the matching CoreApi method and returning
 * its Observable or Completable with the subscription moved onto Schedulers.io(). Some calls first
 * wrap their plain arguments in a request body. The class holds no state. The CoreApi is fetched
 * from the factory singleton on every call. All three cache methods throw
 * UnsupportedOperationException, so caching has to go through a different PostRepo implementation.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.request.PinData;
import com.lanvaza.model.request.PostData;
import com.lanvaza.model.request.PostTitleRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.PostRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PostRepoNetworkImpl implements PostRepo {

    /**
     * Looked up from the CoreApiFactory singleton on every use instead of being kept in a field,
     * so each request uses whatever CoreApi the factory returns at that moment.
     */
    private CoreApi coreApi(){
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<Post> getProjectPost(String projectId, String postId) {
        // subscribeOn moves the subscription, and so the request, onto the scheduler from
        // Schedulers.io(). Every Observable-returning method here follows this pattern.
        return coreApi().getProjectPost(projectId, postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> getOrganizationPost(String organizationId, String postId) {
        return coreApi().getOrganizationPost(organizationId, postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> createPost(Post post) {
        // The Post is not sent directly; it is wrapped in a PostData request body first.
        PostData data = new PostData(post);
        return coreApi().createPost(data).subscribeOn(Schedulers.io());
    }

    @Override
    public void cachePost(Post post) {
        // Always throws, because this repository only talks to the server; callers that need a
        // cache must use another PostRepo.
        throw new UnsupportedOperationException("Network Repository not support cache Post");
    }

    @Override
    public Observable<Post> getPost(String postId) {
        return coreApi().getPost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> getPostDetail(String postId) {
        return coreApi().getPostDetail(postId).subscribeOn(Schedulers.io());
    }

    /**
     * CoreApi receives the page size, then the page, then the project id, which is a different
     * order from this method's parameters; page is passed through without any range check.
     */
    @Override
    public Observable<List<Post>> getPosts(String projectId, int page) {
        // 20 posts per page
        return coreApi().getPosts(20, page, projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public void cachePosts(List<Post> postList) {
        throw new UnsupportedOperationException("Network Repository not support cache Post list");
    }

    @Override
    public Observable<FavoritesModel> getPostFavorites(String postId) {
        return coreApi().getPostFavorites(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ArchiveData> archivePost(String postId) {
        return coreApi().archivePost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ArchiveData> unarchivePost(String postId) {
        return coreApi().unarchivePost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> updateTitle(String postId, String title) {
        // The bare title string travels inside a PostTitleRequest body.
        return coreApi().updatePostTitle(postId, new PostTitleRequest(title)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> updateFollowers(String postId, UserCollectionData userCollectionData) {
        // Only the follower request taken from userCollectionData is sent, not the whole object; a
        // null userCollectionData throws NullPointerException before any request is built.
        return coreApi().updatePostFollowers(postId, userCollectionData.getFollowerRequest()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoritePost(String postId) {
        return coreApi().favoritePost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoritePost(String postId) {
        return coreApi().unfavoritePost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> likePost(String postId) {
        return coreApi().likePost(postId).subscribeOn(Schedulers.io());
    }

    /**
     * The read counterpart of likePost and unlikePost, all three of which emit LikeData.
     */
    @Override
    public Observable<LikeData> getLikeData(String postId) {
        return coreApi().getPostLikeData(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> unlikePost(String postId) {
        return coreApi().unlikePost(postId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> updateVisibility(String postId, String strategy) {
        // strategy is copied verbatim into a VisibleRequest, and its value is not checked here.
        return coreApi().updatePostVisibility(postId, new VisibleRequest(strategy)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String postId, String[] tagIds) {
        // The whole tagIds array goes out in a single UpdateTagRequest.
        return coreApi().updatePostTags(postId, new UpdateTagRequest(tagIds)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Post> updatePin(String postId, boolean pinned) {
        // Both pinning and unpinning use this one call, with the flag carried in a PinData body.
        return coreApi().updatePostPin(postId,new PinData(pinned)).subscribeOn(Schedulers.io());
    }

    @Override
    public void cacheLikeData(String postId, LikeData likeData) {
        // Always throws UnsupportedOperationException, the same as the other cache methods in this
        // class.
        throw new UnsupportedOperationException("Network Repository not support cache Post likeData");
    }

    @Override
    public Completable deleteOrganizationPost(String organizationId, String postId) {
        // Returns a Completable, so subscribers learn only of success or error and receive no
        // body.
        return coreApi().deleteOrganizationPost(organizationId, postId).subscribeOn(Schedulers.io());
    }
}
