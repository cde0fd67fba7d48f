/*
 * Wraps the post and tag services for reading, saving, archiving, liking and favoriting posts,
 * mostly by passing arguments straight through. Two calls add work of their own: a page of posts
 * is re-sorted so pinned posts and newer posts come first, and likes are reordered through
 * MemberHelper so the signed-in user leads. syncCollection runs an attach call, an optional create
 * call and a fresh fetch one after another, so that only the last emission reaches the subscriber.
 */
package app.core;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import rxutils.ErrorFallbacks;

import api2.PostService;
import api2.ServiceLocator;
import api2.TagService;

public class PostRepository {

    private PostService postApi;
    private TagService tagApi;

    public PostRepository() {
        this.postApi = ServiceLocator.getAppService();
        this.tagApi = ServiceLocator.getTagService();
    }

    public static boolean isSupportedPost(Post post) {
        // Null posts, and posts whose source is either of the two listed values, are unsupported;
        // any other source, including null, is supported.
        return post != null
                && !"shimo".equals(post.getSource())
                && !"yiqixie".equals(post.getSource());
    }

    public static boolean isThoughtsType(String type) {
        return "thoughts".equals(type);
    }

    public Observable<Post> getPost(String projectId, String objectId) {
        return postApi.updatePostContent(projectId, objectId);
    }

    public Observable<Post> createPost(Post post) {
        return postApi.updatePost(post);
    }

    public Observable<ArchiveData> fetchArchive(String postId) {
        return postApi.getArchiveInfo(postId);
    }

    public Observable<ArchiveData> fetchArchiveList(String postId) {
        return postApi.getArchive(postId);
    }

    public Observable<LikeData> getLikes(String postId) {
        return postApi.getLikeData(postId);
    }

    public Observable<Post> getPostById(String postId) {
        return postApi.getPost(postId);
    }

    public Observable<Post> getPostByIds(String projectId, String postId) {
        return postApi.getPostDetail(projectId, postId);
    }

    /**
     * Loads the post again from the server (a thoughts post's preview comes with it) and completes
     * when it has arrived. The post is addressed by its id alone; projectId names the project it
     * belongs to.
     */
    public Completable fetchPost(String postId, String projectId) {
        return postApi.fetchPost(postId).ignoreElements();
    }

    public Observable<Post> getPostOrDefault(String postId) {
        // An empty id skips the request, and ErrorFallbacks' fallback observable is returned
        // instead.
        if (!ValidationUtils.isEmpty(postId)) {
            return postApi.fetchPost(postId);
        }
        return ErrorFallbacks.fallbackObservable();
    }

    public Observable<FavoritesModel> getFavorites(String postId) {
        return postApi.getFavoriteList(postId);
    }

    public Observable<LikeData> fetchLikesWithSelfFirst(String postId) {
        // The reorder runs as a side effect on each emitted LikeData, changing that object before
        // anything downstream sees it.
        return postApi.getLikeInfo(postId)
                .doOnNext(MemberHelper::moveSelfLikeToFront);
    }

    public Observable<List<Post>> getPostsPage(int page, String projectId) {
        return postApi.listPosts(projectId, page)
                .map(this::sortPosts);
    }

    public Observable<List<Tag>> getTags(String postId) {
        // Errors from the tag request are passed through ErrorFallbacks' transformer.
        return tagApi.listObjectTags(postId)
                .compose(ErrorFallbacks.fallbackTransformer());
    }

    public Observable<LikeData> fetchLikeSummary(String postId) {
        return postApi.getLikes(postId);
    }

    public Observable<Post> getTaggedPosts(String projectId, String postId) {
        return postApi.getPostOfGroup(projectId, postId);
    }

    public Observable<FavoriteData> getFavoriteData(String postId) {
        return postApi.getFavoriteInfo(postId);
    }

    public Observable<Post> getPostWithFlag(String postId, boolean flag) {
        return postApi.setPostArchived(postId, flag);
    }

    public Observable<FavoriteData> getFavoriteCount(String postId) {
        return postApi.getFavorite(postId);
    }

    public Completable deleteFavorite(String projectId, String postId) {
        return postApi.removeFavorite(projectId, postId);
    }

    public Observable<Post> syncCollection(String postId, boolean requiresSync, String projectId,
                                          UserCollectionData data) {
        // Raw Observable types let calls with different element types be concatenated. The steps
        // run in order: attach, then create when requiresSync, with its errors passed through
        // ErrorFallbacks, then the fetch. An error in an earlier step ends the chain before the
        // fetch runs.
        Observable attachCollection = postApi.attachCollectionToPost(postId, data);
        Observable<Post> fetchPost = postApi.fetchPost(postId);
        Observable chain = requiresSync
                ? attachCollection.concatWith(
                        postApi.createPost(postId, projectId).compose(ErrorFallbacks.fallbackTransformer()))
                : attachCollection;
        // lastElement keeps only the final emission, which is the fetched post whenever the fetch
        // emits one.
        return chain.concatWith(fetchPost)
                .lastElement()
                .toObservable();
    }

    public Observable<UpdateTagResponse> updateTags(String postId, String[] tagIds) {
        return postApi.updatePostTags(postId, tagIds);
    }

    /** Saves an edited post (title, content) and returns the post as the server now holds it. */
    public Observable<Post> updatePost(Post post) {
        return postApi.updatePost(post);
    }

    /**
     * A null page comes back as null, and RxJava's map rejects a null result with an error on the
     * stream.
     */
    private List<Post> sortPosts(List<Post> posts) throws Exception {
        return sortPostsByPin(posts);
    }

    /**
     * Gives an ascending order: unpinned before pinned, then older before newer. Each post is dated
     * by its updated date, or by its creation date when it has none; that creation date must be
     * non-null.
     */
    private static int comparePosts(Post first, Post second) {
        if (first.isPin() != second.isPin()) {
            return first.isPin() ? 1 : -1;
        }
        return (first.getUpdated() != null ? first.getUpdated() : first.getCreated())
                .compareTo(second.getUpdated() != null ? second.getUpdated() : second.getCreated());
    }

    private List<Post> sortPostsByPin(List<Post> posts) {
        if (posts == null) {
            return null;
        }
        // Sorts the given list in place, so the list must be mutable, and returns that same list.
        // For example, [pinned old, unpinned new, pinned new] sorts to [unpinned new, pinned old,
        // pinned new] and then reverses to [pinned new, pinned old, unpinned new].
        java.util.Collections.sort(posts, (first, second) -> comparePosts(first, second));
        java.util.Collections.reverse(posts);
        return posts;
    }
}
