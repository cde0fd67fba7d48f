/*
 * Binds the RealmTaskList model to one row of the class_RealmTaskList table: each getter and
 * setter first checks that the owning Realm is still valid, then reads or writes a single column
 * of the bound row using the indices held in RealmTaskListColumnInfo. Static helpers work at
 * schema level. initTable builds the 17-column table, with a link list to class_RealmString and
 * _id as the indexed primary key, and validateTable checks an existing file against that layout
 * and returns the resolved indices. The JSON, copy, update and detached-copy helpers move values
 * between JSON, standalone objects and managed rows. The copy helpers share a cache keyed by the
 * source object, so a RealmString reached twice maps to one result. A proxy can only be used once
 * its inherited realm and row fields are set, as createOrUpdateUsingJsonObject and copyOrUpdate do
 * right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmTaskList;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides every accessor of RealmTaskList so that values live in the database row rather than in
 * Java fields. The inherited realm and row fields say which file and which row a given instance
 * reads and writes.
 */
public class RealmTaskListRealmProxy extends RealmTaskList
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 17 persisted fields for one opened table. The
     * accessors can then address columns by number and skip a name lookup on each call.
     */
    static final class RealmTaskListColumnInfo extends ColumnInfo {

        public final long _idIndex;
        public final long _creatorIdIndex;
        public final long _projectIdIndex;
        public final long titleIndex;
        public final long stageIdsIndex;
        public final long updatedIndex;
        public final long createdIndex;
        public final long isArchivedIndex;
        public final long descriptionIndex;
        public final long totalCountIndex;
        public final long doneCountIndex;
        public final long undoneCountIndex;
        public final long expiredCountIndex;
        public final long recentCountIndex;
        public final long hasHiddenIndex;
        public final long hiddenTaskCountIndex;
        public final long posIndex;

        /**
         * Resolves each field name to its column index in the given table, using the file path for
         * error reporting. It fills both the typed fields and a name-to-index map.
         */
        RealmTaskListColumnInfo(String path, Table table) {
            // The capacity of 17 equals the number of persisted fields put into the map below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);
            this._idIndex = getValidColumnIndex(path, table, "RealmTaskList", "_id");
            indicesMap.put("_id", this._idIndex);

            this._creatorIdIndex = getValidColumnIndex(path, table, "RealmTaskList", "_creatorId");
            indicesMap.put("_creatorId", this._creatorIdIndex);

            this._projectIdIndex = getValidColumnIndex(path, table, "RealmTaskList", "_projectId");
            indicesMap.put("_projectId", this._projectIdIndex);

            this.titleIndex = getValidColumnIndex(path, table, "RealmTaskList", "title");
            indicesMap.put("title", this.titleIndex);

            this.stageIdsIndex = getValidColumnIndex(path, table, "RealmTaskList", "stageIds");
            indicesMap.put("stageIds", this.stageIdsIndex);

            this.updatedIndex = getValidColumnIndex(path, table, "RealmTaskList", "updated");
            indicesMap.put("updated", this.updatedIndex);

            this.createdIndex = getValidColumnIndex(path, table, "RealmTaskList", "created");
            indicesMap.put("created", this.createdIndex);

            this.isArchivedIndex = getValidColumnIndex(path, table, "RealmTaskList", "isArchived");
            indicesMap.put("isArchived", this.isArchivedIndex);

            this.descriptionIndex = getValidColumnIndex(path, table, "RealmTaskList", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.totalCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "totalCount");
            indicesMap.put("totalCount", this.totalCountIndex);

            this.doneCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "doneCount");
            indicesMap.put("doneCount", this.doneCountIndex);

            this.undoneCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "undoneCount");
            indicesMap.put("undoneCount", this.undoneCountIndex);

            this.expiredCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "expiredCount");
            indicesMap.put("expiredCount", this.expiredCountIndex);

            this.recentCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "recentCount");
            indicesMap.put("recentCount", this.recentCountIndex);

            this.hasHiddenIndex = getValidColumnIndex(path, table, "RealmTaskList", "hasHidden");
            indicesMap.put("hasHidden", this.hasHiddenIndex);

            this.hiddenTaskCountIndex = getValidColumnIndex(path, table, "RealmTaskList", "hiddenTaskCount");
            indicesMap.put("hiddenTaskCount", this.hiddenTaskCountIndex);

            this.posIndex = getValidColumnIndex(path, table, "RealmTaskList", "pos");
            indicesMap.put("pos", this.posIndex);

            // Hands the name-to-index map to the ColumnInfo base class once all 17 entries are
            // present.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Index holder passed in at construction and downcast there, so it must come from
     * RealmTaskListColumnInfo. Any other ColumnInfo subclass fails with a ClassCastException in
     * the constructor.
     */
    private final RealmTaskListColumnInfo columnInfo;
    /**
     * Wrapper around the row's stageIds link list, built on the first getStageIds call and reused
     * after that. A null value means no call has built it yet.
     */
    private RealmList<RealmString> stageIdsRealmList;
    /**
     * Persisted field names in the same order as the columns added by initTable. The list is
     * wrapped as unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("_id");
        fieldNames.add("_creatorId");
        fieldNames.add("_projectId");
        fieldNames.add("title");
        fieldNames.add("stageIds");
        fieldNames.add("updated");
        fieldNames.add("created");
        fieldNames.add("isArchived");
        fieldNames.add("description");
        fieldNames.add("totalCount");
        fieldNames.add("doneCount");
        fieldNames.add("undoneCount");
        fieldNames.add("expiredCount");
        fieldNames.add("recentCount");
        fieldNames.add("hasHidden");
        fieldNames.add("hiddenTaskCount");
        fieldNames.add("pos");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only stores the column indices. realm and row must still be assigned before any accessor is
     * called, because every accessor dereferences them.
     */
    RealmTaskListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmTaskListColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String get_id() {
        // Every accessor calls checkIfValid before touching the row, so a closed or invalid Realm
        // fails here instead of reading a stale row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._idIndex);
    }

    /**
     * _id is the primary key and its column is created non-nullable, so null is rejected before
     * anything is written to the row.
     */
    public void set_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            // The throw happens before row.setString, so a null argument leaves the stored key
            // unchanged.
            throw new IllegalArgumentException("Trying to set non-nullable field _id to null.");
        }
        row.setString(columnInfo._idIndex, value);
    }

    @SuppressWarnings("cast")
    public String get_creatorId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._creatorIdIndex);
    }

    /**
     * For the nullable string columns, a null argument clears the cell with setNull and returns
     * early; any other value is stored as given.
     */
    public void set_creatorId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._creatorIdIndex);
            return;
        }
        row.setString(columnInfo._creatorIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String get_projectId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._projectIdIndex);
    }

    /**
     * Same null handling as set_creatorId: null clears the column, any other string overwrites it.
     */
    public void set_projectId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._projectIdIndex);
            return;
        }
        row.setString(columnInfo._projectIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String getTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    /**
     * title is created nullable in initTable, so null is stored as a database null rather than
     * rejected.
     */
    public void setTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    /**
     * Returns a live view over the row's link list, not a copy. Adding to or removing from it
     * changes the stored links directly. The wrapper is created once per proxy and cached in the
     * field.
     */
    public RealmList<RealmString> getStageIds() {
        realm.checkIfValid();
        RealmList<RealmString> stageIdsRealmList;
        if (this.stageIdsRealmList != null) {
            stageIdsRealmList = this.stageIdsRealmList;
        } else {
            stageIdsRealmList = new RealmList<RealmString>(RealmString.class, row.getLinkList(columnInfo.stageIdsIndex), realm);
            this.stageIdsRealmList = stageIdsRealmList;
        }
        return stageIdsRealmList;
    }

    /**
     * Replaces the stored links with the given elements in list order. A null argument leaves the
     * link list empty rather than null.
     */
    public void setStageIds(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.stageIdsIndex);
        // Links are cleared before the elements are checked. An element that fails a check
        // therefore stops the loop with only the earlier elements linked.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Standalone or deleted objects have no valid row whose index could be linked, so they
            // are refused.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This compares Realm instances by reference. An element from a different Realm
            // instance is refused even if that instance opens the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link list stores row indices of class_RealmString, so each element is linked
            // through the index of its own row.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * updated and created are stored as INTEGER columns and read back as long with no conversion.
     */
    public long getUpdated() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.updatedIndex);
    }

    public void setUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.updatedIndex, value);
    }

    public long getCreated() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.createdIndex);
    }

    public void setCreated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.createdIndex, value);
    }

    /**
     * isArchived reads a non-nullable BOOLEAN column, so it always yields true or false.
     */
    public boolean isArchived() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isArchivedIndex);
    }

    public void setIsArchived(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isArchivedIndex, value);
    }

    @SuppressWarnings("cast")
    public String getDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.descriptionIndex);
    }

    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    /**
     * INTEGER columns hold 64-bit values, and the cast to int keeps only the low 32 bits. A stored
     * 4294967297 is read back as 1.
     */
    public int getTotalCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.totalCountIndex);
    }

    /**
     * The int argument widens to long without loss, so any int written here reads back unchanged
     * through getTotalCount.
     */
    public void setTotalCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.totalCountIndex, value);
    }

    /**
     * Same narrowing read as getTotalCount: a stored value outside the int range comes back
     * truncated to its low 32 bits.
     */
    public int getDoneCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.doneCountIndex);
    }

    public void setDoneCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.doneCountIndex, value);
    }

    public int getUndoneCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.undoneCountIndex);
    }

    public void setUndoneCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.undoneCountIndex, value);
    }

    public int getExpiredCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.expiredCountIndex);
    }

    public void setExpiredCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.expiredCountIndex, value);
    }

    public int getRecentCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.recentCountIndex);
    }

    public void setRecentCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.recentCountIndex, value);
    }

    public boolean isHasHidden() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.hasHiddenIndex);
    }

    public void setHasHidden(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.hasHiddenIndex, value);
    }

    /**
     * hiddenTaskCount is stored as an INTEGER and narrowed to int on read, like the other count
     * columns.
     */
    public int getHiddenTaskCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.hiddenTaskCountIndex);
    }

    public void setHiddenTaskCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.hiddenTaskCountIndex, value);
    }

    /**
     * pos is stored as an INTEGER and returned as int, with the same 32-bit truncation as the
     * counts.
     */
    public int getPos() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.posIndex);
    }

    public void setPos(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.posIndex, value);
    }

    /**
     * Creates the class_RealmTaskList table with all 17 columns only when it does not already
     * exist. The boolean argument of each addColumn marks the column nullable: true for the
     * optional strings, false for _id and all numbers and flags.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmTaskList")) {
            // getTable is called after hasTable returned false, so the table it returns is a newly
            // created one that still needs its columns.
            Table table = transaction.getTable("class_RealmTaskList");
            table.addColumn(RealmFieldType.STRING, "_id", false);
            table.addColumn(RealmFieldType.STRING, "_creatorId", true);
            table.addColumn(RealmFieldType.STRING, "_projectId", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            // The stageIds link column needs an existing target table, so class_RealmString is
            // created first when it is absent.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "stageIds", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.INTEGER, "updated", false);
            table.addColumn(RealmFieldType.INTEGER, "created", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isArchived", false);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.INTEGER, "totalCount", false);
            table.addColumn(RealmFieldType.INTEGER, "doneCount", false);
            table.addColumn(RealmFieldType.INTEGER, "undoneCount", false);
            table.addColumn(RealmFieldType.INTEGER, "expiredCount", false);
            table.addColumn(RealmFieldType.INTEGER, "recentCount", false);
            table.addColumn(RealmFieldType.BOOLEAN, "hasHidden", false);
            table.addColumn(RealmFieldType.INTEGER, "hiddenTaskCount", false);
            table.addColumn(RealmFieldType.INTEGER, "pos", false);
            // The search index on _id is added before setPrimaryKey marks _id as the primary key.
            // validateTable later requires both the index and the key on this column.
            table.addSearchIndex(table.getColumnIndex("_id"));
            table.setPrimaryKey("_id");
            return table;
        }
        // An existing table is returned as it is, without checking its columns; validateTable does
        // that check.
        return transaction.getTable("class_RealmTaskList");
    }

    /**
     * Checks an existing file against the expected schema and returns the resolved column indices.
     * Any mismatch throws RealmMigrationNeededException carrying the file path. The checks are, in
     * order: the table exists, it has exactly 17 columns, and each field has its expected name,
     * type and nullability.
     */
    public static RealmTaskListColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmTaskList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmTaskList class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmTaskList");
        // An exact count is required, so one extra column also fails here. A table with 18 columns
        // throws even if all 17 expected fields are present.
        if (table.getColumnCount() != 17) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 17 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the 17 columns just counted. The per-field checks below
        // then look fields up by name, whatever their position.
        for (long i = 0; i < 17; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved once here, then reused both for the nullability checks below
        // and as the return value.
        final RealmTaskListColumnInfo columnInfo = new RealmTaskListColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        // _id must be non-nullable because it is the primary key. A nullable _id column fails even
        // when its type is STRING.
        if (table.isColumnNullable(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field '_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key column must be the same column as _id. A file keyed on any other column
        // throws.
        if (table.getPrimaryKey() != table.getColumnIndex("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        // _id must also carry a search index, matching what initTable creates.
        if (!table.hasSearchIndex(table.getColumnIndex("_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("_creatorId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_creatorId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_creatorId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_creatorId' in existing Realm file.");
        }
        // The optional string fields must be nullable in the file, the reverse of the rule for
        // _id. A non-nullable _creatorId column throws here.
        if (!table.isColumnNullable(columnInfo._creatorIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_creatorId' is required. Either set @Required to field '_creatorId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("_projectId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_projectId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_projectId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_projectId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._projectIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_projectId' is required. Either set @Required to field '_projectId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("stageIds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stageIds'");
        }
        // stageIds must be a LIST link column; a plain column or a single-object link under that
        // name fails.
        if (columnTypes.get("stageIds") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'stageIds'");
        }
        // The link target class must exist before its schema can be compared with the target of
        // stageIds.
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'stageIds'");
        }
        Table table_3 = transaction.getTable("class_RealmString");
        // Compares the table stageIds actually links to with class_RealmString by schema, not by
        // object identity.
        if (!table.getLinkTarget(columnInfo.stageIdsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'stageIds': '" + table.getLinkTarget(columnInfo.stageIdsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'updated' in existing Realm file.");
        }
        // Primitive long, int and boolean fields cannot hold null, so a nullable column for any of
        // them throws.
        if (table.isColumnNullable(columnInfo.updatedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updated' does support null values in the existing Realm file. Use corresponding boxed type for field 'updated' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("created")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'created' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'created' does support null values in the existing Realm file. Use corresponding boxed type for field 'created' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isArchived")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isArchived' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isArchived") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isArchived' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isArchivedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isArchived' does support null values in the existing Realm file. Use corresponding boxed type for field 'isArchived' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("totalCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'totalCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.totalCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'totalCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'totalCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("doneCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'doneCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("doneCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'doneCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.doneCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'doneCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'doneCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("undoneCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'undoneCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("undoneCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'undoneCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.undoneCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'undoneCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'undoneCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("expiredCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expiredCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expiredCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'expiredCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expiredCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expiredCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'expiredCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("recentCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recentCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recentCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'recentCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.recentCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'recentCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'recentCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("hasHidden")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hasHidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hasHidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'hasHidden' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.hasHiddenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hasHidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'hasHidden' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("hiddenTaskCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hiddenTaskCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hiddenTaskCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'hiddenTaskCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.hiddenTaskCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hiddenTaskCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'hiddenTaskCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("pos")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pos' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pos") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pos' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.posIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pos' does support null values in the existing Realm file. Use corresponding boxed type for field 'pos' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Returned only when every check above has passed. The caller gets the same indices the
        // accessors use through the proxy constructor.
        return columnInfo;
    }

    /**
     * Name of the backing table, the same string initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_RealmTaskList";
    }

    /**
     * Returns the shared unmodifiable list, not a new copy on each call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed RealmTaskList from a JSONObject. With update set and a non-null
     * _id that matches an existing row, that row is reused; otherwise a new row is created. Only
     * keys present in the JSON are written, so absent keys keep the row's current value or the new
     * row's default.
     */
    public static RealmTaskList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmTaskList obj = null;
        if (update) {
            Table table = realm.getTable(RealmTaskList.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for an explicit null and for a missing key. Without a
            // usable _id, no lookup runs and a new object is created below.
            if (!json.isNull("_id")) {
                // findFirstString returns -1 when no row has this key. A match on _id "a1" at row
                // 4, for example, yields 4 and that row is wrapped.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("_id"));
                if (rowIndex != -1L) {
                    // The existing row is wrapped in a fresh proxy, and realm and row are set by
                    // hand before any accessor runs.
                    obj = new RealmTaskListRealmProxy(realm.schema.getColumnInfo(RealmTaskList.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, or when no row matched. The primary key is passed to
        // createObject when the JSON supplies one.
        if (obj == null) {
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = realm.createObject(RealmTaskList.class, null);
                } else {
                    obj = realm.createObject(RealmTaskList.class, json.getString("_id"));
                }
            } else {
                obj = realm.createObject(RealmTaskList.class);
            }
        }
        // _id is written again even on a matched or new row. An explicit null reaches set_id,
        // which throws IllegalArgumentException.
        if (json.has("_id")) {
            if (json.isNull("_id")) {
                obj.set_id(null);
            } else {
                obj.set_id(json.getString("_id"));
            }
        }
        if (json.has("_creatorId")) {
            if (json.isNull("_creatorId")) {
                obj.set_creatorId(null);
            } else {
                obj.set_creatorId(json.getString("_creatorId"));
            }
        }
        if (json.has("_projectId")) {
            if (json.isNull("_projectId")) {
                obj.set_projectId(null);
            } else {
                obj.set_projectId(json.getString("_projectId"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        if (json.has("stageIds")) {
            if (json.isNull("stageIds")) {
                obj.setStageIds(null);
            } else {
                // A non-null stageIds array replaces the current links: the list is emptied first,
                // then each element is appended in array order.
                obj.getStageIds().clear();
                JSONArray array = json.getJSONArray("stageIds");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element becomes a RealmString through its own JSON method, with
                    // the same update flag, so nested objects are created or updated under the
                    // same rule.
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getStageIds().add(item);
                }
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                // An explicit null for a primitive field throws after the object has already been
                // created and its earlier fields written.
                throw new IllegalArgumentException("Trying to set non-nullable field updated to null.");
            } else {
                obj.setUpdated(json.getLong("updated"));
            }
        }
        if (json.has("created")) {
            if (json.isNull("created")) {
                throw new IllegalArgumentException("Trying to set non-nullable field created to null.");
            } else {
                obj.setCreated(json.getLong("created"));
            }
        }
        if (json.has("isArchived")) {
            if (json.isNull("isArchived")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
            } else {
                obj.setIsArchived(json.getBoolean("isArchived"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription(json.getString("description"));
            }
        }
        if (json.has("totalCount")) {
            if (json.isNull("totalCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field totalCount to null.");
            } else {
                // json.getInt reads the value as an int before the setter widens it for storage.
                obj.setTotalCount(json.getInt("totalCount"));
            }
        }
        if (json.has("doneCount")) {
            if (json.isNull("doneCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field doneCount to null.");
            } else {
                obj.setDoneCount(json.getInt("doneCount"));
            }
        }
        if (json.has("undoneCount")) {
            if (json.isNull("undoneCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field undoneCount to null.");
            } else {
                obj.setUndoneCount(json.getInt("undoneCount"));
            }
        }
        if (json.has("expiredCount")) {
            if (json.isNull("expiredCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field expiredCount to null.");
            } else {
                obj.setExpiredCount(json.getInt("expiredCount"));
            }
        }
        if (json.has("recentCount")) {
            if (json.isNull("recentCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field recentCount to null.");
            } else {
                obj.setRecentCount(json.getInt("recentCount"));
            }
        }
        if (json.has("hasHidden")) {
            if (json.isNull("hasHidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field hasHidden to null.");
            } else {
                obj.setHasHidden(json.getBoolean("hasHidden"));
            }
        }
        if (json.has("hiddenTaskCount")) {
            if (json.isNull("hiddenTaskCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field hiddenTaskCount to null.");
            } else {
                obj.setHiddenTaskCount(json.getInt("hiddenTaskCount"));
            }
        }
        if (json.has("pos")) {
            if (json.isNull("pos")) {
                throw new IllegalArgumentException("Trying to set non-nullable field pos to null.");
            } else {
                obj.setPos(json.getInt("pos"));
            }
        }
        // Returns the managed object: either the reused proxy or the one createObject produced.
        return obj;
    }

    /**
     * Creates one new managed RealmTaskList and fills it while streaming a JSON object. There is
     * no update mode, so any _id in the stream is written to the new row with set_id after
     * creation.
     */
    public static RealmTaskList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created without a primary key value up front, because _id may appear
        // anywhere in the stream, or not at all.
        RealmTaskList obj = realm.createObject(RealmTaskList.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_id")) {
                // skipValue consumes the JSON null token so the reader stays aligned before the
                // field is cleared. For _id the following set_id(null) then throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_id(null);
                } else {
                    obj.set_id(reader.nextString());
                }
            } else if (name.equals("_creatorId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_creatorId(null);
                } else {
                    obj.set_creatorId(reader.nextString());
                }
            } else if (name.equals("_projectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_projectId(null);
                } else {
                    obj.set_projectId(reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("stageIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStageIds(null);
                } else {
                    // Each array element is parsed by RealmStringRealmProxy.createUsingJsonStream
                    // and appended. The object is new, so its list starts empty.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getStageIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed first, then the non-nullable field rejects it
                    // with IllegalArgumentException; values read earlier remain written.
                    throw new IllegalArgumentException("Trying to set non-nullable field updated to null.");
                } else {
                    obj.setUpdated(reader.nextLong());
                }
            } else if (name.equals("created")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field created to null.");
                } else {
                    obj.setCreated(reader.nextLong());
                }
            } else if (name.equals("isArchived")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
                } else {
                    obj.setIsArchived(reader.nextBoolean());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription(reader.nextString());
                }
            } else if (name.equals("totalCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field totalCount to null.");
                } else {
                    // nextInt reads the token as an int, which is the type the count setters take.
                    obj.setTotalCount(reader.nextInt());
                }
            } else if (name.equals("doneCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field doneCount to null.");
                } else {
                    obj.setDoneCount(reader.nextInt());
                }
            } else if (name.equals("undoneCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field undoneCount to null.");
                } else {
                    obj.setUndoneCount(reader.nextInt());
                }
            } else if (name.equals("expiredCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field expiredCount to null.");
                } else {
                    obj.setExpiredCount(reader.nextInt());
                }
            } else if (name.equals("recentCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field recentCount to null.");
                } else {
                    obj.setRecentCount(reader.nextInt());
                }
            } else if (name.equals("hasHidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field hasHidden to null.");
                } else {
                    obj.setHasHidden(reader.nextBoolean());
                }
            } else if (name.equals("hiddenTaskCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field hiddenTaskCount to null.");
                } else {
                    obj.setHiddenTaskCount(reader.nextInt());
                }
            } else if (name.equals("pos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field pos to null.");
                } else {
                    obj.setPos(reader.nextInt());
                }
            } else {
                // Keys that match no field have their whole value skipped, including nested
                // objects or arrays, so parsing continues with the next key.
                reader.skipValue();
            }
        }
        // Closing the object after hasNext returns false leaves the reader positioned after this
        // object, ready for a caller reading an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object for the given one. An object already bound to a Realm with the same
     * file path is returned as it is. With update set and a matching _id, the existing row is
     * overwritten through update. In every other case, copy creates a new row.
     */
    public static RealmTaskList copyOrUpdate(Realm realm, RealmTaskList object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Matching is by file path, so an object from another Realm instance on the same file is
        // also returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmTaskList realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmTaskList.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode looks rows up by primary key, so a null _id cannot be matched and is
            // refused.
            if (object.get_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.get_id());
            if (rowIndex != -1L) {
                realmObject = new RealmTaskListRealmProxy(realm.schema.getColumnInfo(RealmTaskList.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached against the reused proxy before update runs, so nested
                // copies reaching the same source find this result.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so update mode falls back to creating a new row through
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
     * Creates a new row keyed by the source's _id and copies every field into it. stageIds
     * elements are resolved through the cache or copied recursively.
     */
    public static RealmTaskList copy(Realm realm, RealmTaskList newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmTaskList realmObject = realm.createObject(RealmTaskList.class, newObject.get_id());
        // The new object is cached before any links are copied, so a source object reached again
        // while copying links maps to this one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The key was already passed to createObject, and set_id writes the same value again.
        realmObject.set_id(newObject.get_id());
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.setTitle(newObject.getTitle());

        RealmList<RealmString> stageIdsList = newObject.getStageIds();
        // A standalone source may have no list, in which case the new row keeps an empty link
        // list.
        if (stageIdsList != null) {
            RealmList<RealmString> stageIdsRealmList = realmObject.getStageIds();
            for (int i = 0; i < stageIdsList.size(); i++) {
                RealmString stageIdsItem = stageIdsList.get(i);
                // An item already copied in this run is linked again instead of being copied a
                // second time.
                RealmString cachestageIds = (RealmString) cache.get(stageIdsItem);
                if (cachestageIds != null) {
                    stageIdsRealmList.add(cachestageIds);
                } else {
                    // Uncached items go through RealmStringRealmProxy.copyOrUpdate with the same
                    // update flag. That call returns the item unchanged if it is already managed
                    // in this Realm file.
                    stageIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, stageIdsList.get(i), update, cache));
                }
            }
        }

        // Primitive fields are copied as plain values. The int counts pass through the int
        // accessors on both sides.
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setIsArchived(newObject.isArchived());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setTotalCount(newObject.getTotalCount());
        realmObject.setDoneCount(newObject.getDoneCount());
        realmObject.setUndoneCount(newObject.getUndoneCount());
        realmObject.setExpiredCount(newObject.getExpiredCount());
        realmObject.setRecentCount(newObject.getRecentCount());
        realmObject.setHasHidden(newObject.isHasHidden());
        realmObject.setHiddenTaskCount(newObject.getHiddenTaskCount());
        realmObject.setPos(newObject.getPos());
        return realmObject;
    }

    /**
     * Builds a standalone RealmTaskList from a managed one, following links only up to maxDepth
     * levels. The cache maps each managed object to its standalone copy and to the smallest depth
     * at which it was copied.
     */
    public static RealmTaskList createDetachedCopy(RealmTaskList realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        RealmTaskList standaloneObject;
        // Past the depth limit, or for a null source, no copy is made and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already reaches at least as far
                // down the links, so it is reused as it is.
                return (RealmTaskList) cachedObject.object;
            }
            standaloneObject = (RealmTaskList) cachedObject.object;
            // The object was first copied deeper than now and reached less far, so it is refilled
            // below and its recorded depth lowered. At depth 1 after a first copy at depth 2 with
            // maxDepth 2, for example, its links are now copied where before they were cut off.
            cachedObject.minDepth = currentDepth;
        } else {
            // The new standalone object is cached before its links are followed, so a link cycle
            // back to this object finds it instead of recursing forever.
            standaloneObject = new RealmTaskList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.set_id(realmObject.get_id());
        standaloneObject.set_creatorId(realmObject.get_creatorId());
        standaloneObject.set_projectId(realmObject.get_projectId());
        standaloneObject.setTitle(realmObject.getTitle());

        // Deep copy of stageIds
        if (currentDepth == maxDepth) {
            // At the depth limit, links are not followed. With maxDepth 0, for example, the top
            // object gets all scalar fields and a null stageIds.
            standaloneObject.setStageIds(null);
        } else {
            RealmList<RealmString> managedstageIdsList = realmObject.getStageIds();
            // The standalone list is attached before it is filled, so the object already refers to
            // it while nested copies run.
            RealmList<RealmString> standalonestageIdsList = new RealmList<RealmString>();
            standaloneObject.setStageIds(standalonestageIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedstageIdsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper. It may come back as null when that
                // level passes maxDepth.
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedstageIdsList.get(i), nextDepth, maxDepth, cache);
                standalonestageIdsList.add(item);
            }
        }

        // Scalars are copied by value after the links, and at every depth, including maxDepth.
        standaloneObject.setUpdated(realmObject.getUpdated());
        standaloneObject.setCreated(realmObject.getCreated());
        standaloneObject.setIsArchived(realmObject.isArchived());
        standaloneObject.setDescription(realmObject.getDescription());
        standaloneObject.setTotalCount(realmObject.getTotalCount());
        standaloneObject.setDoneCount(realmObject.getDoneCount());
        standaloneObject.setUndoneCount(realmObject.getUndoneCount());
        standaloneObject.setExpiredCount(realmObject.getExpiredCount());
        standaloneObject.setRecentCount(realmObject.getRecentCount());
        standaloneObject.setHasHidden(realmObject.isHasHidden());
        standaloneObject.setHiddenTaskCount(realmObject.getHiddenTaskCount());
        standaloneObject.setPos(realmObject.getPos());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with the values of newObject and returns
     * that row. The caller copyOrUpdate only calls it for a row whose _id already equals
     * newObject's.
     */
    static RealmTaskList update(Realm realm, RealmTaskList realmObject, RealmTaskList newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // _id is not written, because the row was found by that same key.
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.setTitle(newObject.getTitle());
        RealmList<RealmString> stageIdsList = newObject.getStageIds();
        RealmList<RealmString> stageIdsRealmList = realmObject.getStageIds();
        // The old links are cleared even when the new list is null, so a null stageIds leaves the
        // stored list empty.
        stageIdsRealmList.clear();
        if (stageIdsList != null) {
            for (int i = 0; i < stageIdsList.size(); i++) {
                RealmString stageIdsItem = stageIdsList.get(i);
                RealmString cachestageIds = (RealmString) cache.get(stageIdsItem);
                if (cachestageIds != null) {
                    stageIdsRealmList.add(cachestageIds);
                } else {
                    // Nested items are always copied with update true, so a RealmString already
                    // stored under the same key is updated rather than duplicated.
                    stageIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, stageIdsList.get(i), true, cache));
                }
            }
        }
        // The remaining primitive and nullable fields are overwritten with no null checks; null
        // strings become database nulls through their setters.
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setIsArchived(newObject.isArchived());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setTotalCount(newObject.getTotalCount());
        realmObject.setDoneCount(newObject.getDoneCount());
        realmObject.setUndoneCount(newObject.getUndoneCount());
        realmObject.setExpiredCount(newObject.getExpiredCount());
        realmObject.setRecentCount(newObject.getRecentCount());
        realmObject.setHasHidden(newObject.isHasHidden());
        realmObject.setHiddenTaskCount(newObject.getHiddenTaskCount());
        realmObject.setPos(newObject.getPos());
        return realmObject;
    }

    /**
     * Produces text of the form RealmTaskList = [{_id:a1},{_creatorId:null},...], with one brace
     * group per field in FIELD_NAMES order.
     */
    @Override
    public String toString() {
        // An invalid object returns a fixed text instead of reading its row, since any accessor
        // would fail on it.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmTaskList = [");
        stringBuilder.append("{_id:");
        stringBuilder.append(get_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_creatorId:");
        // Nullable strings are printed as the word null when absent. _id is appended directly
        // because it cannot be null.
        stringBuilder.append(get_creatorId() != null ? get_creatorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_projectId:");
        stringBuilder.append(get_projectId() != null ? get_projectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stageIds:");
        // The link list is shown only by its size, so three linked items print as
        // RealmList<RealmString>[3].
        stringBuilder.append("RealmList<RealmString>[").append(getStageIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated:");
        stringBuilder.append(getUpdated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created:");
        stringBuilder.append(getCreated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isArchived:");
        stringBuilder.append(isArchived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCount:");
        stringBuilder.append(getTotalCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doneCount:");
        stringBuilder.append(getDoneCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{undoneCount:");
        stringBuilder.append(getUndoneCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiredCount:");
        stringBuilder.append(getExpiredCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentCount:");
        stringBuilder.append(getRecentCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasHidden:");
        stringBuilder.append(isHasHidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hiddenTaskCount:");
        stringBuilder.append(getHiddenTaskCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pos:");
        stringBuilder.append(getPos());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the file path, table name and row index, not the field values. Two proxies on
     * the same row hash alike even if they were created separately.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and folds in each part with a multiplier of 31. The null checks make a
        // missing path or table name count as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its two halves. Index 5 gives 5, and index
        // 4294967297 gives 4294967297 XOR 1 = 4294967296, whose int value is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the same file. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a plain RealmTaskList is never equal to a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        RealmTaskListRealmProxy aRealmTaskList = (RealmTaskListRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmTaskList.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmTaskList.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched, since the same index
        // in another table or file names a different row.
        if (row.getIndex() != aRealmTaskList.row.getIndex()) return false;

        return true;
    }

}
