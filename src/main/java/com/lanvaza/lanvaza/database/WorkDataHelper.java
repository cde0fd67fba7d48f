/*
 * Maps Work objects to and from rows of the work table, going through the content URI from
 * getContentUri for single and bulk writes, queries and deletes, and straight to the SQLite
 * database only in clearTable. Plain fields become columns one to one, dates are stored as ISO
 * 8601 text through DatabaseUtils, and the array, folder and like-group fields are stored as Gson
 * JSON text. The creator and the users who liked a work are kept only as ids and are looked up
 * through a MemberUserDataHelper on each read, so those users must already be stored for a read to
 * return them. For that reason insert stores the creator before the work row.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import java.util.ArrayList;

public class WorkDataHelper extends BaseDataHelper {

    /**
     * Member table helper shared by two paths: insert uses it to store creators, and fromCursor
     * uses it to turn stored user ids back into SimpleUser objects.
     */
    private MemberUserDataHelper userDataHelper;

    public WorkDataHelper(Context app) {
        super(app);
        userDataHelper = new MemberUserDataHelper(app);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.WORK_CONTENT_URI;
    }


    /**
     * The creator is written before the work row so that a later read of this work can resolve its
     * creatorId. A work with no creator object is stored with whatever creatorId it already
     * carries.
     */
    public Uri insert(Work work) {
        if (work.getCreator() != null) {
            userDataHelper.insertIfNotExist(work.getCreator());
        }
        ContentValues values = getContentValues(work);
        return insert(values);
    }


    /**
     * Returns the number of rows removed, which is 0 when no row has this id.
     */
    public int delete(String workId) {
        return delete(null, WorkDBInfo.ID + "= ?", new String[]{workId});
    }

    /**
     * Rewrites every column of the row whose id equals work.get_id(), so any field that is null on
     * the given work also becomes null in the stored row. No row is added when the id is absent.
     */
    public void update(Work work) {
        ContentValues values = getContentValues(work);
        update(values, WorkDBInfo.ID + "= ?", new String[]{work.get_id()});
    }

    /**
     * Returns null when no row has this id. ID is declared UNIQUE in TABLE, so the created-date
     * order only decides which row is read if several rows match.
     */
    public Work query(String workId) {
        Work work = null;
        String order = String.format("datetime(%s) ASC", WorkDBInfo.CREATED);
        Cursor cursor = query(null, WorkDBInfo.ID + "= ?", new String[]{workId}, order);
        if (cursor.moveToFirst()) {
            work = fromCursor(cursor, userDataHelper);
        }
        cursor.close();
        return work;
    }

    /**
     * Insert work. If the work already exists, it is updated.
     */
    public void insertOrUpdateIfExist(Work work) {
        // Existence is checked by id alone, and the cursor is closed in both branches before the
        // write.
        Cursor cursor = query(null, WorkDBInfo.ID + "= ?", new String[]{work.get_id()}, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            update(work);
        } else {
            cursor.close();
            insert(work);
        }
    }

    /**
     * Builds one ContentValues per work in array order and hands them all over in a single
     * bulkInsert call. A null or empty array returns without touching the database. Unlike
     * insert(Work), this path does not store creators in the member table.
     */
    public void bulkInsert(Work[] works) {
        if (works == null || works.length == 0) {
            return;
        }
        ContentValues[] ContentValuesArr = new ContentValues[works.length];
        for (int i = 0, count = works.length; i < count; i++) {
            ContentValues values = getContentValues(works[i]);
            ContentValuesArr[i] = values;
        }
        bulkInsert(ContentValuesArr);
    }

    /**
     * Returns the works whose parentId matches, sorted by file name ascending. When none match it
     * returns null rather than an empty list.
     */
    public ArrayList<Work> queryWithParentId(String parentId) {
        ArrayList<Work> works = null;
        String order = WorkDBInfo.FILE_NAME + " ASC";
        Cursor cursor = query(null, WorkDBInfo.PARENT_ID + "= ?", new String[]{parentId}, order);

        if (cursor.moveToFirst()) {
            works = new ArrayList<Work>();
            do {
                Work work = fromCursor(cursor, userDataHelper);
                works.add(work);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return works;
    }

    public void deleteWithParentId(String parentId) {
        delete(null, WorkDBInfo.PARENT_ID + "= ?", new String[]{parentId});
    }

    /**
     * Deletes every row of the work table through the writable database while holding
     * DataProvider.DBLock, instead of going through the content URI that the other methods use.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.delete(WorkDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * Reads each column by name, so column order in the cursor does not matter, but every column
     * listed in WorkDBInfo must be present. Boolean columns count as true when the stored integer
     * is above 0, so isLike 1 gives true and 0 gives false. Stored ids are resolved to users with
     * one member lookup for the creator plus one per liked user.
     */
    public static Work fromCursor(Cursor cursor, MemberUserDataHelper userDataHelper) {
        Work work = new Work();
        work.set_id(cursor.getString(cursor.getColumnIndex(WorkDBInfo.ID)));
        work.set_creatorId(cursor.getString(cursor.getColumnIndex(WorkDBInfo.CREATOR_ID)));
        work.set_parentId(cursor.getString(cursor.getColumnIndex(WorkDBInfo.PARENT_ID)));
        work.set_projectId(cursor.getString(cursor.getColumnIndex(WorkDBInfo.PROJECT_ID)));
        work.setDescription(cursor.getString(cursor.getColumnIndex(WorkDBInfo.DESCRIPTION)));
        work.setDownloadUrl(cursor.getString(cursor.getColumnIndex(WorkDBInfo.DOWNLOAD_URL)));
        work.setFileCategory(cursor.getString(cursor.getColumnIndex(WorkDBInfo.FILE_CATEGORY)));
        work.setFileName(cursor.getString(cursor.getColumnIndex(WorkDBInfo.FILE_NAME)));
        work.setFileSize(cursor.getLong(cursor.getColumnIndex(WorkDBInfo.FILE_SIZE)));
        work.setFileType(cursor.getString(cursor.getColumnIndex(WorkDBInfo.FILE_TYPE)));
        work.setFileKey(cursor.getString(cursor.getColumnIndex(WorkDBInfo.FILE_KEY)));
        work.setThumbnailUrl(cursor.getString(cursor.getColumnIndex(WorkDBInfo.THUMBNAIL_URL)));
        work.setVisiable(cursor.getString(cursor.getColumnIndex(WorkDBInfo.VISIABLE)));
        work.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(WorkDBInfo.UPDATED))));
        work.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(WorkDBInfo.CREATED))));
        work.setSource(cursor.getString(cursor.getColumnIndex(WorkDBInfo.SOURCE)));
        SimpleUser creator = userDataHelper
                .queryReturnSimpleUser(work.get_creatorId());
        // When the creator is not in the member table, the creator field keeps the new Work's
        // default.
        if (creator != null) {
            work.setCreator(creator);
        }
        Gson gson = new Gson();
        // These arrays were written as JSON by getContentValues; a stored JSON null reads back as
        // a null array.
        work.setInvolveMembers(gson.fromJson(cursor.getString(cursor.getColumnIndex(WorkDBInfo.INVOLVE_MEMBERS)), String[].class));
        work.setTagIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(WorkDBInfo.TAG_IDS)), String[].class));
        work.setLike(cursor.getInt(cursor.getColumnIndex(WorkDBInfo.IS_LIKE)) > 0);
        work.setLikesCount(cursor.getInt(cursor.getColumnIndex(WorkDBInfo.LIKES_COUNT)));
        String[] likeGroups = gson.fromJson(cursor.getString(cursor.getColumnIndex(WorkDBInfo.LIKES_GROUP)), String[].class);
        // Ids whose user is not found are dropped. For example, a stored list ["a","b"] where only
        // "a" is in the member table gives a likes group of one user. A null or empty stored list
        // leaves the likes group unset.
        if (likeGroups != null && likeGroups.length > 0) {
            ArrayList<SimpleUser> users = new ArrayList<SimpleUser>();
            for (String userId : likeGroups) {
                SimpleUser likeUser = userDataHelper.queryReturnSimpleUser(userId);
                if (likeUser != null) {
                    users.add(likeUser);
                }
            }
            work.setLikesGroup(users.toArray(new SimpleUser[users.size()]));
        }
        // Folder was written through gson.toJson, so it is read back by parsing that JSON text
        // into a String.
        work.setFolder(gson.fromJson(cursor.getString(cursor.getColumnIndex(WorkDBInfo.FOLDER)), String.class));
        work.setIsFavorite(cursor.getInt(cursor.getColumnIndex(WorkDBInfo.IS_FAVORITE)) > 0);
        work.setIsArchived(cursor.getInt(cursor.getColumnIndex(WorkDBInfo.ISARCHIVED)) > 0);
        return work;
    }

    /**
     * Builds the column values used by insert, update and bulkInsert; null fields are put as null
     * values.
     */
    private ContentValues getContentValues(Work work) {
        ContentValues values = new ContentValues();
        values.put(WorkDBInfo.ID, work.get_id());
        values.put(WorkDBInfo.CREATOR_ID, work.get_creatorId());
        values.put(WorkDBInfo.PARENT_ID, work.get_parentId());
        values.put(WorkDBInfo.PROJECT_ID, work.get_projectId());
        values.put(WorkDBInfo.DESCRIPTION, work.getDescription());
        values.put(WorkDBInfo.DOWNLOAD_URL, work.getDownloadUrl());
        values.put(WorkDBInfo.FILE_CATEGORY, work.getFileCategory());
        values.put(WorkDBInfo.FILE_NAME, work.getFileName());
        values.put(WorkDBInfo.FILE_SIZE, work.getFileSize());
        values.put(WorkDBInfo.FILE_TYPE, work.getFileType());
        values.put(WorkDBInfo.FILE_KEY, work.getFileKey());
        values.put(WorkDBInfo.THUMBNAIL_URL, work.getThumbnailUrl());
        values.put(WorkDBInfo.VISIABLE, work.getVisiable());
        // Dates go through DatabaseUtils as ISO 8601 text, and fromCursor parses them back the
        // same way.
        values.put(WorkDBInfo.UPDATED, DatabaseUtils.formatISO8601(work.getUpdated()));
        values.put(WorkDBInfo.CREATED, DatabaseUtils.formatISO8601(work.getCreated()));
        values.put(WorkDBInfo.SOURCE, work.getSource());
        Gson gson = new Gson();
        values.put(WorkDBInfo.INVOLVE_MEMBERS, gson.toJson(work.getInvolveMembers()));
        values.put(WorkDBInfo.TAG_IDS, gson.toJson(work.getTagIds()));
        values.put(WorkDBInfo.IS_LIKE, work.isLike());
        values.put(WorkDBInfo.LIKES_COUNT, work.getLikesCount());
        // Only user ids are stored for the likes group, and fromCursor resolves them against the
        // member table. A null or an empty group both leave this array null and are stored as JSON
        // null, so an empty group reads back as unset rather than empty. Each entry must be
        // non-null, since get_id is called on it.
        String[] likeUserIds = null;
        if (work.getLikesGroup() != null && work.getLikesGroup().length > 0) {
            int likesCount = work.getLikesGroup().length;
            likeUserIds = new String[likesCount];
            for (int i=0;i<likesCount;i++) {
                SimpleUser likeUser = work.getLikesGroup()[i];
                likeUserIds[i] = likeUser.get_id();
            }
        }
        values.put(WorkDBInfo.LIKES_GROUP, gson.toJson(likeUserIds));
        values.put(WorkDBInfo.FOLDER, gson.toJson(work.getFolder()));
        values.put(WorkDBInfo.IS_FAVORITE, work.isFavorite());
        values.put(WorkDBInfo.ISARCHIVED, work.isArchived());
        return values;
    }

    /**
     * Column names and schema for the work table; the private constructor keeps it a holder of
     * constants. ID is its own "id" text column, separate from the _ID name that BaseColumns
     * supplies.
     */
    public static class WorkDBInfo implements BaseColumns {

        public static final String TABLE_NAME = "work";
        public static final String ID = "id";
        public static final String CREATOR_ID = "creatorId";
        public static final String PARENT_ID = "parentId";
        public static final String PROJECT_ID = "projectId";
        public static final String DESCRIPTION = "description";
        public static final String DOWNLOAD_URL = "downloadUrl";
        public static final String FILE_CATEGORY = "fileCategory";
        public static final String FILE_NAME = "fileName";
        public static final String FILE_SIZE = "fileSize";
        public static final String FILE_TYPE = "fileType";
        public static final String FILE_KEY = "fileKey";
        public static final String THUMBNAIL_URL = "thumbnailUrl";
        public static final String VISIABLE = "visiable";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String SOURCE = "source";
        public static final String INVOLVE_MEMBERS = "involveMembers";
        public static final String TAG_IDS = "tagIds";
        public static final String IS_LIKE = "isLike";
        public static final String LIKES_COUNT = "likesCount";
        public static final String LIKES_GROUP = "likesGroup";
        public static final String FOLDER = "folder";
        public static final String IS_FAVORITE = "isFavorite";
        public static final String ISARCHIVED = "isArchived";

        /**
         * Schema for the work table. Only ID carries a UNIQUE constraint, flags use BOOLEAN, the
         * two dates use TIMESTAMP, and the JSON-encoded fields are TEXT.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(CREATOR_ID, Column.DataType.TEXT)
                .addColumn(PARENT_ID, Column.DataType.TEXT)
                .addColumn(PROJECT_ID, Column.DataType.TEXT)
                .addColumn(DESCRIPTION, Column.DataType.TEXT)
                .addColumn(DOWNLOAD_URL, Column.DataType.TEXT)
                .addColumn(FILE_CATEGORY, Column.DataType.TEXT)
                .addColumn(FILE_NAME, Column.DataType.TEXT)
                .addColumn(FILE_SIZE, Column.DataType.INTEGER)
                .addColumn(FILE_TYPE, Column.DataType.TEXT)
                .addColumn(FILE_KEY, Column.DataType.TEXT)
                .addColumn(THUMBNAIL_URL, Column.DataType.TEXT)
                .addColumn(VISIABLE, Column.DataType.TEXT)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(SOURCE, Column.DataType.TEXT)
                .addColumn(INVOLVE_MEMBERS, Column.DataType.TEXT)
                .addColumn(TAG_IDS, Column.DataType.TEXT)
                .addColumn(IS_LIKE, Column.DataType.BOOLEAN)
                .addColumn(LIKES_COUNT, Column.DataType.INTEGER)
                .addColumn(LIKES_GROUP, Column.DataType.TEXT)
                .addColumn(FOLDER, Column.DataType.TEXT)
                .addColumn(IS_FAVORITE, Column.DataType.BOOLEAN)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN);

        private WorkDBInfo() {
        }
    }
}
