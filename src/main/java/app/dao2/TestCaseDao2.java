/*
 * Stores TestCase2 objects as rows of the testCase table through Room and reads them back. Writes
 * go through insert, which binds twenty columns per object inside one transaction, and deleteById,
 * which reuses one shared DELETE statement. Reads look up rows by id either once with get or
 * continuously with observeById, which wraps the same query in an RxJava Flowable that reruns
 * whenever Room reports a change to testCase. Structured fields such as the executor, follower
 * ids, steps, followers, tags and custom fields are stored as strings made by Converters and
 * parsed back by the matching Converters method, so each write conversion must stay paired with
 * its read conversion.
 */
package app.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import io.reactivex.Flowable;
import app.model.TestCase2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TestCaseDao over a single RoomDatabase; every adapter and statement below is bound to
 * that database in the constructor, and the instance keeps no other state, so one instance can
 * serve many calls.
 */
public final class TestCaseDao2 implements TestCaseDao {
    private final RoomDatabase database;
    /**
     * Prepares the INSERT OR REPLACE statement once and binds each object into it; with OR
     * REPLACE, a row that collides with an existing key is replaced by the new values instead of
     * making the insert fail.
     */
    private final EntityInsertionAdapter<TestCase2> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<TestCase2> deletionAdapter;

    /**
     * One compiled DELETE by id, taken with acquire and handed back with release, so repeated
     * deletes reuse the same statement instead of compiling it again.
     */
    private final SharedSQLiteStatement deleteStatement;

    public TestCaseDao2(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TestCase2>(database) {
            @Override
            public String createQuery() {
                // The twenty placeholders follow this column list in order, and bind below numbers
                // each value to match it, so adding, removing or reordering a column means
                // changing both places together. The model field testPlanId is stored in the
                // column named _testPlanId.
                return "INSERT OR REPLACE INTO `testCase` (`id`,`_testPlanId`,`projectId`,`executorId`,`executor`,`creatorId`,`isArchived`,`flowStatusId`,`sceneFieldConfigId`,`title`,`followerIds`,`priority`,`customPriority`,`caseType`,`precondition`,`steps`,`followers`,`linkCount`,`tags`,`custom_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TestCase2 value) {
                // Each nullable string is bound as SQL NULL when absent, because bindString does
                // not accept a null value.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                if (value.testPlanId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.testPlanId);
                }

                if (value.projectId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.projectId);
                }

                if (value.executorId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.executorId);
                }

