/*
 * Maps project tags between the Tag model and the "tag" table behind DataProvider.TAG_CONTENT_URI.
 * getContentValues turns a Tag into column values for insert and update. The static fromCursor
 * turns a cursor row back into a Tag for the query methods. Single tags are keyed by the UNIQUE id
 * column, while queryWithProjectId and deleteWithProjectId act on every tag of one project.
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
import com.lanvaza.model.Tag;

import java.util.ArrayList;

public class TagDataHelper extends BaseDataHelper {

    public TagDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.TAG_CONTENT_URI;
    }

    public Uri insert(Tag tag) {
        ContentValues values = getContentValues(tag);
        return insert(values);
    }

    /**
     * Returns the number of deleted rows, 0 when no tag has that id.
     */
    public int delete(String id) {
        return delete(null, TagDBInfo.ID + "= ?", new String[]{id});
    }

    /**
     * Rewrites all columns of the matching row. Nothing is inserted when the id is not stored yet.
     */
    public void update(Tag tag) {
        ContentValues values = getContentValues(tag);
        update(values, TagDBInfo.ID + "= ?", new String[]{tag.get_id()});
    }

    /**
     * Returns null when the id is absent.
     */
    public Tag query(String id) {
        Tag tag = null;
        Cursor cursor = query(null, TagDBInfo.ID + "= ?", new String[]{id}, null);
        if (cursor.moveToFirst()) {
            tag = fromCursor(cursor);
        }
        cursor.close();
        return tag;
    }

    /**
     * No sort order is passed, so the project's tags come back in no specified order. Returns null
     * rather than an empty list when the project has none.
     */
    public ArrayList<Tag> queryWithProjectId(String projectId) {
        ArrayList<Tag> tags = null;
        Cursor cursor = query(null, TagDBInfo.PROJECTID + "= ?", new String[]{projectId}, null);
        if (cursor.moveToFirst()) {
            tags = new ArrayList<>();
            do {
                Tag tag = fromCursor(cursor);
                tags.add(tag);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tags;
    }

    /**
     * Deletes all tags of the project in one call and discards the row count.
     */
    public void deleteWithProjectId(String projectId) {
        delete(null, TagDBInfo.PROJECTID + "= ?", new String[]{projectId});
    }

    /**
     * Clears every tag row directly on the writable database while holding DataProvider.DBLock,
     * bypassing the content URI the other methods use.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.delete(TagDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * Dates go in as ISO 8601 text so fromCursor can parse them back with
     * DatabaseUtils.parseISO8601. The archived flag goes in as a boolean.
     */
    private ContentValues getContentValues(Tag tag) {
        ContentValues values = new ContentValues();
        values.put(TagDBInfo.ID, tag.get_id());
        values.put(TagDBInfo.NAME, tag.getName());
        values.put(TagDBInfo.CREATORID, tag.get_creatorId());
        values.put(TagDBInfo.PROJECTID, tag.get_projectId());
        values.put(TagDBInfo.COLOR, tag.getColor());
        values.put(TagDBInfo.UPDATED, DatabaseUtils.formatISO8601(tag.getUpdated()));
        values.put(TagDBInfo.CREATED, DatabaseUtils.formatISO8601(tag.getCreated()));
        values.put(TagDBInfo.ISARCHIVED, tag.isArchived());
        return values;
    }

    public static class TagDBInfo implements BaseColumns {
        private TagDBInfo() {
        }

        public static final String TABLE_NAME = "tag";

        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String CREATORID = "creatorId";
        public static final String PROJECTID = "projectId";
        public static final String COLOR = "color";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String ISARCHIVED = "isArchived";

        /**
         * The UNIQUE constraint on id keeps the id-keyed query, update and delete to at most one
         * row.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(TagDBInfo.ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(TagDBInfo.NAME, Column.DataType.TEXT)
                .addColumn(TagDBInfo.CREATORID, Column.DataType.TEXT)
                .addColumn(TagDBInfo.PROJECTID, Column.DataType.TEXT)
                .addColumn(TagDBInfo.COLOR, Column.DataType.TEXT)
                .addColumn(TagDBInfo.UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(TagDBInfo.CREATED, Column.DataType.TIMESTAMP)
                .addColumn(TagDBInfo.ISARCHIVED, Column.DataType.BOOLEAN);
    }

    /**
     * Decodes the row the cursor currently points at, finding each column by name, so the cursor
     * must be positioned and include all columns. isArchived is true for any positive stored
     * value.
     */
    public static Tag fromCursor(Cursor cursor) {
        Tag tag = new Tag();
        tag.set_id(cursor.getString(cursor.getColumnIndex(TagDBInfo.ID)));
        tag.setName(cursor.getString(cursor.getColumnIndex(TagDBInfo.NAME)));
        tag.set_creatorId(cursor.getString(cursor.getColumnIndex(TagDBInfo.CREATORID)));
        tag.set_projectId(cursor.getString(cursor.getColumnIndex(TagDBInfo.PROJECTID)));
        tag.setColor(cursor.getString(cursor.getColumnIndex(TagDBInfo.COLOR)));
        tag.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TagDBInfo.UPDATED))));
        tag.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TagDBInfo.CREATED))));
        tag.setArchived(cursor.getInt(cursor.getColumnIndex(TagDBInfo.ISARCHIVED)) > 0);
        return tag;
    }
}
