/*
 * Maps rows of the SQLite table rooms to and from RoomEntity objects through Room's low-level
 * APIs. Writes go through one insertion adapter, built once in the constructor, which binds all
 * sixteen entity fields to an INSERT OR REPLACE statement inside a transaction. Each of the four
 * lookups binds a single string argument, runs a LIMIT 1 query on the shared database, and copies
 * the first row, if there is one, into a new RoomEntity; it returns null when nothing matches. The
 * two list fields pass through Converters as JSON text in both directions, and the two flags are
 * stored as 0 or 1. Every lookup closes its cursor and releases its pooled statement before it
 * returns or throws.
 */
package app.dao2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import app.model.RoomEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDaoImpl implements RoomDao {
  // The database shared by the adapter and by every query. Each public method checks that it is
  // not inside a suspending transaction before it touches this database.
  private final RoomDatabase __db;

  // Created once per DAO and reused by every insert call. It holds both the SQL and the binding
  // logic for one RoomEntity, so the column list and the bind indices below must stay in step.
  private final EntityInsertionAdapter<RoomEntity> __insertionAdapterOfRoomEntity;

  public RoomDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter tied to the same database as the queries, so rows written here are the
    // rows the lookups read.
    this.__insertionAdapterOfRoomEntity = new EntityInsertionAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders, one for each listed column, in the order bind fills them. With OR
        // REPLACE, a row that conflicts with an existing one on a unique or primary key constraint
        // takes its place instead of failing the insert.
        return "INSERT OR REPLACE INTO `rooms` (`id`,`created`,`updated`,`user_channel`,`user_ids`,`users`,`is_mute`,`no_reply`,`bound_to_object_type`,`bound_to_object_id`,`project_id`,`project_name`,`project_logo`,`group_id`,`group_name`,`group_logo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomEntity value) {
        // Index 1 is the first placeholder, the id column, because SQLite parameter indices start
        // at 1, not 0. Each nullable string is checked first because a null must go through
        // bindNull and not through bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.created == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.created);
        }
        if (value.updated == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.updated);
        }
        if (value.userChannel == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userChannel);
        }
        // The id list is stored as one JSON text value. When the converter returns null, the
        // column is set to NULL rather than to any text.
        final String _tmp = Converters.stringListToJson(value.userIds);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The user list follows the same pattern in column 6, users, and uses its own converter.
        final String _tmp_1 = Converters.simpleUserListToJson(value.users);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0. Both flags are primitives and can never be null, so they need no null branch.
        final int _tmp_2 = value.isMute ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.noReply ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        // Columns 9 to 16 follow in the same order as the column list in createQuery. Inserting a
        // new column in the middle means shifting every index after it, both here and in the SQL.
        if (value.boundToObjectType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.boundToObjectType);
        }
        if (value.boundToObjectId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.boundToObjectId);
        }
        if (value.projectId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.projectId);
        }
        if (value.projectName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.projectName);
        }
        if (value.projectLogo == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.projectLogo);
        }
        if (value.groupId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.groupName);
        }
        if (value.groupLogo == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.groupLogo);
        }
      }
    };
  }

  // Returns an empty list because the conversions in this class call Converters through static
  // methods, so this DAO declares no converter class that must be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public RoomEntity findById(String roomId) {
    // The query has exactly one placeholder, so the statement below is acquired with an argument
    // count of 1. LIMIT 1 caps the result at a single row.
    final String _sql = "SELECT * FROM rooms WHERE id = ? LIMIT 1";
    // The statement comes from Room's shared statement pool, and the finally block hands it back
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. In SQL, id = NULL is never true, so a null roomId always finds no row
    // and the method returns null.
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    // Fails fast when called from inside a suspending transaction on this thread, before any SQL
    // runs.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without first being copied into memory. null
    // means the query takes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so SELECT * works whatever the physical order of the
      // table's columns. A missing column throws here, before any entity is built, and the finally
      // block still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfUserChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "user_channel");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ids");
      final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfNoReply = CursorUtil.getColumnIndexOrThrow(_cursor, "no_reply");
      final int _cursorIndexOfBoundToObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_type");
      final int _cursorIndexOfBoundToObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
      final int _cursorIndexOfProjectLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "group_logo");
      final RoomEntity _result;
      // moveToFirst returns false on an empty result, and that is the only path to a null return.
      // When a row matches, for example id "r1", a fresh entity is filled in field by field.
      if (_cursor.moveToFirst()) {
        _result = new RoomEntity();
        // isNull is checked before getString, so a NULL column is mapped explicitly to a Java null
        // rather than left to the cursor's own handling.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _result.created = null;
        } else {
          _result.created = _cursor.getString(_cursorIndexOfCreated);
        }
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _result.updated = null;
        } else {
          _result.updated = _cursor.getString(_cursorIndexOfUpdated);
        }
        if (_cursor.isNull(_cursorIndexOfUserChannel)) {
          _result.userChannel = null;
        } else {
          _result.userChannel = _cursor.getString(_cursorIndexOfUserChannel);
        }
        // The raw JSON text, or null for a NULL column, goes to the converter. The list the entity
        // receives for a NULL column is therefore whatever the converter returns for null.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserIds);
        }
        _result.userIds = Converters.fromStringListJson(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUsers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUsers);
        }
        _result.users = Converters.fromSimpleUserListJson(_tmp_1);
        final int _tmp_2;
        // Read as an integer with no null check. Any non-zero value becomes true, so a stored 1,
        // or even 2, reads back as true, and 0 reads back as false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMute);
        _result.isMute = _tmp_2 != 0;
        final int _tmp_3;
        // Decoded the same way as isMute, which matches the 1 or 0 that bind writes for noReply.
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoReply);
        _result.noReply = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectType)) {
          _result.boundToObjectType = null;
        } else {
          _result.boundToObjectType = _cursor.getString(_cursorIndexOfBoundToObjectType);
        }
        if (_cursor.isNull(_cursorIndexOfBoundToObjectId)) {
          _result.boundToObjectId = null;
        } else {
          _result.boundToObjectId = _cursor.getString(_cursorIndexOfBoundToObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _result.projectName = null;
        } else {
          _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectLogo)) {
          _result.projectLogo = null;
        } else {
          _result.projectLogo = _cursor.getString(_cursorIndexOfProjectLogo);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupLogo)) {
          _result.groupLogo = null;
        } else {
          _result.groupLogo = _cursor.getString(_cursorIndexOfGroupLogo);
        }
      } else {
        // No matching row gives the caller null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success, on a null result and when an exception is thrown, so the cursor is always
      // closed and the pooled statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(RoomEntity... entities) {
    // The check comes before beginTransaction, so misuse is reported without opening a
    // transaction.
    __db.assertNotSuspendingTransaction();
    // All entities passed in one call share this transaction, so the batch is written as a whole
    // or, if any insert throws, not at all.
    __db.beginTransaction();
    try {
      // Inserts each entity in array order through the shared adapter. Because of OR REPLACE, when
      // two entities in the same call conflict, the later one is the one stored. An empty array
      // writes nothing, and the empty transaction simply commits.
      __insertionAdapterOfRoomEntity.insert(entities);
      // Reached only when every insert succeeded. If an exception skips this line, endTransaction
      // rolls back every row written in this call.
      __db.setTransactionSuccessful();
    } finally {
      // Always called, so the transaction is closed even after a failure.
      __db.endTransaction();
    }
  }

  @Override
  public RoomEntity findGroupRoom(String groupId) {
    // Matches on two columns: the bound object type must be the text group, and the bound object
    // id must equal the argument. Only the id is a parameter, so the statement still takes one
    // argument. With no ORDER BY, if several rows match, SQLite returns whichever one it reaches
    // first.
    final String _sql = "SELECT * FROM rooms WHERE bound_to_object_type = \"group\" and bound_to_object_id= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in findById, a null groupId binds NULL and can never match a row.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    // Uses the same cursor options as findById: no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfUserChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "user_channel");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ids");
      final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfNoReply = CursorUtil.getColumnIndexOrThrow(_cursor, "no_reply");
      final int _cursorIndexOfBoundToObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_type");
      final int _cursorIndexOfBoundToObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
      final int _cursorIndexOfProjectLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "group_logo");
      final RoomEntity _result;
      // The mapping from here down is identical to findById; only the WHERE clause differs. A
      // change to the entity's columns must therefore be repeated in all four lookups.
      if (_cursor.moveToFirst()) {
        _result = new RoomEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _result.created = null;
        } else {
          _result.created = _cursor.getString(_cursorIndexOfCreated);
        }
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _result.updated = null;
        } else {
          _result.updated = _cursor.getString(_cursorIndexOfUpdated);
        }
        if (_cursor.isNull(_cursorIndexOfUserChannel)) {
          _result.userChannel = null;
        } else {
          _result.userChannel = _cursor.getString(_cursorIndexOfUserChannel);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserIds);
        }
        // The id list is decoded on its own. It is not compared with the users list decoded below.
        _result.userIds = Converters.fromStringListJson(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUsers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUsers);
        }
        // The users column goes through its own converter, the counterpart of simpleUserListToJson
        // in the adapter.
        _result.users = Converters.fromSimpleUserListJson(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMute);
        _result.isMute = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoReply);
        // Any non-zero integer reads as true, which matches the 1 written for true on insert.
        _result.noReply = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectType)) {
          _result.boundToObjectType = null;
        } else {
          _result.boundToObjectType = _cursor.getString(_cursorIndexOfBoundToObjectType);
        }
        if (_cursor.isNull(_cursorIndexOfBoundToObjectId)) {
          _result.boundToObjectId = null;
        } else {
          _result.boundToObjectId = _cursor.getString(_cursorIndexOfBoundToObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _result.projectName = null;
        } else {
          _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectLogo)) {
          _result.projectLogo = null;
        } else {
          _result.projectLogo = _cursor.getString(_cursorIndexOfProjectLogo);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupLogo)) {
          _result.groupLogo = null;
        } else {
          _result.groupLogo = _cursor.getString(_cursorIndexOfGroupLogo);
        }
      } else {
        // Reached when no room is bound to this group id, or when the id was null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in the same order as in the other lookups,
      // whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomEntity findByUserChannel(String channelId) {
    // Filters on user_channel. A row whose user_channel is NULL can never be found this way,
    // because NULL = ? is never true.
    final String _sql = "SELECT * FROM rooms WHERE user_channel = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // For example, channelId "c1" is bound as the only argument, and the first row whose
      // user_channel is "c1" is mapped.
      _statement.bindString(_argIndex, channelId);
    }
    // The same guard as the other lookups, placed before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      // Looked up by name, so this index is correct even though user_channel is the column the
      // WHERE clause filters on.
      final int _cursorIndexOfUserChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "user_channel");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ids");
      final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfNoReply = CursorUtil.getColumnIndexOrThrow(_cursor, "no_reply");
      final int _cursorIndexOfBoundToObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_type");
      final int _cursorIndexOfBoundToObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
      final int _cursorIndexOfProjectLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "group_logo");
      final RoomEntity _result;
      // Returns null when no room has this channel. Otherwise the single row, limited by LIMIT 1,
      // is copied into a new entity.
      if (_cursor.moveToFirst()) {
        _result = new RoomEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _result.created = null;
        } else {
          _result.created = _cursor.getString(_cursorIndexOfCreated);
        }
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _result.updated = null;
        } else {
          _result.updated = _cursor.getString(_cursorIndexOfUpdated);
        }
        if (_cursor.isNull(_cursorIndexOfUserChannel)) {
          _result.userChannel = null;
        } else {
          _result.userChannel = _cursor.getString(_cursorIndexOfUserChannel);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserIds);
        }
        // Decodes the stored JSON id list back into the entity's field, the reverse of
        // stringListToJson in the adapter.
        _result.userIds = Converters.fromStringListJson(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUsers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUsers);
        }
        _result.users = Converters.fromSimpleUserListJson(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMute);
        // The mute flag is rebuilt from its integer column, where 0 means false.
        _result.isMute = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoReply);
        _result.noReply = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectType)) {
          _result.boundToObjectType = null;
        } else {
          _result.boundToObjectType = _cursor.getString(_cursorIndexOfBoundToObjectType);
        }
        if (_cursor.isNull(_cursorIndexOfBoundToObjectId)) {
          _result.boundToObjectId = null;
        } else {
          _result.boundToObjectId = _cursor.getString(_cursorIndexOfBoundToObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _result.projectName = null;
        } else {
          _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectLogo)) {
          _result.projectLogo = null;
        } else {
          _result.projectLogo = _cursor.getString(_cursorIndexOfProjectLogo);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupLogo)) {
          _result.groupLogo = null;
        } else {
          _result.groupLogo = _cursor.getString(_cursorIndexOfGroupLogo);
        }
      } else {
        // No room uses this channel, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even if a converter throws while decoding the row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomEntity findByProjectId(String projectId) {
    // Filters on project_id. For example, projectId "p7" is bound as the only argument, and the
    // first row whose project_id is "p7" is mapped. If several rows share it, which one is
    // returned is not defined, because there is no ORDER BY.
    final String _sql = "SELECT * FROM rooms WHERE project_id= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null projectId binds NULL and always yields a null result.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // As elsewhere, the check runs before the statement reaches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfUserChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "user_channel");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ids");
      final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfNoReply = CursorUtil.getColumnIndexOrThrow(_cursor, "no_reply");
      final int _cursorIndexOfBoundToObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_type");
      final int _cursorIndexOfBoundToObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_to_object_id");
      // project_id is read back into the entity like any other column, even though it is also the
      // filter value.
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "project_name");
      final int _cursorIndexOfProjectLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "project_logo");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "group_logo");
      final RoomEntity _result;
      // An empty result skips the mapping entirely and leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new RoomEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _result.created = null;
        } else {
          _result.created = _cursor.getString(_cursorIndexOfCreated);
        }
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _result.updated = null;
        } else {
          _result.updated = _cursor.getString(_cursorIndexOfUpdated);
        }
        if (_cursor.isNull(_cursorIndexOfUserChannel)) {
          _result.userChannel = null;
        } else {
          _result.userChannel = _cursor.getString(_cursorIndexOfUserChannel);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserIds);
        }
        // The id list is decoded from JSON text, or from null when the column is NULL.
        _result.userIds = Converters.fromStringListJson(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUsers)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUsers);
        }
        // The user list is decoded the same way through its own converter.
        _result.users = Converters.fromSimpleUserListJson(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMute);
        _result.isMute = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoReply);
        // noReply becomes true for any non-zero stored integer.
        _result.noReply = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfBoundToObjectType)) {
          _result.boundToObjectType = null;
        } else {
          _result.boundToObjectType = _cursor.getString(_cursorIndexOfBoundToObjectType);
        }
        if (_cursor.isNull(_cursorIndexOfBoundToObjectId)) {
          _result.boundToObjectId = null;
        } else {
          _result.boundToObjectId = _cursor.getString(_cursorIndexOfBoundToObjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _result.projectName = null;
        } else {
          _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectLogo)) {
          _result.projectLogo = null;
        } else {
          _result.projectLogo = _cursor.getString(_cursorIndexOfProjectLogo);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupLogo)) {
          _result.groupLogo = null;
        } else {
          _result.groupLogo = _cursor.getString(_cursorIndexOfGroupLogo);
        }
      } else {
        // No room for this project, or the argument was null.
        _result = null;
      }
      // The entity returned here is fully built, because every assignment above runs before the
      // return.
      return _result;
    } finally {
      // The finally block closes the cursor and returns the statement to the pool on every exit
      // path, including exceptions thrown during mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
