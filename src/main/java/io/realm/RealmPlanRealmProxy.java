/*
 * Maps a Realm table with two integer columns and one boolean column onto RealmPlan objects; the
 * proxy's accessors read and write days, expired and free on its row through indices held in a
 * RealmPlanColumnInfo. initTable creates class_RealmPlan with three non-nullable columns when it
 * is absent. validateTable confirms that an existing table has exactly those names, types and
 * non-nullability before returning the column info the constructor needs. Static helpers fill a
 * new managed object from a JSONObject, a JsonReader stream or another RealmPlan, and produce an
 * unmanaged copy limited by depth and shared through a cache. Equality and hashing use the Realm
 * path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvaza.lanvaza.realm.object.RealmPlan;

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

public class RealmPlanRealmProxy extends RealmPlan
    implements RealmObjectProxy {

    /**
     * Resolves the positions of days, expired and free in one table once, so every accessor reads
     * and writes by column number.
     */
    static final class RealmPlanColumnInfo extends ColumnInfo {
        public final long daysIndex;
        public final long expiredIndex;
        public final long freeIndex;

        /**
         * Each index comes from getValidColumnIndex and is also stored by field name through
         * setIndicesMap, so the named fields and the map agree.
         */
        RealmPlanColumnInfo(final String path, final Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.daysIndex = getValidColumnIndex(path, table, "RealmPlan", "days");
            indicesMap.put("days", this.daysIndex);
            this.expiredIndex = getValidColumnIndex(path, table, "RealmPlan", "expired");
            indicesMap.put("expired", this.expiredIndex);
            this.freeIndex = getValidColumnIndex(path, table, "RealmPlan", "free");
            indicesMap.put("free", this.freeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once by the constructor, whose cast requires a RealmPlanColumnInfo, such as the one
     * validateTable returns.
     */
    private final RealmPlanColumnInfo columnInfo;

    RealmPlanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmPlanColumnInfo) columnInfo;
    }

    @Override
    public int getDays() {
        realm.checkIfValid();
        // days lives in a 64-bit integer column and is narrowed to int on read; values written
        // through setDays round-trip exactly because they start as ints.
        return (int) row.getLong(columnInfo.daysIndex);
    }

    @Override
    public void setDays(int value) {
        realm.checkIfValid();
        // The int is widened to long for the integer column, so every int value, negative ones
        // included, is stored unchanged.
        row.setLong(columnInfo.daysIndex, (long) value);
    }

    @Override
    public long getExpired() {
        realm.checkIfValid();
        // expired uses the full long range of the column with no conversion in either direction.
        return row.getLong(columnInfo.expiredIndex);
    }

    @Override
    public void setExpired(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.expiredIndex, (long) value);
    }

    @Override
    public boolean isFree() {
        realm.checkIfValid();
        // The column is non-nullable, so a plain boolean is read and no null case exists.
        return row.getBoolean(columnInfo.freeIndex);
    }

    @Override
    public void setFree(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.freeIndex, (boolean) value);
    }

    /**
     * Creates the table only when the transaction lacks it. The false flag makes all three columns
     * non-nullable, which the primitive int, long and boolean fields need; an existing table is
     * returned without inspection.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmPlan")) {
            Table table = transaction.getTable("class_RealmPlan");
            table.addColumn(RealmFieldType.INTEGER, "days", false);
            table.addColumn(RealmFieldType.INTEGER, "expired", false);
            table.addColumn(RealmFieldType.BOOLEAN, "free", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmPlan");
    }

    /**
     * Checks, in order: table present, exactly three columns, then for each field its presence,
     * its type (INTEGER for days and expired, BOOLEAN for free) and that it is not nullable. The
     * first failure throws RealmMigrationNeededException carrying the Realm path.
     */
    public static RealmPlanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmPlan class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmPlan");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects the name and type of columns 0 through 2, which the count check has just
        // confirmed exist.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RealmPlanColumnInfo columnInfo = new RealmPlanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("days")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'days' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("days") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'days' in existing Realm file.");
        }
        // Here a nullable column is the error, the reverse of the string case in RealmLastEntered,
        // because a primitive int, long or boolean field has no way to hold null.
        if (table.isColumnNullable(columnInfo.daysIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'days' does support null values in the existing Realm file. Use corresponding boxed type for field 'days' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("expired")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expired' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expired") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'expired' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expiredIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expired' does support null values in the existing Realm file. Use corresponding boxed type for field 'expired' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("free")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'free' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("free") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'free' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.freeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'free' does support null values in the existing Realm file. Use corresponding boxed type for field 'free' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmPlan";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("days");
        fieldNames.add("expired");
        fieldNames.add("free");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The managed object is created before any key is read, so when a later key holds null and
     * throws IllegalArgumentException, fields set from earlier keys stay on that new object.
     * Missing keys leave their columns as the new row starts.
     */
    public static RealmPlan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmPlan obj = realm.createObject(RealmPlan.class);
        if (json.has("days")) {
            if (json.isNull("days")) {
                throw new IllegalArgumentException("Trying to set non-nullable field days to null.");
            } else {
                obj.setDays((int) json.getInt("days"));
            }
        }
        if (json.has("expired")) {
            if (json.isNull("expired")) {
                throw new IllegalArgumentException("Trying to set non-nullable field expired to null.");
            } else {
                obj.setExpired((long) json.getLong("expired"));
            }
        }
        if (json.has("free")) {
            if (json.isNull("free")) {
                throw new IllegalArgumentException("Trying to set non-nullable field free to null.");
            } else {
                obj.setFree((boolean) json.getBoolean("free"));
            }
        }
        return obj;
    }

    /**
     * Walks one JSON object by name: known names set their field, unknown names have their value
     * skipped to keep the reader aligned. The reader must be positioned at an object's start.
     */
    public static RealmPlan createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmPlan obj = realm.createObject(RealmPlan.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("days")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader has already
                    // moved past it when the error reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field days to null.");
                } else {
                    obj.setDays((int) reader.nextInt());
                }
            } else if (name.equals("expired")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field expired to null.");
                } else {
                    obj.setExpired((long) reader.nextLong());
                }
            } else if (name.equals("free")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field free to null.");
                } else {
                    obj.setFree((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when a Realm at the same path already manages it; an unmanaged
     * object, or one from a Realm at a different path, is copied into a new row.
     */
    public static RealmPlan copyOrUpdate(Realm realm, RealmPlan object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds a new row on every call. The cache entry is stored before fields are copied, mapping
     * the source to its managed copy for callers that share the map.
     */
    public static RealmPlan copy(Realm realm, RealmPlan newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmPlan realmObject = realm.createObject(RealmPlan.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDays(newObject.getDays());
        realmObject.setExpired(newObject.getExpired());
        realmObject.setFree(newObject.isFree());
        return realmObject;
    }

    /**
     * Builds an unmanaged RealmPlan holding the current values. Returns null for a null object or
     * when currentDepth exceeds maxDepth, for example 3 against 2. Copies are cached by the
     * managed object so repeated visits yield one instance.
     */
    public static RealmPlan createDetachedCopy(RealmPlan realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        RealmPlan standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmPlan> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is returned unchanged; a visit at a
            // shallower depth reuses the instance, refreshes its fields and lowers minDepth, e.g.
            // from 2 to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmPlan) cachedObject.object;
            } else {
                standaloneObject = (RealmPlan) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RealmPlan();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setDays(realmObject.getDays());
        standaloneObject.setExpired(realmObject.getExpired());
        standaloneObject.setFree(realmObject.isFree());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object yields fixed text instead of reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Primitive values are appended directly, giving e.g. RealmPlan =
        // [{days:30},{expired:0},{free:true}]; no null case is needed because the columns are
        // non-nullable.
        StringBuilder stringBuilder = new StringBuilder("RealmPlan = [");
        stringBuilder.append("{days:");
        stringBuilder.append(getDays());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expired:");
        stringBuilder.append(getExpired());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{free:");
        stringBuilder.append(isFree());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Mixes the Realm path, table name and row index with the 17 and 31 multipliers, the same
     * three items equals compares. The long index is folded with its upper 32 bits by XOR before
     * the cast to int, so high bits still affect the result.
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
     * Two proxies are equal only when they are the same class and point at the same row, meaning
     * same Realm path, same table name and same row index; equal field values in different rows do
     * not make them equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmPlanRealmProxy aRealmPlan = (RealmPlanRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmPlan.realm.getPath();
        // Equal when both paths are null or both are equal strings; one null path against a
        // non-null one is unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmPlan.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRealmPlan.row.getIndex()) return false;

        return true;
    }

}
