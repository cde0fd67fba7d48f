/*
 * Loads or creates the collection for a work and passes the result to a CollectionView. Each
 * request shows a progress dialog and subscribes with results observed on the main thread. Every
 * success and error handler dismisses the dialog first and then updates the view. setView must be
 * called before either request, since both use the view at once.
 */
package app.activity.comment;

import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import schedulers.SchedulerProvider;

public class CollectionPresenter extends BasePresenter {
    private CollectionView view;
    public WorkLogic logic = new WorkLogic();

    public void setView(CollectionView view) {
        this.view = view;
    }

    /**
     * On success the empty state is hidden before the collection is shown.
     */
    public void fetchCollection(String entityId, String entityType, String workId) {
        view.showProgressDialog(R.string.wait);
        logic.getCollectionOfWork(entityId, entityType, workId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onFetchSuccess, this::onFetchError);
    }

    /**
     * The reply goes to the save handlers, which report success and then show the saved
     * collection.
     */
    public void createCollection(String entityId, String entityType, String workId) {
        view.showProgressDialog(R.string.wait);
        logic.getCollection(entityId, entityType, workId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onSaveSuccess, this::onSaveError);
    }

    private void onFetchSuccess(Collection collection) throws Exception {
        view.dismissProgressDialog();
        view.hideEmptyState();
        view.showCollection(collection);
    }

    private void onFetchError(Throwable throwable) throws Exception {
        view.dismissProgressDialog();
        view.showFetchError();
    }

    private void onSaveSuccess(Collection collection) throws Exception {
        view.dismissProgressDialog();
        view.showSaveSuccess();
        view.showSavedCollection(collection);
    }

    private void onSaveError(Throwable throwable) throws Exception {
        view.dismissProgressDialog();
        view.showSaveError();
    }
}
