/*
 * Callbacks that FavoritesPresenter drives: favorites pages, the empty state, opening an item,
 * prompts, finished item actions and an object with its project attached.
 */
package app.tasks;

import com.lanvaza.model.FavoritesModel;

import java.util.ArrayList;

import com.lanvaza.lanvaza.view.BaseView;

public interface FavoritesView extends BaseView {
    void showFavorites(ArrayList<FavoritesModel> favorites);

    void appendFavorites(ArrayList<FavoritesModel> favorites, boolean clear);

    void showEmpty();

    void openFavorite(FavoritesModel favorite);

    void onPrompt(int message);

    void onFavoriteActionDone();

    void onFavoriteProjectReady(Object refObject);

}
