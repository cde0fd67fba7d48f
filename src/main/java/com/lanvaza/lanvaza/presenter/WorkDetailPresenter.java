/*
 * Backs a single work's detail screen. Most public methods follow one path: show the progress bar,
 * call the inherited api for one server operation, mirror the reply into the local store through
 * WorkDataManager in a doOnNext step, then move to the Android main thread to hide the progress
 * bar and tell the WorkDetailView. The cache is written before any view callback, so the view
 * always sees the store already updated. downloadFile streams a file with OkHttp into the photo or
 * file directory, reporting whole percentages, and keeps its subscription so cancelDownLoadFile
 * can stop it. updateWork chains an upload into a second request.
 */
package com.lanvaza.lanvaza.presenter;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.CountingTypedFile;
import com.lanvaza.lanvaza.client.request.InvolveFollowerRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.UpdateWorkRequest;
import com.lanvaza.lanvaza.client.request.VisiableRequest;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.realm.manager.WorkDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.WorkDetailView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Extends DetailBasePresenter, which supplies the api used by the requests here; the view is
 * passed up to the base and also kept locally with its full WorkDetailView type.
 */
public class WorkDetailPresenter extends DetailBasePresenter {
    /**
     * Same object handed to super; held here so detail-specific callbacks such as getWorkSuc,
     * onDownloadProgress and archiveCallback can be called.
     */
    private WorkDetailView callBack;
    /**
     * Local cache of works, created per presenter; each doOnNext step reads and writes it before
     * the view hears the result.
     */
    private WorkDataManager workDataManager;

    /**
     * Holds only the most recent download; a second downloadFile call overwrites it, so
     * cancelDownLoadFile can then stop only the newer one.
     */
    private Subscription downloadSubscription;

    public WorkDetailPresenter(WorkDetailView view) {
        super(view);
        this.callBack = view;
        workDataManager = new WorkDataManager();
    }

