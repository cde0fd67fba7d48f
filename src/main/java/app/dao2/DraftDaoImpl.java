/*
 * Implements DraftDao over the drafts table of one RoomDatabase, storing each draft as five
 * columns, with the members, groups and teams lists written as JSON text through Converters.
 * Writes run inside a database transaction. The delete reuses one shared compiled statement that
 * is acquired, bound, executed and released. findDraft builds a DraftEntity from the first
 * matching row or returns null, and each DAO method first asserts it is not inside a suspending
 * transaction.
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
import app.model.DraftEntity;

import java.util.Collections;
import java.util.List;

public final class DraftDaoImpl implements DraftDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DraftEntity> __insertionAdapterOfDraft;
    /**
     * Deletes a draft by its id alone; the other fields of the passed entity are not bound.
     */
    private final EntityDeletionOrUpdateAdapter<DraftEntity> __deletionAdapterOfDraft;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDraft;
    public DraftDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraft = new EntityInsertionAdapter<DraftEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `drafts` (`id`,`content`,`members`,`groups`,`teams`) VALUES (?,?,?,?,?)";
            }
            // Placeholders 1 to 5 follow the column order id, content, members, groups, teams in
            // createQuery.
            @Override
            public void bind(SupportSQLiteStatement stmt, DraftEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.content == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.content);
                }
                // Each list goes through its own converter, and a null JSON result is stored as
                // SQL NULL.
                final String _tmp = Converters.memberListToJson(value.members);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1 = Converters.groupListToJson(value.groups);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2 = Converters.teamListToJson(value.teams);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
            }
        };
        this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<DraftEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, DraftEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        this.__preparedStmtOfDeleteDraft = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM drafts WHERE id = ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertDrafts(DraftEntity... draftEntities) {
        // Fails fast if called from within a suspending transaction, before any statement runs.
        __db.assertNotSuspendingTransaction();
        // One transaction covers all drafts passed in: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row written so
        // far.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDraft.insert(draftEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDraft(String id) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled DELETE; it is released in the finally block so
        // later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraft.acquire();
        // A null id binds SQL NULL, and since id = NULL never matches, the delete then removes
        // nothing.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction and even when the delete throws, so the shared
            // statement is never left held.
            __preparedStmtOfDeleteDraft.release(_stmt);
        }
    }

    @Override
    public DraftEntity findDraft(String id) {
        // Acquires a pooled query with one argument slot; the release in the finally block returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM drafts WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        DraftEntity _result = null;
        // Runs the query without copying the cursor and without a cancellation signal, so the
        // cursor must be closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once; a missing column throws instead of
            // reading the wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "teams");
            // Only the first row is read; with no matching row _result stays null and the method
            // returns null.
            if (_cursor.moveToFirst()) {
                _result = new DraftEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _result.content = null;
                } else {
                    _result.content = _cursor.getString(_cursorIndexOfContent);
                }
                // A NULL column passes null to the converter, which decides what the list becomes.
                final String _tmp = _cursor.isNull(_cursorIndexOfMembers) ? null : _cursor.getString(_cursorIndexOfMembers);
                _result.members = Converters.jsonToMemberList(_tmp);
                final String _tmp_1 = _cursor.isNull(_cursorIndexOfGroups) ? null : _cursor.getString(_cursorIndexOfGroups);
                _result.groups = Converters.jsonToGroupList(_tmp_1);
                final String _tmp_2 = _cursor.isNull(_cursorIndexOfTeams) ? null : _cursor.getString(_cursorIndexOfTeams);
                _result.teams = Converters.jsonToTeamList(_tmp_2);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
