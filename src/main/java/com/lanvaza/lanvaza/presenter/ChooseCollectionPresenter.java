/*
 * Loads the items under parentId for WorkListView. Collections and works are requested together
 * with Observable.zip, merged into one WorkShowInfo list and cached in the local database on the
 * way through. The merged list is sorted with collections first before it reaches the view. A
 * failure of either request shows the load-failed message instead. Each database write runs in its
 * own IO-thread subscription and replaces the rows stored for parentId.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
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
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ChooseCollectionPresenter extends BasePresenter {

    /**
     * Both managers are created in the constructor and used only by the two DB insert helpers,
     * whose work runs on the IO scheduler.
     */
    private CollectionDataManager collectionDataManager;
    private WorkDataManager workDataManager;

    private WorkListView callBack;

    public ChooseCollectionPresenter(WorkListView callBack) {
        this.callBack = callBack;
        collectionDataManager = new CollectionDataManager();
        workDataManager = new WorkDataManager();
    }

    public void getWorkShowInfos(final String parentId) {
        // zip waits for one result from each request and combines them once. If either request
        // errors, the combiner never runs and the error handler fires.
        Observable.zip(api.getCollections(parentId),
                api.getWorks(parentId, 1),
                new Func2<ArrayList<Collection>, ArrayList<Work>, ArrayList<WorkShowInfo>>() {
                    @Override
                    public ArrayList<WorkShowInfo> call(ArrayList<Collection> collections,
                                                        ArrayList<Work> works) {
                        ArrayList<WorkShowInfo> workShowInfos = new ArrayList<>();
                        // The combiner runs before observeOn, so these writes start from the
                        // background thread. A null or empty list is neither cached nor added,
                        // which leaves any earlier cached rows for parentId in place.
                        if (collections != null && collections.size() > 0) {
                            insertCollectionsToDB(parentId, collections);
                            workShowInfos.addAll(collections);
                        }
                        if (works != null && works.size() > 0) {
                            insertWorksToDB(parentId, works);
                            workShowInfos.addAll(works);
                        }
                        return workShowInfos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<WorkShowInfo>>() {
                    @Override
                    public void call(ArrayList<WorkShowInfo> workShowInfos) {
                        callBack.dismissProgressBar();
                        // sort turns an empty result into null, so the view receives null when the
                        // parent has neither collections nor works.
                        callBack.getWorkShowInfoSuc(sort(workShowInfos), 1, true);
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
     * Replaces the cached works of parentId by deleting them first and then batch inserting, so
     * the stored set matches the latest response. The work runs in a separate subscription that
     * emits nothing, so the caller does not wait for it.
     */
    public void insertWorksToDB(final String parentId, final ArrayList<Work> works){
        if (works != null && works.size() != 0) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            workDataManager.deleteByParentId(parentId);
                            workDataManager.batchInsertOrUpdate(works);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Does the same delete-then-insert replacement for the collections of parentId, also in its
     * own background subscription.
     */
    public void insertCollectionsToDB(final String parentId, final ArrayList<Collection> collections){
        if (collections != null && collections.size() != 0) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            collectionDataManager.deleteCollectionsByParentId(parentId);
                            collectionDataManager.batchInsertOrUpdate(collections);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Sorts in place and returns the same list, or null for a null or empty list. Collections come
     * before items of any other type. Items of the same type are ordered by String.compareTo on
     * their names, which is case-sensitive: collections "b" and "A" plus a work "a" come out as
     * "A", "b", "a".
     */
    private ArrayList<WorkShowInfo> sort(ArrayList<WorkShowInfo> list) {
        if (list == null || list.size() == 0)
            return null;

        Collections.sort(list, new Comparator<WorkShowInfo>() {
            @Override
            public int compare(WorkShowInfo lhs, WorkShowInfo rhs) {
                if (lhs.getWorkType() == rhs.getWorkType()) {
                    return lhs.getName().compareTo(rhs.getName());
                } else if (lhs.getWorkType() == WorkShowInfo.WorkType.collection) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }
}