    /**
     * Fetches a work and stores the server copy as is, replacing any cached record, before handing
     * it to the view. On failure it hides the progress bar and shows load_file_failed, and the
     * cache is left unchanged.
     */
    public void getWorkById(String workId) {
        callBack.showProgressBar();
        // There is no subscribeOn here, so the cache write runs on whatever thread the api
        // observable emits on; only the view callbacks are moved to the main thread.
        api.getWorkById(workId).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                workDataManager.insertOrUpdate(work);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        callBack.getWorkSuc(work);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_file_failed);
                    }
                });
    }

    /**
     * Refreshes like state from the server. Only the three like fields are copied into the cached
     * work; a work not yet cached is not created, yet the view still gets the LikeData.
     */
    public void getWorkLikeData(final String workId) {
        callBack.showProgressBar();
        api.getWorkLikeData(workId).doOnNext(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                // Looked up by id at reply time, so the latest cached copy is the one modified.
                Work work = workDataManager.getWorkById(workId);
                if (work != null) {
                    work.setLike(likeData.isLike());
                    work.setLikesCount(likeData.getLikesCount());
                    work.setLikesGroup(likeData.getLikesGroup());
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.dismissProgressBar();
                        callBack.getWorkLikeData(likeData);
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
     * Sends a like or an unlike depending on isLike. Both branches share one observer and the same
     * cache update, so the view gets updateWorkLikeData or updateLikeDataFailed whichever way was
     * taken.
     */
    public void updateLikeData(final String workId, boolean isLike) {
        Observer<LikeData> likeDataObserver = new Observer<LikeData>() {
            @Override
            public void onCompleted() {
            }

            // The view learns of failure through updateLikeDataFailed rather than a prompt string,
            // after the progress bar is hidden.
            @Override
            public void onError(Throwable e) {
                callBack.dismissProgressBar();
                callBack.updateLikeDataFailed();
                onCompleted();
            }

            @Override
            public void onNext(LikeData likeData) {
                callBack.dismissProgressBar();
                callBack.updateWorkLikeData(likeData);
                onCompleted();
            }
        };
        callBack.showProgressBar();
        // true likes, false unlikes. The server's LikeData, not isLike itself, decides what is
        // written locally, so the flag, count and group all come from the reply.
        if (isLike) {
            api.likeWork(workId).doOnNext(new Action1<LikeData>() {
                @Override
                public void call(LikeData likeData) {
                    Work work = workDataManager.getWorkById(workId);
                    if (work != null) {
                        work.setLike(likeData.isLike());
                        work.setLikesCount(likeData.getLikesCount());
                        work.setLikesGroup(likeData.getLikesGroup());
                        workDataManager.insertOrUpdate(work);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(likeDataObserver);
        } else {
            api.unLikeWork(workId).doOnNext(new Action1<LikeData>() {
                @Override
                public void call(LikeData likeData) {
                    Work work = workDataManager.getWorkById(workId);
                    if (work != null) {
                        work.setLike(likeData.isLike());
                        work.setLikesCount(likeData.getLikesCount());
                        work.setLikesGroup(likeData.getLikesGroup());
                        workDataManager.insertOrUpdate(work);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(likeDataObserver);
        }
    }

    /**
     * Deletes on the server, then removes the cached record by the workId argument; the returned
     * Work is not read. The view gets the success prompt first, then deleteWorkSuc.
     */
    public void deleteWork(final String workId) {
        callBack.showProgressBar();
        api.deleteWork(workId).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                workDataManager.deleteById(workId);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_file_suc);
                        callBack.deleteWorkSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_file_failed);
                    }
                });
    }

    /**
     * Two steps: upload the new image, then send an UpdateWorkRequest built from the given work
     * and the upload response. The second request starts only after the upload succeeds, and the
     * progress bar stays up across both. Either failure shows update_file_failed, and the local
     * store is not touched.
     */
    public void updateWork(File file, final Work work) {
        callBack.showProgressBar();
        // Read once up front; the nested callback uses this id for the update request.
        final String workId = work.get_id();

        // Transferred byte counts are received and discarded, so no upload progress reaches the
        // view.
        CountingTypedFile.ProgressListener progress = new CountingTypedFile.ProgressListener() {
            @Override
            public void transferred(long num) {

            }
        };

        Client.getInstance().getUploadApi().uploadFile(new CountingTypedFile("image/*", file, progress), file.getName(), "image/*", file.length())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileUploadResponse>() {
                    @Override
                    public void call(FileUploadResponse fileUploadData) {
                        // Runs on the main thread; the follow-up request is subscribed on io again
                        // so its network call leaves the main thread.
                        UpdateWorkRequest updateWorkRequest = new UpdateWorkRequest(work, fileUploadData);
                        api.updateWork(workId, updateWorkRequest)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object object) {
                                        callBack.dismissProgressBar();
                                        callBack.onPrompt(R.string.update_file_suc);
                                        callBack.updateWorkSuc();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        callBack.dismissProgressBar();
                                        callBack.onPrompt(R.string.update_file_failed);
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.update_file_failed);
                    }
                });
    }

    /**
     * Streams the work's file to local storage on an io thread and reports to the view on the main
     * thread. Each value emitted is a whole percentage that rose since the last one, followed by
     * -1 when done; isToShare is forwarded unchanged with every value. Any failure shows
     * download_file_failed.
     */
    public void downloadFile(final Work work, final boolean isImage, final boolean isToShare) {
        Observable downloadObservable = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                BufferedInputStream bufis = null;
                BufferedOutputStream bufos = null;
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Spaces in the stored URL are encoded first; see handleDownloadUrl.
                    String downloadUrl = handleDownloadUrl(work.getDownloadUrl());
                    Request request = new Request.Builder().url(downloadUrl).build();
                    Response response = client.newCall(request).execute();
                    // A non-2xx response's body is closed here because no stream wrapping it
                    // exists yet; the IOException then goes through the catch to onError.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected download response: " + response.code());
                    }
                    // The length the response reports, used as the divisor for every percentage.
                    long totalSize = response.body().contentLength();
                    long currentSize = 0;
                    int percentage = 0;

                    bufis = new BufferedInputStream(response.body().byteStream());
                    String fileDir;
                    // The target name is fileKey, a dot, then fileType, under PHOTO_DIR for images
                    // and FILE_DIR otherwise.
                    if (isImage)
                        fileDir = MainApp.PHOTO_DIR + "/" + work.getFileKey() + "." + work.getFileType();
                    else
                        fileDir = MainApp.FILE_DIR + "/" + work.getFileKey() + "." + work.getFileType();
                    // Canonical paths resolve "." and ".." segments, so a file key such as "../x"
                    // resolves outside the base directory and fails the prefix test. Appending the
                    // separator also rejects a sibling directory: with base "/a/photo", the target
                    // "/a/photo2/x" starts with "/a/photo" but not with "/a/photo/".
                    String basePath = new File(isImage ? MainApp.PHOTO_DIR : MainApp.FILE_DIR).getCanonicalPath();
                    String targetPath = new File(fileDir).getCanonicalPath();
                    if (!targetPath.startsWith(basePath + File.separator)) {
                        bufis.close();
                        throw new IOException("Invalid download file path: " + fileDir);
                    }
                    // Opened only after the path check passes, so a rejected path never creates a
                    // file.
                    bufos = new BufferedOutputStream(new FileOutputStream(fileDir));

                    // Copies in 4 KB chunks.
                    byte[] by = new byte[4 * 1024];
                    int count;
                    while ((count = bufis.read(by)) != -1) {
                        currentSize += count;
                        bufos.write(by, 0, count);
                        // Multiplies before dividing in long arithmetic so small fractions are not
                        // lost: with totalSize 8192, after 2048 bytes per is 100 * 2048 / 8192 =
                        // 25. Only rises are emitted, so each percentage reaches the view at most
                        // once however many chunks arrive.
                        int per = (int) (100 * currentSize / totalSize);
                        if (per > percentage) {
                            percentage = per;
                            subscriber.onNext(percentage);
                        }

                    }
                    // Flushed and closed explicitly on success so write errors surface as
                    // IOException before completion is signalled; the finally block closes again
                    // quietly, which covers the failure paths.
                    bufos.flush();
                    bufos.close();
                    bufis.close();

                    // -1 signals that the download has finished
                    subscriber.onNext(-1);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Any IOException (bad status, rejected path, network or disk) ends here and
                    // goes to the view as download_file_failed.
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    closeQuietly(bufos);
                    closeQuietly(bufis);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Raw Observable, so the Integer type of the progress action is not checked at compile
        // time. Subscribing is what starts the download.
        downloadSubscription = downloadObservable.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Receives both the rising percentages and the final -1.
                callBack.onDownloadProgress(integer, isToShare);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.onPrompt(R.string.download_file_failed);
            }
        });
    }

    /**
     * Unsubscribes the latest download if it is still active; with no download, or after one has
     * finished, it does nothing. After this no further progress or failure callbacks reach the
     * view.
     */
    public void cancelDownLoadFile() {
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
        }
    }

    /**
     * Replaces the people involved with the given ids. If both a cached work and a server work
     * exist, only the member list is copied, keeping the other cached fields; with nothing cached,
     * the whole server work is stored. A null reply changes nothing and the view only has its
     * progress bar hidden.
     */
    public void upDateInvolvedMembers(final String workId, ArrayList<String> ids) {
        callBack.showProgressBar();
        InvolveFollowerRequest request = new InvolveFollowerRequest(ids);
        api.setWorkInvolver(workId, request).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                Work localWork = workDataManager.getWorkById(workId);
                if (localWork != null && work != null) {
                    localWork.setInvolveMembers(work.getInvolveMembers());
                    workDataManager.insertOrUpdate(localWork);
                } else if (work != null) {
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        if (work != null) {
                            callBack.onPrompt(R.string.update_involve_member_suc);
                            callBack.setInvolverSuc(work);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.update_involve_member_failed);
                    }
                });
    }

    /**
     * Updates involvers and, when changeVisiable is true, visibility as well. When changeVisiable
     * is false, visiable is still wrapped in a request object but never sent.
     */
    public void setWorkInvolver(final String workId, boolean changeVisiable, String visiable, ArrayList<String> involvers) {
        callBack.showProgressBar();
        final VisiableRequest visiableRequest = new VisiableRequest(visiable);
        InvolveFollowerRequest request = new InvolveFollowerRequest(involvers);
        if (changeVisiable) {
            // zip pairs the first reply of each request, so the combiner runs once both have
            // answered; if either fails, the whole chain fails and the view gets
            // update_involve_member_failed. The combiner merges both results into the cached work,
            // or into a new Work holding only the id when none is cached, so it never returns
            // null.
            Observable.zip(api.setWorkVisiable(workId, visiableRequest), api.setWorkInvolver(workId, request), new Func2<Work, Work, Work>() {
                @Override
                public Work call(Work visiableWork, Work involveWork) {
                    Work target = workDataManager.getWorkById(workId);
                    if (target != null) {
                        if (visiableWork != null) {
                            target.setVisiable(visiableWork.getVisiable());
                        }
                        if (involveWork != null) {
                            target.setInvolveMembers(involveWork.getInvolveMembers());
                        }
                        workDataManager.insertOrUpdate(target);
                    } else {
                        target = new Work();
                        target.set_id(workId);
                        if (visiableWork != null) {
                            target.setVisiable(visiableWork.getVisiable());
                        }
                        if (involveWork != null) {
                            target.setInvolveMembers(involveWork.getInvolveMembers());
                        }
                        workDataManager.insertOrUpdate(target);
                    }
                    return target;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Work>() {
                        @Override
                        public void call(Work work) {
                            callBack.dismissProgressBar();
                            if (work != null) {
                                callBack.onPrompt(R.string.update_involve_member_suc);
                                callBack.setInvolverSuc(work);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        } else {
            // Members-only update. Unlike upDateInvolvedMembers, a work missing from the cache is
            // created with just the id and members rather than the whole server copy.
            api.setWorkInvolver(workId, request).doOnNext(new Action1<Work>() {
                @Override
                public void call(Work work) {
                    Work localWork = workDataManager.getWorkById(workId);
                    if (work != null) {
                        if (localWork != null) {
                            localWork.setInvolveMembers(work.getInvolveMembers());
                            workDataManager.insertOrUpdate(localWork);
                        } else {
                            Work newWork = new Work();
                            newWork.set_id(workId);
                            newWork.setInvolveMembers(work.getInvolveMembers());
                            workDataManager.insertOrUpdate(newWork);
                        }
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Work>() {
                        @Override
                        public void call(Work work) {
                            callBack.dismissProgressBar();
                            if (work != null) {
                                callBack.onPrompt(R.string.update_involve_member_suc);
                                callBack.setInvolverSuc(work);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        }

    }

    /**
     * Closes and swallows IOException; null is skipped, which covers streams never opened because
     * an earlier step threw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Replaces every space with %20; no other character is changed. For example "a b c.png"
     * becomes "a%20b%20c.png". Null is returned as is.
     */
    public String handleDownloadUrl(String downUrl) {
        if (downUrl != null) {
            return downUrl.replaceAll(" ", "%20");
        } else {
            return downUrl;
        }
    }

    /**
     * Marks the work as a favourite on the server and sets isFavorite true on the cached copy if
     * one exists; a work not in the cache is not created.
     */
    public void setWorkFavorite(final String workId) {
        callBack.showProgressBar();
        api.favoriteWork(workId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Work work = workDataManager.getWorkById(workId);
                if (work != null) {
                    work.setIsFavorite(true);
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_suc);
                        callBack.changeFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.downloadFailed();
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_failed);
                    }
                });
    }

    /**
     * Counterpart of setWorkFavorite: clears isFavorite on the cached copy and reports
     * cancel_favorite_suc. Both methods end in the same changeFavoriteSuc callback.
     */
    public void setWorkUnFavorite(final String workId) {
        callBack.showProgressBar();
        api.cancelFavoriteWork(workId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Work work = workDataManager.getWorkById(workId);
                if (work != null) {
                    work.setIsFavorite(false);
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_suc);
                        callBack.changeFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
    }

    /**
     * Archiving removes the work from the local store entirely, as deleteWork does, rather than
     * setting an archived flag; archiveCallback(true) tells the view which way it went.
     */
    public void archiveWork(final String workId) {
        callBack.showProgressBar();
        api.archiveWork(workId).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                workDataManager.deleteById(workId);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.archive_success);
                        callBack.archiveCallback(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.archive_failed);
                    }
                });
    }

    /**
     * Un-archiving only clears the archived flag on a cached work, keeping its other fields. If
     * none is cached, the server's work is inserted whole. archiveCallback(false) tells the view.
     */
    public void unArchiveWork(final String workId) {
        callBack.showProgressBar();
        api.unArchiveWork(workId).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                Work localWork = workDataManager.getWorkById(workId);
                if (localWork != null) {
                    localWork.setIsArchived(false);
                    workDataManager.insertOrUpdate(localWork);
                } else {
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.unarchive_success);
                        callBack.archiveCallback(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.unarchive_failed);
                    }
                });
    }

    /**
     * Copies the server's returned name into the cached work's fileName, then passes that same
     * name to renameSuc. A failure only hides the progress bar, with no prompt.
     */
    public void renameWork(final String workId, WorkRenameRequest request) {
        callBack.showProgressBar();
        api.renameWork(workId, request).doOnNext(new Action1<Work>() {
            @Override
            public void call(Work work) {
                Work oldWork = workDataManager.getWorkById(workId);
                if (oldWork != null) {
                    oldWork.setFileName(work.getName());
                    workDataManager.insertOrUpdate(oldWork);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        callBack.dismissProgressBar();
                        callBack.renameSuc(work.getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Stores the tag ids the server returns, not the ones requested, both in the cache and in
     * updateTagsSuc. As in renameWork, a failure shows no prompt.
     */
    public void updateWorkTags(final String workId, UpdateTagRequest request) {
        callBack.showProgressBar();
        api.updateWorkTags(workId, request).doOnNext(new Action1<UpdateTagResponse>() {
            @Override
            public void call(UpdateTagResponse updateTagResponse) {
                Work work = workDataManager.getWorkById(workId);
                if (work != null) {
                    work.setTagIds(updateTagResponse.getTagIds());
                    workDataManager.insertOrUpdate(work);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateTagResponse>() {
                    @Override
                    public void call(UpdateTagResponse updateTagResponse) {
                        callBack.dismissProgressBar();
                        callBack.updateTagsSuc(updateTagResponse.getTagIds());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }
}
