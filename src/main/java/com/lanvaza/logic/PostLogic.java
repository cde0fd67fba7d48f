/*
 * Reads and changes posts through PostRepo and their tags through TagRepo, both from RepoFactory.
 * Most methods return one repository Observable as is. The ones with logic sort a page of posts,
 * move the signed-in user to the front of like lists via MemberLogic, and chain several requests
 * so they end with the newest copy of a post. Two static checks classify a post by its source or
 * by a type name.
 */
package com.lanvaza.logic;

import com.lanvaza.app.ErrorCodeAgent;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.PostRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class PostLogic {

    /**
     * Null, or a post whose source is "shimo" or "yiqixie", gives false.
     */
    public static boolean isTransferable(Post post) {
        return post != null && !"shimo".equals(post.getSource()) && !"yiqixie".equals(post.getSource());
    }

    public static boolean isThoughtsType(String typeName) {
        return "thoughts".equals(typeName);
    }

    private PostRepo postRepo = RepoFactory.getPostRepo();
    private TagRepo tagRepo = RepoFactory.getTagRepo();

    public Observable<Post> createPost(Post post) {
        return postRepo.createPost(post);
    }

    public Observable<ArchiveData> getArchivedPosts(String organizationId) {
        return postRepo.archivePost(organizationId);
    }

    public Observable<ArchiveData> getArchiveList(String organizationId) {
        return postRepo.unarchivePost(organizationId);
    }

    public Observable<LikeData> getPostLikeData(String postId) {
        return postRepo.unlikePost(postId);
    }

    public Observable<Post> getPost(String postId) {
        return postRepo.getPost(postId);
    }

    public Observable<Post> getPostsInProject(String organizationId, String projectId) {
        return postRepo.getOrganizationPost(organizationId, projectId);
    }

    public Observable<Post> getPostById(String id) {
        // A blank id never reaches the repository; the observable from
        // ErrorCodeAgent.unexpectedNullObservable is returned instead.
        if (!StringUtils.isBlank(id)) {
            return postRepo.getPostDetail(id);
        }
        return ErrorCodeAgent.unexpectedNullObservable();
    }

    public Observable<FavoritesModel> getFavoritesModel(String organizationId) {
        return postRepo.getPostFavorites(organizationId);
    }

    public Observable<LikeData> getLikesList(String postId) {
        // doOnNext reorders each LikeData in place before subscribers receive it.
        return postRepo.getLikeData(postId).doOnNext(MemberLogic::moveCurrentUserFirst);
    }

    public Observable<List<Post>> getPostPage(int versionCode, String organizationId) {
        return postRepo.getPosts(organizationId, versionCode)
                .map(this::sortPosts);
    }

    /**
     * Raw-typed adapter declared with throws Exception so it fits the map function; the list is
     * taken as posts without a check.
     */
    private List sortPosts(List list) throws Exception {
        return sortPostsByPin(list);
    }

    /**
     * Sorts in place. The comparator runs ascending, with unpinned before pinned. Each post is
     * compared by its updated time when it has one; otherwise by its created time.
     */
    private List<Post> sortPostsByPin(List<Post> posts) {
        // Null passes through; otherwise each post must have an updated or a created time for the
        // comparison.
        if (posts == null) {
            return null;
        }
        Collections.sort(posts, (lhs, rhs) -> {
            if (lhs.isPin() != rhs.isPin()) {
                return lhs.isPin() ? 1 : -1;
            }
            return (lhs.getUpdated() != null ? lhs.getUpdated() : lhs.getCreated())
                    .compareTo(rhs.getUpdated() != null ? rhs.getUpdated() : rhs.getCreated());
        });
        // Reversing the ascending order puts pinned posts first and the newest first within each
        // group. For example, A unpinned at 1, B pinned at 2 and C unpinned at 3 sort to A, C, B
        // and end as B, C, A.
        Collections.reverse(posts);
        return posts;
    }

    public Observable<List<Tag>> getPostTags(String postId) {
        return tagRepo.listTagsByPost(postId)
                .compose(ErrorCodeAgent.resumeObservableOnForbidden());
    }

    public Observable<LikeData> getPostFavorites(String postId) {
        return postRepo.likePost(postId);
    }

    public Observable<Post> getPostsByUser(String organizationId, String userId) {
        return postRepo.getProjectPost(organizationId, userId);
    }

    public Observable<FavoriteData> getFavoriteData(String postId) {
        return postRepo.favoritePost(postId);
    }

    public Observable<Post> getPostsOfProject(String projectId, boolean includeArchives) {
        return postRepo.updatePin(projectId, includeArchives);
    }

    public Observable<FavoriteData> getFavoriteCount(String id) {
        return postRepo.unfavoritePost(id);
    }

    public Completable updatePostTags(String postId, String rawText) {
        return postRepo.deleteOrganizationPost(postId, rawText);
    }

    public Observable<Post> getPostWithLatest(String postId, boolean isRemoteMode, String organizationId, UserCollectionData groups) {
        // concat subscribes to each request only after the one before completes, so followers,
        // then visibility in remote mode, then the detail run in turn. lastElement keeps only the
        // final post emitted, which is the detail's when it emits one.
        Observable<Post> existed = postRepo.updateFollowers(postId, groups);
        Observable<Post> latest = postRepo.getPostDetail(postId);

        if (isRemoteMode) {
            existed = existed.concatWith(postRepo.updateVisibility(postId, organizationId)
                    .compose(ErrorCodeAgent.resumeObservableOnForbidden()));
        }

        // An error in an earlier request ends the chain before later ones run; if none emits, the
        // result completes empty.
        return existed.concatWith(latest).lastElement().toObservable();
    }

    public Observable<UpdateTagResponse> updateTags(String postId, String[] tagIds) {
        return postRepo.updateTags(postId, tagIds);
    }

    public Observable<Post> getPostsByObject(String organizationId, String objectId) {
        return postRepo.updateTitle(organizationId, objectId);
    }
}
