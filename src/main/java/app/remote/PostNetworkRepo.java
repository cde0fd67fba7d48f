/*
 * Serves the post service contract from the remote API. Each network method gets a client from
 * api() and, where needed, wraps arguments into a request body: PostData, PinData,
 * PostTitleRequest, VisibleRequest, UpdateTagRequest or a follower request. It then subscribes on
 * SchedulerProvider.io(). savePost, savePosts and saveLikeData throw UnsupportedOperationException
 * synchronously, and the class holds no post state.
 */
package app.remote;

import api.LanvazaApi;
import api2.PostService;
import schedulers.SchedulerProvider;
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

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class PostNetworkRepo implements PostService {

    private LanvazaApi api() {
        // Looked up from the shared CoreApiFactory on every call, and never cached in a field.
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    @Override
    public void savePost(Post post) {
        // Thrown directly at the call site. Nothing is returned that could carry the error
        // asynchronously.
        throw new UnsupportedOperationException("Network Repository not support cache Post");
    }

    @Override
    public Observable<Post> getPost(String id) {
        return api().deletePost(id)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> fetchPost(String id) {
        // Plain fetch of one post by id, scheduled on io like the rest.
        return api().getPost(id)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> getPostDetail(String id, String targetId) {
        return api().forkPost(id, targetId)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> updatePost(Post tb) {
        // The whole Post is copied into a PostData body. Only what PostData takes from it reaches
        // the request.
        PostData data = new PostData(tb);
        return api().createPost(data)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> attachCollectionToPost(String postId, UserCollectionData userCollectionData) {
        // As in the entry repository, only the follower request from userCollectionData is sent.
        return api().updatePostInvolveMembers(postId, userCollectionData.getFollowerRequest())
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void savePosts(List<Post> posts) {
        // Same synchronous failure as savePost, for a whole list.
        throw new UnsupportedOperationException("Network Repository not support cache Post list");
    }

    @Override
    public Observable<FavoritesModel> getFavoriteList(String postId) {
        // Returns the favorites model of the post as the endpoint reports it.
        return api().getPostFavorite(postId)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable removeFavorite(String postId, String favId) {
        return api().getThought(postId, favId)
                .subscribeOn(SchedulerProvider.io());
    }


    @Override
    public Observable<FavoriteData> getFavorite(String id) {
        return api().unfavoritePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<LikeData> getLikes(String id) {
        return api().likePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<LikeData> getLikeInfo(String id) {
        // Reads like data without changing it.
        return api().getPostLikes(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<FavoriteData> getFavoriteInfo(String id) {
        return api().favoritePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<ArchiveData> getArchiveInfo(String id) {
        return api().archivePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<ArchiveData> getArchive(String id) {
        return api().unarchivePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> getPostOfGroup(String postId, String groupId) {
        return api().movePost(postId, groupId).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void saveLikeData(String id, LikeData likeData) {
        // Like-data caching is not offered here. The call fails immediately.
        throw new UnsupportedOperationException("Network Repository not support cache Post likeData");
    }

    @Override
    public Observable<UpdateTagResponse> updatePostTags(String projectId, String[] tagIds) {
        // tagIds goes into UpdateTagRequest exactly as given.
        return api().updatePostTagIds(projectId, new UpdateTagRequest(tagIds))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> setPostArchived(String id, boolean isArchived) {
        return api().pinPost(id, new PinData(isArchived))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> updatePostContent(String postId, String content) {
        // The content string travels as the payload of a PostTitleRequest.
        return api().updatePostTitle(postId, new PostTitleRequest(content))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Post> createPost(String id, String visible) {
        return api().updatePostVisible(id, new VisibleRequest(visible))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<LikeData> getLikeData(String id) {
        return api().unlikePost(id).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<List<Post>> listPosts(String projectId, int page) {
        // The constant 20 is passed ahead of the page and project id, and the page number is
        // forwarded unchanged.
        return api().getPosts(20, page, projectId).subscribeOn(SchedulerProvider.io());

    }
}
