/*
 * Maps PowerUpEntity objects to and from the `powerups` table of a Room database. The constructor
 * builds two statement adapters once: an insert adapter that binds all eight columns by position,
 * and a delete adapter that binds only the id. insert and delete each run their adapter inside a
 * single transaction, so a batch is committed whole or rolled back whole. getAll reads every row
 * through a cursor and rebuilds each entity, including its embedded title. The column order in the
 * INSERT text must stay aligned with bind indexes 1 to 8.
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

import app.convert.Converters;
import app.model.PowerUpEntity;

import com.lanvaza.roompersist.column.PowerUpTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PowerupDaoImpl implements PowerupDao {
  // Database handle used by every method here for transactions and queries.
  private final RoomDatabase __db;

  // Created once in the constructor and shared by every insert call.
  private final EntityInsertionAdapter<PowerUpEntity> __insertionAdapterOfPowerUpEntity;

  private final EntityDeletionOrUpdateAdapter<PowerUpEntity> __deletionAdapterOfPowerUpEntity;

  public PowerupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPowerUpEntity = new EntityInsertionAdapter<PowerUpEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique or primary key column be replaced
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `powerups` (`id`,`name`,`type`,`order`,`status`,`write_time`,`title_en`,`title_zh`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerUpEntity value) {
        // Nullable strings need an explicit bindNull, because bindString does not accept null.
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
        // type and order are bound straight as integers with no null branch.
        stmt.bindLong(3, value.type);
        stmt.bindLong(4, value.order);
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        // writeTime goes through Converters first; when the resulting Long is null, write_time is
        // stored as SQL NULL.
        final Long _tmp = Converters.dateToTimestamp(value.writeTime);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Embedded title columns; both bound as null when the object is absent
        final PowerUpTitle _tmpTitle = value.title;
        if (_tmpTitle != null) {
          if (_tmpTitle.en == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTitle.en);
          }
          if (_tmpTitle.zh == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.zh);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    this.__deletionAdapterOfPowerUpEntity = new EntityDeletionOrUpdateAdapter<PowerUpEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `powerups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerUpEntity value) {
        // Only the id selects the row to delete; the entity's other fields play no part.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Reports no converter classes; Converters is called directly as static methods in bind and
    // getAll.
    return Collections.emptyList();
  }

  @Override
  public void insert(final PowerUpEntity... powerups) {
    // Room throws here if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity in the array is bound and executed in turn. If one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. An
      // empty array commits an empty transaction.
      __insertionAdapterOfPowerUpEntity.insert(powerups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PowerUpEntity... powerups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity; an id that matches no row deletes nothing and raises no
      // error.
      __deletionAdapterOfPowerUpEntity.handleMultiple(powerups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PowerUpEntity> getAll() {
    final String _sql = "SELECT * FROM powerups";
    // Zero arguments because the SQL has no placeholders; the pooled query is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, so it stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "write_time");
      final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "title_en");
      final int _cursorIndexOfZh = CursorUtil.getColumnIndexOrThrow(_cursor, "title_zh");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<PowerUpEntity> _result = new ArrayList<PowerUpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerUpEntity _item;
        // The embedded title stays null only when both of its columns are null
        final PowerUpTitle _tmpTitle;
        // For example, title_en 'Boost' with title_zh NULL gives a title whose zh is null. An
        // entity saved with a title whose fields are both null reads back with title null.
        if (!(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfZh))) {
          _tmpTitle = new PowerUpTitle();
          if (_cursor.isNull(_cursorIndexOfEn)) {
            _tmpTitle.en = null;
          } else {
            _tmpTitle.en = _cursor.getString(_cursorIndexOfEn);
          }
          if (_cursor.isNull(_cursorIndexOfZh)) {
            _tmpTitle.zh = null;
          } else {
            _tmpTitle.zh = _cursor.getString(_cursorIndexOfZh);
          }
        } else {
          _tmpTitle = null;
        }
        _item = new PowerUpEntity();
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
        final int _tmpType;
        // A NULL in type or order reads as 0 through getInt.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.order = _tmpOrder;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final Long _tmp;
        // The null check keeps a missing write_time as null, rather than 0, when it reaches
        // Converters.fromTimestamp.
        if (_cursor.isNull(_cursorIndexOfWriteTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfWriteTime);
        }
        _item.writeTime = Converters.fromTimestamp(_tmp);
        _item.title = _tmpTitle;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup throws, so the cursor and the pooled statement are never left
      // held.
      _cursor.close();
      _statement.release();
    }
  }
}
