package app.core;

import com.lanvaza.model.SelectContactInfo;

import java.util.List;

import api2.ContactService;
import api2.ServiceLocator;
import io.reactivex.Observable;

/**
 * The address-book contacts that the contact picker merges: the contacts with a phone number and
 * the contacts with an email address.
 */
public class GroupMemberListView {

    private final ContactService contactApi;

    public GroupMemberListView() {
        this.contactApi = ServiceLocator.getContactService();
    }

    public Observable<List<SelectContactInfo>> getLocalContacts() {
        return contactApi.listContacts();
    }

    public Observable<List<SelectContactInfo>> getRemoteContacts() {
        return contactApi.listSelectContacts();
    }
}
