/*
 * Callbacks that ObjectLinkPresenter calls on the main thread: the grouped link list, a deleted
 * link's id, and errors.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.ObjectLink;

import java.util.List;

public interface ObjectLinkView extends BaseView {
    void showLinks(List<ObjectLink> links);

    void onDeleted(String linkId);

    void showError(Throwable throwable);
}
