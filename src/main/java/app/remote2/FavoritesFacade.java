/*
 * Fetches one page at a time of six kinds of favorites (tasks, entries, events, works, collections
 * and posts) by forwarding the page number unchanged to a network repository.
 */
package app.remote2;

import app.remote.FavoritesNetworkRepository;
import app.local.EmptyFavoritesRepository;

import com.lanvaza.model.response.FavoritesResponse;

import io.reactivex.Observable;

import api2.FavoritesApi;

public class FavoritesFacade implements FavoritesApi {
    /**
     * Both fields are set once in the constructor and are not final. All six methods read from
     * remote.
     */
    private FavoritesApi remote;
    private FavoritesApi local;

    public FavoritesFacade() {
        this.remote = new FavoritesNetworkRepository();
        this.local = new EmptyFavoritesRepository();
    }

    @Override
    public Observable<FavoritesResponse> getTaskFavorites(int page) {
        // The page argument is not checked, so its valid range and whether it starts at 0 or 1 are
        // the repository's rules.
        return this.remote.getTaskFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getEntryFavorites(int page) {
        return this.remote.getEntryFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getEventFavorites(int page) {
        return this.remote.getEventFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getWorkFavorites(int page) {
        return this.remote.getWorkFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getCollectionFavorites(int page) {
        return this.remote.getCollectionFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getPostFavorites(int page) {
        return this.remote.getPostFavorites(page);
    }

}
