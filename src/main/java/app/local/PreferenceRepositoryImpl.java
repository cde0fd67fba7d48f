/*
 * Answers every preference call without touching storage: the two getters complete empty and each
 * of the three Completables completes at once, so subscribers see success while nothing is read or
 * changed.
 */
package app.local;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;

import io.reactivex.Completable;
import io.reactivex.Observable;

import api2.PreferenceService;

public class PreferenceRepositoryImpl implements PreferenceService {
    @Override
    public Observable<Preference> getPreference() {
        return Observable.empty();
    }

    @Override
    public Observable<Preference> updateEmails(Emails emails) {
        return Observable.empty();
    }

    @Override
    public Completable resetPreference() {
        // Completes without any reset being done, so a caller cannot tell this apart from a real
        // reset.
        return Completable.complete();
    }

    @Override
    public Completable clearPreference() {
        return Completable.complete();
    }

    @Override
    public Completable updateNotifyEnabled(boolean enabled) {
        return Completable.complete();
    }
}
