/*
 * Sends preference reads, the notification toggle, reset, clear and email updates to a
 * network-backed implementation, returning each remote stream unchanged with nothing read from or
 * written to the cache delegate.
 */
package app.remote2;

import app.remote.PreferenceNetworkRepository;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;

import io.reactivex.Completable;
import io.reactivex.Observable;

import api2.PreferenceService;
import app.local.PreferenceRepositoryImpl;

public class PreferenceRepository implements PreferenceService {

    private PreferenceService remote = new PreferenceNetworkRepository();
    private PreferenceService cache = new PreferenceRepositoryImpl();

    @Override
    public Completable updateNotifyEnabled(boolean enable) {
        return remote.updateNotifyEnabled(enable);
    }

    @Override
    public Completable resetPreference() {
        return remote.resetPreference();
    }

    @Override
    public Completable clearPreference() {
        return remote.clearPreference();
    }

    /**
     * Emits whatever Preference remote returns for the update; nothing here stores it.
     */
    @Override
    public Observable<Preference> updateEmails(Emails emails) {
        return remote.updateEmails(emails);
    }

    @Override
    public Observable<Preference> getPreference() {
        return remote.getPreference();
    }
}
