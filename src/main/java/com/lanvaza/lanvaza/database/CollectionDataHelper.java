/*
 * Maps Collection objects to rows of the collection table and back, and provides the reads and
 * writes the app needs on that table. Each write turns a Collection into ContentValues through
 * getContentValues, and each read rebuilds one from a cursor row with fromCursor, so the two must
 * keep to the same columns. Most calls go to the inherited BaseDataHelper methods alongside the
 * URI from getContentUri, while clearTable works on the database directly under
 * DataProvider.DBLock. CollectionDBInfo holds the column names and the table definition that
 * DataProvider.DBHelper creates.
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
import com.lanvaza.model.Collection;

import java.util.ArrayList;

public class CollectionDataHelper extends BaseDataHelper {

    public CollectionDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.COLLECTION_CONTENT_URI;
    }

    public Uri insert(Collection collection) {
        ContentValues values = getContentValues(collection);

        return insert(values);
    }

    public int delete(String collectionId) {
        // Because id is declared UNIQUE, a non-null collectionId matches at most one row; the
        // returned number is the row count the delete reports.
        return delete(null, CollectionDBInfo.ID + "= ?", new String[] {collectionId});
    }

    public void update(Collection collection) {
        // Every column is written, so null fields on the Collection overwrite stored values with
        // null; the row is found by the Collection's own id.
        ContentValues values = getContentValues(collection);
        update(values, CollectionDBInfo.ID + "= ?", new String[] {collection.get_id()});
    }

    public Collection query(String collectionId) {
        Collection collection = null;
        // The sort by creation time has little effect because the unique id leaves at most one
        // row; when no row matches, collection stays null and null is returned.
        String order = String.format("datetime(%s) ASC", CollectionDBInfo.CREATED);
        Cursor cursor = query(null, CollectionDBInfo.ID + "= ?", new String[] {collectionId}, order);

        if(cursor.moveToFirst()) {
            collection = fromCursor(cursor);
        }
        cursor.close();

        return collection;
    }


    public void bulkInsert(Collection[] collections) {
        // A null or empty array writes nothing; otherwise each Collection becomes the
        // ContentValues at the same index, and all of them go in one bulk call.
        if (collections != null && collections.length != 0) {
            int size = collections.length;
            ContentValues contentValues[] = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                Collection collection = collections[i];
                ContentValues values = getContentValues(collection);
                contentValues[i] = values;
            }
            bulkInsert(contentValues);
        }
    }

    public void deleteWithParentId(String parentId) {
        // Removes every child collection of parentId in one statement.
        delete(null, CollectionDBInfo.PARENT_ID + "= ?", new String[] {parentId});
    }

    public ArrayList<Collection> queryWithParentId(String parentId) {
        // Stays null when no row matches, so callers get null rather than an empty list; matching
        // rows come back ordered by title.
        ArrayList<Collection> users = null;
        String order = CollectionDBInfo.TITLE + " ASC";
        Cursor cursor = query(null, CollectionDBInfo.PARENT_ID + "= ?", new String[] {parentId}, order);

        if(cursor.moveToFirst()) {
            users = new ArrayList<>();
            do {
                Collection collection = fromCursor(cursor);
                users.add(collection);
            } while (cursor.moveToNext());


        }
        cursor.close();

        return users;
    }

    public void clearTable() {
        // Goes straight to the writable database instead of through the provider URI, holding
        // DBLock so it cannot interleave with DataProvider operations, which take the same lock;
        // the null where clause deletes every row.
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(CollectionDBInfo.TABLE_NAME, null, null);
        }
    }

    //如果不存在，则存储如果存在则更新
    public void insertOrUpdateIfExist(Collection collection) {
        // The cursor is closed in both branches before the write, then update rewrites every
        // column of the existing row or insert adds a new one.
        Cursor cursor = query(null, CollectionDBInfo.ID + "= ?", new String[]{collection.get_id()}, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            update(collection);
        } else {
            cursor.close();
            insert(collection);
        }
    }

    /**
     * Columns are found by name, so the reader does not depend on the column order in the table;
     * it must cover every column getContentValues writes.
     */
    public static Collection fromCursor(Cursor cursor) {
        Collection collection = new Collection();

        collection.set_id(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.ID)));
        collection.set_creatorId(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.CREATOR_ID)));
        collection.set_parentId(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.PARENT_ID)));
        collection.set_projectId(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.PROJECT_ID)));
        collection.setColor(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.COLOR)));
        collection.setTitle(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.TITLE)));
        // Timestamps are stored as ISO 8601 text and parsed back here, the reverse of
        // formatISO8601 in getContentValues.
        collection.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.UPDATED))));
        collection.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(CollectionDBInfo.CREATED))));
        // The archived flag is stored as an integer, 1 for true and 0 for false, so any positive
        // value reads as archived.
        collection.setArchived(cursor.getInt(cursor.getColumnIndex(CollectionDBInfo.ISARCHIVED)) > 0);
        collection.setWorkCount(cursor.getInt(cursor.getColumnIndex(CollectionDBInfo.WORK_COUNT)));
        collection.setCollectionCount(cursor.getInt(cursor.getColumnIndex(CollectionDBInfo.COLLECTION_COUNT)));

        return collection;
    }

    private ContentValues getContentValues(Collection collection) {
        ContentValues values = new ContentValues();
        values.put(CollectionDBInfo.ID, collection.get_id());
        values.put(CollectionDBInfo.CREATOR_ID, collection.get_creatorId());
        values.put(CollectionDBInfo.PARENT_ID, collection.get_parentId());
        values.put(CollectionDBInfo.PROJECT_ID, collection.get_projectId());
        values.put(CollectionDBInfo.COLOR, collection.getColor());
        values.put(CollectionDBInfo.TITLE, collection.getTitle());
        values.put(CollectionDBInfo.UPDATED, DatabaseUtils.formatISO8601(collection.getUpdated()));
        values.put(CollectionDBInfo.CREATED, DatabaseUtils.formatISO8601(collection.getCreated()));
        // SQLite keeps the boolean as 1 or 0, which fromCursor reads back with a greater-than-zero
        // test.
        values.put(CollectionDBInfo.ISARCHIVED, collection.isArchived());
        values.put(CollectionDBInfo.WORK_COUNT, collection.getWorkCount());
        values.put(CollectionDBInfo.COLLECTION_COUNT, collection.getCollectionCount());
        return values;
    }

    /**
     * Column names and schema of the collection table; the private constructor keeps it from being
     * instantiated.
     */
    public static class CollectionDBInfo implements BaseColumns {

        private CollectionDBInfo() {
        }

        public static final String TABLE_NAME = "collection";

        public static final String ID = "id";
        public static final String CREATOR_ID = "creatorId";
        public static final String PARENT_ID = "parentId";
        public static final String PROJECT_ID = "projectId";
        public static final String COLOR = "color";
        public static final String TITLE = "title";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String ISARCHIVED = "isArchived";
        public static final String WORK_COUNT = "workCount";
        public static final String COLLECTION_COUNT = "collectionCount";

        /**
         * DataProvider.DBHelper creates this table on a fresh install and in upgrade step 3; the
         * UNIQUE id lets bulk inserts with CONFLICT_REPLACE overwrite an existing collection that
         * has the same id.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(CREATOR_ID, Column.DataType.TEXT)
                .addColumn(PARENT_ID, Column.DataType.TEXT)
                .addColumn(PROJECT_ID, Column.DataType.TEXT)
                .addColumn(COLOR, Column.DataType.TEXT)
                .addColumn(TITLE, Column.DataType.TEXT)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(WORK_COUNT, Column.DataType.INTEGER)
                .addColumn(COLLECTION_COUNT, Column.DataType.INTEGER);

    }
}
