/*
 * Implements the favorites API with streams that complete at once with no items. No method reads
 * its int argument, so subscribers only ever see onComplete.
 */
package app.local;

import com.lanvaza.model.response.FavoritesResponse;

import io.reactivex.Observable;

import api2.FavoritesApi;

public class EmptyFavoritesRepository implements FavoritesApi {
    @Override
    public Observable<FavoritesResponse> getPostFavorites(int size) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesResponse> getTaskFavorites(int size) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesResponse> getWorkFavorites(int size) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesResponse> getEventFavorites(int size) {
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesResponse> getCollectionFavorites(int page) {
        // Takes a page number rather than a size, but is handled the same way: the argument is
        // never read.
        return Observable.empty();
    }

    @Override
    public Observable<FavoritesResponse> getEntryFavorites(int size) {
        return Observable.empty();
    }
}
