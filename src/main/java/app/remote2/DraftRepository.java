/*
 * Serves drafts through reactive wrappers around a synchronous draft store and runs each store
 * call on RxJava's io scheduler. Reading a draft with get also deletes it from the store, so each
 * stored draft can be fetched only once.
 */
package app.remote2;

import com.lanvaza.model.Draft;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

import api2.DraftService;

import app.dao.DraftStore;
import app.draft.Repositories;

public class DraftRepository implements DraftService {
    /**
     * Obtained once from Repositories in the constructor and used by both public calls.
     */
    private app.draft.DraftRepository draftStore;

    public DraftRepository() {
        this.draftStore = Repositories.getDraftRepository();
    }

    private void loadDraft(String id, MaybeEmitter<Draft> emitter) throws Exception {
        Draft draft = draftStore.findDraft(id);
        // The delete runs before onSuccess, so a subscriber gets the draft only after it has left
        // the store. An unknown id ends the Maybe empty through onComplete.
        if (draft != null) {
            draftStore.deleteDraft(id);
            emitter.onSuccess(draft);
        }
        emitter.onComplete();
    }

    private void saveDraft2(Draft draft) throws Exception {
        draftStore.saveDraft(draft);
    }

    @Override
    public Completable saveDraft(Draft draft) {
        return Completable.fromAction(() -> saveDraft2(draft)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Maybe<Draft> get(String id) {
        return Maybe.<Draft>create(emitter -> loadDraft(id, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
