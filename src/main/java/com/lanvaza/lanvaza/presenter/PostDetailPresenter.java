/*
 * Presents a single post's detail screen: each public method sends one request about a post
 * through the inherited api, mirrors the result into the local post store, then reports to the
 * view. Every chain follows the same order. A doOnNext step (or the zip combiner) writes to
 * PostDataManager before observeOn, so the store is changed before the main-thread subscriber
 * runs. The subscriber then hides the progress bar and hands the result or a string-resource
 * prompt to the PostDetailView. A failed request skips the store step and reaches the error
 * action, which hides the progress bar and, in most methods, shows a failure prompt. Beyond the
 * inherited api, the view and the store manager are the only state the methods share.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.ArchiveData;
import com.lanvaza.lanvaza.client.data.PinData;
import com.lanvaza.lanvaza.client.request.InvolveFollowerRequest;
import com.lanvaza.lanvaza.client.request.PostTitleRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.VisiableRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.model.Post;
import com.lanvaza.lanvaza.realm.manager.PostDataManager;
import com.lanvaza.lanvaza.view.PostDetailView;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Adds post-specific actions on top of DetailBasePresenter, which supplies the api field used by
 * every method: loading, like, pin, delete, involved members and visibility, favorite, archive,
 * tags and title.
 */
public class PostDetailPresenter extends DetailBasePresenter {

    /**
     * Same object passed to the superclass, kept with its PostDetailView type so that post-only
     * callbacks such as changePinSuc, setInvolveSuc or setTitleSuc can be called.
     */
    private PostDetailView callBack;
    /**
     * Each presenter creates its own manager; all local reads and writes of cached posts in this
     * class go through it.
     */
    private PostDataManager postDataManager;

    public PostDetailPresenter(PostDetailView view) {
        super(view);
        callBack = view;
        postDataManager = new PostDataManager();
    }

