package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.HashSet;
import java.util.Set;

/**
 * The phone's calendar (authority "com.android.calendar", CalendarContract), which a sync adapter
 * of the app fills: its calendars, events and reminders, each a table of this run's own database
 * that takes the columns that the app writes. Deleting a calendar deletes its events, and
 * deleting an event its reminders, as the phone's calendar does.
 */
public class PhoneCalendar extends ContentProvider {

    static final String AUTHORITY = CalendarContract.AUTHORITY;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, cal_sync1 TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER)");
        return true;
    }

    /** The table that the address names: calendars, events or reminders (a row's id after it). */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("the phone's calendar has no " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        Set<String> columns = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key.replace("\"", "") + "\"");
            }
        }
        long id = db.insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        selection = where(uri, selection);
        selectionArgs = args(uri, selectionArgs);
        if (table.equals("calendars")) {
            db.delete("events", "calendar_id IN (SELECT _id FROM calendars" + (selection != null ? " WHERE " + selection : "") + ")", selectionArgs);
        }
        int deleted = db.delete(table, selection, selectionArgs);
        db.delete("reminders", "event_id NOT IN (SELECT _id FROM events)", null);
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    /** The selection limited to the row whose id follows the table in the address, if one does. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return DatabaseUtils.concatenateWhere("_id = ?", selection);
    }

    /** The selection's arguments after the id of the row that the address names, if it names one. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        return DatabaseUtils.appendSelectionArgs(new String[] {String.valueOf(ContentUris.parseId(uri))}, selectionArgs);
    }
}
