/*
 * Builds two Room adapters for the member_users table: one writes each MemberUserEntity with
 * INSERT OR REPLACE, and the other removes the row that matches an entity's id. The constructor
 * creates both adapters once from the given RoomDatabase and keeps them in final fields next to
 * that database.
 */
package app.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.MemberUserEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDaoImpl implements EmptyDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MemberUserEntity> memberInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<MemberUserEntity> memberDeletionAdapter;

  public MemberDaoImpl(RoomDatabase db) {
    this.db = db;
    // Placeholders are numbered in the order of the column list, so bind must set index n for the
    // nth column; adding a column means changing both the SQL and bind.
    this.memberInsertionAdapter = new EntityInsertionAdapter<MemberUserEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `member_users` (`id`,`is_archived`,`name`,`location`,`phone`,`email`,`is_active`,`website`,`birthday`,`avatar_url`,`title`,`pinyin`,`py`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberUserEntity entity) {
        // A null string goes through bindNull rather than bindString, which rejects null.
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.id);
        }
        final int _tmp;
        // isArchived is stored as 1 for true and 0 for false, and isActive below follows the same
        // rule.
        _tmp = entity.isArchived ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (entity.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.name);
        }
        if (entity.location == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.location);
        }
        if (entity.phone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.phone);
        }
        if (entity.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.email);
        }
        final int _tmp_1;
        _tmp_1 = entity.isActive ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (entity.website == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.website);
        }
        // birthday is bound as a number with no null branch, so a value is always written.
        stmt.bindLong(9, entity.birthday);
        if (entity.avatarUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.avatarUrl);
        }
        if (entity.title == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.title);
        }
        if (entity.pinyin == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.pinyin);
        }
        if (entity.py == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.py);
        }
      }
    };
    // Deletion matches only on id; a null id binds NULL, and since id = NULL is never true in SQL,
    // no row is removed.
    this.memberDeletionAdapter = new EntityDeletionOrUpdateAdapter<MemberUserEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `member_users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberUserEntity entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.id);
        }
      }
    };
  }

  // Reports that these adapters need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
