package com.lanvaza.repo;

import com.lanvaza.model.SelectContactInfo;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of ContactRepo, as its implementations (ContactRepoImpl) provide them.
 */
public interface ContactRepo {
    Observable<List<SelectContactInfo>> getContacts();

    Observable<List<SelectContactInfo>> getSelectableContacts();
}
