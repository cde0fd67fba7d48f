/*
 * Loads, for the create-file screen, the collection a new file goes into and the current user, and
 * passes each result straight to the view's callbacks. attachView must run first, because it sets
 * the view both here and in the parent presenter.
 */
package com.lanvaza.lanvaza.work;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.lanvaza.common.CreateContentPresenter;
import com.lanvaza.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateFilePresenter extends CreateContentPresenter {

    private static final String TAG = "CreateFilePresenter";
    private final WorkLogic workLogic = new WorkLogic();
    private CreateFileView view;

    private void handleLoadError(Throwable throwable) throws Exception {
        // A missing or forbidden collection is reported to the view, and every error, these two
        // included, is still logged.
        if (throwable instanceof ResourceNotExistException || throwable instanceof HttpForbiddenException) {
            view.onCollectionNotFound();
        }
        Logger.error(TAG, "get Collection failed", throwable);
    }

    public void loadCollection(String collectionId) {
        workLogic.getCollection(collectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
                .subscribe(view::onCollectionLoaded, this::handleLoadError);
    }

    public void loadCurrentUser() {
        getUserObservable()
                .subscribe(view::showCurrentUser, throwable -> {
                    Logger.error(TAG, "load user failed", throwable);
                });
    }

    public void attachView(CreateFileView view) {
        super.setView(view);
        this.view = view;
    }
}
