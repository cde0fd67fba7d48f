/*
 * Forwards draft lookup by user id and draft saving to the DraftService obtained from
 * ServiceLocator at construction, returning its Maybe and Completable unchanged.
 */
package app.core;

import com.lanvaza.model.Draft;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import api2.DraftService;
import api2.ServiceLocator;

public class DraftRepository {

    private DraftService draftService;

    public DraftRepository() {
        draftService = ServiceLocator.getDraftService();
    }

    public Maybe<Draft> getDraft(String userId) {
        return draftService.get(userId);
    }

    public Completable saveDraft(Draft draft) {
        return draftService.saveDraft(draft);
    }
}
