/*
 * Exposes the app's local SQLite database as a content provider, mapping each of fourteen URI
 * paths under one authority to one table. Every query, insert, bulkInsert, update and delete
 * resolves its table through sUriMatcher and matchTable, holds the static DBLock, and works on the
 * single DBHelper that getDBHelper creates on first use. Data helpers such as CollectionDataHelper
 * supply these URIs and take DBLock for direct table access. DBHelper owns the schema: onCreate
 * builds all tables from each helper's TABLE definition, and onUpgrade walks numbered schema steps
 * up to VERSION.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.lanvaza.MainApp;

/**
 * <p>
 * 本地数据库接口
 * </>
 */
public class DataProvider extends ContentProvider {

    public static final String SCHEME = "content://";

    public static final String AUTHORITY = "com.lanvaza.lanvaza.provider";
    private static final String TAG = "DataProvider";
    public static final String SLASH = "/";

    /**
     * Shared with data helpers in this package, such as CollectionDataHelper.clearTable, so their
     * direct writes and the provider's calls never run at the same time.
     */
    static final Object DBLock = new Object();
    /**
     * Created lazily by getDBHelper and then shared by every caller in the process.
     */
    private static DBHelper mDBHelper = null;

    public static final String PATH_USER = "user";
    public static final String PATH_ORGANIZATION = "organization";
    public static final String PATH_PROJECT = "project";
    public static final String PATH_MEMBER_INFO = "memberinfo";
    public static final String PATH_MEMBER_USER = "memberuser";
    public static final String PATH_TEAM = "team";
    public static final String PATH_TAG = "tag";
    public static final String PATH_STAGE = "stage";
    public static final String PATH_TASKLIST = "tasklist";
    public static final String PATH_EVENT = "event";
    public static final String PATH_TASK = "task";
    public static final String PATH_WORK = "work";
    public static final String PATH_COLLECTION = "collection";
    public static final String PATH_POST = "post";


