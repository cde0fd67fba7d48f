package com.lanvaza.repoimpl;

import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.repo.FavoritesRepo;
import com.lanvaza.repoimpl.network.FavoritesRepoNetworkImpl;

import io.reactivex.Observable;

/**
 * Each page query is forwarded unchanged to the network implementation. page is not validated or
 * adjusted here, so its numbering is whatever the network side expects.
 */
public class FavoritesRepoImpl implements FavoritesRepo {
    private FavoritesRepo networkRepo = new FavoritesRepoNetworkImpl();

    @Override
    public Observable<FavoritesResponse> getFavorites(int page) {
        return this.networkRepo.getFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getFavoritesPage(int page) {
        return this.networkRepo.getFavoritesPage(page);
    }

    @Override
    public Observable<FavoritesResponse> getFavoritesList(int page) {
        return this.networkRepo.getFavoritesList(page);
    }

    @Override
    public Observable<FavoritesResponse> getRecentFavorites(int page) {
        return this.networkRepo.getRecentFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getStarredFavorites(int page) {
        return this.networkRepo.getStarredFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getArchivedFavorites(int page) {
        return this.networkRepo.getArchivedFavorites(page);
    }
}
