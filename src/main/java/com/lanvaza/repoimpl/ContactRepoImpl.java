/*
 * Serves ContactRepo from a SelectContactLocalSource created per instance; getContacts calls
 * loadContacts and getSelectableContacts calls loadSelectContacts.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.repo.ContactRepo;
import app.local.SelectContactLocalSource;

import io.reactivex.Observable;

import java.util.List;

/**
 * Local-only: both lists come from the address book (SelectContactLocalSource), with no network call.
 */
public class ContactRepoImpl implements ContactRepo {

    /**
     * Assigned only in the constructor; each call returns that source's Observable directly.
     */
    private SelectContactLocalSource dbRepo;

    public ContactRepoImpl() {
        this.dbRepo = new SelectContactLocalSource();
    }

    @Override
    public Observable<List<SelectContactInfo>> getContacts() {
        return dbRepo.loadContacts();
    }

    @Override
    public Observable<List<SelectContactInfo>> getSelectableContacts() {
        return dbRepo.loadSelectContacts();
    }
}
