package com.lanvaza.repoimpl;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.repo.ContactRepo;
import com.lanvaza.repoimpl.db.ContactRepoDbImpl;

import io.reactivex.Observable;

import java.util.List;

/**
 * Local-only: both lists come from ContactRepoDbImpl, with no network call.
 */
public class ContactRepoImpl implements ContactRepo {

    private ContactRepoDbImpl dbRepo;

    public ContactRepoImpl() {
        this.dbRepo = new ContactRepoDbImpl();
    }

    @Override
    public Observable<List<SelectContactInfo>> getContacts() {
        return dbRepo.getContacts();
    }

    @Override
    public Observable<List<SelectContactInfo>> getSelectableContacts() {
        return dbRepo.getSelectableContacts();
    }
}
