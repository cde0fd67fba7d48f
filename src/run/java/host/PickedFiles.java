/*
 * Serves files of the local file system as read-only content documents. uriOf turns a file into a
 * content address whose path is the file's absolute path, and query, getType and openFile turn
 * that path back into the file. A query gives one row of the columns asked for, and openFile gives
 * a read-only descriptor. Writes through the resolver throw.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * The system's document picker's side of a pick step: the picked files of this machine as
 * content://host.picked/PATH documents, with their display name, size, file path ("_data", as the
 * media picker gives it), type and bytes, as the app's content resolver reads a picked document.
 */
public class PickedFiles extends ContentProvider {

    static final String AUTHORITY = "host.picked";

    static Uri uriOf(File file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    /**
     * Used by openFile, which must throw for a missing file; a directory counts as missing too.
     */
    private static File fileOf(Uri uri) throws FileNotFoundException {
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            // A missing file or a directory gives a null cursor rather than an empty one.
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Size is the file's length in bytes; any column other than display name, size and
            // _data reads as null.
            row[i] = OpenableColumns.DISPLAY_NAME.equals(columns[i]) ? file.getName()
                    : OpenableColumns.SIZE.equals(columns[i]) ? (Object) file.length()
                    : android.provider.MediaStore.MediaColumns.DATA.equals(columns[i]) ? file.getPath() : null;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = new File(uri.getPath()).getName();
        // Takes the part after the last dot, lowercased with a fixed locale, so "Photo.JPG" gives
        // "jpg" and "archive.tar.gz" gives "gz".
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An extension that MimeTypeMap does not know is served as a generic binary stream.
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("picked documents are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("picked documents are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("picked documents are read-only");
    }
}
