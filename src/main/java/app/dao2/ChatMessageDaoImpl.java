/*
 * Stores chat message rows for Room in the `chat_messages` table, turning each ChatMessageEntity
 * into 24 bound columns and back again. The constructor builds insertion, deletion and update
 * adapters plus two shared delete statements over one RoomDatabase. The write methods wrap these
 * in a begin, mark-successful, end transaction so that a batch commits as a whole or rolls back.
 * The four read methods each acquire a pooled RoomSQLiteQuery, run it through DBUtil.query, copy
 * every row field by field into a new entity, and close the cursor and release the query in a
 * finally block. Nested objects, dates and JSON content pass through static Converters methods in
 * both directions, so the write and read mappings must stay in step with each other and with the
 * column order in the SQL.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.convert.Converters;
import app.model.ChatMessageEntity;

/**
 * Each method runs synchronously on the calling thread and returns plain values or lists. Nothing
 * here is observable or deferred.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDaoImpl implements ChatMessageDao {
  // A single database handle is shared by every adapter, shared statement and query. Each write
  // method pairs beginTransaction with endTransaction in a finally block so that no transaction is
  // left open on this handle.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so an insert that collides with an existing
  // row's unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;

  // Deletes entities by matching the `id` column only; the other fields of the entity passed in
  // play no part.
  private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __deletionAdapterOfChatMessageEntity;

  // Rewrites all 24 columns of the row whose `id` matches the entity, with UPDATE OR REPLACE
  // conflict handling.
  private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __updateAdapterOfChatMessageEntity;

  // Removes only rows whose page column is above zero, leaving rows with page 0 or below in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that removes every row of one page; deleteChatMessagesByPage acquires and
  // releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChatMessagesByPage;

  // Every adapter and shared statement is created once here and bound to the same database, so
  // later calls reuse them instead of building SQL anew.
  public ChatMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the SQL, and bind fills one row's 24 placeholders
    // each time insert runs it for an entity.
    this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // bind fills the 24 placeholders in exactly this column order. Adding, removing or
        // reordering a column needs the same change in bind, in the update SQL and in every read
        // mapping.
        return "INSERT OR REPLACE INTO `chat_messages` (`id`,`user_id`,`project_id`,`creator`,`type`,`title`,`subtitle`,`body`,`object_id`,`object_type`,`is_read`,`is_ated`,`unread_activities_count`,`updated`,`bound_to_object_updated`,`latest_activity_action`,`message_project`,`message_organization`,`message_reminder`,`message_group`,`content`,`is_mute`,`is_later`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
        // A nullable text field that is absent is bound as SQL NULL, because bindString does not
        // accept a null value.
        if (value.a == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.a);
        }
        if (value.b == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.b);
        }
        if (value.c == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.c);
        }
        // The creator object is stored as JSON text produced by Converters. A null result from the
        // converter is written as SQL NULL, and the read paths reverse the conversion with
        // fromSimpleUserJson.
        final String _tmp = Converters.simpleUserToJson(value.d);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.e == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.e);
        }
        if (value.f == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.f);
        }
        if (value.g == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.g);
        }
        if (value.h == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.h);
        }
        if (value.i == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.i);
        }
        if (value.j == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.j);
        }
        // Booleans are stored as integers, 1 for true and 0 for false; the read paths treat any
        // nonzero value as true.
        final int _tmp_1 = value.k ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.l ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        // This value is bound directly as an integer, with no null branch like the one the text
        // columns have.
        statement.bindLong(13, value.m);
        // Both date fields go through dateToTimestamp and are stored as integers; when the
        // converter yields null, the column gets SQL NULL.
        final Long _tmp_3 = Converters.dateToTimestamp(value.n);
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_3);
        }
        // Position 15, `bound_to_object_updated`, receives the second date through the same
        // converter. getChatMessagesByPage sorts on this column.
        final Long _tmp_4 = Converters.dateToTimestamp(value.o);
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_4);
        }
        if (value.p == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.p);
        }
        // The project, organization, reminder and group objects are each turned into JSON text by
        // their own converter and stored in positions 17 to 20.
        final String _tmp_5 = Converters.messageProjectToJson(value.q);
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = Converters.messageOrganizationToJson(value.r);
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        final String _tmp_7 = Converters.messageReminderToJson(value.s);
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_7);
        }
        final String _tmp_8 = Converters.messageGroupToJson(value.t);
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        // The content element is turned into a string for position 21 and is parsed back with
        // Converters.parseJson on read.
        final String _tmp_9 = Converters.jsonElementToString(value.u);
        if (_tmp_9 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_9);
        }
        // Positions 22 and 23 (`is_mute`, `is_later`) use the same 1/0 encoding as `is_read` and
        // `is_ated`.
        final int _tmp_10 = value.v ? 1 : 0;
        statement.bindLong(22, _tmp_10);
        final int _tmp_11 = value.w ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        // The page number goes in the last position. deleteChatMessagesByPage, the page-above-zero
        // delete and getChatMessagesByPage all filter on this column.
        statement.bindLong(24, value.x);
      }
    };
    // Deletion adapter that binds only the key of each entity passed to handleMultiple.
    this.__deletionAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on `id` alone, so deleting needs only the entity's key field bound.
        return "DELETE FROM `chat_messages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
        // A null key binds SQL NULL. Because `id = NULL` is never true in SQL, such an entity
        // deletes nothing.
        if (value.a == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.a);
        }
      }
    };
    // Update adapter: bind fills 25 positions per entity, and the last one repeats the key.
    this.__updateAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 24 set the columns in the same order as the insert, and position 25
        // selects the row. Because OR REPLACE is used, an update that would break a uniqueness
        // constraint removes the conflicting row rather than failing.
        return "UPDATE OR REPLACE `chat_messages` SET `id` = ?,`user_id` = ?,`project_id` = ?,`creator` = ?,`type` = ?,`title` = ?,`subtitle` = ?,`body` = ?,`object_id` = ?,`object_type` = ?,`is_read` = ?,`is_ated` = ?,`unread_activities_count` = ?,`updated` = ?,`bound_to_object_updated` = ?,`latest_activity_action` = ?,`message_project` = ?,`message_organization` = ?,`message_reminder` = ?,`message_group` = ?,`content` = ?,`is_mute` = ?,`is_later` = ?,`page` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
        // Positions 1 to 24 repeat the insert binding exactly; keep the two in step when the table
        // changes.
        if (value.a == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.a);
        }
        if (value.b == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.b);
        }
        if (value.c == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.c);
        }
        // The creator gets the same JSON conversion here as on the insert path.
        final String _tmp = Converters.simpleUserToJson(value.d);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.e == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.e);
        }
        if (value.f == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.f);
        }
        if (value.g == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.g);
        }
        if (value.h == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.h);
        }
        if (value.i == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.i);
        }
        if (value.j == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.j);
        }
        final int _tmp_1 = value.k ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = value.l ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        statement.bindLong(13, value.m);
        final Long _tmp_3 = Converters.dateToTimestamp(value.n);
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_3);
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.o);
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_4);
        }
        if (value.p == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.p);
        }
        final String _tmp_5 = Converters.messageProjectToJson(value.q);
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = Converters.messageOrganizationToJson(value.r);
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        final String _tmp_7 = Converters.messageReminderToJson(value.s);
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_7);
        }
        final String _tmp_8 = Converters.messageGroupToJson(value.t);
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        final String _tmp_9 = Converters.jsonElementToString(value.u);
        if (_tmp_9 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_9);
        }
        final int _tmp_10 = value.v ? 1 : 0;
        statement.bindLong(22, _tmp_10);
        final int _tmp_11 = value.w ? 1 : 0;
        statement.bindLong(23, _tmp_11);
        // The page number fills position 24, the last SET column, just before the WHERE key.
        statement.bindLong(24, value.x);
        // The WHERE key comes from the same field bound to the `id` column at position 1. An
        // update therefore finds the row by the entity's current key and writes that same key
        // back, so it cannot move a row to a new id.
        if (value.a == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.a);
        }
      }
    };
    // Shared statement with no arguments, executed as it stands.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: of rows with page values 0, 1 and 3, only the page 0 row remains afterwards;
        // rows with a negative page also remain.
        final String _query = "DELETE  FROM chat_messages WHERE page > 0";
        return _query;
      }
    };
    // Shared statement whose only argument is the page number.
    this.__preparedStmtOfDeleteChatMessagesByPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound with the page number before each execution.
        final String _query = "DELETE FROM chat_messages WHERE page = ?";
        return _query;
      }
    };
  }

  // Returns an immutable empty list, so this DAO reports no converter class as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertChatMessages(final ChatMessageEntity... chatMessages) {
    // Room's check that the call is not made inside a suspending transaction; it runs before the
    // blocking transaction starts.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole batch makes the varargs insert all-or-nothing. If any row
    // fails, setTransactionSuccessful is skipped and endTransaction rolls back every row of the
    // call.
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn with the shared insertion statement. An empty
      // array executes nothing and commits an empty transaction.
      __insertionAdapterOfChatMessageEntity.insert(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path out of the try block and commits only if the success flag was set
      // above.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMessages(final ChatMessageEntity... chatMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity. Entities whose id matches no row are
      // passed over without error, and the rest of the batch still commits.
      __deletionAdapterOfChatMessageEntity.handleMultiple(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMessages(final ChatMessageEntity... chatMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity becomes one UPDATE. An entity with no matching row changes nothing and raises
      // no error, so this method cannot add new rows.
      __updateAdapterOfChatMessageEntity.handleMultiple(chatMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatMessagesByPage(final int page) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be handed back with release, which the
    // finally block does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatMessagesByPage.acquire();
    int _argIndex = 1;
    // Example: page 2 makes the statement delete every row whose page column equals 2.
    _stmt.bindLong(_argIndex, page);
    __db.beginTransaction();
    try {
      // A page with no rows deletes nothing, and the transaction still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in the finally block after endTransaction, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteChatMessagesByPage.release(_stmt);
    }
  }

  @Override
  public List<ChatMessageEntity> getChatMessagesByPage(final int limit, final int page) {
    // Returns rows of one page, newest `bound_to_object_updated` first, capped at limit rows.
    // Example: limit 20 and page 2 return at most 20 rows whose page is 2. SQLite sorts NULL below
    // every value, so rows with no timestamp come last. A limit of 0 returns nothing, and a
    // negative limit returns every matching row.
    final String _sql = "SELECT * FROM chat_messages WHERE page = ? ORDER BY bound_to_object_updated DESC LIMIT ?";
    // Borrows a pooled query object sized for two arguments. The finally block releases it, and it
    // must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument order follows the placeholders: page fills the WHERE clause at index 1 and limit
    // fills LIMIT at index 2. Swapping them would filter by the limit value.
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, because SELECT * gives no
      // fixed order. A missing column throws here instead of letting the loop read the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "object_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsAted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ated");
      final int _cursorIndexOfUnreadActivitiesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_activities_count");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfBoundToObjectUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_updated");
      final int _cursorIndexOfLatestActivityAction = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_activity_action");
      final int _cursorIndexOfMessageProject = CursorUtil.getColumnIndexOrThrow(_cursor, "message_project");
      final int _cursorIndexOfMessageOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "message_organization");
      final int _cursorIndexOfMessageReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "message_reminder");
      final int _cursorIndexOfMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "message_group");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfIsLater = CursorUtil.getColumnIndexOrThrow(_cursor, "is_later");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      // The list is presized to the row count so it does not grow while filling; an empty result
      // gives an empty list, never null.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      // Each row gets a fresh entity, and no instance is shared between rows.
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        // Each text column is checked with isNull first, so SQL NULL becomes a Java null rather
        // than being read as a string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.a = null;
        } else {
          _item.a = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfProjectId);
        }
        // The creator JSON, or null for SQL NULL, goes to fromSimpleUserJson, which rebuilds the
        // object that simpleUserToJson wrote.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _item.d = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.g = null;
        } else {
          _item.g = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _item.i = null;
        } else {
          _item.i = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _item.j = null;
        } else {
          _item.j = _cursor.getString(_cursorIndexOfObjectType);
        }
        // Boolean columns are read as integers with no null check, and any nonzero value becomes
        // true.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.k = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _item.l = _tmp_2 != 0;
        // The count column is read straight into the field with no null branch.
        _item.m = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        // Timestamp columns go back through fromTimestamp, and a NULL column passes null to the
        // converter.
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.n = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _item.o = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _item.p = null;
        } else {
          _item.p = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        // The four nested objects are rebuilt from their JSON text by converters that mirror the
        // ones used when binding.
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _item.q = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _item.r = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _item.s = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _item.t = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        // Content is parsed back from the string that jsonElementToString wrote.
        _item.u = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _item.v = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _item.w = _tmp_11 != 0;
        // The page column is the last one mapped; any other column returned by SELECT * that has
        // no lookup above would be left out of the entity.
        _item.x = _cursor.getInt(_cursorIndexOfPage);
        _result.add(_item);
      }
      // The list holds rows in SQL order: descending timestamp, with at most limit entries.
      return _result;
    } finally {
      // The cursor is closed and then the query released, even if a converter throws partway
      // through a row, so neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageEntity> getUnreadOrActiveChatMessages() {
    // A row is selected when is_read is 0 or unread_activities_count is nonzero. Example: is_read
    // 1 with count 3 is included, but is_read 1 with count 0 is not. A row with is_read 1 and
    // count 3 is also returned by getReadChatMessages, so the two lists can overlap.
    final String _sql = "SELECT * FROM chat_messages WHERE is_read = 0 OR unread_activities_count != 0";
    // With no arguments, the pooled query is acquired with a count of zero. There is no ORDER BY,
    // so rows come back in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name-based index lookup is the same as in getChatMessagesByPage. All four read methods
      // carry their own copy of the mapping, so a column change must be made in each.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "object_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsAted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ated");
      final int _cursorIndexOfUnreadActivitiesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_activities_count");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfBoundToObjectUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_updated");
      final int _cursorIndexOfLatestActivityAction = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_activity_action");
      final int _cursorIndexOfMessageProject = CursorUtil.getColumnIndexOrThrow(_cursor, "message_project");
      final int _cursorIndexOfMessageOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "message_organization");
      final int _cursorIndexOfMessageReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "message_reminder");
      final int _cursorIndexOfMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "message_group");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfIsLater = CursorUtil.getColumnIndexOrThrow(_cursor, "is_later");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      // The list is presized to the row count; no rows gives an empty list.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      // The per-row mapping is the same as in the page query: null-checked text, 1/0 booleans,
      // converter-decoded dates, and JSON objects and content.
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.a = null;
        } else {
          _item.a = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _item.d = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.g = null;
        } else {
          _item.g = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _item.i = null;
        } else {
          _item.i = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _item.j = null;
        } else {
          _item.j = _cursor.getString(_cursorIndexOfObjectType);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.k = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _item.l = _tmp_2 != 0;
        _item.m = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.n = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _item.o = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _item.p = null;
        } else {
          _item.p = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _item.q = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _item.r = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _item.s = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _item.t = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        _item.u = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _item.v = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _item.w = _tmp_11 != 0;
        _item.x = _cursor.getInt(_cursorIndexOfPage);
        _result.add(_item);
      }
      // Returns every unread or active row, in no set order.
      return _result;
    } finally {
      // Cleanup follows the other reads: the cursor closes first, then the query goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageEntity> getReadChatMessages() {
    // Only rows with is_read exactly 1 match. The bind path writes only 1 or 0 for this column, so
    // through this DAO the result is every row marked read.
    final String _sql = "SELECT * FROM chat_messages WHERE is_read = 1";
    // Zero-argument pooled query, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and mapping are the same as in the other list queries. There is no ORDER BY
      // here either, so results come in SQLite's own order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "object_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsAted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ated");
      final int _cursorIndexOfUnreadActivitiesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_activities_count");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfBoundToObjectUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_updated");
      final int _cursorIndexOfLatestActivityAction = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_activity_action");
      final int _cursorIndexOfMessageProject = CursorUtil.getColumnIndexOrThrow(_cursor, "message_project");
      final int _cursorIndexOfMessageOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "message_organization");
      final int _cursorIndexOfMessageReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "message_reminder");
      final int _cursorIndexOfMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "message_group");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfIsLater = CursorUtil.getColumnIndexOrThrow(_cursor, "is_later");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        _item = new ChatMessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.a = null;
        } else {
          _item.a = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _item.d = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.g = null;
        } else {
          _item.g = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _item.i = null;
        } else {
          _item.i = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _item.j = null;
        } else {
          _item.j = _cursor.getString(_cursorIndexOfObjectType);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.k = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _item.l = _tmp_2 != 0;
        _item.m = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.n = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _item.o = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _item.p = null;
        } else {
          _item.p = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _item.q = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _item.r = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _item.s = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _item.t = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        _item.u = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _item.v = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _item.w = _tmp_11 != 0;
        _item.x = _cursor.getInt(_cursorIndexOfPage);
        _result.add(_item);
      }
      // Returns an empty list when no row is marked read.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including a converter
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatMessageEntity getChatMessageById(final String id) {
    // LIMIT 1 caps the result at one row even if several rows share the id.
    final String _sql = "SELECT * from chat_messages WHERE id = ? LIMIT 1";
    // Pooled query with one argument, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Because `id = NULL` is never true, the lookup then returns null
    // rather than matching rows whose id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved even when no row comes back, so a schema mismatch throws here
      // rather than only when a row exists.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
      final int _cursorIndexOfObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "object_type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfIsAted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ated");
      final int _cursorIndexOfUnreadActivitiesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_activities_count");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfBoundToObjectUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_updated");
      final int _cursorIndexOfLatestActivityAction = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_activity_action");
      final int _cursorIndexOfMessageProject = CursorUtil.getColumnIndexOrThrow(_cursor, "message_project");
      final int _cursorIndexOfMessageOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "message_organization");
      final int _cursorIndexOfMessageReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "message_reminder");
      final int _cursorIndexOfMessageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "message_group");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfIsLater = CursorUtil.getColumnIndexOrThrow(_cursor, "is_later");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      // Assigned exactly once in either branch, so the method returns either a fully mapped entity
      // or null.
      final ChatMessageEntity _result;
      // moveToFirst returns false for an empty result. Only the first row is read, and the LIMIT
      // makes it the only row.
      if (_cursor.moveToFirst()) {
        _result = new ChatMessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.a = null;
        } else {
          _result.a = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.b = null;
        } else {
          _result.b = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.c = null;
        } else {
          _result.c = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        // The creator is decoded with the same converter the list queries use.
        _result.d = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.e = null;
        } else {
          _result.e = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.f = null;
        } else {
          _result.f = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _result.g = null;
        } else {
          _result.g = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.h = null;
        } else {
          _result.h = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _result.i = null;
        } else {
          _result.i = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _result.j = null;
        } else {
          _result.j = _cursor.getString(_cursorIndexOfObjectType);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.k = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _result.l = _tmp_2 != 0;
        _result.m = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _result.n = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _result.o = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _result.p = null;
        } else {
          _result.p = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _result.q = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _result.r = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _result.s = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _result.t = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        _result.u = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _result.v = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _result.w = _tmp_11 != 0;
        // Page is the last column copied; after it, the entity holds every column mapped above
        // from the stored row.
        _result.x = _cursor.getInt(_cursorIndexOfPage);
      } else {
        // When no row matches, callers receive null rather than an exception or an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are released before the result reaches the caller. The
      // returned entity is built only from values already read, so it needs neither of them.
      _cursor.close();
      _statement.release();
    }
  }
}
