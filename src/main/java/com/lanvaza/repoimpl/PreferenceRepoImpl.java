/*
 * Sends every preference read and update directly to a network repository. Nothing is stored
 * locally, so each call reflects the server response and any network failure reaches the
 * subscriber as is.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;
import com.lanvaza.repo.PreferenceRepo;
import com.lanvaza.repoimpl.network.PreferenceRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * @see PreferenceRepo
 */

public class PreferenceRepoImpl implements PreferenceRepo {

    /**
     * Only dependency; created once in the constructor and used by all five methods.
     */
    private PreferenceRepo networkRepo;

    public PreferenceRepoImpl() {
        this.networkRepo = new PreferenceRepoNetworkImpl();
    }

    @Override
    public Observable<Preference> getPreference() {
        return networkRepo.getPreference();
    }

    @Override
    public Completable updatePreferenceSwitch(boolean enabled) {
        return networkRepo.updatePreferenceSwitch(enabled);
    }

    @Override
    public Completable gotoPersonalOrganizationTag() {
        return networkRepo.gotoPersonalOrganizationTag();
    }

    @Override
    public Completable clickPersonalOrganizationBanner() {
        return networkRepo.clickPersonalOrganizationBanner();
    }

    @Override
    public Observable<Preference> updateEmails(Emails emails) {
        // Returns the updated Preference from the network without caching it.
        return networkRepo.updateEmails(emails);
    }

}
