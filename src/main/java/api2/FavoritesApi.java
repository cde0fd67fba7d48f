/*
 * Declares six favorites queries, one per item kind. Every method takes only an int offset and
 * returns an Observable of the same FavoritesResponse type.
 */
package api2;

import com.lanvaza.model.response.FavoritesResponse;

public interface FavoritesApi {
    /**
     * offset is a primitive int, so there is no null case, and the page size is not a parameter.
     */
    io.reactivex.Observable<FavoritesResponse> getTaskFavorites(final int offset);

    io.reactivex.Observable<FavoritesResponse> getEntryFavorites(final int offset);

    io.reactivex.Observable<FavoritesResponse> getEventFavorites(final int offset);

    io.reactivex.Observable<FavoritesResponse> getWorkFavorites(final int offset);

    io.reactivex.Observable<FavoritesResponse> getCollectionFavorites(final int offset);

    io.reactivex.Observable<FavoritesResponse> getPostFavorites(final int offset);
}
