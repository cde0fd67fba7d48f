/*
 * Fetches paged favorite lists, one method per kind of favorited object, by forwarding the page
 * number to a network implementation and returning its Observable unchanged.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.repo.FavoritesRepo;
import com.lanvaza.repoimpl.network.FavoritesRepoNetworkImpl;

import io.reactivex.Observable;

public class FavoritesRepoImpl implements FavoritesRepo {
    /**
     * Created with the instance. Page numbers reach it without range checks, so zero or negative
     * pages are passed on as given.
     */
    private FavoritesRepo networkRepo = new FavoritesRepoNetworkImpl();

    @Override
    public Observable<FavoritesResponse> getEntryFavorites(int page) {
        return this.networkRepo.getEntryFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getEventFavorites(int page) {
        return this.networkRepo.getEventFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getPostFavorites(int page) {
        return this.networkRepo.getPostFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getTaskFavorites(int page) {
        return this.networkRepo.getTaskFavorites(page);
    }

    @Override
    public Observable<FavoritesResponse> getFavoritesById(int page) {
        // Takes only a page number, like the other five methods, and forwards no id.
        return this.networkRepo.getFavoritesById(page);
    }

    @Override
    public Observable<FavoritesResponse> getWorkFavorites(int page) {
        return this.networkRepo.getWorkFavorites(page);
    }
}
