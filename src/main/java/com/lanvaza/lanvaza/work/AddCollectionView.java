package com.lanvaza.lanvaza.work;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.Collection;

/**
 * What AddCollectionPresenter reports to the screen that creates or renames a collection.
 */
public interface AddCollectionView extends BaseView {
    void showCreateNotice();

    void showCreateError();

    void showSavedCollection(Collection collection);

    void showUpdateNotice();

    void showUpdateError();

    void showCollection(Collection collection);
}
