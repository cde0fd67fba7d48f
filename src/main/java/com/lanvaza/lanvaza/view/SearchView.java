/*
 * One search callback, added to BaseView, with flags for hot and history results; its SearchModel
 * is imported from a different package than SearchMoreAllView's.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.SearchModel;

import java.util.ArrayList;

public interface SearchView extends BaseView {
    void onSearchSuc(ArrayList<SearchModel> arrayList, int page, int type, boolean isHot, boolean searchHistory);
    void onPrompt(int res);
}
