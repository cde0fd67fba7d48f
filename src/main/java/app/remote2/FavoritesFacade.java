package app.remote2;

import app.remote.FavoritesNetworkRepository;
import app.local.EmptyFavoritesRepository;

import com.lanvaza.model.response.FavoritesResponse;

import io.reactivex.r_2;

import api2.FavoritesApi;

/**
 * Reads only the network repository. Every method forwards its page number unchanged to the remote
 * method of the same name, with no bounds check.
 */
public class FavoritesFacade implements FavoritesApi {
    private FavoritesApi remote;
    private FavoritesApi local;

    public FavoritesFacade() {
        this.remote = new FavoritesNetworkRepository();
        this.local = new EmptyFavoritesRepository();
    }

    @Override
    public r_2<FavoritesResponse> listFavorites(int page) {
        return this.remote.listFavorites(page);
    }

    @Override
    public r_2<FavoritesResponse> loadFavorites(int page) {
        return this.remote.loadFavorites(page);
    }

    @Override
    public r_2<FavoritesResponse> fetchFavorites(int page) {
        return this.remote.fetchFavorites(page);
    }

    @Override
    public r_2<FavoritesResponse> getFavorites(int page) {
        return this.remote.getFavorites(page);
    }

    @Override
    public r_2<FavoritesResponse> queryFavorites(int page) {
        return this.remote.queryFavorites(page);
    }

    @Override
    public r_2<FavoritesResponse> requestFavorites(int page) {
        return this.remote.requestFavorites(page);
    }

}