    /**
     * Loads the full post from the server, caches it whole via insertOrUpdatePost, then hands it
     * to getPostSuc. A failure shows load_post_failed and leaves the cache untouched, because
     * doOnNext only runs for a successful emission.
     */
    public void getPostById(final String postId) {
        callBack.showProgressBar();
        api.getPostById(postId)
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        // Runs before observeOn, so the cache write is finished before either view
                        // callback below is reached.
                        postDataManager.insertOrUpdatePost(post);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        callBack.dismissProgressBar();
                        callBack.getPostSuc(post);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_post_failed);
                    }
                });

    }

    /**
     * Refreshes only the like state. The cached post is patched with three fields from LikeData.
     * If the post was never cached nothing is stored, but the view still receives the likeData.
     */
    public void getPostLikeData(final String postId) {
        callBack.showProgressBar();
        api.getPostLikeData(postId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        // Looks up by the caller's postId, not by anything in the response; only
                        // an already cached post with that id gets patched.
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setLike(likeData.isLike());
                            post.setLikesCount(likeData.getLikesCount());
                            post.setLikesGroup(likeData.getLikesGroup());
                            // Writes the patched post back through the manager so later reads by
                            // id see the new like state.
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.dismissProgressBar();
                        callBack.getPostLikeData(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_like_data_failed);
                    }
                });
    }

    /**
     * Sends a like and applies the returned LikeData to the cached post exactly as getPostLikeData
     * does; only the success callback and the failure string differ.
     */
    public void setPostLike(final String postId) {
        api.likePost(postId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            // Stores the server's isLike rather than forcing true, so the cache
                            // matches whatever state the response reports.
                            post.setLike(likeData.isLike());
                            post.setLikesCount(likeData.getLikesCount());
                            post.setLikesGroup(likeData.getLikesGroup());
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.dismissProgressBar();
                        // setPostLikeSuc receives the full LikeData, so the view can redraw count
                        // and group from the server's numbers rather than adjusting its own.
                        callBack.setPostLikeSuc(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.like_failed);
                    }
                });

    }

    /**
     * Mirror of setPostLike for the unlike request. The cache patch is identical, and the view is
     * told through setPostUnLikeSuc or the unlike_failed prompt.
     */
    public void setPostUnlike(final String postId) {
        api.unLikePost(postId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setLike(likeData.isLike());
                            post.setLikesCount(likeData.getLikesCount());
                            post.setLikesGroup(likeData.getLikesGroup());
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.dismissProgressBar();
                        callBack.setPostUnLikeSuc(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.unlike_failed);
                    }
                });
    }

    /**
     * Pins or unpins a post; isPin is sent wrapped in PinData and also picks both prompt strings.
     * Example: isPin false gives unpin_post_suc on success or unpin_post_failed on error.
     */
    public void setPostIsPin(final String postId, final boolean isPin) {
        callBack.showProgressBar();
        api.setPostPin(postId, new PinData(isPin))
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        // Looks up the cached post by the id the response carries, not by the
                        // postId argument, and copies only the pin flag into it.
                        Post postQuery = postDataManager.getPostById(post.get_id());
                        if (postQuery != null) {
                            postQuery.setPin(post.isPin());
                            postDataManager.insertOrUpdate(postQuery);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        callBack.dismissProgressBar();
                        // The prompt follows the requested isPin, while the callback on the next
                        // line gets the value the server returned.
                        callBack.onPrompt(isPin ? R.string.pin_post_suc : R.string.unpin_post_suc);
                        // Passes the server's pin value, so the view reflects what the server
                        // stored.
                        callBack.changePinSuc(post.isPin());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(isPin ? R.string.pin_post_failed : R.string.unpin_post_failed);
                    }
                });
    }

    /**
     * Deletes the post on the server and, on success, removes the cached copy by the caller's id;
     * the returned Post body is not read.
     */
    public void deletePost(final String postId) {
        callBack.showProgressBar();
        api.deletePost(postId)
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        postDataManager.deleteById(postId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_post_suc);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_post_failed);
                    }
                });

    }

    /**
     * Replaces the involved members with the given ids and stores the server's list in the cache.
     * The view gets only a prompt here, with no setInvolveSuc call as in the four-argument
     * overload.
     */
    public void updatePostInvolvedMembers(final String postId, ArrayList<String> involveMemberIds) {
        callBack.showProgressBar();
        InvolveFollowerRequest involveFollowerRequest = new InvolveFollowerRequest(involveMemberIds);
        api.updatePostInvolvedMembers(postId, involveFollowerRequest)
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        // If the post is cached, only its involved members are replaced; otherwise
                        // a bare Post holding just the id and the members is created so the list
                        // is still kept locally.
                        Post postQuery = postDataManager.getPostById(postId);
                        if (postQuery != null && post != null) {
                            postQuery.setInvolveMembers(post.getInvolveMembers());
                        } else if (post != null) {
                            postQuery = new Post();
                            postQuery.set_id(postId);
                            postQuery.setInvolveMembers(post.getInvolveMembers());
                        }
                        postDataManager.insertOrUpdate(postQuery);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                               @Override
                               public void call(Post post) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.update_involve_member_suc);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.update_involve_member_failed);
                            }
                        });
    }

    /**
     * Updates involved members and, optionally, visibility. With isChangePostVisibility true both
     * requests run together and the view gets one merged post. With false only the members request
     * is sent, and visiableRequest is built but not used.
     */
    public void updatePostInvolvedMembers(final String postId, boolean isChangePostVisibility, String visibility, ArrayList<String> involveMemberIds) {
        callBack.showProgressBar();
        VisiableRequest visiableRequest = new VisiableRequest(visibility);
        InvolveFollowerRequest involveFollowerRequest = new InvolveFollowerRequest(involveMemberIds);

        if (isChangePostVisibility) {
            // zip pairs the first result of each request and calls the combiner only once both
            // have arrived. If either request fails, the chain goes straight to the error action
            // and nothing is cached.
            Observable.zip(api.updatePostVisiable(postId, visiableRequest),
                    api.updatePostInvolvedMembers(postId, involveFollowerRequest),
                    new Func2<Post, Post, Post>() {
                        @Override
                        public Post call(Post visiablePost, Post involvePost) {
                            // This combiner does the cache write itself, since this chain has no
                            // doOnNext. It runs before observeOn, so the write finishes before the
                            // view callbacks.
                            Post postV2 = postDataManager.getPostById(postId);
                            if (postV2 != null) {
                                // Each field is copied only from a non-null result, so a null
                                // response leaves the cached value of that field as it was.
                                if (visiablePost != null) {
                                    postV2.setVisiable(visiablePost.getVisiable());
                                }
                                if (involvePost != null) {
                                    postV2.setInvolveMembers(involvePost.getInvolveMembers());
                                }
                                postDataManager.insertOrUpdate(postV2);
                            } else {
                                // No cached post: build a new one holding only the id and the
                                // server's fields. Either branch leaves postV2 non-null, so the
                                // subscriber always receives a post.
                                postV2 = new Post();
                                postV2.set_id(postId);
                                if (visiablePost != null) {
                                    postV2.setVisiable(visiablePost.getVisiable());
                                }
                                if (involvePost != null) {
                                    postV2.setInvolveMembers(involvePost.getInvolveMembers());
                                }
                                postDataManager.insertOrUpdate(postV2);
                            }
                            // The returned post, cached or new, is what setInvolveSuc receives
                            // below, already carrying both updated fields.
                            return postV2;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Post>() {
                                   @Override
                                   public void call(Post post) {
                                       callBack.dismissProgressBar();
                                       callBack.onPrompt(R.string.update_involve_member_suc);
                                       callBack.setInvolveSuc(post);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    callBack.dismissProgressBar();
                                    callBack.onPrompt(R.string.update_involve_member_failed);
                                }
                            });

        } else {
            // Same store logic as the two-argument overload, except that a null response stores
            // nothing and the server's post is passed on to setInvolveSuc.
            api.updatePostInvolvedMembers(postId, involveFollowerRequest)
                    .doOnNext(new Action1<Post>() {
                        @Override
                        public void call(Post post) {
                            Post postQuery = postDataManager.getPostById(postId);
                            if (post != null) {
                                if (postQuery != null) {
                                    postQuery.setInvolveMembers(post.getInvolveMembers());
                                    postDataManager.insertOrUpdate(postQuery);
                                } else {
                                    postQuery = new Post();
                                    postQuery.set_id(postId);
                                    postQuery.setInvolveMembers(post.getInvolveMembers());
                                    postDataManager.insertOrUpdate(postQuery);
                                }
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Post>() {
                                   @Override
                                   public void call(Post post) {
                                       // Here setInvolveSuc runs before the progress bar is hidden
                                       // and the prompt shown; in the zip branch it runs after
                                       // them.
                                       callBack.setInvolveSuc(post);
                                       callBack.dismissProgressBar();
                                       callBack.onPrompt(R.string.update_involve_member_suc);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    callBack.dismissProgressBar();
                                    callBack.onPrompt(R.string.update_involve_member_failed);
                                }
                            });
        }
    }


    /**
     * Marks the post as a favorite on the server and sets the cached flag to true. The
     * FavoriteData body is not read, so a successful response alone decides the cached value.
     */
    public void setPostFavorite(final String postId) {
        callBack.showProgressBar();
        api.favoritePost(postId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setIsFavorite(true);
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                               @Override
                               public void call(FavoriteData isFavorite) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.favorite_suc);
                                   // changeEventFavorite takes no argument, so the view is not
                                   // told the new value here. Both setPostFavorite and
                                   // setPostUnFavorite call it.
                                   callBack.changeEventFavorite();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.favorite_failed);
                            }
                        });
    }

    /**
     * Counterpart of setPostFavorite: same flow, with the cached flag set to false and the
     * cancel_favorite prompt strings.
     */
    public void setPostUnFavorite(final String postId) {
        callBack.showProgressBar();
        api.cancelFavoritePost(postId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setIsFavorite(false);
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                               @Override
                               public void call(FavoriteData isFavorite) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.cancel_favorite_suc);
                                   callBack.changeEventFavorite();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.cancel_favorite_failed);
                            }
                        });
    }

    /**
     * Archiving removes the post from the local cache entirely rather than flagging it.
     * cancelArchivePost, by contrast, keeps the cached post and clears its archived flag.
     */
    public void archivePost(final String postId) {
        callBack.showProgressBar();
        api.archivePost(postId)
                .doOnNext(new Action1<ArchiveData>() {
                    @Override
                    public void call(ArchiveData post) {
                        postDataManager.deleteById(postId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArchiveData>() {
                               @Override
                               public void call(ArchiveData postArchive) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.archive_success);
                                   // archiveSuc(true) tells the view the post is now archived;
                                   // cancelArchivePost passes false.
                                   callBack.archiveSuc(true);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.archive_post_failed);
                            }
                        });
    }

    /**
     * Unarchives on the server and, if the post is cached, sets isArchived to false. After
     * archivePost has deleted the cached copy, this update only applies once the post has been
     * cached again, for example by getPostById.
     */
    public void cancelArchivePost(final String postId) {
        callBack.showProgressBar();
        api.cancelArchivePost(postId)
                .doOnNext(new Action1<ArchiveData>() {
                    @Override
                    public void call(ArchiveData archiveData) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setIsArchived(false);
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArchiveData>() {
                               @Override
                               public void call(ArchiveData postUnArchive) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.unarchive_success);
                                   callBack.archiveSuc(false);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.unarchive_failed);
                            }
                        });
    }

    /**
     * Sends the new tags and stores the tag id list the server returns, which is also the list
     * updateTagsSuc receives. A failure only hides the progress bar, with no prompt.
     */
    public void updatePostTags(final String postId, UpdateTagRequest updateTagRequest) {
        callBack.showProgressBar();
        api.updatePostTags(postId, updateTagRequest)
                .doOnNext(new Action1<UpdateTagResponse>() {
                    @Override
                    public void call(UpdateTagResponse updateTagResponse) {
                        Post post = postDataManager.getPostById(postId);
                        if (post != null) {
                            post.setTagIds(updateTagResponse.getTagIds());
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateTagResponse>() {
                               @Override
                               public void call(UpdateTagResponse updateTagResponse) {
                                   callBack.dismissProgressBar();
                                   callBack.updateTagsSuc(updateTagResponse.getTagIds());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                            }
                        });
    }

    /**
     * Sets the title and caches the title from the response, not the requested string, so both the
     * cache and setTitleSuc hold the server's value. A failure only hides the progress bar, with
     * no prompt.
     */
    public void setPostTitle(final String postId, String title) {
        callBack.showProgressBar();
        api.setPostTitle(postId, new PostTitleRequest(title))
                .doOnNext(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        Post postQuery = postDataManager.getPostById(postId);
                        if (postQuery != null) {
                            postQuery.setTitle(post.getTitle());
                            postDataManager.insertOrUpdate(postQuery);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                               @Override
                               public void call(Post post) {
                                   callBack.dismissProgressBar();
                                   callBack.setTitleSuc(post.getTitle());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                            }
                        });
    }
}
