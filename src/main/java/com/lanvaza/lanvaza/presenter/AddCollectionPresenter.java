/*
 * Creates and edits collections through the shared api for an AddCollectionView, showing a wait
 * dialog while each request runs. Both methods send their request on the io scheduler and handle
 * the outcome on the main thread. There the dialog is always dismissed first, and then a success
 * or failure prompt is shown. Only a success also hands the returned Collection to the view.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.CollectionData;
import com.lanvaza.lanvaza.model.Collection;
import com.lanvaza.lanvaza.view.AddCollectionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddCollectionPresenter extends BasePresenter {

    private AddCollectionView callback;

    public AddCollectionPresenter(AddCollectionView callback) {
        this.callback = callback;
    }

    /**
     * On failure the view gets only the dismissal and the failure prompt. addCollectionSuc is
     * reached only when the api emits a Collection, and it runs after the success prompt.
     */
    public void addCollection(CollectionData data) {
        callback.showProgressDialog(R.string.wait);
        api.addCollection(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        callback.dismissProgressDialog();
                        callback.onPrompt(R.string.add_folder_suc);
                        callback.addCollectionSuc(collection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        callback.onPrompt(R.string.add_folder_failed);
                    }
                });
    }

    /**
     * Follows the same flow as addCollection, but targets an existing collection by its id. It
     * uses edit-specific prompts and calls updateCollectionSuc on success.
     */
    public void updateCollection(String collectionId, CollectionData data) {
        callback.showProgressDialog(R.string.wait);
        api.updateCollection(collectionId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Collection>() {
                    @Override
                    public void call(Collection collection) {
                        callback.dismissProgressDialog();
                        callback.onPrompt(R.string.edit_folder_suc);
                        callback.updateCollectionSuc(collection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        callback.onPrompt(R.string.edit_folder_failed);
                    }
                });
    }

}
