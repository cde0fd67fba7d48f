/*
 * Persists User objects in the user table and rebuilds them from cursors. getContentValues and
 * fromCursor cover the same 27 columns in the same order, so a column mapped in one needs its
 * counterpart in the other. Rows are identified by the user id: insertOrUpdateIfExist, update,
 * delete and query(String) all select on it, while query() with no argument returns the first row.
 * deleteAll and clearTable work on the writable database directly instead of through the content
 * URI.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserDataHelper extends BaseDataHelper {

    public UserDataHelper(Context context) {
        super(context);
    }

    /**
     * Points the inherited insert, update, delete and query helpers at the users URI. Every read
     * and write here except deleteAll and clearTable goes through them.
     */
    @Override
    protected Uri getContentUri() {
        return DataProvider.USERS_CONTENT_URI;
    }

    /**
     * Booleans go in as SQLite 1/0 and are read back as an int greater than zero. The five date
     * fields (actived, birthday, latestActived, updated, created) are stored as text from
     * formatISO8601 and parsed back with parseISO8601.
     */
    private ContentValues getContentValues(User user) {
        ContentValues values = new ContentValues();
        values.put(UserDBInfo.ID, user.get_id());
        values.put(UserDBInfo.ACTIVED, DatabaseUtils.formatISO8601(user.getActived()));
        values.put(UserDBInfo.AVATARURL, user.getAvatarUrl());
        values.put(UserDBInfo.BIRTHDAY, DatabaseUtils.formatISO8601(user.getBirthday()));
        values.put(UserDBInfo.EMAIL, user.getEmail());
        values.put(UserDBInfo.FIRSTNAME, user.getFirstName());
        values.put(UserDBInfo.ISONLINE, user.isOnline());
        values.put(UserDBInfo.NAME, user.getName());
        values.put(UserDBInfo.PHONE, user.getPhone());
        values.put(UserDBInfo.PHONETICFIRSTNAME, user.getPhoneticFirstName());
        values.put(UserDBInfo.PINYIN, user.getPinyin());
        values.put(UserDBInfo.HASLOGINTALK, user.isHasLoginTalk());
        values.put(UserDBInfo.HASLOGINOPENRIGHT, user.isHasLoginOpenRight());
        values.put(UserDBInfo.HASLOGINTODAYRIGHT, user.isHasLoginTodayRight());
        values.put(UserDBInfo.LATESTACTIVED, DatabaseUtils.formatISO8601(user.getLatestActived()));
        values.put(UserDBInfo.ISPAY, user.isPay());
        values.put(UserDBInfo.ISACTIVE, user.isActive());
        values.put(UserDBInfo.UPDATED, DatabaseUtils.formatISO8601(user.getUpdated()));
        values.put(UserDBInfo.CREATED, DatabaseUtils.formatISO8601(user.getCreated()));
        values.put(UserDBInfo.WEBSITE, user.getWebsite());
        values.put(UserDBInfo.LOCATION, user.getLocation());
        values.put(UserDBInfo.TITLE, user.getTitle());
        values.put(UserDBInfo.SURNAME, user.getSurname());
        values.put(UserDBInfo.ISARCHIVED, user.isArchived());
        values.put(UserDBInfo.BADGE, user.getBadge());
        values.put(UserDBInfo.CALLINK, user.getCalLink());
        values.put(UserDBInfo.STRIKERAUTH, user.getStrikerAuth());
        return values;
    }

    /**
     * Inserts a row with every mapped column. The UNIQUE id allows at most one row per user, so a
     * user that may already be stored goes through insertOrUpdateIfExist instead.
     */
    public Uri insert(User user) {
        ContentValues values = getContentValues(user);
        return insert(values);
    }

    /**
     * Matches on the user's id only and returns the count from the inherited delete.
     */
    public int delete(User user) {
        return delete(null, UserDBInfo.ID + "= ?", new String[]{user.get_id()});
    }

    /**
     * Rewrites every mapped column of the row with this id from the given User.
     */
    public void update(User user) {
        ContentValues values = getContentValues(user);
        update(values, UserDBInfo.ID + "= ?", new String[]{user.get_id()});
    }

    /**
     * The cursor is closed in each branch before the write, so no cursor stays open while update
     * or insert runs.
     */
    public void insertOrUpdateIfExist(User user) {
        Cursor cursor = query(null, UserDBInfo.ID + "= ?", new String[] {user.get_id()}, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            update(user);
        } else {
            cursor.close();
            insert(user);
        }
    }

    /**
     * Returns null when no row has the id; otherwise it returns the first match. The cursor is
     * closed on both paths.
     */
    public User query(String userId) {
        User user = null;
        Cursor cursor = query(null, UserDBInfo.ID + "= ?", new String[]{userId}, null);
        if (cursor.moveToFirst()) {
            user = fromCursor(cursor);
        }
        cursor.close();
        return user;
    }

    /**
     * Gets the writable database from DataProvider and deletes from the user table directly,
     * outside the content URI. It returns the row count that SQLiteDatabase.delete reports.
     */
    public int deleteAll() {
        DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        int row = db.delete(UserDBInfo.TABLE_NAME, "", new String[] {});
        return row;
    }

    /**
     * Reads every row with no selection and no sort order. Returns null rather than an empty list
     * when the table has no rows.
     */
    public List<User> queryAll() {
        Cursor cursor = query(null, null, null, null);
        ArrayList<User> users = null;
        if (cursor.moveToFirst()) {
            users = new ArrayList<>();
            do {
                User user = fromCursor(cursor);
                users.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return users;
    }

    /**
     * Returns the first row of the unfiltered query, or null when the table is empty. No sort
     * order is given, so the row returned is whichever the query yields first.
     */
    public User query() {
        Cursor cursor = query(null, null, null, null);
        User user = null;
        if (cursor.moveToFirst()) {
            user = fromCursor(cursor);
        }
        cursor.close();
        return user;
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row of the user table; the
     * deleted count is discarded.
     */
    public void clearTable() {
        DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
        mDBHelper.getWritableDatabase().delete(UserDBInfo.TABLE_NAME, null, null);
    }

    /**
     * Looks up each column by name and converts types back, so a stored isOnline of 1 gives
     * setOnline(true) and 0 gives false. badge is read as an int, and dates go through
     * parseISO8601.
     */
    public static User fromCursor(Cursor cursor) {
        User user = new User();
        user.set_id(cursor.getString(cursor.getColumnIndex(UserDBInfo.ID)));
        user.setActived(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(UserDBInfo.ACTIVED))));
        user.setAvatarUrl(cursor.getString(cursor.getColumnIndex(UserDBInfo.AVATARURL)));
        user.setBirthday(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(UserDBInfo.BIRTHDAY))));
        user.setEmail(cursor.getString(cursor.getColumnIndex(UserDBInfo.EMAIL)));
        user.setFirstName(cursor.getString(cursor.getColumnIndex(UserDBInfo.FIRSTNAME)));
        user.setOnline(cursor.getInt(cursor.getColumnIndex(UserDBInfo.ISONLINE)) > 0);
        user.setName(cursor.getString(cursor.getColumnIndex(UserDBInfo.NAME)));
        user.setPhone(cursor.getString(cursor.getColumnIndex(UserDBInfo.PHONE)));
        user.setPhoneticFirstName(cursor.getString(cursor.getColumnIndex(UserDBInfo.PHONETICFIRSTNAME)));
        user.setPinyin(cursor.getString(cursor.getColumnIndex(UserDBInfo.PINYIN)));
        user.setHasLoginTalk(cursor.getInt(cursor.getColumnIndex(UserDBInfo.HASLOGINTALK)) > 0);
        user.setHasLoginOpenRight(cursor.getInt(cursor.getColumnIndex(UserDBInfo.HASLOGINOPENRIGHT)) > 0);
        user.setHasLoginTodayRight(cursor.getInt(cursor.getColumnIndex(UserDBInfo.HASLOGINTODAYRIGHT)) > 0);
        user.setLatestActived(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(UserDBInfo.LATESTACTIVED))));
        user.setPay(cursor.getInt(cursor.getColumnIndex(UserDBInfo.ISPAY)) > 0);
        user.setActive(cursor.getInt(cursor.getColumnIndex(UserDBInfo.ISACTIVE)) > 0);
        user.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(UserDBInfo.UPDATED))));
        user.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(UserDBInfo.CREATED))));
        user.setWebsite(cursor.getString(cursor.getColumnIndex(UserDBInfo.WEBSITE)));
        user.setLocation(cursor.getString(cursor.getColumnIndex(UserDBInfo.LOCATION)));
        user.setTitle(cursor.getString(cursor.getColumnIndex(UserDBInfo.TITLE)));
        user.setSurname(cursor.getString(cursor.getColumnIndex(UserDBInfo.SURNAME)));
        user.setArchived(cursor.getInt(cursor.getColumnIndex(UserDBInfo.ISARCHIVED)) > 0);
        user.setBadge(cursor.getInt(cursor.getColumnIndex(UserDBInfo.BADGE)));
        user.setCalLink(cursor.getString(cursor.getColumnIndex(UserDBInfo.CALLINK)));
        user.setStrikerAuth(cursor.getString(cursor.getColumnIndex(UserDBInfo.STRIKERAUTH)));
        return user;
    }

    /**
     * Holds the column names and the schema of the user table. The private constructor keeps this
     * class a holder of constants.
     */
    public static class UserDBInfo implements BaseColumns {
        public static final String TABLE_NAME = "user";

        public static final String ID = "id";
        public static final String ACTIVED = "actived";
        public static final String AVATARURL = "avatarUrl";
        public static final String BIRTHDAY = "birthday";
        public static final String EMAIL = "email";
        public static final String FIRSTNAME = "firstName";
        public static final String ISONLINE = "isOnline";
        public static final String NAME = "name";
        public static final String PHONE = "phone";
        public static final String PHONETICFIRSTNAME = "phoneticFirstName";
        public static final String PINYIN = "pinyin";
        public static final String HASLOGINTALK = "hasLoginTalk";
        public static final String HASLOGINOPENRIGHT = "hasLoginOpenRight";
        public static final String HASLOGINTODAYRIGHT = "hasLoginTodayRight";
        public static final String LATESTACTIVED = "latestActived";
        public static final String ISPAY = "isPay";
        public static final String ISACTIVE = "isActive";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String WEBSITE = "website";
        public static final String LOCATION = "location";
        public static final String TITLE = "title";
        public static final String SURNAME = "surname";
        public static final String ISARCHIVED = "isArchived";
        public static final String INBOX = "inbox";
        public static final String BADGE = "badge";
        public static final String CALLINK = "calLink";
        public static final String STRIKERAUTH = "strikerAuth";

        /**
         * Schema built through SQLiteTable, using TIMESTAMP for the ISO 8601 date text and BOOLEAN
         * for the 1/0 flags. The UNIQUE constraint on id keeps one row per user, and the id-based
         * update, delete and query rely on that.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(ACTIVED, Column.DataType.TIMESTAMP)
                .addColumn(AVATARURL, Column.DataType.TEXT)
                .addColumn(BIRTHDAY, Column.DataType.TIMESTAMP)
                .addColumn(EMAIL, Column.DataType.TEXT)
                .addColumn(FIRSTNAME, Column.DataType.TEXT)
                .addColumn(ISONLINE, Column.DataType.BOOLEAN)
                .addColumn(NAME, Column.DataType.TEXT)
                .addColumn(PHONE, Column.DataType.TEXT)
                .addColumn(PHONETICFIRSTNAME, Column.DataType.TEXT)
                .addColumn(PINYIN, Column.DataType.TEXT)
                .addColumn(HASLOGINTALK, Column.DataType.BOOLEAN)
                .addColumn(HASLOGINOPENRIGHT, Column.DataType.BOOLEAN)
                .addColumn(HASLOGINTODAYRIGHT, Column.DataType.BOOLEAN)
                .addColumn(LATESTACTIVED, Column.DataType.TIMESTAMP)
                .addColumn(ISPAY, Column.DataType.BOOLEAN)
                .addColumn(ISACTIVE, Column.DataType.BOOLEAN)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(WEBSITE, Column.DataType.TEXT)
                .addColumn(LOCATION, Column.DataType.TEXT)
                .addColumn(TITLE, Column.DataType.TEXT)
                .addColumn(SURNAME, Column.DataType.TEXT)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(INBOX, Column.DataType.INTEGER)
                .addColumn(BADGE, Column.DataType.INTEGER)
                .addColumn(CALLINK, Column.DataType.TEXT)
                .addColumn(STRIKERAUTH, Column.DataType.TEXT);

        private UserDBInfo() {}
    }
}
