package app.core;

import com.lanvaza.logic.FavoritesLogic;
import com.lanvaza.model.response.FavoritesResponse;

import io.reactivex.Observable;

/**
 * Pages of the current user's favourites for the six filters of the favourites list. The
 * filter-to-kind order is the one the twin list (me.MyFavoritesPresenter) uses with
 * FavoritesLogic: 1 all, 2 posts, 3 tasks, 4 events, 5 works, 6 entries.
 */
public class PageRepository {

    private final FavoritesLogic favoritesLogic = new FavoritesLogic();

    /** Filter 1: all favourites. */
    public Observable<FavoritesResponse> fetchPage1(int page) {
        return favoritesLogic.getStarredFavorites(page);
    }

    /** Filter 2: favourite posts. */
    public Observable<FavoritesResponse> fetchPage2(int page) {
        return favoritesLogic.getFavoritesOfUser(page);
    }

    /** Filter 3: favourite tasks. */
    public Observable<FavoritesResponse> fetchPage3(int page) {
        return favoritesLogic.getFavoritesOfType(page);
    }

    /** Filter 4: favourite events. */
    public Observable<FavoritesResponse> fetchPage4(int page) {
        return favoritesLogic.getRecentFavorites(page);
    }

    /** Filter 5: favourite works (files). */
    public Observable<FavoritesResponse> fetchPage5(int page) {
        return favoritesLogic.getFavoritesCount(page);
    }

    /** Filter 6: favourite entries. */
    public Observable<FavoritesResponse> fetchPage6(int page) {
        return favoritesLogic.getFavorites(page);
    }
}
