/*
 * Callbacks, added to BaseView, for paged search results, one per nested SearchModel type, plus a
 * generic callback that takes a list of any SearchModel subtype together with a type code.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.SearchModel;

import java.util.ArrayList;

public interface SearchMoreAllView extends BaseView {
    void searchEntrySuc(ArrayList<SearchModel.Entry> entries, int page);
    void searchWorkSuc(ArrayList<SearchModel.Work> works, int page);
    void searchTaskSuc(ArrayList<SearchModel.Task> tasks, int page);
    void searchPostSuc(ArrayList<SearchModel.Post> posts, int page);
    void searchEventSuc(ArrayList<SearchModel.Event> events, int page);
    void onPrompt(int res);
    /**
     * With the wildcard ArrayList<? extends SearchModel>, an implementation can read elements as
     * SearchModel but can add nothing except null.
     */
    void onSearchSuc(ArrayList<? extends SearchModel> arrayList, int page, int type);
}
