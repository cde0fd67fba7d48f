/*
 * Maps a Realm table of three string columns onto RealmLastEntered objects; the proxy's getters
 * and setters read and write the android, ios and web columns of its row through indices held in a
 * RealmLastEnteredColumnInfo. initTable creates the class_RealmLastEntered table with three
 * nullable string columns when it is absent. validateTable checks an existing table's shape and
 * returns the column info that the constructor expects. Other static methods fill a new managed
 * object from a JSONObject, from a streaming JsonReader or from another object, and build an
 * unmanaged copy guarded by a depth limit and a shared cache. Equality and hashing rest on the
 * Realm path, table name and row index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvaza.lanvaza.realm.object.RealmLastEntered;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmLastEnteredRealmProxy extends RealmLastEntered
    implements RealmObjectProxy {

    /**
     * Resolves the three fields' column positions in one table once, so the accessors index
     * columns by number instead of looking them up by name on every call.
     */
    static final class RealmLastEnteredColumnInfo extends ColumnInfo {
        public final long androidIndex;
        public final long iosIndex;
        public final long webIndex;

        /**
         * Each index comes from getValidColumnIndex with the class and field name, and the same
         * values are also registered by name through setIndicesMap, so the typed fields and the
         * map hold the same numbers.
         */
        RealmLastEnteredColumnInfo(final String path, final Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.androidIndex = getValidColumnIndex(path, table, "RealmLastEntered", "android");
            indicesMap.put("android", this.androidIndex);
            this.iosIndex = getValidColumnIndex(path, table, "RealmLastEntered", "ios");
            indicesMap.put("ios", this.iosIndex);
            this.webIndex = getValidColumnIndex(path, table, "RealmLastEntered", "web");
            indicesMap.put("web", this.webIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor, whose cast requires the passed ColumnInfo to be a
     * RealmLastEnteredColumnInfo, such as the one validateTable returns; any other subclass fails
     * there with ClassCastException.
     */
    private final RealmLastEnteredColumnInfo columnInfo;

    RealmLastEnteredRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmLastEnteredColumnInfo) columnInfo;
    }

    @Override
    public String getAndroid() {
        realm.checkIfValid();
        return row.getString(columnInfo.androidIndex);
    }

    @Override
    public void setAndroid(String value) {
        realm.checkIfValid();
        // Null is written with setNull rather than setString, which relies on the column being
        // nullable; initTable creates it that way and validateTable rejects a table where it is
        // not.
        if (value == null) {
            row.setNull(columnInfo.androidIndex);
            return;
        }
        row.setString(columnInfo.androidIndex, value);
    }

    @Override
    public String getIos() {
        realm.checkIfValid();
        return row.getString(columnInfo.iosIndex);
    }

    @Override
    public void setIos(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.iosIndex);
            return;
        }
        row.setString(columnInfo.iosIndex, value);
    }

    @Override
    public String getWeb() {
        realm.checkIfValid();
        return row.getString(columnInfo.webIndex);
    }

    @Override
    public void setWeb(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.webIndex);
            return;
        }
        row.setString(columnInfo.webIndex, value);
    }

    /**
     * Adds the table and its three nullable string columns only when the transaction lacks the
     * table; an existing table is returned as is, without its columns being inspected, since that
     * is validateTable's task.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmLastEntered")) {
            Table table = transaction.getTable("class_RealmLastEntered");
            table.addColumn(RealmFieldType.STRING, "android", true);
            table.addColumn(RealmFieldType.STRING, "ios", true);
            table.addColumn(RealmFieldType.STRING, "web", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmLastEntered");
    }

    /**
     * Checks run in a fixed order: table present, exactly three columns, then for each field its
     * presence, string type and nullability, and the first failure throws
     * RealmMigrationNeededException carrying the Realm path. Example: a table with a fourth column
     * fails at the count check before any field is looked at.
     */
    public static RealmLastEnteredColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmLastEntered")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmLastEntered class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmLastEntered");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records the name and type of columns 0 through 2; the bound of 3 matches the column
        // count the previous check has just confirmed.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests need its indices.
        final RealmLastEnteredColumnInfo columnInfo = new RealmLastEnteredColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("android")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'android' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("android") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'android' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.androidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'android' is required. Either set @Required to field 'android' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("ios")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ios' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ios") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ios' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.iosIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ios' is required. Either set @Required to field 'ios' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("web")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'web' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("web") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'web' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.webIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'web' is required. Either set @Required to field 'web' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmLastEntered";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Field names in column order, wrapped as unmodifiable so callers of getFieldNames cannot
     * change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("android");
        fieldNames.add("ios");
        fieldNames.add("web");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Creates the managed object first and then copies only the keys present in the JSON; a
     * missing key leaves that column as the new row starts, and an explicit JSON null is stored as
     * null through the setter.
     */
    public static RealmLastEntered createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmLastEntered obj = realm.createObject(RealmLastEntered.class);
        if (json.has("android")) {
            if (json.isNull("android")) {
                obj.setAndroid(null);
            } else {
                obj.setAndroid((String) json.getString("android"));
            }
        }
        if (json.has("ios")) {
            if (json.isNull("ios")) {
                obj.setIos(null);
            } else {
                obj.setIos((String) json.getString("ios"));
            }
        }
        if (json.has("web")) {
            if (json.isNull("web")) {
                obj.setWeb(null);
            } else {
                obj.setWeb((String) json.getString("web"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token: a known name sets its field, and any other name has
     * its value skipped so the reader lands on the next name. The reader must sit at the start of
     * an object, and is left just past its closing brace.
     */
    public static RealmLastEntered createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmLastEntered obj = realm.createObject(RealmLastEntered.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("android")) {
                // peek inspects the token without consuming it; a null token still has to be
                // consumed with skipValue, otherwise the next nextName call would find a value
                // instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAndroid(null);
                } else {
                    obj.setAndroid((String) reader.nextString());
                }
            } else if (name.equals("ios")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIos(null);
                } else {
                    obj.setIos((String) reader.nextString());
                }
            } else if (name.equals("web")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWeb(null);
                } else {
                    obj.setWeb((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument unchanged when a Realm at the same path already manages it, so no
     * duplicate row appears; an unmanaged object, whose realm is null, or one from a Realm at
     * another path, is copied instead.
     */
    public static RealmLastEntered copyOrUpdate(Realm realm, RealmLastEntered object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Each call adds a new row and does not look for an existing one. The source-to-copy pair goes
     * into the cache before the fields are copied, so a caller sharing that map can find the
     * managed counterpart of this source.
     */
    public static RealmLastEntered copy(Realm realm, RealmLastEntered newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmLastEntered realmObject = realm.createObject(RealmLastEntered.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setAndroid(newObject.getAndroid());
        realmObject.setIos(newObject.getIos());
        realmObject.setWeb(newObject.getWeb());
        return realmObject;
    }

    /**
     * Builds an unmanaged RealmLastEntered that no longer reads from a row. A null object, or a
     * currentDepth above maxDepth, yields null; for example depth 3 with a maximum of 2 returns
     * null. The cache, keyed by the managed object, lets repeated visits share one copy.
     */
    public static RealmLastEntered createDetachedCopy(RealmLastEntered realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        RealmLastEntered standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmLastEntered> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is reused untouched. When reached at
            // a shallower depth than before, the same instance is refilled and its minDepth
            // lowered: cached at 2, now reached at 1, minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmLastEntered) cachedObject.object;
            } else {
                standaloneObject = (RealmLastEntered) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RealmLastEntered();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setAndroid(realmObject.getAndroid());
        standaloneObject.setIos(realmObject.getIos());
        standaloneObject.setWeb(realmObject.getWeb());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object yields fixed text without reading the row, which the getters could not
        // do on an invalid object.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output takes the form RealmLastEntered = [{android:a},{ios:null},{web:b}], where a null
        // field prints as the word null.
        StringBuilder stringBuilder = new StringBuilder("RealmLastEntered = [");
        stringBuilder.append("{android:");
        
        stringBuilder.append(getAndroid() != null ? getAndroid() : "null");
        
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ios:");
        
        stringBuilder.append(getIos() != null ? getIos() : "null");
        
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{web:");
        
        stringBuilder.append(getWeb() != null ? getWeb() : "null");
        
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, the table name and the row index with the 17 and 31 multipliers,
     * the same three things equals compares, so two proxies for one row hash alike whatever their
     * strings. The long index is folded by XOR with its upper 32 bits before the cast to int.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity is the row's location: same proxy class, same Realm path, same table name, same row
     * index. Field contents are not compared, so two rows holding identical strings are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmLastEnteredRealmProxy aRealmLastEntered = (RealmLastEnteredRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmLastEntered.realm.getPath();
        // Counts as equal when both paths are null or both are equal strings; one null and one
        // non-null path is unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmLastEntered.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRealmLastEntered.row.getIndex()) return false;

        return true;
    }

}
