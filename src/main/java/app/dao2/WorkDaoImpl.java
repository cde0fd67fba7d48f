/*
 * Implements WorkDao on a Room database by mapping FileWork objects to and from rows of the works
 * table. Writes go through statement holders built once in the constructor. insert binds all
 * thirty-three columns per work, while deleteById and deleteByParentId borrow a shared compiled
 * statement, bind one key and release it after their transaction ends. getById borrows a pooled
 * query and reads the first matching row back column by column, turning stored text, Long
 * timestamps and 0/1 flags back into fields through Converters. Each method frees what it acquired
 * in a finally block.
 */
package app.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import app.model.FileWork;

import java.util.Collections;
import java.util.List;

public final class WorkDaoImpl implements WorkDao {
    /**
     * Database that every statement, cursor and transaction of this DAO runs against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FileWork> __insertionAdapterOfFileWork;
    private final EntityDeletionOrUpdateAdapter<FileWork> __deletionAdapterOfFileWork;
    /**
     * Shared compiled statements: acquire hands out the cached statement when it is free, and
     * release must follow every use so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

    public WorkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileWork = new EntityInsertionAdapter<FileWork>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind positions. creator_id is position 1 and id is
                // position 2, so workId is bound second. Adding a column means changing this list,
                // the placeholder count and bind together.
                return "INSERT OR REPLACE INTO `works` (`creator_id`,`id`,`parent_id`,`project_id`,`description`,`download_url`,`file_category`,`file_name`,`file_size`,`file_type`,`file_key`,`thumbnail_url`,`visible`,`involve_members`,`tag_ids`,`updated`,`created`,`source`,`creator`,`folder`,`thumbnail`,`is_favorite`,`is_archived`,`project`,`is_like`,`likes_count`,`likes_group_ids`,`likes_group`,`objectlinks_count`,`imageheight`,`image_width`,`share_status`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one work into the statement. Nullable references get bindNull, while numbers
            // and flags are bound directly.
            @Override
            public void bind(SupportSQLiteStatement stmt, FileWork value) {
                if (value.creatorId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.creatorId);
                }

                // The FileWork key field is workId, stored in the id column. The delete adapter
                // and getById match on that same column.
                if (value.workId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.workId);
                }

                if (value.parentId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.parentId);
                }

                if (value.projectId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.projectId);
                }

                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }

                if (value.downloadUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.downloadUrl);
                }

                if (value.fileCategory == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.fileCategory);
                }

                if (value.fileName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.fileName);
                }

                // fileSize is bound as a plain number, with no null branch.
                stmt.bindLong(9, value.fileSize);
                if (value.fileType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.fileType);
                }

                if (value.fileKey == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fileKey);
                }

                if (value.thumbnailUrl == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.thumbnailUrl);
                }

                if (value.visible == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.visible);
                }

                // List and object fields are stored as the String that Converters returns. When
                // the converter yields null, the column gets NULL instead.
                String _tmp = Converters.stringListToJson(value.involveMembers);
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }

                String _tmp_1 = Converters.stringListToJson(value.tagIds);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }

                // Timestamps become Long values. A null from the converter stores NULL, so an
                // unset date stays distinct from 0.
                Long _tmp_2 = Converters.dateToTimestamp(value.updatedAt);
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_2);
                }

                Long _tmp_3 = Converters.dateToTimestamp(value.createdAt);
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, _tmp_3);
                }

                if (value.source == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.source);
                }

                // creator and project are single objects stored as converter text; likesGroup
                // below is a list of users stored the same way.
                String _tmp_4 = Converters.simpleUserToJson(value.creator);
                if (_tmp_4 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_4);
                }

                if (value.folder == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.folder);
                }

                if (value.thumbnail == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.thumbnail);
                }

                // Flags are stored as 1 or 0 because SQLite has no boolean type. getById reads any
                // nonzero value back as true.
                int _tmp_5 = value.isFavorite ? 1 : 0;
                stmt.bindLong(22, (long)_tmp_5);
                int _tmp_6 = value.isArchived ? 1 : 0;
                stmt.bindLong(23, (long)_tmp_6);
                String _tmp_7 = Converters.projectToJson(value.project);
                if (_tmp_7 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_7);
                }

                int _tmp_8 = value.isLike ? 1 : 0;
                stmt.bindLong(25, (long)_tmp_8);
                stmt.bindLong(26, (long)value.likesCount);
                String _tmp_9 = Converters.stringListToJson(value.likesGroupIds);
                if (_tmp_9 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp_9);
                }

                String _tmp_10 = Converters.simpleUserListToJson(value.likesGroup);
                if (_tmp_10 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_10);
                }

                // Counts, image dimensions and shareStatus are bound as numbers with no null
                // branch.
                stmt.bindLong(29, (long)value.objectLinksCount);
                stmt.bindLong(30, (long)value.imageHeight);
                stmt.bindLong(31, (long)value.imageWidth);
                stmt.bindLong(32, (long)value.shareStatus);
                // version is a boolean field, so it is stored as 1 or 0 like the other flags.
                int _tmp_11 = value.version ? 1 : 0;
                stmt.bindLong(33, (long)_tmp_11);
            }
        };
        this.__deletionAdapterOfFileWork = new EntityDeletionOrUpdateAdapter<FileWork>(__db) {
            @Override
            public String createQuery() {
                // Matches by id only, so every other field of the FileWork passed in is ignored.
                return "DELETE FROM `works` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileWork value) {
                if (value.workId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.workId);
                }

            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM works WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM works WHERE parent_id = ?";
            }
        };
    }

    @Override
    public void insert(FileWork... entityList) {
        // Fails when called from inside a suspending transaction, because this method blocks the
        // calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();

        try {
            // Binds and runs one INSERT OR REPLACE per work, in array order. If any throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every work of this
            // call. An empty array commits an empty transaction.
            __insertionAdapterOfFileWork.insert(entityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    @Override
    public FileWork getById(String workId) {
        String _sql = "SELECT * FROM works WHERE id = ?";
        // Borrows a pooled query with room for one argument. It is returned in the finally block,
        // after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binding NULL makes id = ? match nothing in SQL, so getById(null) returns null.
        if (workId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, workId);
        }

        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null means no cancellation signal. The
        // read runs without a transaction of its own.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        FileWork _result;
        try {
            // Indexes are looked up by column name, so the column order of SELECT * does not
            // matter. A missing column throws before any row is read.
            int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            int _cursorIndexOfFileCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "file_category");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "file_key");
            int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
            int _cursorIndexOfInvolveMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "involve_members");
            int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_ids");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
            int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
            int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
            int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
            int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "is_like");
            int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
            int _cursorIndexOfLikesGroupIds = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group_ids");
            int _cursorIndexOfLikesGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group");
            int _cursorIndexOfObjectLinksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "objectlinks_count");
            int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageheight");
            int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
            int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Only the first row is read, and any further rows with the same id are ignored. An
            // empty result leaves _result null, which is what the caller gets.
            if (_cursor.moveToFirst()) {
                _result = new FileWork();
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _result.creatorId = null;
                } else {
                    _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }

                // workId is filled from the id column, matching position 2 of the insert.
                if (_cursor.isNull(_cursorIndexOfWorkId)) {
                    _result.workId = null;
                } else {
                    _result.workId = _cursor.getString(_cursorIndexOfWorkId);
                }

                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _result.parentId = null;
                } else {
                    _result.parentId = _cursor.getString(_cursorIndexOfParentId);
                }

                if (_cursor.isNull(_cursorIndexOfProjectId)) {
                    _result.projectId = null;
                } else {
                    _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
                }

                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }

                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _result.downloadUrl = null;
                } else {
                    _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }

                if (_cursor.isNull(_cursorIndexOfFileCategory)) {
                    _result.fileCategory = null;
                } else {
                    _result.fileCategory = _cursor.getString(_cursorIndexOfFileCategory);
                }

                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _result.fileName = null;
                } else {
                    _result.fileName = _cursor.getString(_cursorIndexOfFileName);
                }

                // Read without an isNull check, so this field expects the column to hold a number.
                _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _result.fileType = null;
                } else {
                    _result.fileType = _cursor.getString(_cursorIndexOfFileType);
                }

                if (_cursor.isNull(_cursorIndexOfFileKey)) {
                    _result.fileKey = null;
                } else {
                    _result.fileKey = _cursor.getString(_cursorIndexOfFileKey);
                }

                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _result.thumbnailUrl = null;
                } else {
                    _result.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }

                if (_cursor.isNull(_cursorIndexOfVisible)) {
                    _result.visible = null;
                } else {
                    _result.visible = _cursor.getString(_cursorIndexOfVisible);
                }

                // The text for list and object fields is passed to the converter even when the
                // column is NULL, so the converter decides what a NULL column becomes.
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfInvolveMembers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfInvolveMembers);
                }

                // involveMembers, tagIds and likesGroupIds all go back through the same list
                // converter, mirroring stringListToJson on insert.
                _result.involveMembers = Converters.fromStringListJson(_tmp);
                String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTagIds)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
                }

                _result.tagIds = Converters.fromStringListJson(_tmp_1);
                Long _tmp_2;
                // A NULL timestamp reaches fromTimestamp as null rather than 0, which keeps unset
                // dates distinct.
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }

                _result.updatedAt = Converters.fromTimestamp(_tmp_2);
                Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                _result.createdAt = Converters.fromTimestamp(_tmp_3);
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _result.source = null;
                } else {
                    _result.source = _cursor.getString(_cursorIndexOfSource);
                }

                String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfCreator);
                }

                _result.creator = Converters.fromSimpleUserJson(_tmp_4);
                if (_cursor.isNull(_cursorIndexOfFolder)) {
                    _result.folder = null;
                } else {
                    _result.folder = _cursor.getString(_cursorIndexOfFolder);
                }

                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _result.thumbnail = null;
                } else {
                    _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }

                int _tmp_5;
                // Any nonzero value counts as true, so a stored 2 reads back as true, just like 1.
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _result.isFavorite = _tmp_5 != 0;
                int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsArchived);
                _result.isArchived = _tmp_6 != 0;
                String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfProject)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfProject);
                }

                _result.project = Converters.fromProjectJson(_tmp_7);
                int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsLike);
                _result.isLike = _tmp_8 != 0;
                _result.likesCount = _cursor.getInt(_cursorIndexOfLikesCount);
                String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfLikesGroupIds)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfLikesGroupIds);
                }

                _result.likesGroupIds = Converters.fromStringListJson(_tmp_9);
                String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfLikesGroup)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfLikesGroup);
                }

                _result.likesGroup = Converters.fromSimpleUserListJson(_tmp_10);
                // These numeric fields skip the isNull check, like fileSize above.
                _result.objectLinksCount = _cursor.getInt(_cursorIndexOfObjectLinksCount);
                _result.imageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
                _result.imageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
                _result.shareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfVersion);
                _result.version = _tmp_11 != 0;
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed before the query goes back to the pool. This happens on the
            // found path, the not-found path and when reading throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void deleteById(String workId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. It is released only
        // after endTransaction, whether the delete succeeds or throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        if (workId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, workId);
        }

        __db.beginTransaction();

        try {
            // executeUpdateDelete returns the number of removed rows, which is dropped here, so an
            // unknown id simply deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }

    }

    @Override
    public void deleteByParentId(String parentId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
        // A null parentId binds NULL, and parent_id = NULL never matches. No rows are deleted, so
        // rows whose parent_id is NULL cannot be removed through this method.
        if (parentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, parentId);
        }

        __db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByParentId.release(_stmt);
        }

    }

    /**
     * Reports no converter classes to supply, because this DAO calls Converters only through
     * static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
