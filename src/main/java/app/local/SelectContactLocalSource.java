package app.local;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import appcontext.AppContextHolder;

import com.lanvaza.model.SelectContactInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's address book (ContactsContract) for app.remote2.SelectContactRepository:
 * one SelectContactInfo per phone number (loadContacts) or per email address (loadSelectContacts),
 * with the contact's display name and photo id. Empty values are left out; no rows give an empty
 * list. Needs the READ_CONTACTS permission, as MemberAddActivity's own query does.
 */
public class SelectContactLocalSource {

    public Observable<List<SelectContactInfo>> loadContacts() {
        return Observable.fromCallable(() -> query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER, SelectContactInfo.ContactType.phone))
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<SelectContactInfo>> loadSelectContacts() {
        return Observable.fromCallable(() -> query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.ADDRESS, SelectContactInfo.ContactType.email))
                .subscribeOn(Schedulers.io());
    }

    private List<SelectContactInfo> query(Uri uri, String valueColumn, SelectContactInfo.ContactType type) {
        List<SelectContactInfo> contacts = new ArrayList<>();
        ContentResolver resolver = AppContextHolder.getInstance().getContext().getContentResolver();
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, valueColumn, ContactsContract.Contacts.PHOTO_ID};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String value = cursor.getString(1);
                if (value == null || value.isEmpty()) {
                    continue;
                }
                SelectContactInfo info = new SelectContactInfo();
                info.setName(cursor.getString(0));
                info.setValue(value);
                info.setPhotoId(cursor.isNull(2) ? 0 : cursor.getLong(2));
                info.setType(type);
                contacts.add(info);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
