/*
 * Binds the RealmMemberInfo model to a Realm table named class_RealmMemberInfo, which has seven
 * columns and uses the string _memberId as its primary key. The static methods initTable and
 * validateTable create or check that table's schema, and validateTable returns the column-index
 * lookup that the constructor takes. Each proxy instance then reads and writes its current row
 * through those indices, and every accessor first checks that the realm is still valid. Data
 * enters the table from JSON, either as a whole object or as a stream, or by copying a standalone
 * instance through copyOrUpdate, copy and update; createDetachedCopy goes the other way and
 * produces a standalone instance. Equality and hashing depend on realm path, table name and row
 * index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class RealmMemberInfoRealmProxy extends com.lanvaza.lanvaza.realm.object.RealmMemberInfo implements RealmObjectProxy {

    /**
     * Field names in column order, matching the order in which initTable adds the columns; the
     * list is wrapped unmodifiable so callers of getFieldNames cannot alter the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("_memberId");
        fieldNames.add("type");
        fieldNames.add("_userId");
        fieldNames.add("_boundToObjectId");
        fieldNames.add("boundToObjectType");
        fieldNames.add("joined");
        fieldNames.add("hasRight");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this table, shared by all accessors; it is cast from the ColumnInfo
     * passed to the constructor.
     */
    private final RealmMemberInfoColumnInfo columnInfo;

    /**
     * Holds the resolved column index of each of the seven fields, so accessors avoid looking
     * columns up by name on every read or write.
     */
    static final class RealmMemberInfoColumnInfo extends ColumnInfo {
        public final long _memberIdIndex;
        public final long typeIndex;
        public final long _userIdIndex;
        public final long _boundToObjectIdIndex;
        public final long boundToObjectTypeIndex;
        public final long joinedIndex;
        public final long hasRightIndex;

        /**
         * Resolves each field's index from the live table, so the indices follow the actual file
         * layout rather than a fixed order.
         */
        RealmMemberInfoColumnInfo(String path, Table table) {
            // Sized for the seven entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this._memberIdIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "_memberId");
            indicesMap.put("_memberId", this._memberIdIndex);
            this.typeIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "type");
            indicesMap.put("type", this.typeIndex);
            this._userIdIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "_userId");
            indicesMap.put("_userId", this._userIdIndex);
            this._boundToObjectIdIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "_boundToObjectId");
            indicesMap.put("_boundToObjectId", this._boundToObjectIdIndex);
            this.boundToObjectTypeIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "boundToObjectType");
            indicesMap.put("boundToObjectType", this.boundToObjectTypeIndex);
            this.joinedIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "joined");
            indicesMap.put("joined", this.joinedIndex);
            this.hasRightIndex = getValidColumnIndex(path, table, "RealmMemberInfo", "hasRight");
            indicesMap.put("hasRight", this.hasRightIndex);

            // Registers the name-to-index map with the base ColumnInfo so indices can also be
            // looked up by field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The argument must be a RealmMemberInfoColumnInfo, otherwise the cast throws
     * ClassCastException; realm and row are assigned by the caller after construction, as the JSON
     * and copy paths below do.
     */
    RealmMemberInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmMemberInfoColumnInfo) columnInfo;
    }

    @Override
    public String get_memberId() {
        realm.checkIfValid();
        return row.getString(columnInfo._memberIdIndex);
    }

    /**
     * _memberId is the non-nullable primary key column, so null is rejected here before reaching
     * the row.
     */
    @Override
    public void set_memberId(String value) {
        realm.checkIfValid();
        // The validity check runs first, so an invalid realm fails before the null check.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field _memberId to null.");
        }
        row.setString(columnInfo._memberIdIndex, value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

    /**
     * Nullable string column: a null value is written as a column null rather than rejected; the
     * setters for _userId, _boundToObjectId and boundToObjectType follow the same rule.
     */
    @Override
    public void setType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public String get_userId() {
        realm.checkIfValid();
        return row.getString(columnInfo._userIdIndex);
    }

    @Override
    public void set_userId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._userIdIndex);
            return;
        }
        row.setString(columnInfo._userIdIndex, value);
    }

    @Override
    public String get_boundToObjectId() {
        realm.checkIfValid();
        return row.getString(columnInfo._boundToObjectIdIndex);
    }

    @Override
    public void set_boundToObjectId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._boundToObjectIdIndex);
            return;
        }
        row.setString(columnInfo._boundToObjectIdIndex, value);
    }

    @Override
    public String getBoundToObjectType() {
        realm.checkIfValid();
        return row.getString(columnInfo.boundToObjectTypeIndex);
    }

    @Override
    public void setBoundToObjectType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.boundToObjectTypeIndex);
            return;
        }
        row.setString(columnInfo.boundToObjectTypeIndex, value);
    }

    @Override
    public long getJoined() {
        realm.checkIfValid();
        return row.getLong(columnInfo.joinedIndex);
    }

    /**
     * joined is a non-nullable integer column, so any long is stored as is.
     */
    @Override
    public void setJoined(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.joinedIndex, value);
    }

    /**
     * Stored as a 64-bit integer column but exposed as int.
     */
    @Override
    public int getHasRight() {
        realm.checkIfValid();
        // The narrowing cast keeps only the low 32 bits, e.g. a stored 4294967299 (2^32 + 3) reads
        // back as 3.
        return (int) row.getLong(columnInfo.hasRightIndex);
    }

    /**
     * The int widens to long without loss, so values written here always read back unchanged.
     */
    @Override
    public void setHasRight(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.hasRightIndex, value);
    }

    /**
     * Creates the table with all seven columns only when it is absent; an existing table is
     * returned untouched and not checked, which is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmMemberInfo")) {
            Table table = transaction.getTable("class_RealmMemberInfo");
            // The third argument is nullability: _memberId, joined and hasRight are non-nullable,
            // the other strings are nullable.
            table.addColumn(RealmFieldType.STRING, "_memberId", false);
            table.addColumn(RealmFieldType.STRING, "type", true);
            table.addColumn(RealmFieldType.STRING, "_userId", true);
            table.addColumn(RealmFieldType.STRING, "_boundToObjectId", true);
            table.addColumn(RealmFieldType.STRING, "boundToObjectType", true);
            table.addColumn(RealmFieldType.INTEGER, "joined", false);
            table.addColumn(RealmFieldType.INTEGER, "hasRight", false);
            // The search index is added before setPrimaryKey, and validateTable later requires
            // both to be present on _memberId.
            table.addSearchIndex(table.getColumnIndex("_memberId"));
            table.setPrimaryKey("_memberId");
            return table;
        }
        return transaction.getTable("class_RealmMemberInfo");
    }

    /**
     * Checks an existing table against the expected schema and returns its column indices; any
     * mismatch throws RealmMigrationNeededException carrying the file path, and a missing table
     * throws the same exception.
     */
    public static RealmMemberInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmMemberInfo")) {
            Table table = transaction.getTable("class_RealmMemberInfo");
            // An exact column count is required, so an extra column fails as surely as a missing
            // one.
            if (table.getColumnCount() != 7) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Builds a name-to-type map over indices 0 to 6, which is safe only because the count
            // was just checked to be exactly 7.
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Column indices are resolved before the per-field checks because the nullability
            // checks below need them.
            final RealmMemberInfoColumnInfo columnInfo = new RealmMemberInfoColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("_memberId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_memberId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("_memberId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_memberId' in existing Realm file.");
            }
            // The primary key column must be non-nullable, the reverse of the checks on the
            // optional string fields.
            if (table.isColumnNullable(columnInfo._memberIdIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '_memberId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field '_memberId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // Compares the table's primary key column with the index of _memberId, so a key on any
            // other column fails.
            if (table.getPrimaryKey() != table.getColumnIndex("_memberId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field '_memberId' in existing Realm file. Add @PrimaryKey.");
            }
            // The search index that initTable adds must also still exist.
            if (!table.hasSearchIndex(table.getColumnIndex("_memberId"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field '_memberId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("type")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("type") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
            }
            // For the optional string fields the rule is inverted: the column must allow null,
            // matching the setters that write nulls.
            if (!table.isColumnNullable(columnInfo.typeIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("_userId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("_userId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_userId' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo._userIdIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '_userId' is required. Either set @Required to field '_userId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("_boundToObjectId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_boundToObjectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("_boundToObjectId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_boundToObjectId' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo._boundToObjectIdIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '_boundToObjectId' is required. Either set @Required to field '_boundToObjectId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("boundToObjectType")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'boundToObjectType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("boundToObjectType") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'boundToObjectType' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.boundToObjectTypeIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'boundToObjectType' is required. Either set @Required to field 'boundToObjectType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("joined")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'joined' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("joined") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'joined' in existing Realm file.");
            }
            // joined and hasRight map to primitive Java types, so their columns must not allow
            // null.
            if (table.isColumnNullable(columnInfo.joinedIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'joined' does support null values in the existing Realm file. Use corresponding boxed type for field 'joined' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            if (!columnTypes.containsKey("hasRight")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hasRight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("hasRight") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'hasRight' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.hasRightIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hasRight' does support null values in the existing Realm file. Use corresponding boxed type for field 'hasRight' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            // Reached when the table is absent entirely; validation never creates it.
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmMemberInfo class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmMemberInfo";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates an object from a JSONObject. With update true and a non-null _memberId it
     * reuses the row holding that key; otherwise it creates a new object. It then applies only the
     * keys present in the JSON, so absent keys leave existing or default values in place.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmMemberInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.lanvaza.lanvaza.realm.object.RealmMemberInfo obj = null;
        // Lookup by key happens only in update mode; without it a new object is always created.
        if (update) {
            Table table = realm.getTable(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null or absent _memberId skips the lookup and falls through to object creation.
            if (!json.isNull("_memberId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("_memberId"));
                // findFirstString returns -1 when no row holds the key; a match is wrapped in a
                // new proxy bound directly to that row.
                if (rowIndex != -1L) {
                    obj = new RealmMemberInfoRealmProxy(realm.schema.getColumnInfo(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The key is passed to createObject when present, so a new row starts with its primary
            // key set; without a _memberId key the object is created without one.
            if (json.has("_memberId")) {
                if (json.isNull("_memberId")) {
                    obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class, null);
                } else {
                    obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class, json.getString("_memberId"));
                }
            } else {
                obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class);
            }
        }
        // _memberId is written again even when the row was found by it, which leaves the value
        // unchanged; a JSON null here reaches set_memberId, which throws IllegalArgumentException.
        if (json.has("_memberId")) {
            if (json.isNull("_memberId")) {
                obj.set_memberId(null);
            } else {
                obj.set_memberId(json.getString("_memberId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                obj.setType(json.getString("type"));
            }
        }
        if (json.has("_userId")) {
            if (json.isNull("_userId")) {
                obj.set_userId(null);
            } else {
                obj.set_userId(json.getString("_userId"));
            }
        }
        if (json.has("_boundToObjectId")) {
            if (json.isNull("_boundToObjectId")) {
                obj.set_boundToObjectId(null);
            } else {
                obj.set_boundToObjectId(json.getString("_boundToObjectId"));
            }
        }
        if (json.has("boundToObjectType")) {
            if (json.isNull("boundToObjectType")) {
                obj.setBoundToObjectType(null);
            } else {
                obj.setBoundToObjectType(json.getString("boundToObjectType"));
            }
        }
        // An explicit null for joined or hasRight throws, while an absent key leaves the column as
        // it was.
        if (json.has("joined")) {
            if (json.isNull("joined")) {
                throw new IllegalArgumentException("Trying to set non-nullable field joined to null.");
            } else {
                obj.setJoined(json.getLong("joined"));
            }
        }
        if (json.has("hasRight")) {
            if (json.isNull("hasRight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field hasRight to null.");
            } else {
                // getInt is used to match the int setter, so the value is read through
                // JSONObject's int conversion before being widened for storage.
                obj.setHasRight(json.getInt("hasRight"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a newly created object; unlike the JSONObject path it never
     * looks up an existing row and never passes a primary key to createObject.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmMemberInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.lanvaza.lanvaza.realm.object.RealmMemberInfo obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_memberId")) {
                // Peeking lets a JSON null be consumed with skipValue, keeping the reader
                // positioned on the next name, before the null is applied.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_memberId(null);
                } else {
                    obj.set_memberId(reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("_userId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_userId(null);
                } else {
                    obj.set_userId(reader.nextString());
                }
            } else if (name.equals("_boundToObjectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_boundToObjectId(null);
                } else {
                    obj.set_boundToObjectId(reader.nextString());
                }
            } else if (name.equals("boundToObjectType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBoundToObjectType(null);
                } else {
                    obj.setBoundToObjectType(reader.nextString());
                }
            } else if (name.equals("joined")) {
                // The null token is consumed before the throw, but the exception still ends
                // parsing of this object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field joined to null.");
                } else {
                    obj.setJoined(reader.nextLong());
                }
            } else if (name.equals("hasRight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field hasRight to null.");
                } else {
                    obj.setHasRight(reader.nextInt());
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        // endObject requires every name in the object to have been consumed, which the loop
        // guarantees by reading or skipping each value.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a RealmMemberInfo into this realm. An object already belonging to a realm with the
     * same path is returned as is. In update mode a row with the same _memberId is reused and
     * overwritten; otherwise a new row is copied.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmMemberInfo copyOrUpdate(Realm realm, com.lanvaza.lanvaza.realm.object.RealmMemberInfo object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The same path means the same file, so no copy is made; objects from a realm with a
        // different path are copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.lanvaza.lanvaza.realm.object.RealmMemberInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs a non-null key to search by, so a null _memberId throws before any
            // lookup.
            if (object.get_memberId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.get_memberId());
            if (rowIndex != -1L) {
                realmObject = new RealmMemberInfoRealmProxy(realm.schema.getColumnInfo(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache records the source object so that later copies in the same operation
                // reuse this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the update falls back to creating a new row through
                // copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's _memberId and copies all seven fields; the update
     * flag is accepted but not used here.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmMemberInfo copy(Realm realm, com.lanvaza.lanvaza.realm.object.RealmMemberInfo newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.lanvaza.lanvaza.realm.object.RealmMemberInfo realmObject = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmMemberInfo.class, newObject.get_memberId());
        // The cache entry is made before fields are copied, mapping the source object to its new
        // managed copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.set_memberId(newObject.get_memberId());
        realmObject.setType(newObject.getType());
        realmObject.set_userId(newObject.get_userId());
        realmObject.set_boundToObjectId(newObject.get_boundToObjectId());
        realmObject.setBoundToObjectType(newObject.getBoundToObjectType());
        realmObject.setJoined(newObject.getJoined());
        realmObject.setHasRight(newObject.getHasRight());
        return realmObject;
    }

    /**
     * Makes a standalone copy for use outside the realm, limited by depth and deduplicated through
     * the cache; the cache entry's minDepth records the shallowest depth at which the object was
     * filled.
     */
    @SuppressWarnings("unchecked")
    public static com.lanvaza.lanvaza.realm.object.RealmMemberInfo createDetachedCopy(com.lanvaza.lanvaza.realm.object.RealmMemberInfo realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Beyond maxDepth or for null input the result is null, so with maxDepth 0 only the
        // top-level call at depth 0 produces an object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<com.lanvaza.lanvaza.realm.object.RealmMemberInfo> cachedObject = (CacheData) cache.get(realmObject);
        com.lanvaza.lanvaza.realm.object.RealmMemberInfo standaloneObject;
        if (cachedObject != null) {
            // If the object was already filled at the same or a shallower depth it is reused as
            // is; e.g. cached at depth 1, a visit at depth 2 returns it, while a visit at depth 0
            // refills it and lowers minDepth to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.lanvaza.lanvaza.realm.object.RealmMemberInfo();
            // New objects are cached before their fields are filled, so repeat visits in the same
            // pass find the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.set_memberId(realmObject.get_memberId());
        standaloneObject.setType(realmObject.getType());
        standaloneObject.set_userId(realmObject.get_userId());
        standaloneObject.set_boundToObjectId(realmObject.get_boundToObjectId());
        standaloneObject.setBoundToObjectType(realmObject.getBoundToObjectType());
        standaloneObject.setJoined(realmObject.getJoined());
        standaloneObject.setHasRight(realmObject.getHasRight());
        return standaloneObject;
    }

    /**
     * Overwrites every field except _memberId on an existing row; the key is left alone because
     * the row was found by that same key in copyOrUpdate.
     */
    static com.lanvaza.lanvaza.realm.object.RealmMemberInfo update(Realm realm, com.lanvaza.lanvaza.realm.object.RealmMemberInfo realmObject, com.lanvaza.lanvaza.realm.object.RealmMemberInfo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setType(newObject.getType());
        realmObject.set_userId(newObject.get_userId());
        realmObject.set_boundToObjectId(newObject.get_boundToObjectId());
        realmObject.setBoundToObjectType(newObject.getBoundToObjectType());
        realmObject.setJoined(newObject.getJoined());
        realmObject.setHasRight(newObject.getHasRight());
        return realmObject;
    }

    /**
     * An invalid object prints a fixed marker instead of reading fields, since the accessors would
     * fail their validity check.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmMemberInfo = [");
        stringBuilder.append("{_memberId:");
        // _memberId is non-nullable, so no null substitution is applied; the nullable string
        // fields below print the literal word null instead.
        stringBuilder.append(get_memberId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_userId:");
        stringBuilder.append(get_userId() != null ? get_userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_boundToObjectId:");
        stringBuilder.append(get_boundToObjectId() != null ? get_boundToObjectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boundToObjectType:");
        stringBuilder.append(getBoundToObjectType() != null ? getBoundToObjectType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{joined:");
        stringBuilder.append(getJoined());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasRight:");
        stringBuilder.append(getHasRight());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash of realm path, table name and row index, which matches equals: two proxies on the same
     * row hash the same whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves; e.g. index 5 gives 5, and
        // index 4294967297 (2^32 + 1) gives 2^32, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a standalone RealmMemberInfo is never equal to a
        // proxy even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        RealmMemberInfoRealmProxy aRealmMemberInfo = (RealmMemberInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmMemberInfo.realm.getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmMemberInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same realm path and table still differ unless both proxies point at the same row
        // index.
        if (row.getIndex() != aRealmMemberInfo.row.getIndex()) return false;

        return true;
    }

}
