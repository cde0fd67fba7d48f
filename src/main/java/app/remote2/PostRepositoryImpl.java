/*
 * Combines a network post service with a local one. Reads such as getPost and getArchive emit the
 * remote items first and then the local ones. Like, list, fetch and update calls pass remote items
 * to the local cache through doOnNext before emitting them. Some calls go only to the network, and
 * the save methods go only to the local source. Every private cache helper ends in savePosts,
 * savePost or saveLikeData.
 */
package app.remote2;

import app.remote.PostNetworkRepo;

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

import api2.PostService;

public class PostRepositoryImpl  implements PostService {
    /**
     * Package-private and non-final, so code in app.remote2 can replace either source after
     * construction.
     */
    PostService remoteSource = new PostNetworkRepo();
    PostService localSource = new app.local.PostRepositoryImpl();

    @Override
    public Observable<Post> getPost(String postId) {
        // Both observables are built when the method is called. concatWith subscribes the local
        // one only after the remote completes, so a remote error ends the stream before any local
        // item is emitted.
        return remoteSource.getPost(postId).concatWith(localSource.getPost(postId));
    }

    @Override
    public Observable<ArchiveData> getArchive(String archiveId) {
        return remoteSource.getArchive(archiveId).concatWith(localSource.getArchive(archiveId));
    }

    /**
     * Network-only: the result is neither cached nor combined with local data.
     */
    @Override
    public Observable<Post> getPostOfGroup(String groupId, String postId) {
        return remoteSource.getPostOfGroup(groupId, postId);
    }

    @Override
    public void savePosts(List<Post> list) {
        localSource.savePosts(list);
    }

    @Override
    public Observable<LikeData> getLikeData(String projectId) {
        // Each item is saved under the projectId: getLikeData("p1") stores its LikeData with
        // saveLikeData("p1", ...). getLikeInfo and getLikes store under a group id and a post id,
        // in the same saveLikeData store.
        return remoteSource.getLikeData(projectId).doOnNext(likeData -> cacheLikeAfterLoad(projectId, likeData));
    }

    @Override
    public Observable<ArchiveData> getArchiveInfo(String projectId) {
        return remoteSource.getArchiveInfo(projectId).concatWith(localSource.getArchiveInfo(projectId));
    }

    @Override
    public Observable<UpdateTagResponse> updatePostTags(String projectId, String[] newTags) {
        // Calls the local source's same method with the same arguments, subscribed only after the
        // remote completes. A remote failure therefore skips the local update.
        return remoteSource.updatePostTags(projectId,newTags).concatWith(localSource.updatePostTags(projectId, newTags));
    }

    @Override
    public Observable<FavoriteData> getFavorite(String projectId) {
        return remoteSource.getFavorite(projectId).concatWith(localSource.getFavorite(projectId));
    }

    @Override
    public Observable<Post> attachCollectionToPost(String s, UserCollectionData data) {
        return remoteSource.attachCollectionToPost(s, data);
    }

    @Override
    public Observable<Post> updatePost(Post p) {
        return remoteSource.updatePost(p).doOnNext(this::cachePostAfterFetch);
    }

    @Override
    public Observable<FavoriteData> getFavoriteInfo(String projectId) {
        return remoteSource.getFavoriteInfo(projectId).concatWith(localSource.getFavoriteInfo(projectId));
    }

    @Override
    public void savePost(Post post) {
        localSource.savePost(post);
    }

    @Override
    public Observable<LikeData> getLikeInfo(String locationGroupId) {
        return remoteSource.getLikeInfo(locationGroupId).doOnNext(likeData -> cacheLikeAfterRemote(locationGroupId, likeData));
    }

    @Override
    public Observable<List<Post>> listPosts(String projectId, int page) {
        return remoteSource.listPosts(projectId, page).doOnNext(this::cachePosts);
    }

    @Override
    public void saveLikeData(String postId, LikeData likeData) {
        localSource.saveLikeData(postId, likeData);
    }

    @Override
    public Observable<Post> getPostDetail(String organizationId, String postId) {
        return remoteSource.getPostDetail(organizationId, postId);
    }

    @Override
    public Observable<Post> setPostArchived(String postId, boolean s) {
        return remoteSource.setPostArchived(postId, s).concatWith(localSource.setPostArchived(postId, s));
    }

    @Override
    public Observable<Post> createPost(String title, String projectId) {
        return remoteSource.createPost(title, projectId);
    }

    @Override
    public Observable<Post> fetchPost(String postId) {
        return remoteSource.fetchPost(postId).doOnNext(this::cachePostAfterLoad);
    }

    @Override
    public Completable removeFavorite(String postId, String projectId) {
        return remoteSource.removeFavorite(postId, projectId);
    }

    @Override
    public Observable<LikeData> getLikes(String postId) {
        return remoteSource.getLikes(postId).doOnNext(likeData -> cacheLikeAfterFetch(postId, likeData));
    }

    @Override
    public Observable<Post> updatePostContent(String postId, String projectId) {
        // fillPostTitle runs on each remote post before it is emitted, and the local result
        // follows once the remote completes.
        return remoteSource.updatePostContent(postId, projectId).doOnNext(post -> fillPostTitle(projectId, post))
                .concatWith(localSource.updatePostContent(postId, projectId));
    }

    @Override
    public Observable<FavoritesModel> getFavoriteList(String s) {
        return remoteSource.getFavoriteList(s);
    }


    /**
     * Each helper calls the public save method on this object, so a subclass overriding savePosts,
     * savePost or saveLikeData also changes what the remote reads cache.
     */
    private void cachePosts(List<Post> posts) {
        savePosts(posts);
    }


    private void cacheLikeAfterFetch(String postId, LikeData likeData) {
        saveLikeData(postId, likeData);
    }


    /**
     * Mutates the post in place, and only when its title is null; an existing title, even an empty
     * one, is kept, and a null post is ignored.
     */
    private static void fillPostTitle(String title, Post post) {
        if (post != null && post.getTitle() == null) {
            post.setTitle(title);
        }
    }

    private void cachePostAfterFetch(Post post) {
        savePost(post);
    }


    private void cacheLikeAfterLoad(String postId, LikeData likeData) {
        saveLikeData(postId, likeData);
    }

    private void cachePostAfterLoad(Post post) {
        savePost(post);
    }

    private void cacheLikeAfterRemote(String groupId, LikeData likeData) {
        saveLikeData(groupId, likeData);
    }

}
