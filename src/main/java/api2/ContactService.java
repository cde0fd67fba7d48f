/*
 * Declares two reads, each emitting a List of SelectContactInfo through an Observable.
 */
package api2;

import com.lanvaza.model.SelectContactInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ContactService {
    Observable<List<SelectContactInfo>> listSelectContacts();

    Observable<List<SelectContactInfo>> listContacts();
}
