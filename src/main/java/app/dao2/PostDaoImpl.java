/*
 * Stores PostEntity objects in the `posts` table of a Room database and reads them back. The
 * constructor builds three reusable statements on the shared database: an insert adapter that
 * writes 26 columns with replace-on-conflict, a delete adapter keyed on `id`, and a shared
 * delete-by-id statement. insert, delete and deleteById each run their statement inside a
 * transaction that is marked successful only if the statement completes without throwing. findById
 * runs a one-parameter SELECT, maps the first row back onto a new PostEntity through the
 * Converters helpers, and returns null when no row matches.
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
import app.model.PostEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDaoImpl implements PostDao {
  // Database that every adapter and statement is bound to; all transactions begin and end on it.
  private final RoomDatabase database;

  // Built once in the constructor and reused for every insert call, so its SQL is compiled only
  // once.
  private final EntityInsertionAdapter<PostEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<PostEntity> deleteAdapter;

  // Compiled delete-by-id statement that is acquired and released on each deleteById call; it must
  // be released after use so later calls can reuse it.
  private final SharedSQLiteStatement deleteStatement;

  public PostDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PostEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that violates a uniqueness constraint is removed and replaced
        // instead of failing the insert. The column order here fixes the placeholder indexes, so
        // bind must use indexes 1 to 26 in exactly this order.
        return "INSERT OR REPLACE INTO `posts` (`id`,`project_id`,`creator_id`,`pin`,`post_mode`,`visible`,`is_archived`,`type`,`involve_members`,`tag_ids`,`updated`,`created`,`attachments`,`attachment_ids`,`content`,`title`,`project`,`html`,`creater`,`is_like`,`likes_count`,`likes_group_ids`,`likes_group`,`is_favorite`,`object_links_count`,`share_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Each nullable field is checked first, so a Java null becomes SQL NULL through bindNull.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.projectId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.projectId);
        }
        if (value.creatorId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.creatorId);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; findById reads any nonzero value back as true.
        _tmp = value.pin ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.postMode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.postMode);
        }
        if (value.visible == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.visible);
        }
        final int _tmp_1;
        _tmp_1 = value.isArchived ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.type == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.type);
        }
        // List fields are stored as JSON text produced by Converters; whenever the converter
        // returns null, the column gets NULL.
        final String _tmp_2 = Converters.stringListToJson(value.involveMembers);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = Converters.stringListToJson(value.tagIds);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // Dates are stored as Long values from Converters.dateToTimestamp and read back through
        // Converters.fromTimestamp; a null result binds NULL.
        final Long _tmp_4 = Converters.dateToTimestamp(value.updated);
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(value.created);
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final String _tmp_6 = Converters.workListToJson(value.attachments);
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final String _tmp_7 = Converters.stringListToJson(value.attachmentIds);
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_7);
        }
        if (value.content == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.content);
        }
        if (value.title == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.title);
        }
        final String _tmp_8 = Converters.projectToJson(value.project);
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        if (value.html == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.html);
        }
        final String _tmp_9 = Converters.simpleUserToJson(value.creater);
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = value.isLike ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
        // likesCount, objectLinksCount and shareStatus are bound directly without a null check.
        stmt.bindLong(21, value.likesCount);
        final String _tmp_11 = Converters.stringListToJson(value.likesGroupIds);
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        final String _tmp_12 = Converters.simpleUserListToJson(value.likesGroup);
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_12);
        }
        final int _tmp_13;
        _tmp_13 = value.isFavorite ? 1 : 0;
        stmt.bindLong(24, _tmp_13);
        stmt.bindLong(25, value.objectLinksCount);
        stmt.bindLong(26, value.shareStatus);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PostEntity>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so other fields of the passed entity do not affect which row is
        // deleted.
        return "DELETE FROM `posts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same condition as the delete adapter, but it takes the id directly, so callers need no
        // entity object.
        final String _query = "DELETE FROM posts WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list, so adding to it throws UnsupportedOperationException.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final PostEntity... posts) {
    // Rejects this blocking call when the current thread is inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All posts are written in one transaction. If the third of three posts throws while binding
      // or inserting, setTransactionSuccessful is skipped, and endTransaction rolls back the first
      // two as well.
      insertAdapter.insert(posts);
      database.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, whether or not an exception was
      // thrown.
      database.endTransaction();
    }
  }

  @Override
  public void delete(final PostEntity... posts) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete once per entity; an entity whose id matches no row deletes nothing and
      // does not raise an error.
      deleteAdapter.handleMultiple(posts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(final String postId) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true in SQL, so deleteById(null) deletes no
    // rows.
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public PostEntity findById(final String postId) {
    final String _sql = "SELECT * FROM posts WHERE id = ?";
    // Takes a pooled query object sized for one argument; it is released at the end of the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    database.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal is passed, so the query cannot be cancelled
    // once it starts.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch fails even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfPostMode = CursorUtil.getColumnIndexOrThrow(_cursor, "post_mode");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfInvolveMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "involve_members");
      final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_ids");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfAttachmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_ids");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfCreater = CursorUtil.getColumnIndexOrThrow(_cursor, "creater");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "is_like");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfLikesGroupIds = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group_ids");
      final int _cursorIndexOfLikesGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfObjectLinksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "object_links_count");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
      final PostEntity _result;
      // Only the first row is mapped; any further rows are ignored. A null postId binds NULL,
      // which matches no row, so the result is null.
      if(_cursor.moveToFirst()) {
        _result = new PostEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.projectId = null;
        } else {
          _result.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _result.creatorId = null;
        } else {
          _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPin);
        // Any nonzero stored value maps to true, so 1 becomes true and 0 becomes false.
        _result.pin = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfPostMode)) {
          _result.postMode = null;
        } else {
          _result.postMode = _cursor.getString(_cursorIndexOfPostMode);
        }
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _result.visible = null;
        } else {
          _result.visible = _cursor.getString(_cursorIndexOfVisible);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
        _result.isArchived = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        // A NULL column is passed to the converter as null instead of being read as a string.
        _result.involveMembers = Converters.fromStringListJson(_cursor.isNull(_cursorIndexOfInvolveMembers) ? null : _cursor.getString(_cursorIndexOfInvolveMembers));
        _result.tagIds = Converters.fromStringListJson(_cursor.isNull(_cursorIndexOfTagIds) ? null : _cursor.getString(_cursorIndexOfTagIds));
        final Long _tmp_2;
        // Timestamps are read as Long and kept as null for NULL columns before Converters turns
        // them into dates.
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _result.updated = Converters.fromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _result.created = Converters.fromTimestamp(_tmp_3);
        _result.attachments = Converters.fromWorkListJson(_cursor.isNull(_cursorIndexOfAttachments) ? null : _cursor.getString(_cursorIndexOfAttachments));
        _result.attachmentIds = Converters.fromStringListJson(_cursor.isNull(_cursorIndexOfAttachmentIds) ? null : _cursor.getString(_cursorIndexOfAttachmentIds));
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.project = Converters.fromProjectJson(_cursor.isNull(_cursorIndexOfProject) ? null : _cursor.getString(_cursorIndexOfProject));
        if (_cursor.isNull(_cursorIndexOfHtml)) {
          _result.html = null;
        } else {
          _result.html = _cursor.getString(_cursorIndexOfHtml);
        }
        _result.creater = Converters.fromSimpleUserJson(_cursor.isNull(_cursorIndexOfCreater) ? null : _cursor.getString(_cursorIndexOfCreater));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLike);
        _result.isLike = _tmp_4 != 0;
        // Counts and shareStatus are read with getInt and no isNull check, unlike the nullable
        // fields.
        _result.likesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _result.likesGroupIds = Converters.fromStringListJson(_cursor.isNull(_cursorIndexOfLikesGroupIds) ? null : _cursor.getString(_cursorIndexOfLikesGroupIds));
        _result.likesGroup = Converters.fromSimpleUserListJson(_cursor.isNull(_cursorIndexOfLikesGroup) ? null : _cursor.getString(_cursorIndexOfLikesGroup));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.isFavorite = _tmp_5 != 0;
        _result.objectLinksCount = _cursor.getInt(_cursorIndexOfObjectLinksCount);
        _result.shareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
