/*
 * Loads, caches and changes the posts of one project for a PostView, using both the remote api and
 * a local PostDataManager store. Paged loads go to the server when refreshing or online; otherwise
 * page 1 comes from the project's cached posts and later pages from a cached slice anchored at the
 * last shown post. Server pages are sorted, pinned first and then newest, and written into the
 * local store before the view sees them. Delete, favorite, unfavorite and archive call the server
 * first and touch the local store only after it answers, then report to the view on the main
 * thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.ArchiveData;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.model.Post;
import com.lanvaza.lanvaza.realm.manager.PostDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.NetworkUtil;
import com.lanvaza.lanvaza.view.PostView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostPresenter extends BasePresenter {
    /**
     * View that receives the progress, result and error callbacks from this presenter.
     */
    private PostView callBack;
    /**
     * Local post store, created per presenter; server pages are written here and offline loads
     * read from it.
     */
    private PostDataManager postDataManager;

    public PostPresenter(PostView callBack) {
        this.callBack = callBack;
        postDataManager = new PostDataManager();
    }

    /**
     * Loads one page of posts. isRefresh forces a server request even when offline; otherwise
     * connectivity chooses between server and cache. lastPost is used only by the offline path for
     * pages after 1, as the anchor passed to the cache query.
     */
    public void getPosts(final int page, final String projectId, boolean isRefresh, final Post lastPost) {

        // The progress bar is shown only for a first, non-refresh load, yet the result paths
        // dismiss it in every case, so the view must accept a dismiss without a matching show.
        if (page == 1 && !isRefresh) {
            callBack.showProgressBar();
        }
        if (isRefresh) {
            getPostsFromServer(page, projectId);
        } else {
            if (NetworkUtil.isNetworkConnected(MainApp.CONTEXT)) {
                getPostsFromServer(page, projectId);
            } else {
                // Offline, page 1 reloads the project's cached posts through notifyPostChanged and
                // postsSetChanged, while later pages fetch a slice with getTwentyPosts.
                if (page == 1) {
                    notifyPostChanged(projectId);
                } else {
                    queryFromDb(page, lastPost, projectId);
                }
            }
        }

    }

    /**
     * Reads the project's cached posts on an io thread and hands them to postsSetChanged on the
     * main thread. A failure only dismisses the progress bar, so the view keeps whatever list it
     * already shows.
     */
    public void notifyPostChanged(final String projectId) {
        Observable.create(new Observable.OnSubscribe<ArrayList<Post>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Post>> subscriber) {
                ArrayList<Post> posts = postDataManager.getPostByProjectId(projectId);
                subscriber.onNext(posts);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Post>>() {
                    @Override
                    public void call(ArrayList<Post> posts) {
                        callBack.dismissProgressBar();
                        callBack.postsSetChanged(posts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    private void getPostsFromServer(final int page, String projectId) {
        // Requests pages of 20 posts. The map step runs before the switch to the main thread, so
        // sorting and the store writes finish before the view is notified.
        api.getPosts(20, page, projectId).map(new Func1<ArrayList<Post>, ArrayList<Post>>() {
            @Override
            public ArrayList<Post> call(ArrayList<Post> posts) {
                // An empty page skips the store entirely, leaving the cached posts as they were.
                if (!posts.isEmpty()) {
                    posts = sortData(posts);
                    // deletePosts receives the first and last posts of the sorted page, and only
                    // afterwards is each post of the page inserted or updated.
                    postDataManager.deletePosts(posts.get(0), posts.get(posts.size() - 1));
                    for (Post post : posts)
                        postDataManager.insertOrUpdatePost(post);
                }
                return posts;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Post>>() {
            @Override
            public void call(ArrayList<Post> posts) {
                callBack.dismissProgressBar();
                // The third argument is 2 for page 1 and 1 for later pages; the offline slice path
                // also passes 1.
                if (page == 1) {
                    callBack.getPostsSuc(page, posts, 2);
                } else {
                    callBack.getPostsSuc(page, posts, 1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Server and store failures both end here with a fixed message; the cache is not
                // read as a fallback.
                callBack.dismissProgressBar();
                callBack.onError("Get Posts Failed");
            }
        });
    }

    /**
     * Reads the cached slice chosen by getTwentyPosts from projectId and lastPost on an io thread
     * and delivers it to the view as the requested page.
     */
    private void queryFromDb(final int page, final Post lastPost, final String projectId) {
        Observable.create(new Observable.OnSubscribe<ArrayList<Post>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Post>> subscriber) {
                ArrayList<Post> posts = postDataManager.getTwentyPosts(projectId, lastPost);
                subscriber.onNext(posts);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Action1<ArrayList<Post>>() {
                    @Override
                    public void call(ArrayList<Post> posts) {
                        callBack.dismissProgressBar();
                        callBack.getPostsSuc(page, posts, 1);
                    }
                });
    }


    /**
     * Sorts the list in place and returns the same instance; a null list gives null.
     */
    private ArrayList<Post> sortData(ArrayList<Post> postList) {
        if (postList == null) {
            return null;
        } else {
            Collections.sort(postList, new Comparator<Post>() {

                @Override
                public int compare(Post lhs, Post rhs) {
                    // XOR is true only when exactly one post is pinned, and the pinned one sorts
                    // first. Otherwise updated times are compared newest first: for updated 10
                    // against 5, compareTo gives 1, times -1 gives -1, so the post updated at 10
                    // leads.
                    if (lhs.isPin() ^ rhs.isPin()) {
                        return lhs.isPin() ? -1 : 1;
                    } else {
                        // If either post lacks an updated time, both fall back to their created
                        // times, again newest first.
                        if (lhs.getUpdated() != null && rhs.getUpdated() != null) {
                            return lhs.getUpdated().compareTo(rhs.getUpdated()) * (-1);
                        } else {
                            return lhs.getCreated().compareTo(rhs.getCreated()) * (-1);
                        }
                    }
                }
            });
            return postList;
        }
    }

    public void deletePost(final String postId) {
        callBack.showProgressBar();
        // doOnNext removes the cached post only after the server confirms the delete; on failure
        // the cache keeps it.
        api.deletePost(postId).doOnNext(new Action1<Post>() {
            @Override
            public void call(Post post) {
                postDataManager.deleteById(postId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Post>() {
            @Override
            public void call(Post post) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_post_suc);
                callBack.deletePostSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_post_failed);
            }
        });
    }

    public void setPostFavorite(final String postId) {
        callBack.showProgressBar();
        // Once the server responds, the cached copy, if there is one, is marked favorite; the view
        // then gets the server's isFavorite value rather than a fixed true.
        api.favoritePost(postId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Post post = postDataManager.getPostById(postId);
                if (null != post) {
                    post.setIsFavorite(true);
                    postDataManager.insertOrUpdate(post);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.favorite_suc);
                callBack.changeFavoriteSuc(favoriteData.isFavorite());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.favorite_failed);
            }
        });
    }

    public void setPostUnFavorite(final String postId) {
        callBack.showProgressBar();
        // Mirrors setPostFavorite: after the server answers, the cached copy loses its favorite
        // flag.
        api.cancelFavoritePost(postId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Post post = postDataManager.getPostById(postId);
                if (null != post) {
                    post.setIsFavorite(false);
                    postDataManager.insertOrUpdate(post);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.cancel_favorite_suc);
                callBack.changeFavoriteSuc(favoriteData.isFavorite());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.cancel_favorite_failed);
            }
        });
    }

    public void archivePost(final String postId) {
        callBack.showProgressBar();
        // An archived post is dropped from the local cache, as a deleted one is, but only after
        // the server succeeds.
        api.archivePost(postId).doOnNext(new Action1<ArchiveData>() {
            @Override
            public void call(ArchiveData archiveData) {
                postDataManager.deleteById(postId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArchiveData>() {
            @Override
            public void call(ArchiveData postArchive) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_success);
                callBack.archivePostSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_post_failed);
            }
        });
    }

}
