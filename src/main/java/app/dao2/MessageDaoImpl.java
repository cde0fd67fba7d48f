/*
 * Maps MessageEntity objects to and from rows of the SQLite table `messages` through Room, as the
 * implementation of MessageDao. Writes go through two adapters built once in the constructor: one
 * binds all 24 columns for an insert-or-replace, and the other binds only `id` for a delete. Both
 * write methods run inside a single database transaction. The three reads each acquire a pooled
 * query, look up the column indices once, and rebuild entities field by field. Values that are not
 * plain strings or numbers pass through Converters in both directions.
 */
package app.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.convert.Converters;
import app.model.MessageEntity;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class. Every method uses the
 * same RoomDatabase passed to the constructor, so one DAO instance holds no per-call state beyond
 * that database and its two adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  // The database every statement, query and transaction in this class runs against. It is set once
  // in the constructor and never reassigned.
  private final RoomDatabase __db;

  // Holds the compiled insert-or-replace statement for `messages`. It is bound with all 24 entity
  // fields each time insertMessages runs.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Holds the compiled delete-by-id statement. Only the entity's id matters to it; the other
  // fields of the passed entities are ignored.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Builds both adapters against the given database, so they must be created before any write
  // method is called. The constructor does this eagerly, and the adapters are then reused for
  // every insert and delete.
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists the 24 columns in a fixed order, and bind below must fill placeholders 1 to 24 in
        // that same order. With OR REPLACE, a row that clashes with an existing row on a unique or
        // primary key is removed and the new row takes its place, so inserting a message whose id
        // is already stored overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `messages` (`id`,`user_id`,`project_id`,`creator`,`type`,`title`,`subtitle`,`body`,`object_id`,`object_type`,`is_read`,`is_ated`,`unread_activities_count`,`updated`,`bound_to_object_updated`,`latest_activity_action`,`message_project`,`message_organization`,`message_reminder`,`message_group`,`content`,`is_mute`,`is_later`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders from one entity, with positions matching the column list above:
      // for example, `is_read` is position 11 and `page` is position 24. Reference-typed fields
      // are tested for null and bound with bindNull, because bindString and bindLong take non-null
      // values. Primitive fields are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null id is bound as SQL NULL rather than skipped, so the statement still has all 24
        // values bound.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.projectId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.projectId);
        }
        // The creator object is stored as the string that Converters.simpleUserToJson returns. The
        // null test is on that returned string, not on the field itself, so whatever the converter
        // yields for a null creator decides whether the column is NULL.
        final String _tmp = Converters.simpleUserToJson(value.creator);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.subtitle == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subtitle);
        }
        if (value.body == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.body);
        }
        if (value.objectId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.objectId);
        }
        if (value.objectType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.objectType);
        }
        // SQLite has no boolean type, so flags are written as integers: true becomes 1 and false
        // becomes 0. The read queries below compare `is_read` and `is_later` against exactly these
        // two values.
        final int _tmp_1 = value.isRead ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2 = value.isAted ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // The count is a primitive, so it is never null and is bound as an integer even when it is
        // 0.
        stmt.bindLong(13, value.unreadActivitiesCount);
        // Dates are stored as the Long from Converters.dateToTimestamp. A null result leaves the
        // column NULL, and reading back turns NULL into a null Long before it is passed to
        // Converters.fromTimestamp.
        final Long _tmp_3 = Converters.dateToTimestamp(value.updated);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.boundToObjectUpdated);
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (value.latestActivityAction == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.latestActivityAction);
        }
        // The project, organization, reminder and group objects each go to their own text column
        // as a converter-produced string. Each is null-checked after conversion, in the same way
        // as the creator.
        final String _tmp_5 = Converters.messageProjectToJson(value.messageProject);
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6 = Converters.messageOrganizationToJson(value.messageOrganization);
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7 = Converters.messageReminderToJson(value.messageReminder);
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8 = Converters.messageGroupToJson(value.messageGroup);
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        // The content element is stored as the string from Converters.jsonElementToString. On
        // read, Converters.parseJson receives the stored string or null.
        final String _tmp_9 = Converters.jsonElementToString(value.content);
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        final int _tmp_10 = value.isMute ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        final int _tmp_11 = value.isLater ? 1 : 0;
        stmt.bindLong(23, _tmp_11);
        // The last placeholder. Adding a column means extending both the column list and this
        // binding sequence, or the positions shift.
        stmt.bindLong(24, value.page);
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose `id` equals the bound value. If the entity's id is null,
        // `id = NULL` is never true in SQL, so nothing is deleted.
        return "DELETE FROM `messages` WHERE `id` = ?";
      }

      // Binds only placeholder 1 with the entity's id, using the same null handling as the insert
      // adapter.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  // Inserts or replaces every given entity in one transaction, so either all of them are written
  // or, if any insert throws, none are. An empty varargs array commits an empty transaction.
  @Override
  public void insertMessages(MessageEntity... messages) {
    // Room's guard that rejects this blocking call when it is made inside a coroutine-based
    // transaction. It runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    // The order beginTransaction, work, setTransactionSuccessful, then endTransaction in finally
    // is what makes the batch atomic. If an exception skips setTransactionSuccessful,
    // endTransaction rolls the batch back.
    __db.beginTransaction();
    try {
      // Runs the shared insert statement once for each entity, binding each in turn through the
      // adapter's bind method.
      __insertionAdapterOfMessageEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      // Always reached, so the transaction is closed even on failure, and the database is not left
      // holding an open transaction.
      __db.endTransaction();
    }
  }

  // Deletes every given entity by id in one transaction, with the same commit-or-roll-back pattern
  // as insertMessages.
  @Override
  public void deleteMessages(MessageEntity... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete statement for each entity and returns the number of rows removed. That
      // count is discarded here, so a missing id does not show up to callers as an error.
      __deletionAdapterOfMessageEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the messages that are neither read nor marked for later, as a new list that is empty
  // when no rows match. The cursor and the pooled query are released before the method returns,
  // whether it ends normally or by exception.
  @Override
  public List<MessageEntity> getUnreadMessages() {
    // With flags stored as 0 or 1, this matches only rows where both flags are false. For example,
    // a row with `is_read` 0 and `is_later` 1 is excluded here and returned by
    // getUnreadLaterMessages instead.
    final String _sql = "SELECT * FROM messages WHERE is_read = 0 AND is_later = 0";
    // Takes a query object from Room's pool with zero bind arguments. It must be handed back with
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor is
    // read in place and must be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the row loop, rather than on every row. The
      // OrThrow lookup fails right away if a column is missing from the result set, instead of
      // reading the wrong column later.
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
      // The cursor's row count is used as the initial capacity, so the list does not need to grow
      // while rows are added.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Each row becomes a fresh MessageEntity, so the returned objects share no state with each
      // other or with the cursor.
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        // Nullable text columns are tested with isNull first, so a NULL in the database becomes a
        // Java null instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        // The stored creator string, or null, is handed to Converters.fromSimpleUserJson. This is
        // the reverse of the conversion in the insert adapter's bind method.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _item.creator = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _item.objectId = null;
        } else {
          _item.objectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _item.objectType = null;
        } else {
          _item.objectType = _cursor.getString(_cursorIndexOfObjectType);
        }
        // Flags are read back as integers, and any nonzero value counts as true. A stored 1 gives
        // true and 0 gives false, which mirrors the 1/0 the insert adapter writes.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _item.isAted = _tmp_2 != 0;
        // Read with getInt without a null test, because the target field is a primitive.
        _item.unreadActivitiesCount = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        // The timestamp is read into a Long that stays null for a NULL column, because a primitive
        // long could not express a missing date. The result is then converted to the entity's date
        // type.
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.updated = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _item.boundToObjectUpdated = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _item.latestActivityAction = null;
        } else {
          _item.latestActivityAction = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _item.messageProject = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _item.messageOrganization = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _item.messageReminder = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _item.messageGroup = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        // The content string goes through Converters.parseJson, the reading counterpart of
        // jsonElementToString in the insert adapter.
        _item.content = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _item.isMute = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _item.isLater = _tmp_11 != 0;
        // The final column read for each row. Together with the steps above, every one of the 24
        // inserted columns is restored to its field.
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool. This runs even when a
      // column lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the unread messages that are marked for later, using the same row-to-entity mapping as
  // getUnreadMessages. Only the WHERE clause differs, so any column change must be made in all
  // three read methods.
  @Override
  public List<MessageEntity> getUnreadLaterMessages() {
    // Matches unread rows whose later flag is 1. Together with getUnreadMessages, this splits the
    // unread rows into two disjoint sets by `is_later`.
    final String _sql = "SELECT * FROM messages WHERE is_read = 0 AND is_later = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // The row count again presizes the list, and a query with no matches returns an empty list
      // rather than null.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Row mapping here is identical to getUnreadMessages: NULL-checked strings and timestamps,
      // 1/0 flags turned into booleans, and converter-based objects.
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _item.creator = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _item.objectId = null;
        } else {
          _item.objectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _item.objectType = null;
        } else {
          _item.objectType = _cursor.getString(_cursorIndexOfObjectType);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _item.isAted = _tmp_2 != 0;
        _item.unreadActivitiesCount = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.updated = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _item.boundToObjectUpdated = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _item.latestActivityAction = null;
        } else {
          _item.latestActivityAction = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _item.messageProject = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _item.messageOrganization = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _item.messageReminder = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _item.messageGroup = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        _item.content = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _item.isMute = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _item.isLater = _tmp_11 != 0;
        _item.page = _cursor.getInt(_cursorIndexOfPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one message by id and returns a fully mapped entity, or null when no row matches.
  // Callers must handle the null result.
  @Override
  public MessageEntity getMessageById(String messageId) {
    final String _sql = "SELECT * FROM messages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null messageId is bound as SQL NULL. Because `id = NULL` never evaluates to true, that
    // lookup finds no row, and the method returns null.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final MessageEntity _result;
      // Only the first row is read. If several rows shared an id, the rest would be ignored;
      // otherwise the mapping is the same as in the list queries.
      if(_cursor.moveToFirst()) {
        _result = new MessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreator);
        }
        _result.creator = Converters.fromSimpleUserJson(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _result.subtitle = null;
        } else {
          _result.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _result.body = null;
        } else {
          _result.body = _cursor.getString(_cursorIndexOfBody);
        }
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _result.objectId = null;
        } else {
          _result.objectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfObjectType)) {
          _result.objectType = null;
        } else {
          _result.objectType = _cursor.getString(_cursorIndexOfObjectType);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAted);
        _result.isAted = _tmp_2 != 0;
        _result.unreadActivitiesCount = _cursor.getInt(_cursorIndexOfUnreadActivitiesCount);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _result.updated = Converters.fromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfBoundToObjectUpdated);
        }
        _result.boundToObjectUpdated = Converters.fromTimestamp(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfLatestActivityAction)) {
          _result.latestActivityAction = null;
        } else {
          _result.latestActivityAction = _cursor.getString(_cursorIndexOfLatestActivityAction);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMessageProject)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfMessageProject);
        }
        _result.messageProject = Converters.fromMessageProjectJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMessageOrganization)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMessageOrganization);
        }
        _result.messageOrganization = Converters.fromMessageOrganizationJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfMessageReminder)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfMessageReminder);
        }
        _result.messageReminder = Converters.fromMessageReminderJson(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMessageGroup)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMessageGroup);
        }
        _result.messageGroup = Converters.fromMessageGroupJson(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfContent);
        }
        _result.content = Converters.parseJson(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMute);
        _result.isMute = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLater);
        _result.isLater = _tmp_11 != 0;
        _result.page = _cursor.getInt(_cursorIndexOfPage);
      } else {
        // Reached when the cursor is empty, meaning no row has the given id.
        _result = null;
      }
      return _result;
    } finally {
      // The same cleanup order as the list queries: close the cursor, then return the pooled
      // query. Both happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the shared immutable empty list from Collections.emptyList, so callers can read it but
  // any attempt to add to it throws.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
