/*
 * Backs the post service with the local post repository. Most methods build an Observable with
 * create that, on subscription, runs on the database scheduler, finds the post by id, changes one
 * field, hands it to savePost and completes without emitting. savePost only queues the write on
 * the database executor, so completion of the stream does not mean the row is written yet. Each
 * method's effect comes from its helper: getPost and getArchiveInfo delete the post, getArchive
 * clears the archived flag, getFavorite clears and getFavoriteInfo sets the favorite flag,
 * setPostArchived sets pin, createPost sets visibility and updatePostContent sets the title. Only
 * getLikeInfo and fetchPost emit an item.
 */
package app.local;

import app.draft.PostRepository;
import app.draft.Repositories;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import api2.PostService;

import dbthread.DbExecutors;

public class PostRepositoryImpl implements PostService {

    /**
     * Set once from Repositories in the constructor and shared by all executor jobs and
     * subscriptions.
     */
    private final PostRepository postDao;

    public PostRepositoryImpl() {
        postDao = Repositories.getPostRepository();
    }


    @Override
    public Observable<Post> getPost(final String postId) {
        // Deletes the stored post with this id and completes with no item, whether or not such a
        // post existed.
        return Observable.<Post>create(emitter -> removePostById(postId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void removePostById(String postId, ObservableEmitter<Post> emitter) throws Exception {
        postDao.deletePost(postId);
        emitter.onComplete();
    }

    @Override
    public Observable<ArchiveData> getArchive(String id) {
        // Clears the stored post's archived flag and completes without emitting ArchiveData.
        return Observable.<ArchiveData>create(emitter -> clearPostArchived(id, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void clearPostArchived(String id, ObservableEmitter<ArchiveData> emitter) throws Exception {
        Post post = postDao.findPost(id);
        if (post != null){
            post.setIsArchived(false);
            // savePost only queues the update, so onComplete below can fire before the row is
            // written.
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Post> getPostOfGroup(String groupId, String type) {
        return Observable.empty();
    }

    @Override
    public void savePosts(final List<Post> posts) {
        DbExecutors.getExecutor().execute(() -> savePostsToDb(posts));
    }

    private void savePostsToDb(List<Post> posts) {
        // A null or empty list returns early, so neither DAO call below sees it.
        if (posts == null || posts.size() == 0) {
            return;
        }
        // Both DAO calls receive the same list in the same executor job, savePosts first and then
        // insertAll.
        postDao.savePosts(posts);
        postDao.insertAll(posts);
    }
    @Override
    public Observable<LikeData> getLikeData(String id) {
        return Observable.empty();
    }

    @Override
    public Observable<ArchiveData> getArchiveInfo(final String id) {
        // Deletes the stored post, the same effect as getPost, and completes with no item.
        return Observable.<ArchiveData>create(emitter -> deletePostById(id, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void deletePostById(String id, ObservableEmitter<ArchiveData> emitter) throws Exception {
        postDao.deletePost(id);
        emitter.onComplete();
    }

    @Override
    public Observable<UpdateTagResponse> updatePostTags(final String postId, final String[] tags) {
        return Observable.<UpdateTagResponse>create(emitter -> setPostTags(postId, tags, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void setPostTags(String postId, String[] tags, ObservableEmitter<UpdateTagResponse> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null) {
            // The array is stored as given, with no copying or checks here.
            post.setTagIds(tags);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<FavoriteData> getFavorite(final String postId) {
        // Clears the favorite flag; getFavoriteInfo below sets it.
        return Observable.<FavoriteData>create(emitter -> clearPostFavorite(postId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void clearPostFavorite(String id, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Post post = postDao.findPost(id);
        if (post != null){
            post.setIsFavorite(false);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Post> attachCollectionToPost(String s, UserCollectionData userCollectionData) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> updatePost(final Post post) {
        // Queues the given post for update and completes without emitting it back.
        return Observable.<Post>create(emitter -> cachePostAndNotify(post, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void cachePostAndNotify(Post post, ObservableEmitter<Post> emitter) throws Exception {
        savePost(post);
        emitter.onComplete();
    }

    @Override
    public Observable<FavoriteData> getFavoriteInfo(final String postId) {
        return Observable.<FavoriteData>create(emitter -> markPostFavorite(postId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void markPostFavorite(String id, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Post post = postDao.findPost(id);
        if (post != null) {
            post.setIsFavorite(true);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public void savePost(Post post) {
        // Every helper that edits a post ends here; it only queues the update, so code running on
        // the scheduler does not wait for the write.
        DbExecutors.getExecutor().execute(() -> savePostToDb(post));
    }

    private void savePostToDb(Post post) {
        postDao.update(post);
    }

    @Override
    public Observable<LikeData> getLikeInfo(final String postId) {
        return Observable.<LikeData>create(emitter -> getLikeDataLocal(postId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * Builds LikeData from the stored post; for example a post with like true, likesCount 5 and
     * some likes group emits one LikeData carrying true, 5 and that same group, while a missing
     * post completes empty.
     */
    private void getLikeDataLocal(String postId, ObservableEmitter<LikeData> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null) {
            LikeData data = new LikeData();
            data.setLike(post.isLike());
            data.setLikesCount(post.getLikesCount());
            data.setLikesGroup(post.getLikesGroup());
            emitter.onNext(data);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<List<Post>> listPosts(String tagId, int page) {
        return Observable.empty();
    }

    @Override
    public void saveLikeData(final String postId, final LikeData data) {
        // The inverse of getLikeInfo: copies the like flag, count and group from data into the
        // stored post.
        DbExecutors.getExecutor().execute(() -> applyLikeData(postId, data));
    }

    /**
     * The lookup runs inside this executor job, and savePost then queues a second job for the
     * write.
     */
    private void applyLikeData(String postId, LikeData data) {
        Post post = postDao.findPost(postId);
        if (post != null) {
            post.setLike(data.isLike());
            post.setLikesCount(data.getLikesCount());
            post.setLikesGroup(data.getLikesGroup());
            savePost(post);
        }
    }

    @Override
    public Observable<Post> getPostDetail(String postId, String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> setPostArchived(final String postId, final boolean isPin) {
        // isPin is written to the pin flag of the stored post.
        return Observable.<Post>create(emitter -> setPostArchived(postId, isPin, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void setPostArchived(String postId, boolean isPin, ObservableEmitter<Post> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null){
            post.setPin(isPin);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Post> createPost(final String postId, final String visible) {
        // The visible string is stored on the existing post as is; no post is created here.
        return Observable.<Post>create(emitter -> setPostVisibility(postId, visible, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void setPostVisibility(String postId, String visible, ObservableEmitter<Post> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null) {
            post.setVisible(visible);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Post> fetchPost(final String postId) {
        // No subscribeOn here, so the lookup runs on whichever thread subscribes, unlike the other
        // reads in this class.
        return Observable.create(emitter -> getPostLocal(postId, emitter));
    }

    private void getPostLocal(String postId, ObservableEmitter<Post> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null) {
            emitter.onNext(post);
        }
        emitter.onComplete();
    }

    @Override
    public Completable removeFavorite(String s, String s1) {
        // Throws as soon as called, before any Completable is returned.
        throw new UnsupportedOperationException("Db Repository not syn thoughts role");
    }

    @Override
    public Observable<LikeData> getLikes(String s) {
        return Observable.empty();
    }

    @Override
    public Observable<Post> updatePostContent(final String postId, final String content) {
        // The content string is written to the post's title field.
        return Observable.<Post>create(emitter -> setPostTitle(postId, content, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void setPostTitle(String postId, String content, ObservableEmitter<Post> emitter) throws Exception {
        Post post = postDao.findPost(postId);
        if (post != null) {
            post.setTitle(content);
            savePost(post);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<FavoritesModel> getFavoriteList(String s) {
        // Throws as soon as called, before any Observable is returned.
        throw new UnsupportedOperationException("Db Repository not support verify favorite upon post");
    }
}
