/*
 * Reads, saves and removes History records through the HistoryApi from
 * ServiceLocator.getMemberService. getHistoryByType narrows the fetched list to one type.
 */
package app.core;

import com.lanvaza.model.History;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Objects;

import api2.HistoryApi;
import api2.ServiceLocator;

public class HistoryRepository {

    private HistoryApi remote;

    public HistoryRepository() {
        remote = ServiceLocator.getMemberService();
    }

    public Single<List<History>> getHistories(int limit) {
        return remote.getHistories();
    }

    public Completable addHistory(History history) {
        return remote.saveHistory(history);
    }

    public Completable deleteHistory(History history) {
        return remote.removeHistory(history);
    }

    /**
     * Keeps entries whose type matches by Objects.equals, so a null type matches only null types.
     * Order is kept as fetched, and no match gives an empty list.
     */
    public Observable<List<History>> getHistoryByType(String type, int maxNum) {
        return remote.getHistories()
                .flatMapObservable(Observable::fromIterable)
                .filter((h) -> Objects.equals(type, h.type))
                .toList()
                .toObservable();
    }
}
