/*
 * Implements OrganizationDao on one RoomDatabase. The constructor builds an insert-or-replace
 * adapter, a delete-by-id adapter and a shared DELETE statement, all tied to that database. Writes
 * turn entity fields into bound SQL parameters, converting dates, lists and nested objects through
 * Converters. getOrganizations reverses that mapping column by column from a cursor. Each write
 * marks its transaction successful only after the statement ran, so an exception inside it lets
 * endTransaction in finally roll back the whole batch.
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
import app.model.OrganizationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for `organizations`. Insert, delete and deleteAll run in transactions. The deletion
 * adapter is built in the constructor and used by delete.
 */
@SuppressWarnings("unchecked")
public final class OrganizationDaoImpl implements OrganizationDao {
  /**
   * Database that every adapter and shared statement is created against; it also owns the
   * transaction that each write method opens.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the 16-column INSERT OR REPLACE, so a row whose id already exists is
   * overwritten, matching the REPLACE strategy declared on the interface.
   */
  private final EntityInsertionAdapter<OrganizationEntity> __insertionAdapterOfOrganizationEntity;

  /**
   * Deletes by primary key only; used by delete for each passed entity.
   */
  private final EntityDeletionOrUpdateAdapter<OrganizationEntity> __deletionAdapterOfOrganizationEntity;

  /**
   * Cached DELETE-all statement; deleteAll pairs acquire with release so the compiled statement
   * can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrganizationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationEntity = new EntityInsertionAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indexes below: adding or reordering a column means
        // changing both, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `organizations` (`id`,`name`,`description`,`created`,`updated`,`logo`,`project_ids`,`plan`,`change`,`projects_count`,`members_count`,`activeness`,`dividers`,`role`,`role_id`,`default_collection_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        // Each nullable value is checked first, so a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        final Long _tmp;
        // Dates are stored as the Long that Converters.dateToTimestamp returns; a null result
        // binds NULL, which getOrganizations hands back to fromTimestamp.
        _tmp = Converters.dateToTimestamp(value.created);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.updated);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.logo == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.logo);
        }
        final String _tmp_2;
        // Lists and nested objects are stored as JSON TEXT; each toJson call here has a matching
        // from...Json call in getOrganizations, so the two must stay paired.
        _tmp_2 = Converters.stringListToJson(value.projectIds);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.planToJson(value.plan);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.organizationChangeToJson(value.change);
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        // The counts and activeness have no null check and always bind a value, so this adapter
        // never writes NULL into these three columns.
        stmt.bindLong(10, value.projectsCount);
        stmt.bindLong(11, value.membersCount);
        stmt.bindDouble(12, value.activeness);
        final String _tmp_5;
        _tmp_5 = Converters.organizationDividerListToJson(value.dividers);
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = Converters.roleToJson(value.role);
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_6);
        }
        if (value.roleId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.roleId);
        }
        if (value.defaultCollectionId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.defaultCollectionId);
        }
      }
    };
    this.__deletionAdapterOfOrganizationEntity = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched; the other fields of the passed entity are ignored, so an
        // outdated copy still deletes the current row.
        return "DELETE FROM `organizations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationEntity value) {
        // A null id binds NULL, and `id = NULL` matches no row in SQL, so such an entity deletes
        // nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organizations";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; the converters used here are called as static methods on Converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(OrganizationEntity... organizations) {
    // Asserted before the transaction opens, so a rejected call leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction: if the third of five rows fails,
      // setTransactionSuccessful is skipped and endTransaction undoes the first two.
      __insertionAdapterOfOrganizationEntity.insert(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(OrganizationEntity... organizations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity with its id bound; an id that has no row is
      // passed over without error.
      __deletionAdapterOfOrganizationEntity.handleMultiple(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OrganizationEntity> getOrganizations() {
    final String _sql = "SELECT * FROM organizations";
    // Pooled query with zero bind arguments; it is released in finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow fails at
      // once if the result lacks one of the sixteen columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfProjectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "project_ids");
      final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfProjectsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "projects_count");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "members_count");
      final int _cursorIndexOfActiveness = CursorUtil.getColumnIndexOrThrow(_cursor, "activeness");
      final int _cursorIndexOfDividers = CursorUtil.getColumnIndexOrThrow(_cursor, "dividers");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfDefaultCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_collection_id");
      // Sized to the row count; an empty table returns an empty list, never null.
      final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrganizationEntity _item;
        _item = new OrganizationEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmp;
        // A NULL timestamp is passed on as a null Long, so fromTimestamp decides what created
        // becomes.
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.created = Converters.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.updated = Converters.fromTimestamp(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.logo = null;
        } else {
          _item.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfProjectIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfProjectIds);
        }
        // JSON columns follow the same pattern: a NULL column gives a null string to the matching
        // from...Json converter.
        _item.projectIds = Converters.fromStringListJson(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPlan)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPlan);
        }
        _item.plan = Converters.fromPlanJson(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfChange)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfChange);
        }
        _item.change = Converters.fromOrganizationChangeJson(_tmp_4);
        // Read without a null check, mirroring the adapter, which always binds a value for these
        // columns.
        _item.projectsCount = _cursor.getInt(_cursorIndexOfProjectsCount);
        _item.membersCount = _cursor.getInt(_cursorIndexOfMembersCount);
        _item.activeness = _cursor.getFloat(_cursorIndexOfActiveness);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDividers)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDividers);
        }
        _item.dividers = Converters.fromOrganizationDividerListJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfRole);
        }
        _item.role = Converters.fromRoleJson(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _item.roleId = null;
        } else {
          _item.roleId = _cursor.getString(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfDefaultCollectionId)) {
          _item.defaultCollectionId = null;
        } else {
          _item.defaultCollectionId = _cursor.getString(_cursorIndexOfDefaultCollectionId);
        }
        // Rows are appended in cursor order; the query has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception: the cursor is closed first, then the query object goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it changes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
