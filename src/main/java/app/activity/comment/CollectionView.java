/*
 * Callbacks through which CollectionPresenter reports fetch and save results.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Collection;

public interface CollectionView extends BaseView {
    void showFetchError();

    void showSaveError();

    void showCollection(Collection collection);

    void hideEmptyState();

    void showSaveSuccess();

    void showSavedCollection(Collection collection);
}
