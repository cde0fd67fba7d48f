/*
 * Stores and loads User2 records in the `user` table of a Room database. The constructor builds an
 * insert adapter and a delete adapter keyed on id. The insert adapter binds 31 columns by
 * position, writing booleans as 1 or 0 and the embedded LastEntered as three last_entered_
 * columns. insert and delete each run inside one transaction, so a batch commits whole or rolls
 * back whole. getUser reads at most one row and rebuilds the object field by field, returning null
 * when the table is empty. Bind indexes, the INSERT column list and the column names read in
 * getUser must all stay aligned.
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

import app.model.User2;

import com.lanvaza.roompersist.column.LastEntered;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Database handle used for every transaction and query in this class.
  private final RoomDatabase __db;

  // Created once and shared by all insert calls, so its SQL and bind order are fixed for the life
  // of the object.
  private final EntityInsertionAdapter<User2> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User2> __deletionAdapterOfUser;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User2>(__db) {
      @Override
      public String createQuery() {
        // The 31 names pair one to one with the 31 placeholders and with bind indexes 1 to 31.
        // Adding a column needs a name, a placeholder and a bind call, all at the same position.
        // OR REPLACE turns a key conflict into a replacement of the existing row.
        return "INSERT OR REPLACE INTO `user` (`id`,`actived`,`avatar_url`,`birthday`,`email`,`first_name`,`is_online`,`name`,`phone`,`phonetic_first_name`,`pinyin`,`has_login_talk`,`has_login_open_right`,`has_login_today_right`,`latest_actived`,`is_pay`,`is_active`,`updated`,`created`,`website`,`location`,`title`,`surname`,`is_archived`,`badge`,`call_link`,`striker_auth`,`snapper_token`,`last_entered_android`,`last_entered_ios`,`last_entered_web`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User2 value) {
        // String fields need bindNull when null, because bindString does not take null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // actived, birthday, latestActived, updated and created are bound straight as integers
        // with no null branch; getUser reads them back with getLong.
        stmt.bindLong(2, value.actived);
        if (value.avatarUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatarUrl);
        }
        stmt.bindLong(4, value.birthday);
        if (value.email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.email);
        }
        if (value.firstName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.firstName);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. getUser treats any nonzero value as true, so a row
        // written elsewhere with 2 still reads as true.
        _tmp = value.isOnline ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.phone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone);
        }
        if (value.phoneticFirstName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.phoneticFirstName);
        }
        if (value.pinyin == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pinyin);
        }
        final int _tmp_1;
        _tmp_1 = value.hasLoginTalk ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasLoginOpenRight ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.hasLoginTodayRight ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, value.latestActived);
        final int _tmp_4;
        _tmp_4 = value.isPay ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isActive ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        stmt.bindLong(18, value.updated);
        stmt.bindLong(19, value.created);
        if (value.website == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.website);
        }
        if (value.location == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.location);
        }
        if (value.title == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.title);
        }
        if (value.surname == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.surname);
        }
        final int _tmp_6;
        _tmp_6 = value.isArchived ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        // badge is written with bindLong, and getUser reads it with getInt.
        stmt.bindLong(25, value.badge);
        if (value.callLink == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.callLink);
        }
        if (value.strikerAuth == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.strikerAuth);
        }
        if (value.snapperToken == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.snapperToken);
        }
        // Embedded last-entered columns; all bound as null when the object is absent
        final LastEntered _tmpLastEntered = value.lastEntered;
        // A present LastEntered whose three fields are all null still writes three NULLs, and
        // getUser then returns lastEntered as null. An empty object does not survive the round
        // trip as an object.
        if (_tmpLastEntered != null) {
          if (_tmpLastEntered.android == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpLastEntered.android);
          }
          if (_tmpLastEntered.ios == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpLastEntered.ios);
          }
          if (_tmpLastEntered.web == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpLastEntered.web);
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User2 value) {
        // Only the id is bound, so deletion matches on id alone and ignores every other field.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Reports no converter classes; this class converts booleans inline and calls no converter.
    return Collections.emptyList();
  }

  @Override
  public void insert(final User2... user) {
    // Room throws here if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each user in the array is bound and executed in order. An exception skips
      // setTransactionSuccessful, so endTransaction rolls back every row of the call. An empty
      // array commits nothing.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User2... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the delete once per entity; an entity whose id matches no row is passed over
      // without error.
      __deletionAdapterOfUser.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User2 getUser() {
    // LIMIT 1 with no ORDER BY: if the table holds several rows, the query does not define which
    // one comes back.
    final String _sql = "SELECT * FROM user LIMIT 1";
    // No bind arguments; the pooled query is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, so it must stay open until every field is read and is closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 31 indexes are looked up before any row is read. A renamed or missing column throws
      // IllegalArgumentException, even when the table is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActived = CursorUtil.getColumnIndexOrThrow(_cursor, "actived");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhoneticFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_first_name");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfHasLoginTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "has_login_talk");
      final int _cursorIndexOfHasLoginOpenRight = CursorUtil.getColumnIndexOrThrow(_cursor, "has_login_open_right");
      final int _cursorIndexOfHasLoginTodayRight = CursorUtil.getColumnIndexOrThrow(_cursor, "has_login_today_right");
      final int _cursorIndexOfLatestActived = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_actived");
      final int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "is_archived");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfCallLink = CursorUtil.getColumnIndexOrThrow(_cursor, "call_link");
      final int _cursorIndexOfStrikerAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "striker_auth");
      final int _cursorIndexOfSnapperToken = CursorUtil.getColumnIndexOrThrow(_cursor, "snapper_token");
      final int _cursorIndexOfAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_entered_android");
      final int _cursorIndexOfIos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_entered_ios");
      final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "last_entered_web");
      final User2 _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        // The embedded object stays null only when all of its columns are null
        final LastEntered _tmpLastEntered;
        // For example, last_entered_android '5.1' with the ios and web columns NULL gives a
        // LastEntered holding only android.
        if (!(_cursor.isNull(_cursorIndexOfAndroid) && _cursor.isNull(_cursorIndexOfIos)
            && _cursor.isNull(_cursorIndexOfWeb))) {
          _tmpLastEntered = new LastEntered();
          if (_cursor.isNull(_cursorIndexOfAndroid)) {
            _tmpLastEntered.android = null;
          } else {
            _tmpLastEntered.android = _cursor.getString(_cursorIndexOfAndroid);
          }
          if (_cursor.isNull(_cursorIndexOfIos)) {
            _tmpLastEntered.ios = null;
          } else {
            _tmpLastEntered.ios = _cursor.getString(_cursorIndexOfIos);
          }
          if (_cursor.isNull(_cursorIndexOfWeb)) {
            _tmpLastEntered.web = null;
          } else {
            _tmpLastEntered.web = _cursor.getString(_cursorIndexOfWeb);
          }
        } else {
          _tmpLastEntered = null;
        }
        // Built after the embedded object, which is assigned to it only at the end.
        _result = new User2();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        final long _tmpActived;
        // Long and int columns are read with no null check, so a NULL stored in one of them
        // arrives as 0.
        _tmpActived = _cursor.getLong(_cursorIndexOfActived);
        _result.actived = _tmpActived;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _result.avatarUrl = null;
        } else {
          _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final long _tmpBirthday;
        _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
        _result.birthday = _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final boolean _tmpIsOnline;
        // Any nonzero int reads as true. A NULL in a flag column reads as 0 and so becomes false.
        final int _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp != 0;
        _result.isOnline = _tmpIsOnline;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfPhoneticFirstName)) {
          _result.phoneticFirstName = null;
        } else {
          _result.phoneticFirstName = _cursor.getString(_cursorIndexOfPhoneticFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _result.pinyin = null;
        } else {
          _result.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        final boolean _tmpHasLoginTalk;
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfHasLoginTalk);
        _tmpHasLoginTalk = _tmp_1 != 0;
        _result.hasLoginTalk = _tmpHasLoginTalk;
        final boolean _tmpHasLoginOpenRight;
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfHasLoginOpenRight);
        _tmpHasLoginOpenRight = _tmp_2 != 0;
        _result.hasLoginOpenRight = _tmpHasLoginOpenRight;
        final boolean _tmpHasLoginTodayRight;
        final int _tmp_3 = _cursor.getInt(_cursorIndexOfHasLoginTodayRight);
        _tmpHasLoginTodayRight = _tmp_3 != 0;
        _result.hasLoginTodayRight = _tmpHasLoginTodayRight;
        final long _tmpLatestActived;
        _tmpLatestActived = _cursor.getLong(_cursorIndexOfLatestActived);
        _result.latestActived = _tmpLatestActived;
        final boolean _tmpIsPay;
        final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsPay);
        _tmpIsPay = _tmp_4 != 0;
        _result.isPay = _tmpIsPay;
        final boolean _tmpIsActive;
        final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_5 != 0;
        _result.isActive = _tmpIsActive;
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _result.updated = _tmpUpdated;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        _result.created = _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _result.website = null;
        } else {
          _result.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _result.surname = null;
        } else {
          _result.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        final boolean _tmpIsArchived;
        final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_6 != 0;
        _result.isArchived = _tmpIsArchived;
        final int _tmpBadge;
        // Read as int; a stored value outside int range is not carried over intact into badge.
        _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
        _result.badge = _tmpBadge;
        if (_cursor.isNull(_cursorIndexOfCallLink)) {
          _result.callLink = null;
        } else {
          _result.callLink = _cursor.getString(_cursorIndexOfCallLink);
        }
        if (_cursor.isNull(_cursorIndexOfStrikerAuth)) {
          _result.strikerAuth = null;
        } else {
          _result.strikerAuth = _cursor.getString(_cursorIndexOfStrikerAuth);
        }
        if (_cursor.isNull(_cursorIndexOfSnapperToken)) {
          _result.snapperToken = null;
        } else {
          _result.snapperToken = _cursor.getString(_cursorIndexOfSnapperToken);
        }
        // null when the three last_entered_ columns were all NULL, as checked above.
        _result.lastEntered = _tmpLastEntered;
      } else {
        // Callers get null, not an exception, when no user row exists.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so the cursor is closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
