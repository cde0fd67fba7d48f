/*
 * Drives a file-and-folder list screen: it fetches folders (Collection) and files (Work) for a
 * parent id from the api, mirrors them into the local stores through the two data managers, and
 * reports results to the WorkListView. Every network call follows one pattern: show the progress
 * bar, change the cache in doOnNext so it happens only after the server emits, switch to the
 * Android main thread, then dismiss the bar and call a success or a failure method on the view.
 * Page 1 of a listing loads folders and files together and, when the server returns any, replaces
 * the cached entries for that parent; later pages only add files. queryWorkShowInfos reads the
 * same cache back without touching the network.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.realm.manager.CollectionDataManager;
import com.lanvaza.lanvaza.realm.manager.WorkDataManager;
import com.lanvaza.lanvaza.view.WorkListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WorkListPresenter extends BasePresenter{

    public static final int DEFAULT_COUNT = 30;

    /**
     * Receives every result; because each chain calls observeOn(AndroidSchedulers.mainThread())
     * before subscribe, these calls arrive on the main thread.
     */
    private WorkListView callBack;
    /**
     * Local stores written after successful server calls and read back by queryWorkShowInfos; each
     * presenter creates its own managers.
     */
    private CollectionDataManager collectionDataManager ;
    private WorkDataManager workDataManager;

    public WorkListPresenter(WorkListView callBack) {
        this.callBack = callBack;
        collectionDataManager = new CollectionDataManager();
        workDataManager = new WorkDataManager();
    }

    public void deleteCollection(final String collectionId, final boolean isSubCollection){
        callBack.showProgressBar();
        api.deleteCollection(collectionId)
                .doOnNext(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        // Runs only when the server emits the deleted collection, so a failed
                        // delete leaves the cached entry in place.
                        collectionDataManager.deleteById(collectionId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_folder_suc);
                        // isSubCollection is not used here; it is handed to the view unchanged.
                        callBack.deleteCollectionSuc(isSubCollection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.delete_folder_failed);
                    }
                });
    }

    /**
     * Entry point for loading a listing from the server. When isReFresh is true the progress bar
     * is not shown, yet both paths still call dismissProgressBar when they finish. Page 1 goes to
     * getCollectionsAndFiles, so folders appear only on the first page; page 2 and later call
     * getFiles and return files only. Example: page 3 calls api.getWorks(parentId, 3) and requests
     * no collections.
     */
    public void getWorkShowInfos(String parentId, int page, boolean isReFresh) {
        if (!isReFresh){
            callBack.showProgressBar();
        }
        if (page == 1) {
            getCollectionsAndFiles(parentId, page);
        } else {
            getFiles(parentId, page);
        }
    }

    private void getFiles(final String parentId, final int page) {
        api.getWorks(parentId, page)
                .doOnNext(new Action1<ArrayList<Work>>() {
                    @Override
                    public void call(ArrayList<Work> works) {
                        // With page above 1, insertWorksToDB only upserts, so works cached from
                        // earlier pages stay.
                        insertWorksToDB(parentId, page, works);
                    }
                })
                .map(new Func1<ArrayList<Work>, ArrayList<WorkShowInfo>>() {
                    @Override
                    public ArrayList<WorkShowInfo> call(ArrayList<Work> works) {
                        ArrayList<WorkShowInfo> workShowInfos = new ArrayList<WorkShowInfo>();
                        if (works != null && works.size() > 0) {
                            workShowInfos.addAll(works);
                        }
                        // sort returns null for an empty list, so getWorkShowInfoSuc receives null
                        // when a page has no files.
                        return sort(workShowInfos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<WorkShowInfo>>() {
                    @Override
                    public void call(ArrayList<WorkShowInfo> workShowInfo) {
                        callBack.dismissProgressBar();
                        // The cache-only path in queryWorkShowInfos passes false as this third
                        // argument; both server paths pass true.
                        callBack.getWorkShowInfoSuc(workShowInfo, page, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.load_file_or_folder_failed);
                    }
                });
    }

    private void getCollectionsAndFiles(final String parentId, final int page) {
        // zip waits for one emission from each call and combines them. If either call fails, the
        // error action runs and nothing is written to the cache, because the writes happen inside
        // this combiner.
        Observable.zip(api.getCollections(parentId), api.getWorks(parentId, page), new Func2<ArrayList<Collection>, ArrayList<Work>, ArrayList<WorkShowInfo>>() {
            @Override
            public ArrayList<WorkShowInfo> call(ArrayList<Collection> collections, ArrayList<Work> works) {
                ArrayList<WorkShowInfo> workShowInfos = new ArrayList<WorkShowInfo>();
                if (collections != null && collections.size() > 0){
                    // Deletes this parent's cached collections before inserting, so folders gone
                    // from the server disappear locally; an empty result skips this and leaves the
                    // old cache.
                    insertCollectionsToDB(parentId, collections);
                    workShowInfos.addAll(collections);
                }

                if (works != null && works.size() > 0) {
                    // page is always 1 on this path, so insertWorksToDB first clears the cached
                    // works for parentId.
                    insertWorksToDB(parentId, page, works);
                    workShowInfos.addAll(works);
                }
                return sort(workShowInfos);
            }
        }).subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<ArrayList<WorkShowInfo>>() {
                     @Override
                     public void call(ArrayList<WorkShowInfo> workShowInfos) {
                         callBack.dismissProgressBar();
                         callBack.getWorkShowInfoSuc(workShowInfos, page, true);
                     }
                 }, new Action1<Throwable>() {
                     @Override
                     public void call(Throwable throwable) {
                         callBack.dismissProgressBar();
                         callBack.onError(R.string.load_file_or_folder_failed);
                     }
                 });
    }

    /**
     * Cache-only load: reads collections and then works for parentId on the io scheduler and hands
     * them to the view as page 1 with false. Unlike the server paths the list is not sorted, and
     * an empty result arrives as an empty list rather than null. No progress bar is shown or
     * dismissed.
     */
    public void queryWorkShowInfos(final String parentId) {
        Observable.create(new rx.Observable.OnSubscribe<ArrayList<WorkShowInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<WorkShowInfo>> subscriber) {
                ArrayList<Collection> collections = collectionDataManager.getCollectionsByParentId(parentId);
                ArrayList<Work> works = workDataManager.getWorksByParentId(parentId);
                ArrayList<WorkShowInfo> workShowInfos = new ArrayList<WorkShowInfo>();
                if (collections != null && collections.size() > 0){
                    workShowInfos.addAll(collections);
                }
                if (works != null && works.size() >0){
                    workShowInfos.addAll(works);
                }
                // Emits exactly one list, then completes.
                subscriber.onNext(workShowInfos);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<WorkShowInfo>>() {
                    @Override
                    public void call(ArrayList<WorkShowInfo> workShowInfos) {
                        callBack.getWorkShowInfoSuc(workShowInfos, 1, false);
                    }
                });
    }
    /**
     * Fetches a single folder, upserts it into the cache, then passes the server's copy to
     * updateCollection.
     */
    public void getCollectionById(final String collectionId) {
        callBack.showProgressBar();
        api.getCollectionById(collectionId)
                .doOnNext(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        collectionDataManager.insertOrUpdate(collection);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        callBack.dismissProgressBar();
                        callBack.updateCollection(collection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onError(R.string.load_folder_failed);
                    }
                });

    }

    /**
     * Null or empty input returns before any delete, so an empty page 1 leaves the old cached
     * works. Only page 1 deletes by parentId: for example, page 1 with 30 works replaces the
     * parent's cached works with those 30, and page 2 then upserts its works on top.
     */
    public void insertWorksToDB(final String parentId, final int page, final ArrayList<Work> works){
        if (works == null || works.size() == 0) {
            return;
        }

        if (page == 1){
            workDataManager.deleteByParentId(parentId);
        }
        workDataManager.batchInsertOrUpdate(works);
    }

    /**
     * Collections are fetched without paging, so each non-empty fetch deletes every cached
     * collection under parentId and then upserts the new ones.
     */
    public void insertCollectionsToDB(final String parentId, final ArrayList<Collection> collections){
        if (collections == null || collections.size() == 0){
            return;
        }
        collectionDataManager.deleteCollectionsByParentId(parentId);
        collectionDataManager.batchInsertOrUpdate(collections);
    }

    /**
     * Sorts in place and returns the same list; returns null when given null or an empty list.
     */
    private ArrayList<WorkShowInfo> sort (ArrayList<WorkShowInfo> workShowInfos) {
        if (workShowInfos == null || workShowInfos.size() == 0){
            return null;
        }

        Collections.sort(workShowInfos, new Comparator<WorkShowInfo>() {
            @Override
            public int compare(WorkShowInfo lhs, WorkShowInfo rhs) {
                // Items of the same type are ordered by name; across types, the collection comes
                // first. Example: work "b", collection "z", work "a" becomes collection "z", work
                // "a", work "b".
                if (lhs.getWorkType() == rhs.getWorkType()) {
                    return lhs.getName().compareTo(rhs.getName());
                }
                return lhs.getWorkType() == WorkShowInfo.WorkType.collection ? -1 : 1;
            }
        });
        return workShowInfos;
    }

    /**
     * Removes the work from the cache only after the server call emits; failure is reported
     * through onPrompt, not onError.
     */
    public void deleteWork(final String workId) {
        callBack.showProgressBar();
        api.deleteWork(workId)
                .doOnNext(new Action1<Work>() {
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
     * Sets the favourite flag only on a work already in the cache. The view receives the flag from
     * the server's FavoriteData, not from the local value.
     */
    public void setWorkFavorite(final String workId){
        callBack.showProgressBar();
        api.favoriteWork(workId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Work work =  workDataManager.getWorkById(workId);
                        if (work != null){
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

    /**
     * Same flow as setWorkFavorite, but it clears the cached flag and shows the cancel prompts.
     */
    public void setWorkUnFavorite(final String workId){
        callBack.showProgressBar();
        api.cancelFavoriteWork(workId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Work work =  workDataManager.getWorkById(workId);
                        if (work != null){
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

    /**
     * An archived work is deleted from this cache, as in deleteWork, so it drops out of the local
     * listing.
     */
    public void archiveWork(final String workId){
        callBack.showProgressBar();
        api.archiveWork(workId)
                .doOnNext(new Action1<Work>() {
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
                        callBack.archiveWorkShowInfoSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.archive_failed);
                    }
                });
    }

    public void renameWork(final String workId, final WorkRenameRequest request){
        callBack.showProgressBar();
        api.renameWork(workId, request)
                .doOnNext(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        // Keeps the cached record and copies only the server's returned name into
                        // it through setFileName, so its other cached fields survive; if the work
                        // is not cached, the server's Work is stored as it is.
                        Work oldWork = workDataManager.getWorkById(workId);
                        if (oldWork != null) {
                            oldWork.setFileName(work.getName());
                            workDataManager.insertOrUpdate(oldWork);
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
                        callBack.renameSuc(work.getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed rename only hides the progress bar; no prompt or error reaches
                        // the view.
                        callBack.dismissProgressBar();
                    }
                });
    }
}
