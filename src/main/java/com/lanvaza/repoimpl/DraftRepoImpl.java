/*
 * Stores and retrieves drafts in a local database, wrapping the blocking db calls in a Completable
 * and a Maybe that run on the io scheduler.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.db.DbFactory;
import app.draft.DraftRepository;
import com.lanvaza.model.Draft;
import com.lanvaza.repo.DraftRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.schedulers.Schedulers;

public class DraftRepoImpl implements DraftRepo {
    /**
     * Taken from the factory when the instance is built, and shared by the save and the read path.
     */
    private DraftRepository dbRepo = DbFactory.getSettingsRepo();

    private void saveDraftToDb(Draft draft) throws Exception {
        this.dbRepo.saveDraft(draft);
    }

    // A stored draft is handed out only once: it is removed from the db when read
    private void queryDraftFromDb(String key, MaybeEmitter<Draft> emitter) throws Exception {
        Draft draft = this.dbRepo.findDraft(key);
        if (draft != null) {
            this.dbRepo.deleteDraft(key);
            emitter.onSuccess(draft);
        }
        // Reached even after onSuccess, where the emitter ignores it; when no draft exists it
        // makes the Maybe complete empty.
        emitter.onComplete();
    }

    @Override
    public Completable saveDraft(Draft draft) {
        return Completable.fromAction(() -> saveDraftToDb(draft)).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Draft> get(String key) {
        // Nothing touches the db until subscription, and each subscription runs a fresh lookup, so
        // subscribing again after a success finds the draft already deleted.
        return Maybe.<Draft>create(emitter -> queryDraftFromDb(key, emitter)).subscribeOn(Schedulers.io());
    }
}
