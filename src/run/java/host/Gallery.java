/*
 * Serves a read-only list of picture files as the media store's images table to content resolver
 * queries on that authority. The static add fills one list for the whole process, and every query
 * reads it, so pictures added before or after the provider is created all show. Each row's id is
 * the picture's place in that list plus one. Writes through the resolver throw.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media") as a gallery step fills it: the pictures that the
 * phone holds, each with its file path ("_data") and id, in the order they were added; no videos
 * and no thumbnails. The app's image pickers read it through their content resolver.
 */
public class Gallery extends ContentProvider {

    static final String AUTHORITY = MediaStore.AUTHORITY;

    private static final List<File> PICTURES = new ArrayList<>();

    /**
     * A file already in the list is not added again, so its id stays the same; File equality
     * compares the abstract path names.
     */
    public static void add(File picture) {
        if (!PICTURES.contains(picture)) {
            PICTURES.add(picture);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Any other table of the store, such as videos or thumbnails, gets the cursor with its
        // columns and no rows.
        if (!uri.getPath().endsWith("/images/media")) {
            return cursor;
        }
        for (int i = 0; i < PICTURES.size(); i++) {
            File picture = PICTURES.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // Ids count from one in adding order, so the third picture added is row _id 3. A
                // column other than these four reads as null.
                row[c] = MediaStore.MediaColumns._ID.equals(columns[c]) ? (Object) (long) (i + 1)
                        : MediaStore.MediaColumns.DATA.equals(columns[c]) ? picture.getPath()
                        : MediaStore.MediaColumns.DISPLAY_NAME.equals(columns[c]) ? picture.getName()
                        : MediaStore.MediaColumns.SIZE.equals(columns[c]) ? (Object) picture.length() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the gallery is filled by the gallery step");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the gallery is filled by the gallery step");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the gallery is filled by the gallery step");
    }
}
