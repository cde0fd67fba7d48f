/*
 * Registers a fake ContentProvider under the contacts authority and checks the contacts that
 * SelectContactRepository builds from its rows. The provider answers any URI whose path ends in
 * phones with two phone rows, and every other URI with one email row. Phones are read through
 * listContacts and emails through listSelectContacts, each taking the first emitted list.
 */
package app.remote2;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import appcontext.AppContextHolder;

import com.lanvaza.model.SelectContactInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectContactRepositoryTest {

    /** An address book with one phone row, one empty phone row and one email row. */
    public static class AddressBook extends ContentProvider {
        /**
         * Returning true reports the provider as created, so Robolectric can register it.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Column names come from the caller's projection. The rows assume three columns in the
            // order name, value, photo id, and addRow rejects a row whose length differs from the
            // projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Matching only the path's ending sends every phones URI here, whatever the query's
            // selection or sort order.
            if (uri.getPath().endsWith("phones")) {
                cursor.addRow(new Object[]{"Ann", "555-0100", 7L});
                // Bob's empty number and null photo id make a row that listContacts drops, as the
                // size of 1 shows.
                cursor.addRow(new Object[]{"Bob", "", null});
            } else {
                // The single email row also fills three columns, with a null photo id.
                cursor.addRow(new Object[]{"Cy", "cy@example.org", null});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        // Registering under ContactsContract.AUTHORITY makes the contacts content URIs resolve to
        // AddressBook.
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(AddressBook.class).create(info);
        // The repository is created after this line, with the Robolectric application already
        // placed in AppContextHolder.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsPhoneNumbersAndEmailsFromTheAddressBook() {
        SelectContactRepository repository = new SelectContactRepository();

        List<SelectContactInfo> phones = repository.listContacts().blockingFirst();
        assertEquals(1, phones.size());
        assertEquals("Ann", phones.get(0).getName());
        assertEquals("555-0100", phones.get(0).getValue());
        // Ann's photo id arrives as the long 7 from the third column.
        assertEquals(7L, phones.get(0).getPhotoId());
        assertEquals(SelectContactInfo.ContactType.phone, phones.get(0).getType());

        List<SelectContactInfo> emails = repository.listSelectContacts().blockingFirst();
        assertEquals(1, emails.size());
        assertEquals("cy@example.org", emails.get(0).getValue());
        // The email row's type is email, while the phone rows' type is phone.
        assertEquals(SelectContactInfo.ContactType.email, emails.get(0).getType());
    }
}
