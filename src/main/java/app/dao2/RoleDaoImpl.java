/*
 * Implements RoleDao against one RoomDatabase, mapping RoleEntity to the ten columns of the roles
 * table. Writes go through a replacing insert adapter and a delete-by-id adapter, each wrapped in
 * a database transaction. The three reads bind their arguments into a pooled query, walk the
 * cursor and build RoleEntity objects field by field. The same row mapping appears in findRole,
 * getDefaultRoles and getRolesByType, so a column added to the insert must also be read in all
 * three to round-trip. Each DAO method first asserts it is not inside a suspending transaction.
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
import app.model.RoleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoleDaoImpl implements RoleDao {
    private final RoomDatabase __db;
    /**
     * Inserts with INSERT OR REPLACE, so a role that conflicts with a stored key replaces the old
     * row; used by insertRoles.
     */
    private final EntityInsertionAdapter<RoleEntity> __insertionAdapterOfRole;
    /**
     * Deletes by id only; used by delete, where an entity with no matching row changes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<RoleEntity> __deletionAdapterOfRole;
    public RoleDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRole = new EntityInsertionAdapter<RoleEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `roles` (`id`,`is_default`,`level`,`creator_id`,`name`,`permissions`,`organization_id`,`role_type`,`created`,`write_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
            // Binds placeholders 1 to 10 in the order of the column list in createQuery; the read
            // methods look columns up by name, so the two must name the same columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, RoleEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                // Stored as 1 or 0; getDefaultRoles filters with is_default = 1, and the readers
                // turn any non-zero value back into true.
                final int _tmp = value.isDefault ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.level == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.level);
                }
                if (value.creatorId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.creatorId);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                // permissions is held as JSON text, and a null result from the converter becomes
                // SQL NULL.
                final String _tmp_1 = Converters.stringListToJson(value.permissions);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                if (value.organizationId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.organizationId);
                }
                if (value.roleType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.roleType);
                }
                // created and writeTime have no null branch and are always bound as integers.
                stmt.bindLong(9, value.created);
                stmt.bindLong(10, value.writeTime);
            }
        };
        this.__deletionAdapterOfRole = new EntityDeletionOrUpdateAdapter<RoleEntity>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause uses only id, so the remaining fields of the passed entity play
                // no part in which row is removed.
                return "DELETE FROM `roles` WHERE `id` = ?";
            }
            @Override
            public void bind(SupportSQLiteStatement stmt, RoleEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    /**
     * Reports no converter classes to supply; the Converters methods here are called statically.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public RoleEntity findRole(String roleId) {
        // Acquires a pooled query with one argument slot; release in the finally block returns it
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roles WHERE id =?", 1);
        // A null roleId binds SQL NULL, and id = NULL matches no row, so the result is then null.
        if (roleId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roleId);
        }
        __db.assertNotSuspendingTransaction();
        RoleEntity _result = null;
        // Runs the query without copying the cursor and with no cancellation signal; the cursor
        // stays open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name once, before any row is read; a missing column
            // throws rather than reading a wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfWriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "write_time");
            // Only the first row is mapped; when nothing matches, _result stays null and null is
            // returned.
            if (_cursor.moveToFirst()) {
                _result = new RoleEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                // Any non-zero integer reads as true: for example, 1 becomes true and 0 becomes
                // false.
                _result.isDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _result.level = null;
                } else {
                    _result.level = _cursor.getString(_cursorIndexOfLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _result.creatorId = null;
                } else {
                    _result.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                // A NULL permissions column hands null to jsonToStringList, which decides the
                // resulting list.
                final String _tmp = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                _result.permissions = Converters.jsonToStringList(_tmp);
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _result.organizationId = null;
                } else {
                    _result.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                if (_cursor.isNull(_cursorIndexOfRoleType)) {
                    _result.roleType = null;
                } else {
                    _result.roleType = _cursor.getString(_cursorIndexOfRoleType);
                }
                // created and write_time are read with getLong and no null check, mirroring the
                // insert, which always binds them.
                _result.created = _cursor.getLong(_cursorIndexOfCreated);
                _result.writeTime = _cursor.getLong(_cursorIndexOfWriteTime);
            }
        } finally {
            // Closing the cursor and releasing the statement runs even when mapping throws, so
            // neither is left open.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void insertRoles(RoleEntity... roles) {
        // Fails fast when called from inside a suspending transaction, before the transaction
        // below starts.
        __db.assertNotSuspendingTransaction();
        // All roles passed in are written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // written. An empty array commits a transaction with no changes.
        __db.beginTransaction();
        try {
            // Binds and executes the adapter's statement for each role in array order, so when two
            // roles conflict on a key, the one written later wins.
            __insertionAdapterOfRole.insert(roles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes each given role's row by id inside one transaction; an entity whose row is already
     * gone changes nothing.
     */
    @Override
    public void delete(RoleEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity, binding each id in turn, all inside
            // the same transaction.
            __deletionAdapterOfRole.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<RoleEntity> getDefaultRoles(String orgId) {
        // Same row mapping as findRole, but every matching row is collected into a list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roles WHERE organization_id =? AND is_default = 1", 1);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<RoleEntity> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfWriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "write_time");
            // The list is sized to the cursor's row count up front; with no matches it stays
            // empty, and an empty list, not null, is returned.
            _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in
            // whatever order SQLite returns them, since the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final RoleEntity _item = new RoleEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                // Booleans come back through the same non-zero test as in findRole.
                _item.isDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _item.level = null;
                } else {
                    _item.level = _cursor.getString(_cursorIndexOfLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                _item.permissions = Converters.jsonToStringList(_tmp);
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                if (_cursor.isNull(_cursorIndexOfRoleType)) {
                    _item.roleType = null;
                } else {
                    _item.roleType = _cursor.getString(_cursorIndexOfRoleType);
                }
                _item.created = _cursor.getLong(_cursorIndexOfCreated);
                _item.writeTime = _cursor.getLong(_cursorIndexOfWriteTime);
                _result.add(_item);
            }
        } finally {
            // Cleanup runs even if a row fails to map; the exception then propagates and no
            // partial list is returned.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<RoleEntity> getRolesByType(String orgId, String roleType) {
        // Two argument slots: orgId binds to 1 and roleType to 2, matching the placeholder order
        // in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roles WHERE organization_id =? AND role_type =?", 2);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        // A null roleType binds SQL NULL, and role_type = NULL is never true, so the call then
        // returns an empty list.
        if (roleType == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, roleType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<RoleEntity> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfWriteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "write_time");
            // Each row becomes a new RoleEntity added in cursor order, with the same
            // field-for-field mapping as getDefaultRoles.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoleEntity _item = new RoleEntity();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                _item.isDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _item.level = null;
                } else {
                    _item.level = _cursor.getString(_cursorIndexOfLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                    _item.creatorId = null;
                } else {
                    _item.creatorId = _cursor.getString(_cursorIndexOfCreatorId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmp = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                _item.permissions = Converters.jsonToStringList(_tmp);
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                if (_cursor.isNull(_cursorIndexOfRoleType)) {
                    _item.roleType = null;
                } else {
                    _item.roleType = _cursor.getString(_cursorIndexOfRoleType);
                }
                _item.created = _cursor.getLong(_cursorIndexOfCreated);
                _item.writeTime = _cursor.getLong(_cursorIndexOfWriteTime);
                _result.add(_item);
            }
        } finally {
            // Closes the cursor and returns the pooled query, as in the other readers.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
