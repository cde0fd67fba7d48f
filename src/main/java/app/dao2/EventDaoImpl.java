/*
 * Maps EventEntity objects to rows of the SQLite `events` table and back through Room, and runs
 * the writes and reads that EventDao declares. Writes bind each entity field to a numbered
 * placeholder, turning dates into Long timestamps and lists or nested objects into JSON text
 * through Converters. Reads look up each column by name and apply the reverse conversions to fill
 * a fresh EventEntity. The statement holders are built once in the constructor against the shared
 * RoomDatabase and reused across calls. Each write runs in its own transaction that commits only
 * if the statement completes, and each read closes its cursor and returns its pooled query in a
 * finally block.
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
import app.model.EventEntity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * All fields are assigned once in the constructor and never reassigned, so the only state an
 * instance carries is the database and the statement holders bound to it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDaoImpl implements EventDao {
  // Database that owns every statement below; each public method first runs its
  // assertNotSuspendingTransaction check, and all transactions here are begun and ended on it.
  private final RoomDatabase __db;

  // Upsert statement, compiled when first acquired and then reused; insert() hands it the whole
  // varargs array in one call.
  private final EntityInsertionAdapter<EventEntity> insertionAdapter;

  // Despite the name of its type, this holder only deletes, and it reads nothing from the entity
  // but its id, so every other field of a passed entity is irrelevant.
  private final EntityDeletionOrUpdateAdapter<EventEntity> deletionAdapter;

  // Deletes by a bare id string, so callers that hold only the key need no EventEntity; used by
  // deleteById().
  private final SharedSQLiteStatement deleteByIdStatement;

  // Removes every row whose project_id equals the bound value in a single statement, however many
  // events that project has.
  private final SharedSQLiteStatement deleteByProjectStatement;

  // No SQL runs here: each holder only supplies its query text and binding logic, and Room
  // compiles the statement when it is first acquired.
  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // When the new row would break a primary-key or unique constraint, SQLite deletes the
        // stored row and inserts this one, so inserting an event that is already stored overwrites
        // all 32 columns instead of failing. The order of this column list fixes the placeholder
        // numbers used in bind(), so adding or moving a column means renumbering every bind call
        // below.
        return "INSERT OR REPLACE INTO `events` (`recurrence`,`creator_id`,`id`,`project_id`,`source_id`,`content`,`end_date`,`location`,`source_date`,`start_date`,`title`,`updated`,`created`,`is_deleted`,`visible`,`involvers`,`tags`,`involve_members`,`tag_ids`,`status`,`creator`,`project`,`is_like`,`likes_count`,`likes_group`,`is_favorite`,`reminders`,`is_archived`,`object_links_count`,`share_status`,`scene_field_config_id`,`custom_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Placeholders are 1-based and follow the column list above, from recurrence at 1 to
        // custom_fields at 32. Every object value is null-checked first, because Android's
        // bindString rejects null; a missing value is stored as SQL NULL instead.
        final String _tmp = Converters.stringListToJson(value.getRecurrence());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreatorId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjectId());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        // Dates are stored as the Long that Converters.dateToTimestamp returns, so a null Date, or
        // a null result from the converter, becomes NULL. The range query further down compares
        // start_date in this same numeric form.
        final Long _tmp_1 = Converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocation());
        }
        final Long _tmp_2 = Converters.dateToTimestamp(value.getSourceDate());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(value.getStartDate());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        final Long _tmp_4 = Converters.dateToTimestamp(value.getUpdated());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        final Long _tmp_5 = Converters.dateToTimestamp(value.getCreated());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        // Flags are written as integer 1 or 0 and this column has no NULL branch; the readers map
        // any non-zero value back to true.
        final int _tmp_6 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        if (value.getVisible() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVisible());
        }
        // Lists and nested objects (members, tags, users, project, reminders, custom fields) are
        // stored as the text the matching Converters method returns. Reading them back depends on
        // the paired from...Json method accepting that same text, so changing one side of a pair
        // without the other breaks reads of rows that are already stored.
        final String _tmp_7 = Converters.memberListToJson(value.getInvolvers());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8 = Converters.tagListToJson(value.getTags());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final String _tmp_9 = Converters.stringListToJson(value.getInvolveMembers());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final String _tmp_10 = Converters.stringListToJson(value.getTagIds());
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_10);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatus());
        }
        final String _tmp_11 = Converters.simpleUserToJson(value.getCreator());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_11);
        }
        final String _tmp_12 = Converters.projectToJson(value.getProject());
        if (_tmp_12 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_12);
        }
        final int _tmp_13 = value.isLike() ? 1 : 0;
        stmt.bindLong(23, _tmp_13);
        // Counts and share_status are bound straight as numbers with no NULL case, so these
        // columns always receive a value on insert.
        stmt.bindLong(24, value.getLikesCount());
        final String _tmp_14 = Converters.simpleUserListToJson(value.getLikesGroup());
        if (_tmp_14 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_14);
        }
        final int _tmp_15 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(26, _tmp_15);
        final String _tmp_16 = Converters.eventReminderListToJson(value.getReminders());
        if (_tmp_16 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_16);
        }
        final int _tmp_17 = value.isArchived() ? 1 : 0;
        stmt.bindLong(28, _tmp_17);
        stmt.bindLong(29, value.getObjectLinksCount());
        stmt.bindLong(30, value.getShareStatus());
        // A plain string column: its null branch binds NULL, unlike the numeric columns just
        // above.
        if (value.getSceneFieldConfigId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSceneFieldConfigId());
        }
        final String _tmp_18 = Converters.customFieldListToJson(value.getCustomFields());
        if (_tmp_18 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_18);
        }
      }
    };
    // Entity-based delete used by delete(); it shares the database but has its own cached
    // statement.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. An entity whose id is null binds NULL, and `id = NULL` is never
        // true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Same effect as the entity delete, but driven by a plain string, so deleteById() needs no
    // entity.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE id = ?";
        return _query;
      }
    };
    // Bulk delete keyed on project_id instead of id, so one execution can remove many rows.
    this.deleteByProjectStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events WHERE project_id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every conversion here goes through static Converters methods, so
  // Room has no converter instances to provide to this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EventEntity... events) {
    // Room check that rejects this blocking call when the current thread is inside a
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array. If any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written, so either every event is
    // stored or none is.
    __db.beginTransaction();
    try {
      // An empty array writes nothing, and the empty transaction still commits.
      insertionAdapter.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventEntity... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-based DELETE once for each entity. The count of removed rows is
      // dropped, so an entity with no stored row is not reported and causes no error; a failure
      // partway rolls back the earlier deletes.
      deletionAdapter.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row whose id matches, fully mapped into a new EventEntity, or null when no row
  // matches.
  @Override
  public EventEntity findById(final String id) {
    final String _sql = "SELECT * FROM events WHERE id = ?";
    // Borrows a pooled query sized for one argument; the release in the finally block returns it
    // to the pool, and skipping that release would keep it out of reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since `id = NULL` matches no row, the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned and not copied, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. A missing column
      // throws IllegalArgumentException, so a schema mismatch fails loudly instead of filling a
      // field from the wrong column.
      final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSourceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "source_date");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfInvolvers = CursorUtil.getColumnIndexOrThrow(_cursor, "involvers");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfInvolveMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "involve_members");
      final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_ids");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "is_like");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfLikesGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfReminders = CursorUtil.getColumnIndexOrThrow(_cursor, "reminders");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      final int _cursorIndexOfObjectLinksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "object_links_count");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
      final int _cursorIndexOfSceneFieldConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_field_config_id");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final EventEntity _result;
      // Only the first row is read; if more rows matched, they would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new EventEntity();
        final List<String> _tmpRecurrence;
        final String _tmp;
        // The isNull check runs first so that a NULL column reaches the converter as null and not
        // as a string; what the entity receives for a missing list is whatever fromStringListJson
        // returns for null.
        if (_cursor.isNull(_cursorIndexOfRecurrence)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRecurrence);
        }
        _tmpRecurrence = Converters.fromStringListJson(_tmp);
        _result.setRecurrence(_tmpRecurrence);
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _result.setCreatorId(null);
        } else {
          _result.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.setId(null);
        } else {
          _result.setId(_cursor.getString(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _result.setProjectId(null);
        } else {
          _result.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _result.setSourceId(null);
        } else {
          _result.setSourceId(_cursor.getString(_cursorIndexOfSourceId));
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.setContent(null);
        } else {
          _result.setContent(_cursor.getString(_cursorIndexOfContent));
        }
        final Date _tmpEndDate;
        final Long _tmp_1;
        // getLong cannot signal NULL, so the isNull check decides first; without it a missing date
        // would become whatever number getLong yields for NULL and would reach fromTimestamp as a
        // real timestamp.
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = Converters.fromTimestamp(_tmp_1);
        _result.setEndDate(_tmpEndDate);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.setLocation(null);
        } else {
          _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        }
        final Date _tmpSourceDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSourceDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfSourceDate);
        }
        _tmpSourceDate = Converters.fromTimestamp(_tmp_2);
        _result.setSourceDate(_tmpSourceDate);
        final Date _tmpStartDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = Converters.fromTimestamp(_tmp_3);
        _result.setStartDate(_tmpStartDate);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.setTitle(null);
        } else {
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        final Date _tmpUpdated;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = Converters.fromTimestamp(_tmp_4);
        _result.setUpdated(_tmpUpdated);
        final Date _tmpCreated;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.fromTimestamp(_tmp_5);
        _result.setCreated(_tmpCreated);
        final boolean _tmpIsDeleted;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Any non-zero integer reads as true, so a stored 2 or -1 maps to true just like the 1
        // that bind() writes.
        _tmpIsDeleted = _tmp_6 != 0;
        _result.setDeleted(_tmpIsDeleted);
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _result.setVisible(null);
        } else {
          _result.setVisible(_cursor.getString(_cursorIndexOfVisible));
        }
        final List<Member> _tmpInvolvers;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfInvolvers)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfInvolvers);
        }
        _tmpInvolvers = Converters.fromMemberListJson(_tmp_7);
        _result.setInvolvers(_tmpInvolvers);
        final List<Tag> _tmpTags;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = Converters.fromTagListJson(_tmp_8);
        _result.setTags(_tmpTags);
        final List<String> _tmpInvolveMembers;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfInvolveMembers)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfInvolveMembers);
        }
        _tmpInvolveMembers = Converters.fromStringListJson(_tmp_9);
        _result.setInvolveMembers(_tmpInvolveMembers);
        final List<String> _tmpTagIds;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTagIds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfTagIds);
        }
        _tmpTagIds = Converters.fromStringListJson(_tmp_10);
        _result.setTagIds(_tmpTagIds);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.setStatus(null);
        } else {
          _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        }
        final SimpleUser _tmpCreator;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCreator);
        }
        _tmpCreator = Converters.fromSimpleUserJson(_tmp_11);
        _result.setCreator(_tmpCreator);
        final Project _tmpProject;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = Converters.fromProjectJson(_tmp_12);
        _result.setProject(_tmpProject);
        final boolean _tmpIsLike;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_13 != 0;
        _result.setLike(_tmpIsLike);
        final int _tmpLikesCount;
        // Numeric columns are read without an isNull check, unlike the text and date columns, so
        // these fields always get a plain int.
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _result.setLikesCount(_tmpLikesCount);
        final List<SimpleUser> _tmpLikesGroup;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLikesGroup)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLikesGroup);
        }
        _tmpLikesGroup = Converters.fromSimpleUserListJson(_tmp_14);
        _result.setLikesGroup(_tmpLikesGroup);
        final boolean _tmpIsFavorite;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_15 != 0;
        _result.setFavorite(_tmpIsFavorite);
        final List<Event.Reminder> _tmpReminders;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfReminders)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfReminders);
        }
        _tmpReminders = Converters.fromEventReminderListJson(_tmp_16);
        _result.setReminders(_tmpReminders);
        final boolean _tmpIsArchived;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_17 != 0;
        _result.setArchived(_tmpIsArchived);
        final int _tmpObjectLinksCount;
        _tmpObjectLinksCount = _cursor.getInt(_cursorIndexOfObjectLinksCount);
        _result.setObjectLinksCount(_tmpObjectLinksCount);
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        _result.setShareStatus(_tmpShareStatus);
        if (_cursor.isNull(_cursorIndexOfSceneFieldConfigId)) {
          _result.setSceneFieldConfigId(null);
        } else {
          _result.setSceneFieldConfigId(_cursor.getString(_cursorIndexOfSceneFieldConfigId));
        }
        final List<CustomField> _tmpCustomFields;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _tmpCustomFields = Converters.fromCustomFieldListJson(_tmp_18);
        _result.setCustomFields(_tmpCustomFields);
      } else {
        // No row matched, so the caller gets null and not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a converter throws partway through mapping, so the cursor is always closed
      // and the borrowed query always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another call holds it;
    // the release in the finally block lets the next call reuse it.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction starts, and the transaction wraps only the execution.
    // If the delete throws, nothing commits and the statement is still released.
    __db.beginTransaction();
    try {
      // The count of rows removed is ignored, so deleting an id that is not stored is a silent
      // no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  // Returns the events of one project that either carry a recurrence or start at or after the
  // given date. It serves callers that need future events plus every repeating one, whatever its
  // start.
  @Override
  public List<EventEntity> findRecurringOrStartingAfter(final String projectId,
      final Date startingAfter) {
    // The parentheses matter: without them, `and` binds tighter than `or`, and recurring events
    // from every project would match. The comparison is inclusive: if startingAfter converts to T,
    // a row with start_date equal to T is returned even when its recurrence is NULL. A row with
    // start_date of T minus 1 is returned only if its recurrence column is not NULL.
    final String _sql = "SELECT * FROM events WHERE project_id = ? and (recurrence IS NOT NULL or start_date >=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    // The second placeholder holds the date bound, so the index moves to 2 after the project id.
    _argIndex = 2;
    // startingAfter goes through the same converter that writes start_date, so both sides of >=
    // are in the same Long form. A null startingAfter binds NULL, which makes `start_date >= NULL`
    // unknown, so only rows with a non-NULL recurrence are returned.
    final Long _tmp = Converters.dateToTimestamp(startingAfter);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as findById: no copy and no cancellation signal, and the finally block
    // below closes and releases.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once for the whole result set rather than once for each row, and a
      // missing column throws before any row is mapped.
      final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfSourceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "source_date");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfInvolvers = CursorUtil.getColumnIndexOrThrow(_cursor, "involvers");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfInvolveMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "involve_members");
      final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_ids");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "is_like");
      final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
      final int _cursorIndexOfLikesGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_group");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfReminders = CursorUtil.getColumnIndexOrThrow(_cursor, "reminders");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      final int _cursorIndexOfObjectLinksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "object_links_count");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
      final int _cursorIndexOfSceneFieldConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_field_config_id");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      // Sized up front from the row count. No matching rows gives an empty list, never null, and
      // rows come back in whatever order SQLite produces, since the query has no ORDER BY.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once. Each
      // row gets its own new EventEntity, filled by the same column-by-column mapping that
      // findById uses.
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        final List<String> _tmpRecurrence;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRecurrence)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRecurrence);
        }
        // Repeats the null-to-converter path for recurrence; the query's `IS NOT NULL` test looks
        // at the stored column, not at the list the converter builds from it.
        _tmpRecurrence = Converters.fromStringListJson(_tmp_1);
        _item.setRecurrence(_tmpRecurrence);
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _item.setCreatorId(null);
        } else {
          _item.setCreatorId(_cursor.getString(_cursorIndexOfCreatorId));
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getString(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.setProjectId(null);
        } else {
          _item.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.setSourceId(null);
        } else {
          _item.setSourceId(_cursor.getString(_cursorIndexOfSourceId));
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.setContent(null);
        } else {
          _item.setContent(_cursor.getString(_cursorIndexOfContent));
        }
        final Date _tmpEndDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = Converters.fromTimestamp(_tmp_2);
        _item.setEndDate(_tmpEndDate);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.setLocation(null);
        } else {
          _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        }
        final Date _tmpSourceDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSourceDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfSourceDate);
        }
        _tmpSourceDate = Converters.fromTimestamp(_tmp_3);
        _item.setSourceDate(_tmpSourceDate);
        final Date _tmpStartDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        // This start date is the value the query filtered on, converted back from its stored Long.
        _tmpStartDate = Converters.fromTimestamp(_tmp_4);
        _item.setStartDate(_tmpStartDate);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        final Date _tmpUpdated;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = Converters.fromTimestamp(_tmp_5);
        _item.setUpdated(_tmpUpdated);
        final Date _tmpCreated;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.fromTimestamp(_tmp_6);
        _item.setCreated(_tmpCreated);
        final boolean _tmpIsDeleted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Same rule as in findById: any non-zero stored value becomes true.
        _tmpIsDeleted = _tmp_7 != 0;
        _item.setDeleted(_tmpIsDeleted);
        if (_cursor.isNull(_cursorIndexOfVisible)) {
          _item.setVisible(null);
        } else {
          _item.setVisible(_cursor.getString(_cursorIndexOfVisible));
        }
        final List<Member> _tmpInvolvers;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfInvolvers)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfInvolvers);
        }
        _tmpInvolvers = Converters.fromMemberListJson(_tmp_8);
        _item.setInvolvers(_tmpInvolvers);
        final List<Tag> _tmpTags;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = Converters.fromTagListJson(_tmp_9);
        _item.setTags(_tmpTags);
        final List<String> _tmpInvolveMembers;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfInvolveMembers)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfInvolveMembers);
        }
        _tmpInvolveMembers = Converters.fromStringListJson(_tmp_10);
        _item.setInvolveMembers(_tmpInvolveMembers);
        final List<String> _tmpTagIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfTagIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfTagIds);
        }
        _tmpTagIds = Converters.fromStringListJson(_tmp_11);
        _item.setTagIds(_tmpTagIds);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.setStatus(null);
        } else {
          _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        }
        final SimpleUser _tmpCreator;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCreator)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCreator);
        }
        _tmpCreator = Converters.fromSimpleUserJson(_tmp_12);
        _item.setCreator(_tmpCreator);
        final Project _tmpProject;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfProject);
        }
        _tmpProject = Converters.fromProjectJson(_tmp_13);
        _item.setProject(_tmpProject);
        final boolean _tmpIsLike;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_14 != 0;
        _item.setLike(_tmpIsLike);
        final int _tmpLikesCount;
        _tmpLikesCount = _cursor.getInt(_cursorIndexOfLikesCount);
        _item.setLikesCount(_tmpLikesCount);
        final List<SimpleUser> _tmpLikesGroup;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfLikesGroup)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfLikesGroup);
        }
        _tmpLikesGroup = Converters.fromSimpleUserListJson(_tmp_15);
        _item.setLikesGroup(_tmpLikesGroup);
        final boolean _tmpIsFavorite;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_16 != 0;
        _item.setFavorite(_tmpIsFavorite);
        final List<Event.Reminder> _tmpReminders;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfReminders)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfReminders);
        }
        _tmpReminders = Converters.fromEventReminderListJson(_tmp_17);
        _item.setReminders(_tmpReminders);
        final boolean _tmpIsArchived;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_18 != 0;
        _item.setArchived(_tmpIsArchived);
        final int _tmpObjectLinksCount;
        _tmpObjectLinksCount = _cursor.getInt(_cursorIndexOfObjectLinksCount);
        _item.setObjectLinksCount(_tmpObjectLinksCount);
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        _item.setShareStatus(_tmpShareStatus);
        if (_cursor.isNull(_cursorIndexOfSceneFieldConfigId)) {
          _item.setSceneFieldConfigId(null);
        } else {
          _item.setSceneFieldConfigId(_cursor.getString(_cursorIndexOfSceneFieldConfigId));
        }
        final List<CustomField> _tmpCustomFields;
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _tmpCustomFields = Converters.fromCustomFieldListJson(_tmp_19);
        _item.setCustomFields(_tmpCustomFields);
        // The entity is added only after every field is set, so an exception during conversion
        // leaves no half-filled item in the list; the exception propagates, and the finally block
        // still cleans up.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the two-argument query to the pool on both the normal and
      // the exceptional path.
      _cursor.close();
      _statement.release();
    }
  }
}