                // The executor object goes through Converters before binding; when the converter
                // returns null the column gets NULL, and get reverses this with
                // fromSimpleUserJson.
                String _tmp = Converters.simpleUserToJson(value.executor);
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }

                if (value.creatorId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.creatorId);
                }

                // SQLite has no boolean type, so true is stored as 1 and false as 0; the read
                // paths treat any non-zero value as true.
                stmt.bindLong(7, (long) (value.isArchived ? 1 : 0));

                if (value.flowStatusId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.flowStatusId);
                }

                if (value.sceneFieldConfigId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sceneFieldConfigId);
                }

                if (value.title == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.title);
                }

                // The list of follower ids is written as a single string; a null result from the
                // converter becomes NULL, and fromStringListJson turns it back into a list on
                // read.
                String _tmp_1 = Converters.stringListToJson(value.followerIds);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }

                // priority is bound as a number with no null check, unlike customPriority just
                // below, which is written as NULL when it has no value.
                stmt.bindLong(12, value.priority);

                if (value.customPriority == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, (long) value.customPriority);
                }

                if (value.caseType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.caseType);
                }

                if (value.precondition == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.precondition);
                }

                String _tmp_2 = Converters.testCaseStepListToJson(value.steps);
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }

                String _tmp_3 = Converters.simpleUserListToJson(value.followers);
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_3);
                }

                // linkCount is also bound with no null check; the read paths take it back with
                // getInt.
                stmt.bindLong(18, (long) value.linkCount);

                String _tmp_4 = Converters.tagListToJson(value.tags);
                if (_tmp_4 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_4);
                }

                // The model field customFields maps to the column custom_fields, the only column
                // here whose name uses an underscore in this way apart from _testPlanId.
                String _tmp_5 = Converters.customFieldListToJson(value.customFields);
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }

            }
        };
        // Matches rows by the object's id alone; no other field of the passed object takes part in
        // the WHERE clause.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TestCase2>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `testCase` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TestCase2 value) {
                // A null id binds NULL, and since id = NULL is never true in SQL, such an object
                // matches no row.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        // Shares one compiled statement across calls; acquire hands out the cached statement while
        // it is free, so each acquire must be paired with a release, as deleteById does.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM testCase WHERE id = ?";
            }
        };
    }

    /**
     * Returns the immutable empty list from Collections, so callers cannot add to the result.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Deletes the row whose id equals the argument; an id with no row affects zero rows and is not
     * treated as an error. A null id binds NULL and so deletes nothing, because id = NULL never
     * matches.
     */
    @Override
    public void deleteById(String id) {
        // Throws if the current thread is inside a suspending Room transaction, before any
        // statement is taken, so nothing has to be released on that path.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }

        // The statement is bound before the transaction opens; the finally block ends the
        // transaction, which rolls back unless setTransactionSuccessful ran, and only then returns
        // the statement for the next caller.
        this.database.beginTransaction();

        try {
            // The count of deleted rows is returned by executeUpdateDelete but not used.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }

    }

    /**
     * Writes every given object in one transaction, so either all rows are written or, if binding
     * or writing any one of them throws, none are. Called with no arguments it opens and commits
     * an empty transaction.
     */
    @Override
    public void insert(TestCase2... testCases) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The adapter binds and executes the shared INSERT OR REPLACE once per object, in
            // array order, so if two objects share an id the later one wins.
            this.insertionAdapter.insert(testCases);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Reads the row with the given id and builds a TestCase2 from it, or returns null when no row
     * matches; a null id also yields null, since id = NULL matches nothing.
     */
    @Override
    public TestCase2 get(String id) {
        int _argIndex = 1;

        // The query comes from Room's pool with room for one argument and must be released once
        // reading is done, which the finally block below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM testCase Where id = ? ", _argIndex);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        this.database.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor into memory first and null means no
        // cancellation signal, so the live cursor is returned and must be closed.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        TestCase2 found;
        try {
            // Column positions are looked up by name once, before any row is read; a column
            // missing from the result throws instead of reading the wrong position.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Despite its name this index belongs to the _testPlanId column and fills testPlanId
            // below.
            int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_testPlanId");
            int _cursorIndexOf_ProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
            int _cursorIndexOfExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "executor");
            int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
            int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            int _cursorIndexOfFlowStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowStatusId");
            int _cursorIndexOfSceneFieldConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneFieldConfigId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfFollowerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "followerIds");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            int _cursorIndexOfCustomPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "customPriority");
            int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
            int _cursorIndexOfPrecondition = CursorUtil.getColumnIndexOrThrow(_cursor, "precondition");
            int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
            int _cursorIndexOfLinkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "linkCount");
            int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
            // Only the first row is read; if several rows matched, the rest are ignored, and if
            // none did the method returns null.
            if (_cursor.moveToFirst()) {
                TestCase2 _result = new TestCase2();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }

                if (_cursor.isNull(_cursorIndexOf_Id)) {
                    _result.testPlanId = null;
                } else {
                    _result.testPlanId = _cursor.getString(_cursorIndexOf_Id);
                }

                if (_cursor.isNull(_cursorIndexOf_ProjectId)) {
                    _result.projectId = null;
                } else {
                    _result.projectId = _cursor.getString(_cursorIndexOf_ProjectId);
                }

                if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                    _result.executorId = null;
                } else {
                    _result.executorId = _cursor.getString(_cursorIndexOfExecutorId);
                }

                // Converted columns are first read into a temporary, so a NULL column reaches the
                // converter as null rather than as a string.
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfExecutor)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfExecutor);
                }

                _result.executor = Converters.fromSimpleUserJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _result.creatorId = null;
                } else {
                    _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }

                // Any non-zero stored value counts as archived, which matches the 1 or 0 written
                // by the insert adapter.
                _result.isArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
                if (_cursor.isNull(_cursorIndexOfFlowStatusId)) {
                    _result.flowStatusId = null;
                } else {
                    _result.flowStatusId = _cursor.getString(_cursorIndexOfFlowStatusId);
                }

                if (_cursor.isNull(_cursorIndexOfSceneFieldConfigId)) {
                    _result.sceneFieldConfigId = null;
                } else {
                    _result.sceneFieldConfigId = _cursor.getString(_cursorIndexOfSceneFieldConfigId);
                }

                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.title = null;
                } else {
                    _result.title = _cursor.getString(_cursorIndexOfTitle);
                }

                String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFollowerIds)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFollowerIds);
                }

                _result.followerIds = Converters.fromStringListJson(_tmp_1);
                // priority is read with getInt and no null check, while customPriority next is set
                // to null when its column is NULL.
                _result.priority = _cursor.getInt(_cursorIndexOfPriority);
                if (_cursor.isNull(_cursorIndexOfCustomPriority)) {
                    _result.customPriority = null;
                } else {
                    _result.customPriority = _cursor.getInt(_cursorIndexOfCustomPriority);
                }

                if (_cursor.isNull(_cursorIndexOfCaseType)) {
                    _result.caseType = null;
                } else {
                    _result.caseType = _cursor.getString(_cursorIndexOfCaseType);
                }

                if (_cursor.isNull(_cursorIndexOfPrecondition)) {
                    _result.precondition = null;
                } else {
                    _result.precondition = _cursor.getString(_cursorIndexOfPrecondition);
                }

                String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSteps)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSteps);
                }

                _result.steps = Converters.fromTestCaseStepListJson(_tmp_2);
                String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfFollowers)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfFollowers);
                }

                _result.followers = Converters.fromSimpleUserListJson(_tmp_3);
                _result.linkCount = _cursor.getInt(_cursorIndexOfLinkCount);
                String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfTags);
                }

                _result.tags = Converters.fromTagListJson(_tmp_4);
                String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCustomFields)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
                }

                _result.customFields = Converters.fromCustomFieldListJson(_tmp_5);
                // The result is assigned here and returned only after the finally block has closed
                // the cursor and released the query.
                found = _result;
            } else {
                found = null;
            }
        } finally {
            // Closing the cursor and releasing the query run even when a column lookup or a
            // converter throws, so a failed read still returns the query to the pool.
            _cursor.close();
            _statement.release();
        }

        return found;
    }

    /**
     * Returns a Flowable that runs the lookup when subscribed and again each time Room marks the
     * testCase table as changed. Each emission is a list, empty when no row matches, so
     * subscribers never receive null; matching rows are all returned, unlike get, which keeps only
     * the first.
     */
    @Override
    public Flowable<List<TestCase2>> observeById(String id) {
        int _argIndex = 1;
        // The id is bound once here, outside the callable, so every rerun of the query looks up
        // the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM testCase Where id = ?", _argIndex);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        // The false flag says the query does not run inside a transaction, and the table array
        // names the tables whose changes trigger a rerun; a change to any other table does not
        // refresh this Flowable.
        return RxRoom.createFlowable(this.database, false, new String[]{"testCase"}, new Callable<List<TestCase2>>() {
            @Override
            public List<TestCase2> call() throws Exception {
                // Each run opens a new cursor on the same bound statement.
                Cursor _cursor = DBUtil.query(TestCaseDao2.this.database, _statement, false, null);

                List<TestCase2> _result_1;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "_testPlanId");
                    int _cursorIndexOf_ProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
                    int _cursorIndexOfExecutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "executorId");
                    int _cursorIndexOfExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "executor");
                    int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
                    int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    int _cursorIndexOfFlowStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowStatusId");
                    int _cursorIndexOfSceneFieldConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneFieldConfigId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfFollowerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "followerIds");
                    int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    int _cursorIndexOfCustomPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "customPriority");
                    int _cursorIndexOfCaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
                    int _cursorIndexOfPrecondition = CursorUtil.getColumnIndexOrThrow(_cursor, "precondition");
                    int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                    int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
                    int _cursorIndexOfLinkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "linkCount");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
                    // The list is sized from getCount, which makes the cursor count its rows
                    // before the loop reads them.
                    List<TestCase2> _result = new ArrayList<>(_cursor.getCount());

                    // Rows are read until moveToNext fails; _result_1 is only set on that exit, so
                    // an exception part way through a row leaves nothing to return and reaches
                    // subscribers as an error.
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            _result_1 = _result;
                            break;
                        }

                        TestCase2 _item = new TestCase2();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.id = null;
                        } else {
                            _item.id = _cursor.getString(_cursorIndexOfId);
                        }

                        if (_cursor.isNull(_cursorIndexOf_Id)) {
                            _item.testPlanId = null;
                        } else {
                            _item.testPlanId = _cursor.getString(_cursorIndexOf_Id);
                        }

                        if (_cursor.isNull(_cursorIndexOf_ProjectId)) {
                            _item.projectId = null;
                        } else {
                            _item.projectId = _cursor.getString(_cursorIndexOf_ProjectId);
                        }

                        if (_cursor.isNull(_cursorIndexOfExecutorId)) {
                            _item.executorId = null;
                        } else {
                            _item.executorId = _cursor.getString(_cursorIndexOfExecutorId);
                        }

                        String _tmp;
                        if (_cursor.isNull(_cursorIndexOfExecutor)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfExecutor);
                        }

                        // Same conversion as in get: a NULL executor column is passed to
                        // fromSimpleUserJson as null.
                        _item.executor = Converters.fromSimpleUserJson(_tmp);
                        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                            _item.creatorId = null;
                        } else {
                            _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                        }

                        _item.isArchived = _cursor.getInt(_cursorIndexOfIsArchived) != 0;
                        if (_cursor.isNull(_cursorIndexOfFlowStatusId)) {
                            _item.flowStatusId = null;
                        } else {
                            _item.flowStatusId = _cursor.getString(_cursorIndexOfFlowStatusId);
                        }

                        if (_cursor.isNull(_cursorIndexOfSceneFieldConfigId)) {
                            _item.sceneFieldConfigId = null;
                        } else {
                            _item.sceneFieldConfigId = _cursor.getString(_cursorIndexOfSceneFieldConfigId);
                        }

                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.title = null;
                        } else {
                            _item.title = _cursor.getString(_cursorIndexOfTitle);
                        }

                        String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFollowerIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFollowerIds);
                        }

                        // Each list-valued field is rebuilt by the Converters method that mirrors
                        // the one used when the row was written.
                        _item.followerIds = Converters.fromStringListJson(_tmp_1);
                        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                        if (_cursor.isNull(_cursorIndexOfCustomPriority)) {
                            _item.customPriority = null;
                        } else {
                            _item.customPriority = _cursor.getInt(_cursorIndexOfCustomPriority);
                        }

                        if (_cursor.isNull(_cursorIndexOfCaseType)) {
                            _item.caseType = null;
                        } else {
                            _item.caseType = _cursor.getString(_cursorIndexOfCaseType);
                        }

                        if (_cursor.isNull(_cursorIndexOfPrecondition)) {
                            _item.precondition = null;
                        } else {
                            _item.precondition = _cursor.getString(_cursorIndexOfPrecondition);
                        }

                        String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSteps)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSteps);
                        }

                        _item.steps = Converters.fromTestCaseStepListJson(_tmp_2);
                        String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfFollowers)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfFollowers);
                        }

                        _item.followers = Converters.fromSimpleUserListJson(_tmp_3);
                        _item.linkCount = _cursor.getInt(_cursorIndexOfLinkCount);
                        String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfTags);
                        }

                        _item.tags = Converters.fromTagListJson(_tmp_4);
                        String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
                        }

                        _item.customFields = Converters.fromCustomFieldListJson(_tmp_5);
                        // Each item is added only after all twenty fields are set, so a row that
                        // fails to convert is never half added.
                        _result.add(_item);
                    }
                } finally {
                    // Only the cursor is closed here; the statement stays acquired so later runs
                    // of this callable can reuse it.
                    _cursor.close();
                }

                return _result_1;
            }

            // The query is shared by every emission, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
