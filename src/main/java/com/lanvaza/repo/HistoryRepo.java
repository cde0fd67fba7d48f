package com.lanvaza.repo;

import com.lanvaza.model.History;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of HistoryRepo, as its implementations (HistoryRepoImpl) provide them.
 */
public interface HistoryRepo {
    Completable saveHistory(History history);

    Completable deleteHistory(History history);

    Single<List<History>> getHistories();
}
