/*
 * Declares preference calls: reading preferences, updating email settings and three Completable
 * writes.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The operations of PreferenceRepo, as its implementations provide them:
 * PreferenceRepoImpl, PreferenceRepoNetworkImpl.
 */
public interface PreferenceRepo {
    /**
     * Spells out io.reactivex.Observable, which is the same type as the imported Observable.
     */
    io.reactivex.Observable<Preference> getPreference();

    io.reactivex.Observable<Preference> updateEmails(Emails notification);

    Completable gotoPersonalOrganizationTag();

    Completable clickPersonalOrganizationBanner();

    /**
     * Sets the switch to the given boolean.
     */
    Completable updatePreferenceSwitch(boolean value);
}
