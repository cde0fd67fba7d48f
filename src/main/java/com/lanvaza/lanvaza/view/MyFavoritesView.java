/*
 * Favorites callbacks: the first page with a refresh flag, the next page or no more, single
 * updates from a query or the database, bulk and single unfavorite, and a sorted list.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.FavoritesModel;

import java.util.ArrayList;

public interface MyFavoritesView extends BaseView {
    void onPrompt(int resId);

    void getFavoriteSuccess(ArrayList<FavoritesModel> favorites, boolean isRefresh);

    void queryToUpdateSuccess(FavoritesModel data);
    void queryDbToUpdateSuccess(Object object);

    void loadNextSuccess(ArrayList<FavoritesModel> list);
    void loadNextNoMore();

    void multiUnFavoriteSuc();

    void sortCategory(ArrayList<FavoritesModel> list);

    void setDataUnFavoriteSuc();

}
