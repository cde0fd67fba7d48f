/*
 * Stores the membership half of a Member in the member_info table through the base helper, which
 * is pointed at the member-info content URI. Each row is keyed by member id and carries the user
 * id and the id and type of the object the membership is bound to. getContentValues and fromCursor
 * convert between Member and row. The queries look a row up by member id, by user id together with
 * bound object id, or list every row for one bound object. MemberDataHelper joins these rows with
 * rows from the user table to build complete members.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Member;

import java.util.ArrayList;

public class MemberInfoDataHelper extends BaseDataHelper {

    public MemberInfoDataHelper(Context ctx) {
        super(ctx);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.MEMBER_INFO_CONTENT_URI;
    }

    /**
     * The joined date becomes ISO 8601 text, and the can* flags go in as Boolean values that
     * fromCursor reads back with getInt() > 0. Only membership fields are written; user fields
     * belong to the user table.
     */
    private ContentValues getContentValues(Member member) {
        final ContentValues values = new ContentValues();
        values.put(MemberInfoDBInfo.ID, member.get_memberId());
        values.put(MemberInfoDBInfo.USERID, member.get_userId());
        values.put(MemberInfoDBInfo.BOUNDTOOBJECTID, member.get_boundToObjectId());
        values.put(MemberInfoDBInfo.BOUNDTOOBJECTTYPE, member.getBoundToObjectType());
        values.put(MemberInfoDBInfo.JOINED, DatabaseUtils.formatISO8601(member.getJoined()));
        values.put(MemberInfoDBInfo.HASRIGHT, member.isHasRight());
        values.put(MemberInfoDBInfo.TYPE, member.getType());
        values.put(MemberInfoDBInfo.CAN_QUIT, member.isCanQuit());
        values.put(MemberInfoDBInfo.CAN_DELETE, member.isCanDelete());
        values.put(MemberInfoDBInfo.CAN_ARCHIVE, member.isCanArchive());
        values.put(MemberInfoDBInfo.CAN_TRANSFER, member.isCanTransfer());
        return values;
    }

    /**
     * Passes back the URI returned by the base insert.
     */
    public Uri insert(Member member) {
        final ContentValues values = getContentValues(member);
        return insert(values);
    }

    /**
     * Matches on the member id only; rows in the user table are left in place.
     */
    public int delete(Member member) {
        return delete(null, MemberInfoDBInfo.ID + "= ?", new String[]{member.get_memberId()});
    }

    /**
     * Overwrites every column of the row with the same member id.
     */
    public void update(Member member) {
        final ContentValues values = getContentValues(member);
        update(values, MemberInfoDBInfo.ID + "= ?", new String[]{member.get_memberId()});
    }

    /**
     * Returns null when no row has that member id.
     */
    public Member query(String memberId) {
        Member member = null;
        final Cursor cursor = query(null, MemberInfoDBInfo.ID + "= ?",
                new String[]{memberId}, null);
        if (cursor.moveToFirst()) {
            member = fromCursor(cursor);
        }
        cursor.close();
        return member;
    }

    /**
     * Both ids must match. String.valueOf turns a null argument into the text "null", so a null
     * matches only rows holding that text.
     */
    public Member query(String userId, String boundeToObjectId) {
        Member member = null;
        final String selectionFormat = "%s = ? AND %s = ?";
        String selection = String.format(selectionFormat, MemberInfoDBInfo.USERID,
                MemberInfoDBInfo.BOUNDTOOBJECTID);
        final Cursor cursor = query(null, selection,
                new String[]{String.valueOf(userId), String.valueOf(boundeToObjectId)}, null);
        if (cursor.moveToFirst()) {
            member = fromCursor(cursor);
        }
        cursor.close();
        return member;
    }

    /**
     * Returns null rather than an empty list when the object has no memberships.
     */
    public ArrayList<Member> queryMemberBelongs(String boundToObjectId) {
        ArrayList<Member> members = null;
        final Cursor cursor = query(null, MemberInfoDBInfo.BOUNDTOOBJECTID + "= ?",
                new String[]{boundToObjectId}, null);
        if (cursor.moveToFirst()) {
            members = new ArrayList<Member>();
            do {
                final Member member = fromCursor(cursor);
                members.add(member);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return members;
    }

    /**
     * Removes every membership bound to the given object in one delete.
     */
    public void deleteWithBoundId(String boundToObjectId) {
        delete(null, MemberInfoDBInfo.BOUNDTOOBJECTID + "= ?",
                new String[]{boundToObjectId});
    }

    /**
     * Deletes all rows directly on the writable database while holding DataProvider.DBLock,
     * without going through the content URI.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(MemberInfoDBInfo.TABLE_NAME, null,
                    null);
        }
    }

    public static Member fromCursor(Cursor cursor) {
        Member member = new Member();
        member.set_memberId(cursor.getString(cursor.getColumnIndex(MemberInfoDBInfo
                .ID)));
        member.set_userId(cursor.getString(cursor.getColumnIndex(MemberInfoDBInfo.USERID)));
        // The member's general id is set to its user id, while the member id is kept in its own
        // field.
        member.set_id(member.get_userId());
        member.set_boundToObjectId(cursor.getString(cursor.getColumnIndex(MemberInfoDBInfo
                .BOUNDTOOBJECTID)));
        member.setBoundToObjectType(cursor.getString(cursor.getColumnIndex(MemberInfoDBInfo
                .BOUNDTOOBJECTTYPE)));
        member.setJoined(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex
                (MemberInfoDBInfo.JOINED))));
        // hasRight is declared INTEGER and handed over as the raw int, unlike the BOOLEAN columns
        // below, which are compared with > 0.
        member.setHasRight(cursor.getInt(cursor.getColumnIndex(MemberInfoDBInfo.HASRIGHT)));
        member.setType(cursor.getString(cursor.getColumnIndex(MemberInfoDBInfo.TYPE)));
        member.setCanQuit(cursor.getInt(cursor.getColumnIndex(MemberInfoDBInfo.CAN_QUIT)) > 0);
        member.setCanDelete(cursor.getInt(cursor.getColumnIndex(MemberInfoDBInfo.CAN_DELETE)) > 0);
        member.setCanArchive(cursor.getInt(cursor.getColumnIndex(MemberInfoDBInfo.CAN_ARCHIVE)) > 0);
        member.setCanTransfer(cursor.getInt(cursor.getColumnIndex(MemberInfoDBInfo.CAN_TRANSFER)) > 0);
        return member;
    }

    /**
     * Column names and schema for member_info. The private constructor prevents instances.
     */
    public static class MemberInfoDBInfo implements BaseColumns {
        private MemberInfoDBInfo() {
        }

        public static final String TABLE_NAME = "member_info";
        /**
         * The key column is named memberId, not id.
         */
        public static final String ID = "memberId";

        public static final String USERID = "userId";
        public static final String BOUNDTOOBJECTID = "boundToObjectId";
        public static final String BOUNDTOOBJECTTYPE = "boundToObjectType";
        public static final String JOINED = "joined";
        public static final String HASRIGHT = "hasRight";
        public static final String TYPE = "type";
        public static final String CAN_QUIT = "canQuit";
        public static final String CAN_DELETE = "canDelete";
        public static final String CAN_ARCHIVE = "canArchive";
        public static final String CAN_TRANSFER = "canTransfer";

        /**
         * The memberId column is declared UNIQUE, so one row exists per membership, and
         * MemberDataHelper checks for an existing row before inserting.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(USERID, Column.DataType.TEXT)
                .addColumn(BOUNDTOOBJECTID, Column.DataType.TEXT)
                .addColumn(BOUNDTOOBJECTTYPE, Column.DataType.TEXT)
                .addColumn(JOINED, Column.DataType.TIMESTAMP)
                .addColumn(HASRIGHT, Column.DataType.INTEGER)
                .addColumn(TYPE, Column.DataType.TEXT)
                .addColumn(CAN_QUIT, Column.DataType.BOOLEAN)
                .addColumn(CAN_DELETE, Column.DataType.BOOLEAN)
                .addColumn(CAN_ARCHIVE, Column.DataType.BOOLEAN)
                .addColumn(CAN_TRANSFER, Column.DataType.BOOLEAN);

    }

}
