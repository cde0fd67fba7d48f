/*
 * Saves, deletes and lists History entries through the HistoryRepo from RepoFactory; add and
 * delete pass straight through, and listing by type filters the repository's full list in memory.
 */
package com.lanvaza.logic;

import com.lanvaza.model.History;
import com.lanvaza.repo.HistoryRepo;
import com.lanvaza.repo.RepoFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Objects;

public class HistoryLogic {
    private HistoryRepo repo = RepoFactory.getHistoryRepo();

    public Completable addHistory(History history) {
        return repo.saveHistory(history);
    }

    public Completable deleteHistory(History history) {
        return repo.deleteHistory(history);
    }

    public Single<List<History>> getHistories(int amount) {
        return repo.getHistories();
    }

    public Observable<List<History>> getHistoriesByType(String objectType, int amount) {
        // Objects.equals makes a null objectType match histories with a null type; when nothing
        // matches, one empty list is still emitted.
        return repo.getHistories().flatMapObservable(Observable::fromIterable)
                .filter(history -> Objects.equals(objectType, history.type))
                .toList().toObservable();
    }
}
