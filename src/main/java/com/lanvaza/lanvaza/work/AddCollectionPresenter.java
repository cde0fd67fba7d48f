/*
 * Presenter for creating and renaming a collection (folder). Each public call shows a wait dialog
 * on the view, runs the WorkLogic request, and then, on the main thread, closes the dialog and
 * shows either a success notice with the returned collection or an error. setView must be called
 * before either request, because every step goes through the view.
 */
package com.lanvaza.lanvaza.work;

import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddCollectionPresenter extends BasePresenter {

    private AddCollectionView view;
    public WorkLogic workLogic = new WorkLogic();

    /**
     * 新增文件夹
     */
    public void createCollection(String projectId, String name, String parentId) {
        // The dialog is shown before subscribing so that the success callback and the error
        // callback can both close it.
        view.showProgressDialog(R.string.wait);
        workLogic.createCollection(projectId, name, parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectionAdded, this::onAddError);
    }

    private void onCollectionAdded(Collection collection) throws Exception {
        view.dismissProgressDialog();
        view.showCreateNotice();
        view.showSavedCollection(collection);
    }

    private void onAddError(Throwable throwable) throws Exception {
        view.dismissProgressDialog();
        view.showCreateError();
    }

    /**
     * 更新文件夹
     */
    public void updateCollection(String collectionId, String title, String projectId) {
        view.showProgressDialog(R.string.wait);
        workLogic.updateCollection(collectionId, title, projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectionUpdated, this::onUpdateError);
    }

    /**
     * Unlike creation, which hands its result to showSavedCollection, an update hands the returned
     * collection to showCollection.
     */
    private void onCollectionUpdated(Collection collection) throws Exception {
        view.dismissProgressDialog();
        view.showUpdateNotice();
        view.showCollection(collection);
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        view.dismissProgressDialog();
        view.showUpdateError();
    }

    public void setView(AddCollectionView view) {
        this.view = view;
    }
}
