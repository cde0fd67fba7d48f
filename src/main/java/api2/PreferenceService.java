/*
 * Declares preference reads and updates. updateEmails and getPreference emit a Preference through
 * an Observable, and the other three calls only complete or fail.
 */
package api2;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;

public interface PreferenceService {
    io.reactivex.Completable updateNotifyEnabled(boolean enabled);

    io.reactivex.Completable clearPreference();

    io.reactivex.Completable resetPreference();

    io.reactivex.Observable<Preference> updateEmails(Emails emails);

    io.reactivex.Observable<Preference> getPreference();
}
