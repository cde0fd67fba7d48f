package api2;

import com.lanvaza.model.response.FavoritesResponse;

public interface FavoritesApi {
    io.reactivex.r_2<FavoritesResponse> getTaskFavorites(final int offset);

    io.reactivex.r_2<FavoritesResponse> getEntryFavorites(final int offset);

    io.reactivex.r_2<FavoritesResponse> getEventFavorites(final int offset);

    io.reactivex.r_2<FavoritesResponse> getWorkFavorites(final int offset);

    io.reactivex.r_2<FavoritesResponse> getCollectionFavorites(final int offset);

    io.reactivex.r_2<FavoritesResponse> getProjectFavorites(final int offset);
}
