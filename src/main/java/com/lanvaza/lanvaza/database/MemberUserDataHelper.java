/*
 * Stores and reads team members as rows of a single table, keyed by the user id, through the
 * content URI that the inherited insert, delete, update and query methods target. getContentValues
 * turns a Member into column values, and fromCursor turns a cursor row back into a Member.
 * MemberUserDBInfo holds the column names that both sides share, plus the table schema.
 * insertIfNotExist reads first and writes only when no row has that id. clearTable instead goes
 * straight to the writable database under a shared lock.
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
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.StringUtils;

public class MemberUserDataHelper extends BaseDataHelper {

    public MemberUserDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        // The inherited insert, delete, update and query methods act on the table behind this URI.
        return DataProvider.MEMBER_USER_CONTENT_URI;
    }

    /**
     * Writes every mapped column of the member. The id column is declared UNIQUE, so a second
     * insert with the same user id breaks that constraint; use update or insertIfNotExist for a
     * member that may already be stored.
     */
    public Uri insert(Member member) {
        ContentValues values = getContentValues(member);
        return insert(values);
    }

    /**
     * Writes a partial row with only id, name and avatar URL, leaving the other columns out of the
     * values. It returns the new row's URI, or null when a row with that id already exists.
     */
    public Uri insertIfNotExist(SimpleUser creator) {
        Uri uri = null;
        // If not exist insert else ignore
        Member localeUser = query(creator.get_id());
        if (localeUser == null) {
            ContentValues values = new ContentValues();
            values.put(MemberUserDBInfo.ID, creator.get_id());
            values.put(MemberUserDBInfo.NAME, creator.getName());
            values.put(MemberUserDBInfo.AVATARURL, creator.getAvatarUrl());
            uri = insert(values);
        }

        return uri;
    }

    /**
     * Matches on the member's user id, not its _id, and returns the count that the inherited
     * delete reports.
     */
    public int delete(Member member) {
        String selection = MemberUserDBInfo.ID + "= ?";
        String[] selectionArgs = {
                member.get_userId()
        };
        return delete(null, selection, selectionArgs);
    }

    /**
     * Replaces all mapped columns of the row whose id equals the member's user id.
     */
    public void update(Member member) {
        ContentValues values = getContentValues(member);

        String selection = MemberUserDBInfo.ID + "= ?";
        String[] selectionArgs = {
                member.get_userId()
        };

        update(values, selection, selectionArgs);
    }

    /**
     * Returns null for a blank id without touching the database, and also when nothing matches.
     * Only the first row is read, and the UNIQUE id allows at most one.
     */
    public Member query(String targetUserId) {
        Member result = null;

        if (StringUtils.isBlank(targetUserId))
            return result;

        String selection = MemberUserDBInfo.ID + "= ?";
        String[] selectionArgs = {
                targetUserId
        };
        Cursor cursor = query(null, selection, selectionArgs, null);

        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }

        // The member has already been copied out of the cursor, so closing it here loses nothing.
        cursor.close();

        return result;
    }

    /**
     * A lighter read that maps only the three columns insertIfNotExist writes into a SimpleUser.
     * It follows the same null rules as query.
     */
    public SimpleUser queryReturnSimpleUser(String id) {
        SimpleUser result = null;
        if (StringUtils.isBlank(id))
            return result;
        String selection = MemberUserDBInfo.ID + "= ?";
        String[] selectArgs = {
                id
        };
        Cursor cursor = query(null, selection, selectArgs, null);
        if (cursor.moveToFirst()) {
            result = new SimpleUser();
            result.set_id(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.ID)));
            result.setName(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.NAME)));
            result.setAvatarUrl(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.AVATARURL)));
        }
        cursor.close();

        return result;
    }

    /**
     * Deletes every row straight through the writable database rather than the content URI. It
     * holds DataProvider.DBLock so it cannot interleave with other code synchronized on that lock.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();

            //删除表中所有数据
            db.delete(MemberUserDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * The row id comes from get_userId. Booleans go in as values that fromCursor reads back with
     * getInt. The birthday becomes a string from DatabaseUtils.formatISO8601, which fromCursor
     * parses back with parseISO8601.
     */
    private ContentValues getContentValues(Member member) {
        ContentValues values = new ContentValues();
        values.put(MemberUserDBInfo.ID, member.get_userId());
        values.put(MemberUserDBInfo.ISARCHIVED, member.isArchived());
        values.put(MemberUserDBInfo.NAME, member.getName());
        values.put(MemberUserDBInfo.LOCATION, member.getLocation());
        values.put(MemberUserDBInfo.PHONE, member.getPhone());
        values.put(MemberUserDBInfo.EMAIL, member.getEmail());
        values.put(MemberUserDBInfo.ISACTIVE, member.isActive());
        values.put(MemberUserDBInfo.WEBSITE, member.getWebsite());
        values.put(MemberUserDBInfo.BIRTHDAY, DatabaseUtils.formatISO8601(member.getBirthday()));
        values.put(MemberUserDBInfo.AVATARURL, member.getAvatarUrl());
        values.put(MemberUserDBInfo.TITLE, member.getTitle());
        values.put(MemberUserDBInfo.PINYIN, member.getPinyin());
        values.put(MemberUserDBInfo.PY, member.getPy());
        return values;
    }

    /**
     * Column names used by the content values, the selections and the cursor reads alike. Renaming
     * one here changes all three paths together.
     */
    public static class MemberUserDBInfo implements BaseColumns {
        private MemberUserDBInfo() {}

        public static final String TABLE_NAME = "member_user";
        public final static String ID = "id";
        public final static String ISARCHIVED = "isArchived";
        public final static String NAME = "name";
        public final static String LOCATION = "location";
        public final static String PHONE = "phone";
        public final static String EMAIL = "email";
        public final static String ISACTIVE = "isActive";
        public final static String WEBSITE = "website";
        public final static String BIRTHDAY = "birthday";
        public final static String AVATARURL = "avatarUrl";
        public final static String TITLE = "title";
        public final static String PINYIN = "pinyin";
        public final static String PY = "py";

        /**
         * ID is the only constrained column. BIRTHDAY is declared TIMESTAMP but holds the
         * formatted string.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(NAME, Column.DataType.TEXT)
                .addColumn(LOCATION, Column.DataType.TEXT)
                .addColumn(PHONE, Column.DataType.TEXT)
                .addColumn(EMAIL, Column.DataType.TEXT)
                .addColumn(ISACTIVE, Column.DataType.BOOLEAN)
                .addColumn(WEBSITE, Column.DataType.TEXT)
                .addColumn(BIRTHDAY, Column.DataType.TIMESTAMP)
                .addColumn(AVATARURL, Column.DataType.TEXT)
                .addColumn(TITLE, Column.DataType.TEXT)
                .addColumn(PINYIN, Column.DataType.TEXT)
                .addColumn(PY, Column.DataType.TEXT);
    }

    /**
     * Reads the row the cursor is already on and neither moves nor closes it; the caller positions
     * it, as query does with moveToFirst. The stored id fills both the user id and _id, so a
     * member read back has the two equal.
     */
    public static Member fromCursor(Cursor cursor) {
        Member member = new Member();
        member.set_userId(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.ID)));
        member.set_id(member.get_userId());
        // Any positive integer counts as true, so a stored 1 gives true and a 0 gives false;
        // isActive below works the same way.
        member.setArchived(cursor.getInt(cursor.getColumnIndex(MemberUserDBInfo.ISARCHIVED)) > 0);
        member.setName(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.NAME)));
        member.setLocation(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.LOCATION)));
        member.setPhone(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.PHONE)));
        member.setEmail(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.EMAIL)));
        member.setActive(cursor.getInt(cursor.getColumnIndex(MemberUserDBInfo.ISACTIVE)) > 0);
        member.setWebsite(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.WEBSITE)));
        member.setBirthday(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.BIRTHDAY))));
        member.setAvatarUrl(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.AVATARURL)));
        member.setTitle(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.TITLE)));
        member.setPinyin(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.PINYIN)));
        member.setPy(cursor.getString(cursor.getColumnIndex(MemberUserDBInfo.PY)));
        return member;
    }

}
