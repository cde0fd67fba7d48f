/*
 * Fetches or deletes one entry by id and pairs each request with the view's progress bar. The
 * request runs on io and the result returns on the main thread. A failure only hides the bar; no
 * other callback reports it.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Entry;
import com.lanvaza.lanvaza.view.EntryDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads and deletes a single entry for EntryDetailView.
 */
public class EntryDetailPresenter extends BasePresenter {

    /**
     * Public, so code outside the presenter can reach this field. Every result goes through it.
     */
    public EntryDetailView callBack;

    public EntryDetailPresenter(EntryDetailView callback) {
        callBack = callback;
    }

    /**
     * Shows the bar before subscribing and hides it on either outcome; only a success passes the
     * entry to getEntrySuc.
     */
    public void getEntry(String entryId) {
        callBack.showProgressBar();
        api.getEntry(entryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Entry>() {
                    @Override
                    public void call(Entry entry) {
                        callBack.dismissProgressBar();
                        callBack.getEntrySuc(entry);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * The entry in the delete response is ignored. deleteEntrySuc carries no data, so the view
     * must already know which entry was deleted.
     */
    public void deleteEntry(String entryId) {
        callBack.showProgressBar();
        api.deleteEntry(entryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Entry>() {
                    @Override
                    public void call(Entry entry) {
                        callBack.dismissProgressBar();
                        callBack.deleteEntrySuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    public void setTaskFavorite(String taskId) {

    }

}
