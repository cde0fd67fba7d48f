/*
 * Loads a collection's details and the current user and passes each result to the attached
 * WorkCollectionView, logging any failure. attachView must run before either load, since both
 * subscribe with method references on that view.
 */
package app.activity.comment;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.lanvaza.common.ProjectPresenter;
import com.lanvaza.utils.LogUtils;

import schedulers.SchedulerProvider;

public class CollectionPresenter2 extends ProjectPresenter {
    private static final String TAG3 = "o";
    private final WorkLogic workLogic = new WorkLogic();
    private WorkCollectionView collectionView;

    /**
     * Missing-resource and forbidden errors both lead to the not-found screen; every error, those
     * included, is then logged.
     */
    private void onCollectionError(Throwable e) throws Exception {
        if (e instanceof ResourceNotExistException || e instanceof HttpForbiddenException) {
            this.collectionView.showNotFound();
        }
        LogUtils.error(TAG3, "get Collection failed", e);
    }

    private static void onLoadUserError(Throwable e) throws Exception {
        LogUtils.error(TAG3, "load user failed", e);
    }

    /**
     * retry(3) allows up to 4 attempts before onCollectionError. attachView must come first, or
     * collectionView::showCollectionList throws.
     */
    public void loadCollection(String collectionId) {
        workLogic.getCollectionDetail(collectionId).observeOn(SchedulerProvider.mainThread()).retry(3L)
                .subscribe(collectionView::showCollectionList, e -> onCollectionError(e));
    }

    public void loadUser() {
        // The bound reference collectionView::showUser reads the field when this line runs, so a
        // call before attachView fails at once with a NullPointerException.
        observeCurrentUser().subscribe(collectionView::showUser, e -> onLoadUserError(e));
    }

    public void attachView(WorkCollectionView workCollectionView) {
        super.setView(workCollectionView);
        this.collectionView = workCollectionView;
    }
}
