/*
 * Runs the tag queries against a RoomDatabase and binds every SQL argument by hand. The
 * constructor compiles one insert adapter, one delete-by-entity adapter and three reusable delete
 * statements, all tied to the db field. Each read method borrows a pooled RoomSQLiteQuery, binds
 * its arguments, runs it through DBUtil.query and maps each row into a Tag2, then closes the
 * cursor and releases the query in finally. Each write runs inside a transaction, so an insert of
 * several tags either commits together or rolls back.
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

import app.model.Tag2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDaoImpl implements TagDao {
  // Every statement and query in this class runs on this database.
  private final RoomDatabase db;

  // Writes whole Tag2 rows with INSERT OR REPLACE, so a tag whose id already exists overwrites the
  // stored row.
  private final EntityInsertionAdapter<Tag2> tagInsertionAdapter;

  // Deletes by the entity's tagId alone; the other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Tag2> tagDeletionAdapter;

  // Shared statements are compiled once and reused across calls, so each use must pair acquire
  // with release.
  private final SharedSQLiteStatement deleteTagByIdStatement;

  private final SharedSQLiteStatement deleteTagsByProjectStatement;

  private final SharedSQLiteStatement deleteAllTagsStatement;

  public TagDaoImpl(RoomDatabase db) {
    this.db = db;
    this.tagInsertionAdapter = new EntityInsertionAdapter<Tag2>(db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column list, and bind below must fill indexes 1 to 8
        // in the same order; id maps from tagId, updated from updatedAt, and created from
        // createdAt.
        return "INSERT OR REPLACE INTO `tags` (`id`,`name`,`creator_id`,`project_id`,`color`,`updated`,`created`,`is_archived`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag2 entity) {
        // A null string uses bindNull because bindString rejects null.
        if (entity.tagId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.tagId);
        }
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.creatorId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.creatorId);
        }
        if (entity.projectId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.projectId);
        }
        if (entity.color == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.color);
        }
        // updatedAt and createdAt have no null branch and are always written as numbers.
        stmt.bindLong(6, entity.updatedAt);
        stmt.bindLong(7, entity.createdAt);
        final int _tmp;
        // isArchived is stored as 1 or 0, and readers turn any nonzero value back into true.
        _tmp = entity.isArchived ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.tagDeletionAdapter = new EntityDeletionOrUpdateAdapter<Tag2>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tags` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag2 entity) {
        // A null tagId binds NULL; id = NULL never matches in SQL, so nothing is deleted.
        if (entity.tagId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.tagId);
        }
      }
    };
    this.deleteTagByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags WHERE id =?";
        return _query;
      }
    };
    // Deletes all tags of the bound project_id; a NULL argument matches none.
    this.deleteTagsByProjectStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags WHERE project_id =?";
        return _query;
      }
    };
    // Clears the whole tags table and takes no arguments.
    this.deleteAllTagsStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
  }

  // Every column binds as a string, a long or a 0/1 integer, so the list of required converters is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Tag2 getTagById(String tagId) {
    final String _sql = "SELECT * FROM tags WHERE id =?";
    // acquire takes a query sized for one argument from a shared pool, and the release in finally
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tagId binds NULL; because id = NULL is never true, getTagById(null) returns null.
    if (tagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagId);
    }
    // Fails fast when called from inside a suspending transaction, where this blocking read is not
    // allowed.
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up once before any row is read, so a missing column throws even
      // when the result is empty.
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      final Tag2 _result;
      // Only the first row is used; when no row matches, the method returns null rather than an
      // empty Tag2.
      if (_cursor.moveToFirst()) {
        _result = new Tag2();
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _result.tagId = null;
        } else {
          _result.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _result.creatorId = null;
        } else {
          _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.color = null;
        } else {
          _result.color = _cursor.getString(_cursorIndexOfColor);
        }
        _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmp;
        // Any nonzero is_archived counts as archived: a stored 2 yields true and 0 yields false.
        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        _result.isArchived = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so neither the cursor nor the pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteTagById(String tagId) {
    // The check runs before acquire, so a failing check never takes the shared statement.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteTagByIdStatement.acquire();
    int _argIndex = 1;
    if (tagId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tagId);
    }
    // The delete runs in its own transaction; if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Releasing after endTransaction lets the next call reuse the compiled statement.
      deleteTagByIdStatement.release(_stmt);
    }
  }

  @Override
  public void insertTags(Tag2... tags) {
    db.assertNotSuspendingTransaction();
    // One transaction wraps all the tags: when three tags are inserted and the second fails, the
    // first is rolled back as well and nothing is written.
    db.beginTransaction();
    try {
      // Each tag is bound through the adapter's bind and executed with INSERT OR REPLACE; passing
      // no tags commits an empty transaction.
      tagInsertionAdapter.insert(tags);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Tag2> getTagsByProjectId(String projectId) {
    final String _sql = "SELECT * FROM tags WHERE project_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null projectId binds NULL, so the result is empty even for tags whose project_id is NULL.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      // getCount only presizes the list; an empty result gives an empty list, never null.
      final List<Tag2> _result = new ArrayList<Tag2>(_cursor.getCount());
      // No ORDER BY is given, so rows come in whatever order SQLite returns them.
      while (_cursor.moveToNext()) {
        final Tag2 _item;
        _item = new Tag2();
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _item.creatorId = null;
        } else {
          _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        _item.isArchived = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tag2> getAllTags() {
    final String _sql = "SELECT * FROM tags";
    // Zero arguments are declared, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      // Every row is read into memory at once, so a large table produces an equally large list.
      final List<Tag2> _result = new ArrayList<Tag2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tag2 _item;
        _item = new Tag2();
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _item.tagId = null;
        } else {
          _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _item.creatorId = null;
        } else {
          _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
        _item.isArchived = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
