package com.lanvaza.repo;

import com.lanvaza.model.Draft;
import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * The operations of DraftRepo, as its implementations (DraftRepoImpl) provide them.
 */
public interface DraftRepo {
    Completable saveDraft(Draft draft);

    Maybe<Draft> get(String key);
}
