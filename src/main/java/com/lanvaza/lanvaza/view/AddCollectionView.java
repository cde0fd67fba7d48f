/*
 * Callbacks for creating or editing a collection: a resource-id prompt, or the saved Collection.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Collection;

public interface AddCollectionView extends BaseView {
    void onPrompt(int resId);

    void addCollectionSuc(Collection collection);

    void updateCollectionSuc(Collection collection);
}
