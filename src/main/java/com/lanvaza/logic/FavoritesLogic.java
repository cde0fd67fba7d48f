/*
 * Reads pages and counts of favorites: each method hands its one int argument straight to a single
 * FavoritesRepo query and returns that Observable unchanged, with no caching, mapping or error
 * handling here.
 */
package com.lanvaza.logic;

import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.repo.FavoritesRepo;
import com.lanvaza.repo.RepoFactory;

import io.reactivex.Observable;

public class FavoritesLogic {
    /**
     * Taken from RepoFactory when the object is built; every method reads through this one
     * instance.
     */
    private FavoritesRepo repo = RepoFactory.getFavoritesRepo();

    public Observable<FavoritesResponse> getFavorites(int page) {
        return repo.getEntryFavorites(page);
    }

    public Observable<FavoritesResponse> getRecentFavorites(int page) {
        return repo.getEventFavorites(page);
    }

    public Observable<FavoritesResponse> getStarredFavorites(int page) {
        return repo.getFavoritesById(page);
    }

    public Observable<FavoritesResponse> getFavoritesOfType(int type) {
        return repo.getTaskFavorites(type);
    }

    public Observable<FavoritesResponse> getFavoritesOfUser(int type) {
        return repo.getPostFavorites(type);
    }

    public Observable<FavoritesResponse> getFavoritesCount(int type) {
        return repo.getWorkFavorites(type);
    }
}
