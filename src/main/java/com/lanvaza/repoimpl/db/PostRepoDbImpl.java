/*
 * Keeps a local cache of Post rows in db and applies single-field edits to cached posts. The cache
 * writes (cachePosts, cachePost, cacheLikeData) are queued on the db executor and return at once.
 * The Rx edit operations look a post up on the db scheduler, change one field on the found post,
 * re-save it through cachePost, and then complete without emitting. Only getPost and likePost
 * emit, each at most one item built from the stored row. Several other reads complete empty, and
 * getPostFavorites and deleteOrganizationPost throw UnsupportedOperationException when called.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.PostRepository;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.PostRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class PostRepoDbImpl implements PostRepo {

    /**
     * final: set once from DbFactory.getStatRepo() and shared by every lookup and write in this
     * class.
     */
    private final PostRepository db;

    public PostRepoDbImpl() {
        this.db = DbFactory.getStatRepo();
    }

    @Override
    public void cachePosts(List<Post> posts) {
        DbConcurrency.dbExecutor().execute(() -> saveAllPosts(posts));
    }

    /**
     * Skips null or empty input, so an empty refresh leaves the table untouched. For a non-empty
     * batch, batchDelete receives the same list before insertAll, which clears the stored copies
     * ahead of the insert.
     */
    private void saveAllPosts(List<Post> posts) {
        if (posts != null && posts.size() != 0) {
            db.batchDelete(posts);
            db.insertAll(posts);
        }
    }

    @Override
    public void cachePost(Post post) {
        DbConcurrency.dbExecutor().execute(() -> writePost(post));
    }

    private void writePost(Post post) {
        db.savePost(post);
    }

    @Override
    public void cacheLikeData(String postId, LikeData data) {
        DbConcurrency.dbExecutor().execute(() -> updateLike(postId, data));
    }

    /**
     * Read-modify-write on the executor thread. It copies the like flag, count and group from data
     * onto the stored post, then queues a second executor task through cachePost to save it. A
     * post that is not cached is skipped, so its like data is dropped. data must be non-null
     * whenever the post exists.
     */
    private void updateLike(String postId, LikeData data) {
        Post post = db.findPost(postId);
        if (post != null) {
            post.setLike(data.isLike());
            post.setLikesCount(data.getLikesCount());
            post.setLikesGroup(data.getLikesGroup());
            cachePost(post);
        }
    }

    @Override
    public Observable<Post> getProjectPost(String projectId, String postId) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> updateTitle(String postId, String title) {
        // Nothing happens until subscription; the lookup then runs on the db scheduler.
        return Observable
                .<Post>create(emitter -> updateTitle(postId, title, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Emits nothing even on success, so callers see only onComplete and must re-read the post to
     * get the new title. A missing post also just completes.
     */
    private void updateTitle(String postId, String title, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            post.setTitle(title);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<ArchiveData> archivePost(String postId) {
        return Observable
                .<ArchiveData>create(emitter -> discardPost(postId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void discardPost(String postId, ObservableEmitter emitter) throws Exception {
        // Deletes the row outright and completes without emitting an ArchiveData.
        db.deletePost(postId);
        emitter.onComplete();
    }

    @Override
    public Observable<Post> updatePin(String postId, boolean isMention) {
        return Observable
                .<Post>create(emitter -> setPinned(postId, isMention, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());

    }

    /**
     * The boolean becomes the pin flag: true pins the post and false unpins it.
     */
    private void setPinned(String postId, boolean isMention, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            post.setPin(isMention);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<FavoritesModel> getPostFavorites(String postId) {
        // Throws when called, before any Observable is returned.
        throw new UnsupportedOperationException("Db Repository not support verify favorite upon post");
    }

    @Override
    public Observable<Post> updateVisibility(String postId, String type) {
        return Observable
                .<Post>create(emitter -> updateVisible(postId, type, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void updateVisible(String postId, String type, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            post.setVisible(type);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<List<Post>> getPosts(String projectId, int count) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> getPost(String postId) {
        // No subscribeOn here, so the lookup runs on whichever thread subscribes, unlike the other
        // db reads in this class.
        return Observable.create(emitter -> fetchPost(postId, emitter));
    }

    @Override
    public Observable<Post> updateFollowers(String projectId, UserCollectionData collection) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> getOrganizationPost(String projectId, String keyword) {
        return Observable.empty();
    }

    /**
     * Emits the cached post if present, then completes. A missing post yields an empty stream
     * rather than an error.
     */
    private void fetchPost(String postId, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            emitter.onNext(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String postId, String[] tagIds) {
        return Observable
                .<UpdateTagResponse>create(emitter -> updateTags(postId, tagIds, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void updateTags(String postId, String[] tagIds, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            // The array is stored on the post as given and replaces the previous tag ids.
            post.setTagIds(tagIds);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<LikeData> unlikePost(String postId) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> createPost(Post post) {
        return Observable
                .<Post>create(emitter -> savePost(post, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Queues the write through cachePost and completes without emitting the post back.
     */
    private void savePost(Post post, ObservableEmitter emitter) throws Exception {
        cachePost(post);
        emitter.onComplete();
    }

    @Override
    public Completable deleteOrganizationPost(String projectId, String userId) {
        throw new UnsupportedOperationException("Db Repository not syn thoughts role");
    }

    @Override
    public Observable<LikeData> getLikeData(String postId) {
        return Observable.empty();
    }

    @Override
    public Observable<LikeData> likePost(String postId) {
        return Observable
                .<LikeData>create(emitter -> fetchLike(postId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    @Override
    public Observable<FavoriteData> favoritePost(String postId) {
        return Observable
                .<FavoriteData>create(emitter -> favoritePost(postId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void favoritePost(String postId, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            // Sets the favorite flag to true; calling this again leaves the same value.
            post.setIsFavorite(true);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Post> getPostDetail(String postId) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoriteData> unfavoritePost(String postId) {
        return Observable
                .<FavoriteData>create(emitter -> unfavoritePost(postId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void unfavoritePost(String postId, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            // Mirror of favoritePost: clears the flag and re-saves, and a missing post is skipped.
            post.setIsFavorite(false);
            cachePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<ArchiveData> unarchivePost(String postId) {
        return Observable
                .<ArchiveData>create(emitter -> unarchivePostAsync(postId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void unarchivePostAsync(String postId, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            // Only clears the archived flag on a cached row; a post removed by archivePost has no
            // row here to change.
            post.setIsArchived(false);
            cachePost(post);
        }
        emitter.onComplete();
    }

    /**
     * Rebuilds a LikeData from the cached post's like flag, count and group, the reverse of
     * updateLike's copy. For example, a post stored with like true and count 3 yields LikeData
     * with like true, count 3 and the same group. likePost therefore reports the stored state and
     * does not change it.
     */
    private void fetchLike(String postId, ObservableEmitter emitter) throws Exception {
        Post post = db.findPost(postId);
        if (post != null) {
            LikeData data = new LikeData();
            data.setLike(post.isLike());
            data.setLikesCount(post.getLikesCount());
            data.setLikesGroup(post.getLikesGroup());
            emitter.onNext(data);
        }
        emitter.onComplete();
    }
}
