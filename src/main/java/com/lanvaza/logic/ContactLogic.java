/*
 * Thin layer over the ContactRepo taken from RepoFactory at construction: it returns all contacts,
 * or only the selectable ones, each through one repository call.
 */
package com.lanvaza.logic;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.ContactRepo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 通讯录业务逻辑
 *
 */

public class ContactLogic {
    private ContactRepo contactRepo;

    public ContactLogic() {
        contactRepo = RepoFactory.getContactRepo();
    }

    public Observable<List<SelectContactInfo>> getContacts() {
        return contactRepo.getContacts();
    }

    public Observable<List<SelectContactInfo>> getSelectableContacts() {
        return contactRepo.getSelectableContacts();
    }
}
