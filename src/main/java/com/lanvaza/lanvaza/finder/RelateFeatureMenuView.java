package com.lanvaza.lanvaza.finder;

import callback.ListCallback;

import com.lanvaza.model.RelateFeatureMenu;

/**
 * List callbacks, plus a hook for unauthorized responses.
 */
public interface RelateFeatureMenuView extends ListCallback<RelateFeatureMenu> {
    void onUnauthorized();
}
