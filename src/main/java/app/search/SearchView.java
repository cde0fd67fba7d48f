/*
 * Lets SearchPresenter hand the view a result page, or null after an error.
 */
package app.search;

import com.lanvaza.model.SearchModel;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface SearchView
        extends BaseView {

    void showResults(List<SearchModel> result, boolean fromBegining);
}
