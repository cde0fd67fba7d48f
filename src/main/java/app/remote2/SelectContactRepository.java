/*
 * Serves both contact lists from a local source only, returning its streams unchanged, with no
 * remote delegate and nothing fetched over the network here.
 */
package app.remote2;

import com.lanvaza.model.SelectContactInfo;

import io.reactivex.Observable;

import java.util.List;

import api2.ContactService;
import app.local.SelectContactLocalSource;

public class SelectContactRepository implements ContactService {

    private SelectContactLocalSource source = new SelectContactLocalSource();

    @Override
    public Observable<List<SelectContactInfo>> listContacts() {
        return source.loadContacts();
    }

    @Override
    public Observable<List<SelectContactInfo>> listSelectContacts() {
        return source.loadSelectContacts();
    }
}
