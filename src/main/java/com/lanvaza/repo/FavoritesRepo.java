/*
 * Declares favorites queries, each returning an Observable of FavoritesResponse. Five take an int
 * earlyThan argument; getFavoritesById takes an int id instead.
 */
package com.lanvaza.repo;

import com.lanvaza.model.response.FavoritesResponse;
import io.reactivex.Observable;

/**
 * The operations of FavoritesRepo, as its implementations provide them:
 * FavoritesRepoImpl, FavoritesRepoNetworkImpl.
 */
public interface FavoritesRepo {
    Observable<FavoritesResponse> getEntryFavorites(int earlyThan);

    Observable<FavoritesResponse> getEventFavorites(int earlyThan);

    Observable<FavoritesResponse> getPostFavorites(int earlyThan);

    Observable<FavoritesResponse> getTaskFavorites(int earlyThan);

    /**
     * The one query keyed by a favorites id instead of earlyThan.
     */
    Observable<FavoritesResponse> getFavoritesById(int favoritesId);

    Observable<FavoritesResponse> getWorkFavorites(int earlyThan);
}