    /**
     * Each URI joins SCHEME, AUTHORITY and one path constant with a slash, the same authority and
     * paths that sUriMatcher registers below.
     */
    public static final Uri USERS_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_USER);
    public static final Uri ORGANIZATION_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_ORGANIZATION);
    public static final Uri PROJECT_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_PROJECT);
    public static final Uri MEMBER_INFO_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_MEMBER_INFO);
    public static final Uri MEMBER_USER_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_MEMBER_USER);
    public static final Uri TEAM_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_TEAM);
    public static final Uri TAG_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_TAG);
    public static final Uri STAGE_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_STAGE);
    public static final Uri TASKLIST_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_TASKLIST);
    public static final Uri EVENT_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_EVENT);
    public static final Uri TASK_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_TASK);
    public static final Uri WORK_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_WORK);
    public static final Uri COLLECTION_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_COLLECTION);
    public static final Uri POST_CONTENT_URI = Uri
            .parse(SCHEME + AUTHORITY + SLASH + PATH_POST);

    /**
     * Codes returned by sUriMatcher; getType and matchTable both switch on them, so each path
     * needs a distinct code and a case in both methods.
     */
    private static final int USERS = 0;
    private static final int ORGANIZATIONS = 1;
    private static final int PROJECTS = 2;
    private static final int MEMBER_INFO = 3;
    private static final int MEMBER_USER = 4;
    private static final int TEAMS = 5;
    private static final int TAGS = 6;
    private static final int STAGES = 7;
    private static final int TASKLISTS = 8;
    private static final int EVENTS = 9;
    private static final int TASKS = 10;
    private static final int WORKS = 11;
    private static final int COLLECTIONS = 12;
    private static final int POSTS = 13;

    /**
     * Every type uses the dir prefix, marking each URI as a set of rows rather than a single item.
     */
    public static final String USER_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_USER;
    public static final String ORGANIZATION_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_ORGANIZATION;
    public static final String PROJECT_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_PROJECT;
    public static final String MEMBER_INFO_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_MEMBER_INFO;
    public static final String MEMBER_USER_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_MEMBER_USER;
    public static final String TEAM_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_TEAM;
    public static final String TAG_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_TAG;
    public static final String STAGE_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_STAGE;
    public static final String TASKLIST_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_TASKLIST;
    public static final String EVENT_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_EVENT;
    public static final String TASK_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_TASK;
    public static final String WORK_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_WORK;
    public static final String COLLECTION_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_COLLECTION;
    public static final String POST_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lanvaza.lanvaza."
            + PATH_POST;

    /**
     * NO_MATCH makes unregistered URIs yield -1, which reaches the default case and an
     * IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the bare paths are registered, so a URI with a row id appended, like the one insert
        // returns, does not match and is rejected by matchTable.
        sUriMatcher.addURI(AUTHORITY, PATH_USER, USERS);
        sUriMatcher.addURI(AUTHORITY, PATH_ORGANIZATION, ORGANIZATIONS);
        sUriMatcher.addURI(AUTHORITY, PATH_PROJECT, PROJECTS);
        sUriMatcher.addURI(AUTHORITY, PATH_MEMBER_INFO, MEMBER_INFO);
        sUriMatcher.addURI(AUTHORITY, PATH_MEMBER_USER, MEMBER_USER);
        sUriMatcher.addURI(AUTHORITY, PATH_TEAM, TEAMS);
        sUriMatcher.addURI(AUTHORITY, PATH_TAG, TAGS);
        sUriMatcher.addURI(AUTHORITY, PATH_STAGE, STAGES);
        sUriMatcher.addURI(AUTHORITY, PATH_TASKLIST, TASKLISTS);
        sUriMatcher.addURI(AUTHORITY, PATH_EVENT, EVENTS);
        sUriMatcher.addURI(AUTHORITY, PATH_TASK, TASKS);
        sUriMatcher.addURI(AUTHORITY, PATH_WORK, WORKS);
        sUriMatcher.addURI(AUTHORITY, PATH_COLLECTION, COLLECTIONS);
        sUriMatcher.addURI(AUTHORITY, PATH_POST, POSTS);
    }

    /**
     * Builds the helper from MainApp.CONTEXT on the first call and returns the same instance
     * afterwards; SQLiteOpenHelper opens the database file only when a readable or writable
     * database is first requested.
     */
    public static DBHelper getDBHelper() {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper(MainApp.CONTEXT);
        }
        return mDBHelper;
    }


    @Override
    public String getType(Uri uri) {
        // Unknown URIs throw instead of returning null.
        switch (sUriMatcher.match(uri)) {
            case USERS:
                return USER_CONTENT_TYPE;
            case ORGANIZATIONS:
                return ORGANIZATION_CONTENT_TYPE;
            case PROJECTS:
                return PROJECT_CONTENT_TYPE;
            case MEMBER_INFO:
                return MEMBER_INFO_CONTENT_TYPE;
            case MEMBER_USER:
                return MEMBER_USER_CONTENT_TYPE;
            case TEAMS:
                return TEAM_CONTENT_TYPE;
            case TAGS:
                return TAG_CONTENT_TYPE;
            case STAGES:
                return STAGE_CONTENT_TYPE;
            case TASKLISTS:
                return TASKLIST_CONTENT_TYPE;
            case EVENTS:
                return EVENT_CONTENT_TYPE;
            case TASKS:
                return TASK_CONTENT_TYPE;
            case WORKS:
                return WORK_CONTENT_TYPE;
            case COLLECTIONS:
                return COLLECTION_CONTENT_TYPE;
            case POSTS:
                return POST_CONTENT_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Most table names are literals equal to the path, but the member paths map to member_info and
     * member_user, and the collection case takes its name from CollectionDBInfo so the provider
     * and the schema use the same string.
     */
    private String matchTable(Uri uri) {
        String table = "";
        switch (sUriMatcher.match(uri)) {
            case USERS:
                table = "user";
                break;
            case ORGANIZATIONS:
                table = "organization";
                break;
            case PROJECTS:
                table = "project";
                break;
            case MEMBER_INFO:
                table = "member_info";
                break;
            case MEMBER_USER:
                table = "member_user";
                break;
            case TEAMS:
                table = "team";
                break;
            case TAGS:
                table = "tag";
                break;
            case STAGES:
                table = "stage";
                break;
            case TASKLISTS:
                table = "tasklist";
                break;
            case EVENTS:
                table = "event";
                break;
            case TASKS:
                table = "task";
                break;
            case WORKS:
                table = "work";
                break;
            case COLLECTIONS:
                table = CollectionDataHelper.CollectionDBInfo.TABLE_NAME;
                break;
            case POSTS:
                table = "post";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return table;
    }

    @Override
    public boolean onCreate() {
        // No setup is done here; the database is opened on first use through getDBHelper.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        synchronized (DBLock) {
            SQLiteQueryBuilder sqliteQueryBuilder = new SQLiteQueryBuilder();
            String table = matchTable(uri);
            sqliteQueryBuilder.setTables(table);

            SQLiteDatabase db = getDBHelper().getReadableDatabase();
            // The cursor leaves the locked block still open and is read after DBLock is released,
            // so callers must close it, as CollectionDataHelper does; a null projection selects
            // all columns.
            Cursor c = sqliteQueryBuilder.query(db, projection, selection,
                    selectionArgs, null, null, sortOrder);

            return c;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) throws SQLException {
        synchronized (DBLock) {

            // rowId stays 0 if insert throws, and SQLiteDatabase.insert returns -1 on failure, so
            // in either case the check below throws SQLException.
            long rowId = 0;
            String table = matchTable(uri);

            SQLiteDatabase db = getDBHelper().getWritableDatabase();

            // The insert commits only if setTransactionSuccessful ran; an exception is logged here
            // and endTransaction then rolls back.
            db.beginTransaction();
            try {
                rowId = db.insert(table, null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }

            if (rowId > 0) {
                // For example, a new collection row with rowid 7 yields the collection URI with 7
                // appended as a last segment.
                return ContentUris.withAppendedId(uri, rowId);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        synchronized (DBLock) {
            String table = matchTable(uri);
            SQLiteDatabase db = getDBHelper().getWritableDatabase();
            // All rows share one transaction, so an exception thrown part way rolls back the whole
            // batch.
            db.beginTransaction();
            try {
                for (ContentValues value : values) {
                    // CONFLICT_REPLACE removes an existing row that clashes on a UNIQUE column,
                    // such as a collection id, before inserting, so sending the same records again
                    // refreshes them instead of failing.
                    db.insertWithOnConflict(table, BaseColumns._ID, value, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
                // The count returned is the length of the array.
                return values.length;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                db.endTransaction();
            }
            // Reached only after an exception was caught and the batch rolled back.
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (DBLock) {
            SQLiteDatabase db = getDBHelper().getWritableDatabase();
            String table = matchTable(uri);
            int count;
            // There is no catch, so an exception from delete rolls back in endTransaction and
            // propagates to the caller.
            db.beginTransaction();
            try {
                // With a null selection every row of the table is removed; count is the number of
                // rows deleted.
                count = db.delete(table, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        synchronized (DBLock) {

            SQLiteDatabase db = getDBHelper().getWritableDatabase();
            String table = matchTable(uri);
            int count;

            db.beginTransaction();
            try {
                // count is the number of rows changed; as in delete, an exception rolls back and
                // propagates.
                count = db.update(table, values, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            return count;
        }
    }

    static class DBHelper extends SQLiteOpenHelper {


        /**
         * SQLiteOpenHelper compares this with the stored version and calls onUpgrade when it is
         * higher, so raising it needs a matching case in the upgrade loop.
         */
        private static final int VERSION = 6;
        private static final String DB_NAME = "lanvaza.db";


        /**
         * Filled as table, column, type, for example ALTER TABLE user ADD COLUMN strikerAuth TEXT;
         * the type is the Column.DataType enum name, and SQLite accepts declared names such as
         * TIMESTAMP or BOOLEAN.
         */
        private static final String ADD_COLUMN = "ALTER TABLE %s ADD COLUMN %s %s";

        private DBHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            UserDataHelper.UserDBInfo.TABLE.create(db);
            OrganizationDataHelper.OrganizationDBInfo.TABLE.create(db);
            ProjectDataHelper.ProjectDBInfo.TABLE.create(db);
            MemberInfoDataHelper.MemberInfoDBInfo.TABLE.create(db);
            MemberUserDataHelper.MemberUserDBInfo.TABLE.create(db);
            TeamDataHelper.TeamDBInfo.TABLE.create(db);
            TagDataHelper.TagDBInfo.TABLE.create(db);
            TaskListDataHelper.TaskListDBInfo.TABLE.create(db);
            StageDataHelper.StageDBInfo.TABLE.create(db);
            EventDataHelper.EventDBInfo.TABLE.create(db);
            TaskDataHelper.TaskDBInfo.TABLE.create(db);
            WorkDataHelper.WorkDBInfo.TABLE.create(db);
            CollectionDataHelper.CollectionDBInfo.TABLE.create(db);
            PostDataHelper.PostDBInfo.TABLE.create(db);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Tables created by step 3 already have the current schema, so later steps skip them.
            boolean createdAtStep3 = oldVersion < 3;

            // apply every schema step after the old version, in ascending order
            for (int upgradeTo = oldVersion + 1; upgradeTo <= newVersion; upgradeTo++) {
                // Steps with no case, such as 1 and 2, do nothing.
                switch (upgradeTo) {
                    case 3:
                        // These tables are first added at step 3, so each is created here from its
                        // full TABLE definition.
                        TaskListDataHelper.TaskListDBInfo.TABLE.create(db);
                        StageDataHelper.StageDBInfo.TABLE.create(db);
                        EventDataHelper.EventDBInfo.TABLE.create(db);
                        TaskDataHelper.TaskDBInfo.TABLE.create(db);
                        WorkDataHelper.WorkDBInfo.TABLE.create(db);
                        CollectionDataHelper.CollectionDBInfo.TABLE.create(db);
                        PostDataHelper.PostDBInfo.TABLE.create(db);
                        break;
                    case 4: {
                        String addColumn;

                        // user and organization are created by onCreate rather than step 3, so
                        // their new columns are added on every path through step 4.
                        addColumn = String.format(ADD_COLUMN, "user", "strikerAuth", Column.DataType.TEXT.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "organization", "plan_days", Column.DataType.INTEGER.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "organization", "plan_expired", Column.DataType.TIMESTAMP.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "organization", "plan_free", Column.DataType.BOOLEAN.name());
                        db.execSQL(addColumn);
                        break;
                    }
                    case 5: {
                        String addColumn;

                        addColumn = String.format(ADD_COLUMN, "project", "tasksCount", Column.DataType.INTEGER.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "project", "postsCount", Column.DataType.INTEGER.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "project", "eventCount", Column.DataType.INTEGER.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "project", "worksCount", Column.DataType.INTEGER.name());
                        db.execSQL(addColumn);

                        // Skipped when step 3 ran in this same upgrade, following the rule stated
                        // at the top of onUpgrade, because an ALTER on a column that already
                        // exists fails in SQLite.
                        if (!createdAtStep3) {
                            addColumn = String.format(ADD_COLUMN, "work", "folder", Column.DataType.TEXT.name());
                            db.execSQL(addColumn);
                        }
                        break;
                    }
                    case 6: {
                        String addColumn;

                        if (!createdAtStep3) {
                            addColumn = String.format(ADD_COLUMN, "task", "isFavorite", Column.DataType.BOOLEAN.name());
                            db.execSQL(addColumn);

                            addColumn = String.format(ADD_COLUMN, "post", "isFavorite", Column.DataType.BOOLEAN.name());
                            db.execSQL(addColumn);

                            addColumn = String.format(ADD_COLUMN, "work", "isFavorite", Column.DataType.BOOLEAN.name());
                            db.execSQL(addColumn);

                            addColumn = String.format(ADD_COLUMN, "event", "isFavorite", Column.DataType.BOOLEAN.name());
                            db.execSQL(addColumn);

                            addColumn = String.format(ADD_COLUMN, "work", "isArchived", Column.DataType.BOOLEAN.name());
                            db.execSQL(addColumn);
                        }

                        // member_info is also created by onCreate rather than step 3, so its four
                        // permission columns are added on every path through step 6.
                        addColumn = String.format(ADD_COLUMN, "member_info", "canQuit", Column.DataType.BOOLEAN.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "member_info", "canArchive", Column.DataType.BOOLEAN.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "member_info", "canDelete", Column.DataType.BOOLEAN.name());
                        db.execSQL(addColumn);

                        addColumn = String.format(ADD_COLUMN, "member_info", "canTransfer", Column.DataType.BOOLEAN.name());
                        db.execSQL(addColumn);
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }
}
