/*
 * Loads the folders under a root collection id from the api and hands them to the WorksView on the
 * main thread, without caching them.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.view.WorksView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WorksPresenter extends BasePresenter {

    private WorksView callback;

    public WorksPresenter(WorksView callback) {
        this.callback = callback;
    }

    /**
     * Passes the server list straight to getCollectionsSuccess, unsorted. The error action is
     * empty, so on failure the view gets no call at all.
     */
    public void getCollections(String rootCollectionId) {
        api.getCollections(rootCollectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Collection>>() {
                    @Override
                    public void call(ArrayList<Collection> collections) {
                        callback.getCollectionsSuccess(collections);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
