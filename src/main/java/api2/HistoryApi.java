/*
 * Declares history storage: two deprecated Completable writes, and one Single read that yields the
 * whole list without any paging parameters.
 */
package api2;

import com.lanvaza.model.History;

import java.util.List;

public interface HistoryApi {
    @Deprecated
    io.reactivex.Completable saveHistory(History history);

    @Deprecated
    io.reactivex.Completable removeHistory(History history);

    io.reactivex.Single<List<History>> getHistories();
}
