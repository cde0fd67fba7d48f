/*
 * Stores a Draft and looks one up by id; get returns a Maybe, so it may complete without a Draft.
 */
package api2;

import com.lanvaza.model.Draft;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface DraftService {
    Completable saveDraft(Draft draft);

    Maybe<Draft> get(String draftId);
}
