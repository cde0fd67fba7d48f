/*
 * Prepares, against one RoomDatabase, a replacing insert that writes a CustomFieldEntity into the
 * 18 columns of custom_fields, and a shared delete of custom_fields rows by project_id. The insert
 * adapter turns each field into a bound value. Nullable strings go in as text or SQL NULL, dates
 * become Long timestamps, and lists become JSON text through Converters. The number and boolean
 * fields are bound with no null branch. Both statements are built once in the constructor and hold
 * the database given there.
 */
package app.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import app.model.CustomFieldEntity;

import java.util.Collections;
import java.util.List;

public final class CustomFieldDaoImpl implements CustomFieldDao {
    private final RoomDatabase __db;
    /**
     * Writes entities with INSERT OR REPLACE, so a row whose key conflicts with an existing one
     * replaces it instead of failing.
     */
    private final EntityInsertionAdapter<CustomFieldEntity> __insertionAdapterOfCustomField;
    /**
     * Acquiring this shared statement hands out one compiled DELETE, which must be released after
     * use so the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByProject;
    public CustomFieldDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomField = new EntityInsertionAdapter<CustomFieldEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `custom_fields` (`id`,`name`,`type`,`project_id`,`creator_id`,`created`,`updated`,`choices`,`values`,`pos`,`role_ids`,`allowed_role_ids`,`allowed_actors`,`allowed_member_identity_ids`,`show_onboard`,`organization_id`,`selected_values`,`_customfieldentityId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            // Binds placeholders 1 to 18 in the same order as the column list in createQuery;
            // moving a column in one place without the other would store values under the wrong
            // column.
            @Override
            public void bind(SupportSQLiteStatement stmt, CustomFieldEntity value) {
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
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.projectId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.projectId);
                }
                if (value.creatorId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.creatorId);
                }
                // Dates are stored as Long timestamps, and a null result from the converter
                // becomes SQL NULL rather than 0.
                final Long _tmp = Converters.dateToTimestamp(value.created);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                final Long _tmp_1 = Converters.dateToTimestamp(value.updated);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                // choices has its own JSON converter, while the other list fields below share
                // stringListToJson.
                final String _tmp_2 = Converters.choiceListToJson(value.choices);
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }
                final String _tmp_3 = Converters.stringListToJson(value.values);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }
                // pos has no null branch and is always bound as a REAL value.
                stmt.bindDouble(10, value.pos);
                final String _tmp_4 = Converters.stringListToJson(value.roleIds);
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                final String _tmp_5 = Converters.stringListToJson(value.allowedRoleIds);
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_5);
                }
                final String _tmp_6 = Converters.stringListToJson(value.allowedActors);
                if (_tmp_6 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_6);
                }
                final String _tmp_7 = Converters.stringListToJson(value.allowedMemberIdentityIds);
                if (_tmp_7 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_7);
                }
                // The boolean is stored as integer 1 for true and 0 for false.
                final int _tmp_8 = value.showOnboard ? 1 : 0;
                stmt.bindLong(15, _tmp_8);
                if (value.organizationId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.organizationId);
                }
                final String _tmp_9 = Converters.stringListToJson(value.selectedValues);
                if (_tmp_9 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_9);
                }
                // The last placeholder, 18, takes customFieldEntityId for the _customfieldentityId
                // column.
                if (value.customFieldEntityId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.customFieldEntityId);
                }
            }
        };
        // Deletes every custom_fields row whose project_id equals the single bound argument; a
        // null argument matches no rows, since project_id = NULL is never true in SQL.
        this.__preparedStmtOfDeleteByProject = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM custom_fields WHERE project_id =?";
                return _query;
            }
        };
    }

    /**
     * Reports no converter classes to supply; the Converters methods used here are called
     * statically.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
