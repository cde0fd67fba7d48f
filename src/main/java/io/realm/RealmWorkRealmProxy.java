/*
 * Maps the RealmWork model onto a Realm table named class_RealmWork. Each accessor reads or writes
 * a cell of the proxy's row, using column indices held in a RealmWorkColumnInfo, so a proxy needs
 * its realm and row assigned before any getter or setter runs. The static methods cover the
 * table's life cycle: initTable creates the 24 columns with _id as an indexed primary key, and
 * validateTable checks an existing file against that layout and returns the index lookup. The
 * JSON, copy, update and detach paths then create, overwrite or export rows. Three link-list
 * columns point at RealmString rows, and those paths handle each list element through
 * RealmStringRealmProxy or reuse an entry from a cache map shared across one operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmWork;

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

public class RealmWorkRealmProxy extends RealmWork implements RealmObjectProxy {

    /**
     * Resolves, for one table, the column index of each of the 24 RealmWork fields, so that
     * accessors address cells by index instead of by name. All index fields are final, so an
     * instance stays tied to the column layout the table had when it was built.
     */
    static final class RealmWorkColumnInfo extends ColumnInfo {

        /**
         * Column index of the primary-key string column. Each index field below follows the same
         * pattern, one per name in FIELD_NAMES.
         */
        public final long _idIndex;
        public final long _creatorIdIndex;
        public final long _parentIdIndex;
        public final long _projectIdIndex;
        public final long descriptionIndex;
        public final long downloadUrlIndex;
        public final long fileCategoryIndex;
        public final long fileNameIndex;
        public final long fileSizeIndex;
        public final long fileTypeIndex;
        public final long fileKeyIndex;
        public final long thumbnailUrlIndex;
        public final long visibleIndex;
        public final long updatedIndex;
        public final long createdIndex;
        public final long sourceIndex;
        public final long involveMembersIndex;
        public final long tagIdsIndex;
        public final long isLikeIndex;
        public final long likesCountIndex;
        public final long likesGroupIndex;
        public final long folderIndex;
        public final long isFavoriteIndex;
        public final long isArchivedIndex;

        /**
         * For each field name, path and table go to getValidColumnIndex together with the class
         * name RealmWork. Each resulting index is stored twice: in its own field and in a
         * name-to-index map.
         */
        RealmWorkColumnInfo(String path, Table table) {
            // The map mirrors the index fields by field name and is handed to the base class only
            // after all 24 lookups are done.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(24);
            this._idIndex = getValidColumnIndex(path, table, "RealmWork", "_id");
            indicesMap.put("_id", this._idIndex);

            this._creatorIdIndex = getValidColumnIndex(path, table, "RealmWork", "_creatorId");
            indicesMap.put("_creatorId", this._creatorIdIndex);

            this._parentIdIndex = getValidColumnIndex(path, table, "RealmWork", "_parentId");
            indicesMap.put("_parentId", this._parentIdIndex);

            this._projectIdIndex = getValidColumnIndex(path, table, "RealmWork", "_projectId");
            indicesMap.put("_projectId", this._projectIdIndex);

            this.descriptionIndex = getValidColumnIndex(path, table, "RealmWork", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.downloadUrlIndex = getValidColumnIndex(path, table, "RealmWork", "downloadUrl");
            indicesMap.put("downloadUrl", this.downloadUrlIndex);

            this.fileCategoryIndex = getValidColumnIndex(path, table, "RealmWork", "fileCategory");
            indicesMap.put("fileCategory", this.fileCategoryIndex);

            this.fileNameIndex = getValidColumnIndex(path, table, "RealmWork", "fileName");
            indicesMap.put("fileName", this.fileNameIndex);

            this.fileSizeIndex = getValidColumnIndex(path, table, "RealmWork", "fileSize");
            indicesMap.put("fileSize", this.fileSizeIndex);

            this.fileTypeIndex = getValidColumnIndex(path, table, "RealmWork", "fileType");
            indicesMap.put("fileType", this.fileTypeIndex);

            this.fileKeyIndex = getValidColumnIndex(path, table, "RealmWork", "fileKey");
            indicesMap.put("fileKey", this.fileKeyIndex);

            this.thumbnailUrlIndex = getValidColumnIndex(path, table, "RealmWork", "thumbnailUrl");
            indicesMap.put("thumbnailUrl", this.thumbnailUrlIndex);

            this.visibleIndex = getValidColumnIndex(path, table, "RealmWork", "visible");
            indicesMap.put("visible", this.visibleIndex);

            this.updatedIndex = getValidColumnIndex(path, table, "RealmWork", "updated");
            indicesMap.put("updated", this.updatedIndex);

            this.createdIndex = getValidColumnIndex(path, table, "RealmWork", "created");
            indicesMap.put("created", this.createdIndex);

            this.sourceIndex = getValidColumnIndex(path, table, "RealmWork", "source");
            indicesMap.put("source", this.sourceIndex);

            this.involveMembersIndex = getValidColumnIndex(path, table, "RealmWork", "involveMembers");
            indicesMap.put("involveMembers", this.involveMembersIndex);

            this.tagIdsIndex = getValidColumnIndex(path, table, "RealmWork", "tagIds");
            indicesMap.put("tagIds", this.tagIdsIndex);

            this.isLikeIndex = getValidColumnIndex(path, table, "RealmWork", "isLike");
            indicesMap.put("isLike", this.isLikeIndex);

            this.likesCountIndex = getValidColumnIndex(path, table, "RealmWork", "likesCount");
            indicesMap.put("likesCount", this.likesCountIndex);

            this.likesGroupIndex = getValidColumnIndex(path, table, "RealmWork", "likesGroup");
            indicesMap.put("likesGroup", this.likesGroupIndex);

            this.folderIndex = getValidColumnIndex(path, table, "RealmWork", "folder");
            indicesMap.put("folder", this.folderIndex);

            this.isFavoriteIndex = getValidColumnIndex(path, table, "RealmWork", "isFavorite");
            indicesMap.put("isFavorite", this.isFavoriteIndex);

            this.isArchivedIndex = getValidColumnIndex(path, table, "RealmWork", "isArchived");
            indicesMap.put("isArchived", this.isArchivedIndex);

            // A new field needs both an index field and a put() above to appear in this map;
            // missing either leaves the two views out of step.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Column indices used by every accessor of this proxy. The field is cast from the ColumnInfo
     * given to the constructor, so passing another model's ColumnInfo fails with
     * ClassCastException at construction.
     */
    private final RealmWorkColumnInfo columnInfo;
    /**
     * Wrapper around the involveMembers link list, built on first access and then returned by
     * every later getInvolveMembers call on this proxy instance. tagIdsRealmList and
     * likesGroupRealmList below work the same way for their own columns.
     */
    private RealmList<RealmString> involveMembersRealmList;
    private RealmList<RealmString> tagIdsRealmList;
    private RealmList<RealmString> likesGroupRealmList;
    /**
     * Field names, in the same order in which initTable adds the columns. They are exposed
     * read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("_id");
        fieldNames.add("_creatorId");
        fieldNames.add("_parentId");
        fieldNames.add("_projectId");
        fieldNames.add("description");
        fieldNames.add("downloadUrl");
        fieldNames.add("fileCategory");
        fieldNames.add("fileName");
        fieldNames.add("fileSize");
        fieldNames.add("fileType");
        fieldNames.add("fileKey");
        fieldNames.add("thumbnailUrl");
        fieldNames.add("visible");
        fieldNames.add("updated");
        fieldNames.add("created");
        fieldNames.add("source");
        fieldNames.add("involveMembers");
        fieldNames.add("tagIds");
        fieldNames.add("isLike");
        fieldNames.add("likesCount");
        fieldNames.add("likesGroup");
        fieldNames.add("folder");
        fieldNames.add("isFavorite");
        fieldNames.add("isArchived");
        // The unmodifiable view keeps callers of getFieldNames from changing this shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column indices are set here. Accessors also use the inherited realm and row fields,
     * so both must be assigned before the first getter or setter call, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
     */
    RealmWorkRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmWorkColumnInfo) columnInfo;
    }

    /**
     * Each getter calls realm.checkIfValid() and then reads the cell at the column index held in
     * columnInfo. The cast matches the declared return type and changes nothing.
     */
    @SuppressWarnings("cast")
    public String get_id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._idIndex);
    }

    /**
     * _id is the non-nullable primary-key column, so null is rejected with
     * IllegalArgumentException before the row is touched. The nullable string setters below map
     * null to setNull instead.
     */
    public void set_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field _id to null.");
        }
        row.setString(columnInfo._idIndex, value);
    }

    /**
     * Returns null when the cell was cleared through setNull, so callers must handle null for this
     * and the other nullable string fields.
     */
    @SuppressWarnings("cast")
    public String get_creatorId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._creatorIdIndex);
    }

    /**
     * Nullable string column: null clears the cell through setNull instead of storing a string.
     * The same rule holds for _parentId, _projectId, description, downloadUrl, fileCategory,
     * fileName, fileType, fileKey, thumbnailUrl, visible, source and folder.
     */
    public void set_creatorId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._creatorIdIndex);
        } else {
            row.setString(columnInfo._creatorIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String get_parentId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._parentIdIndex);
    }

    public void set_parentId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._parentIdIndex);
        } else {
            row.setString(columnInfo._parentIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String get_projectId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo._projectIdIndex);
    }

    public void set_projectId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._projectIdIndex);
        } else {
            row.setString(columnInfo._projectIdIndex, value);
        }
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
        } else {
            row.setString(columnInfo.descriptionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getDownloadUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.downloadUrlIndex);
    }

    public void setDownloadUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.downloadUrlIndex);
        } else {
            row.setString(columnInfo.downloadUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFileCategory() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fileCategoryIndex);
    }

    public void setFileCategory(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fileCategoryIndex);
        } else {
            row.setString(columnInfo.fileCategoryIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFileName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fileNameIndex);
    }

    public void setFileName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fileNameIndex);
        } else {
            row.setString(columnInfo.fileNameIndex, value);
        }
    }

    /**
     * fileSize is a non-nullable INTEGER column read as a 64-bit long, so no narrowing happens on
     * the way out. updated and created below work the same way.
     */
    @SuppressWarnings("cast")
    public long getFileSize() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.fileSizeIndex);
    }

    /**
     * A primitive long cannot be null, so there is no null branch. Any value, including 0 or a
     * negative number, is written unchanged.
     */
    public void setFileSize(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.fileSizeIndex, value);
    }

    @SuppressWarnings("cast")
    public String getFileType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fileTypeIndex);
    }

    public void setFileType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fileTypeIndex);
        } else {
            row.setString(columnInfo.fileTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getFileKey() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fileKeyIndex);
    }

    public void setFileKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fileKeyIndex);
        } else {
            row.setString(columnInfo.fileKeyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getThumbnailUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.thumbnailUrlIndex);
    }

    public void setThumbnailUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.thumbnailUrlIndex);
        } else {
            row.setString(columnInfo.thumbnailUrlIndex, value);
        }
    }

    /**
     * visible is stored as a nullable string column, not a boolean. Callers get back exactly the
     * text that was written, or null.
     */
    @SuppressWarnings("cast")
    public String getVisible() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.visibleIndex);
    }

    public void setVisible(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.visibleIndex);
        } else {
            row.setString(columnInfo.visibleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public long getUpdated() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.updatedIndex);
    }

    /**
     * Written as a plain long, like created below. Nothing here checks how the value relates to
     * created.
     */
    public void setUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.updatedIndex, value);
    }

    @SuppressWarnings("cast")
    public long getCreated() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.createdIndex);
    }

    public void setCreated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.createdIndex, value);
    }

    @SuppressWarnings("cast")
    public String getSource() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.sourceIndex);
    }

    public void setSource(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sourceIndex);
        } else {
            row.setString(columnInfo.sourceIndex, value);
        }
    }

    /**
     * The first call wraps this column's link list in a RealmList bound to this realm and stores
     * it in involveMembersRealmList. Later calls return that same instance, so callers share one
     * list object, and changes made through it act on the stored links.
     */
    @SuppressWarnings("cast")
    public RealmList<RealmString> getInvolveMembers() {
        realm.checkIfValid();
        // use the cached value if available
        if (involveMembersRealmList != null) {
            return involveMembersRealmList;
        } else {
            // getLinkList is called only on this first access; from then on the cached RealmList
            // holds the LinkView.
            LinkView linkView = row.getLinkList(columnInfo.involveMembersIndex);
            involveMembersRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return involveMembersRealmList;
        }
    }

    /**
     * Replaces the stored links rather than merging with them: the link list is cleared first, so
     * null leaves it empty. Elements are linked by their row index in the RealmString table, which
     * is why each one must be a valid managed object of this same Realm.
     */
    public void setInvolveMembers(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.involveMembersIndex);
        // Clearing happens before any element is checked. If an element is rejected below, the
        // list stays cleared and holds only the elements linked before it.
        links.clear();
        if (value == null) {
            return;
        }
        // The cast lets each element be read as a RealmObject, which gives access to its realm and
        // row fields for the checks and the link.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The Realms are compared by reference, so an object managed by a different Realm
            // instance is rejected even when that instance opens the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the row index is stored. links.add appends, so the link order follows the
            // iteration order of value.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getInvolveMembers, kept in tagIdsRealmList.
     */
    @SuppressWarnings("cast")
    public RealmList<RealmString> getTagIds() {
        realm.checkIfValid();
        // use the cached value if available
        if (tagIdsRealmList != null) {
            return tagIdsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.tagIdsIndex);
            tagIdsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return tagIdsRealmList;
        }
    }

    /**
     * Same replace-all rules as setInvolveMembers: clear first, then link each element's row index
     * after checking that it is valid and belongs to this Realm.
     */
    public void setTagIds(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.tagIdsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Non-nullable BOOLEAN column. isFavorite and isArchived follow the same pattern.
     */
    @SuppressWarnings("cast")
    public boolean isLike() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isLikeIndex);
    }

    public void setIsLike(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isLikeIndex, value);
    }

    /**
     * The column holds a 64-bit integer, but the getter narrows it to int. A stored 4294967297
     * (2^32 + 1) would read back as 1. Values written through setLikesCount fit, because that
     * setter takes an int.
     */
    @SuppressWarnings("cast")
    public int getLikesCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.likesCountIndex);
    }

    /**
     * The int widens to long on the way in, so reading it back returns the same number.
     */
    public void setLikesCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.likesCountIndex, value);
    }

    /**
     * Same lazy caching as getInvolveMembers, kept in likesGroupRealmList.
     */
    @SuppressWarnings("cast")
    public RealmList<RealmString> getLikesGroup() {
        realm.checkIfValid();
        // use the cached value if available
        if (likesGroupRealmList != null) {
            return likesGroupRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.likesGroupIndex);
            likesGroupRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return likesGroupRealmList;
        }
    }

    /**
     * Same replace-all rules as setInvolveMembers for the likesGroup link list.
     */
    public void setLikesGroup(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.likesGroupIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Nullable string, like the other string fields; null means the cell was cleared.
     */
    @SuppressWarnings("cast")
    public String getFolder() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.folderIndex);
    }

    public void setFolder(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.folderIndex);
        } else {
            row.setString(columnInfo.folderIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean isFavorite() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isFavoriteIndex);
    }

    public void setIsFavorite(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isFavoriteIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean isArchived() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isArchivedIndex);
    }

    public void setIsArchived(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isArchivedIndex, value);
    }

    /**
     * Creates class_RealmWork with all 24 columns only when the transaction has no table of that
     * name yet. Otherwise it returns the existing table untouched, without checking its layout;
     * validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmWork")) {
            Table table = transaction.getTable("class_RealmWork");
            // The third argument is nullability. _id and the columns backed by primitives are
            // added as not nullable, every other string column as nullable, and that is exactly
            // what validateTable later requires.
            table.addColumn(RealmFieldType.STRING, "_id", false);
            table.addColumn(RealmFieldType.STRING, "_creatorId", true);
            table.addColumn(RealmFieldType.STRING, "_parentId", true);
            table.addColumn(RealmFieldType.STRING, "_projectId", true);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.STRING, "downloadUrl", true);
            table.addColumn(RealmFieldType.STRING, "fileCategory", true);
            table.addColumn(RealmFieldType.STRING, "fileName", true);
            table.addColumn(RealmFieldType.INTEGER, "fileSize", false);
            table.addColumn(RealmFieldType.STRING, "fileType", true);
            table.addColumn(RealmFieldType.STRING, "fileKey", true);
            table.addColumn(RealmFieldType.STRING, "thumbnailUrl", true);
            table.addColumn(RealmFieldType.STRING, "visible", true);
            table.addColumn(RealmFieldType.INTEGER, "updated", false);
            table.addColumn(RealmFieldType.INTEGER, "created", false);
            table.addColumn(RealmFieldType.STRING, "source", true);
            // addColumnLink needs its target table to exist, so the RealmString table is created
            // first if it is missing. The same check is repeated before each of the three link
            // columns; after the first one it finds the table and does nothing.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            // Column order here matches FIELD_NAMES. The link columns sit between source and
            // isLike, and between likesCount and folder.
            table.addColumnLink(RealmFieldType.LIST, "involveMembers", transaction.getTable("class_RealmString"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "tagIds", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.BOOLEAN, "isLike", false);
            table.addColumn(RealmFieldType.INTEGER, "likesCount", false);
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "likesGroup", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.STRING, "folder", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isFavorite", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isArchived", false);
            // The primary-key column also gets a search index. validateTable rejects an _id column
            // without one, so both steps are needed for a table created here to pass validation.
            table.addSearchIndex(table.getColumnIndex("_id"));
            table.setPrimaryKey("_id");
            return table;
        }
        // An existing table is returned as found, even if its columns differ from the list above.
        return transaction.getTable("class_RealmWork");
    }

    /**
     * Checks an existing class_RealmWork table against the expected layout and returns its column
     * indices. It throws RealmMigrationNeededException carrying the file path at the first
     * mismatch. Fields are checked in declaration order, so the message names only the earliest
     * problem.
     */
    public static RealmWorkColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmWork")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmWork class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmWork");
        // Exactly 24 columns are required. An extra column fails here just as a missing one does,
        // before any per-field check runs.
        if (table.getColumnCount() != 24) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 24 but was " + table.getColumnCount());
        }
        // Maps each column name to its type, so the per-field checks below find fields by name
        // whatever their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads the names and types of columns 0 to 23; the count check above guarantees that
        // these columns exist.
        for (long i = 0; i < 24; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that their nullability tests can use the resolved
        // column indices.
        final RealmWorkColumnInfo columnInfo = new RealmWorkColumnInfo(transaction.getPath(), table);

        // _id must be present, of type STRING, not nullable, the table's primary key and
        // search-indexed, and the checks run in that order.
        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field '_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so this compares positions: the column the table
        // marks as primary key must be the one named _id.
        if (table.getPrimaryKey() != table.getColumnIndex("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each nullable string field gets three checks: present, of type STRING, and nullable. A
        // non-nullable column fails with a message pointing at convertColumnToNullable.
        if (!columnTypes.containsKey("_creatorId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_creatorId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_creatorId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_creatorId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._creatorIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_creatorId' is required. Either set @Required to field '_creatorId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("_parentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_parentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_parentId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_parentId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._parentIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_parentId' is required. Either set @Required to field '_parentId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("downloadUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'downloadUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'downloadUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.downloadUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'downloadUrl' is required. Either set @Required to field 'downloadUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fileCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileCategory' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileCategory") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileCategory' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileCategoryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileCategory' is required. Either set @Required to field 'fileCategory' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fileName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileName' is required. Either set @Required to field 'fileName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Fields backed by long, int or boolean must be present, of the matching type and not
        // nullable, which is the reverse of the string rule.
        if (!columnTypes.containsKey("fileSize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'fileSize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fileSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'fileSize' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("fileType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileType' is required. Either set @Required to field 'fileType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fileKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileKey' is required. Either set @Required to field 'fileKey' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("thumbnailUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumbnailUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnailUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'thumbnailUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumbnailUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thumbnailUrl' is required. Either set @Required to field 'thumbnailUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("visible")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'visible' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visible") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'visible' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.visibleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'visible' is required. Either set @Required to field 'visible' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'updated' in existing Realm file.");
        }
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
        if (!columnTypes.containsKey("source")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'source' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("source") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'source' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sourceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'source' is required. Either set @Required to field 'source' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Link-list fields are checked for presence, LIST type, an existing class_RealmString
        // table, and a link target with the same schema as that table.
        if (!columnTypes.containsKey("involveMembers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'involveMembers'");
        }
        if (columnTypes.get("involveMembers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'involveMembers'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'involveMembers'");
        }
        Table table_17 = transaction.getTable("class_RealmString");
        // The column's link target is compared with class_RealmString by schema, so a list that
        // points at another class fails here.
        if (!table.getLinkTarget(columnInfo.involveMembersIndex).hasSameSchema(table_17)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'involveMembers': '" + table.getLinkTarget(columnInfo.involveMembersIndex).getName() + "' expected - was '" + table_17.getName() + "'");
        }
        if (!columnTypes.containsKey("tagIds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tagIds'");
        }
        if (columnTypes.get("tagIds") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'tagIds'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'tagIds'");
        }
        Table table_18 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.tagIdsIndex).hasSameSchema(table_18)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'tagIds': '" + table.getLinkTarget(columnInfo.tagIdsIndex).getName() + "' expected - was '" + table_18.getName() + "'");
        }
        if (!columnTypes.containsKey("isLike")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isLike' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isLike") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isLike' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isLikeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isLike' does support null values in the existing Realm file. Use corresponding boxed type for field 'isLike' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("likesCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'likesCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // likesCount uses the same INTEGER column type as the long fields; the narrowing to int
        // happens only in the getter.
        if (columnTypes.get("likesCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'likesCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.likesCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'likesCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'likesCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("likesGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'likesGroup'");
        }
        if (columnTypes.get("likesGroup") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'likesGroup'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'likesGroup'");
        }
        Table table_19 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.likesGroupIndex).hasSameSchema(table_19)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'likesGroup': '" + table.getLinkTarget(columnInfo.likesGroupIndex).getName() + "' expected - was '" + table_19.getName() + "'");
        }
        if (!columnTypes.containsKey("folder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'folder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("folder") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'folder' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.folderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'folder' is required. Either set @Required to field 'folder' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isFavorite")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFavorite' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFavorite") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isFavorite' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isFavoriteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFavorite' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFavorite' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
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
        // Reached only when all 24 fields pass. The returned object is the one built above, so its
        // indices are those of this file's table.
        return columnInfo;
    }

    /**
     * Table names carry the class_ prefix; initTable and validateTable use the same literal.
     */
    public static String getTableName() {
        return "class_RealmWork";
    }

    /**
     * Returns the shared read-only list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSONObject into a managed RealmWork. With update true and a non-null _id, an
     * existing row with that key is reused; otherwise a new row is created. Only keys present in
     * the JSON are written, so when a row is reused, fields missing from the JSON keep their
     * stored values.
     */
    @SuppressWarnings("cast")
    public static RealmWork createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmWork obj = null;
        if (update) {
            Table table = realm.getTable(RealmWork.class);
            long pkColumnIndex = table.getPrimaryKey();
            // findFirstString returns -1 when no row holds that key. In that case obj stays null,
            // and a new object is created below.
            if (!json.isNull("_id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("_id"));
                if (rowIndex != -1L) {
                    // The proxy is wired by hand: it is built from the schema's column info for
                    // RealmWork, then given the realm and the unchecked row at the found index.
                    obj = new RealmWorkRealmProxy(realm.schema.getColumnInfo(RealmWork.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // When _id is present, its value is passed to createObject as the primary key. When
            // the key is absent from the JSON, the object is created without a key argument.
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = realm.createObject(RealmWork.class, null);
                } else {
                    obj = realm.createObject(RealmWork.class, json.getString("_id"));
                }
            } else {
                obj = realm.createObject(RealmWork.class);
            }
        }
        // _id is written again even after it was used to find or create the row. A JSON null here
        // goes to set_id(null), which on this proxy throws IllegalArgumentException.
        if (json.has("_id")) {
            if (json.isNull("_id")) {
                obj.set_id(null);
            } else {
                obj.set_id((String) json.getString("_id"));
            }
        }
        // For each nullable string field, a JSON null clears the column. Any other value is read
        // with getString, which turns numbers and booleans into their text form.
        if (json.has("_creatorId")) {
            if (json.isNull("_creatorId")) {
                obj.set_creatorId(null);
            } else {
                obj.set_creatorId((String) json.getString("_creatorId"));
            }
        }
        if (json.has("_parentId")) {
            if (json.isNull("_parentId")) {
                obj.set_parentId(null);
            } else {
                obj.set_parentId((String) json.getString("_parentId"));
            }
        }
        if (json.has("_projectId")) {
            if (json.isNull("_projectId")) {
                obj.set_projectId(null);
            } else {
                obj.set_projectId((String) json.getString("_projectId"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription((String) json.getString("description"));
            }
        }
        if (json.has("downloadUrl")) {
            if (json.isNull("downloadUrl")) {
                obj.setDownloadUrl(null);
            } else {
                obj.setDownloadUrl((String) json.getString("downloadUrl"));
            }
        }
        if (json.has("fileCategory")) {
            if (json.isNull("fileCategory")) {
                obj.setFileCategory(null);
            } else {
                obj.setFileCategory((String) json.getString("fileCategory"));
            }
        }
        if (json.has("fileName")) {
            if (json.isNull("fileName")) {
                obj.setFileName(null);
            } else {
                obj.setFileName((String) json.getString("fileName"));
            }
        }
        // Primitive fields reject a JSON null with IllegalArgumentException. The object already
        // holds the fields written before this point.
        if (json.has("fileSize")) {
            if (json.isNull("fileSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field fileSize to null.");
            } else {
                obj.setFileSize((long) json.getLong("fileSize"));
            }
        }
        if (json.has("fileType")) {
            if (json.isNull("fileType")) {
                obj.setFileType(null);
            } else {
                obj.setFileType((String) json.getString("fileType"));
            }
        }
        if (json.has("fileKey")) {
            if (json.isNull("fileKey")) {
                obj.setFileKey(null);
            } else {
                obj.setFileKey((String) json.getString("fileKey"));
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                obj.setThumbnailUrl(null);
            } else {
                obj.setThumbnailUrl((String) json.getString("thumbnailUrl"));
            }
        }
        if (json.has("visible")) {
            if (json.isNull("visible")) {
                obj.setVisible(null);
            } else {
                obj.setVisible((String) json.getString("visible"));
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field updated to null.");
            } else {
                obj.setUpdated((long) json.getLong("updated"));
            }
        }
        if (json.has("created")) {
            if (json.isNull("created")) {
                throw new IllegalArgumentException("Trying to set non-nullable field created to null.");
            } else {
                obj.setCreated((long) json.getLong("created"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                obj.setSource(null);
            } else {
                obj.setSource((String) json.getString("source"));
            }
        }
        // A JSON null clears the link list, and an array replaces its contents. Each element must
        // be a JSON object; it is handled by RealmStringRealmProxy with the same update flag and
        // appended in array order.
        if (json.has("involveMembers")) {
            if (json.isNull("involveMembers")) {
                obj.setInvolveMembers(null);
            } else {
                // Clearing first means the array fully replaces the old links; an empty array
                // leaves the list empty.
                obj.getInvolveMembers().clear();
                JSONArray array = json.getJSONArray("involveMembers");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getInvolveMembers().add(item);
                }
            }
        }
        if (json.has("tagIds")) {
            if (json.isNull("tagIds")) {
                obj.setTagIds(null);
            } else {
                obj.getTagIds().clear();
                JSONArray array = json.getJSONArray("tagIds");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTagIds().add(item);
                }
            }
        }
        if (json.has("isLike")) {
            if (json.isNull("isLike")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isLike to null.");
            } else {
                obj.setIsLike((boolean) json.getBoolean("isLike"));
            }
        }
        // getInt narrows the JSON number to int before it is stored.
        if (json.has("likesCount")) {
            if (json.isNull("likesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field likesCount to null.");
            } else {
                obj.setLikesCount((int) json.getInt("likesCount"));
            }
        }
        if (json.has("likesGroup")) {
            if (json.isNull("likesGroup")) {
                obj.setLikesGroup(null);
            } else {
                obj.getLikesGroup().clear();
                JSONArray array = json.getJSONArray("likesGroup");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLikesGroup().add(item);
                }
            }
        }
        if (json.has("folder")) {
            if (json.isNull("folder")) {
                obj.setFolder(null);
            } else {
                obj.setFolder((String) json.getString("folder"));
            }
        }
        if (json.has("isFavorite")) {
            if (json.isNull("isFavorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isFavorite to null.");
            } else {
                obj.setIsFavorite((boolean) json.getBoolean("isFavorite"));
            }
        }
        if (json.has("isArchived")) {
            if (json.isNull("isArchived")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
            } else {
                obj.setIsArchived((boolean) json.getBoolean("isArchived"));
            }
        }
        // obj is non-null here, because each branch above either found a row or created an object.
        return obj;
    }

    /**
     * Streams one JSON object into a brand-new RealmWork. There is no update path, and the object
     * exists before any field is read, so _id is set only when its key arrives. Keys are handled
     * in whatever order they appear, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static RealmWork createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // createObject is called without a key argument, unlike the JSONObject path; _id is
        // applied later through set_id.
        RealmWork obj = realm.createObject(RealmWork.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_id")) {
                // peek detects a JSON null and skipValue consumes it, so the reader stays aligned.
                // For _id, set_id(null) then throws, because the column is not nullable.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_id(null);
                } else {
                    obj.set_id((String) reader.nextString());
                }
            } else if (name.equals("_creatorId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_creatorId(null);
                } else {
                    obj.set_creatorId((String) reader.nextString());
                }
            } else if (name.equals("_parentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_parentId(null);
                } else {
                    obj.set_parentId((String) reader.nextString());
                }
            } else if (name.equals("_projectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_projectId(null);
                } else {
                    obj.set_projectId((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("downloadUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDownloadUrl(null);
                } else {
                    obj.setDownloadUrl((String) reader.nextString());
                }
            } else if (name.equals("fileCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFileCategory(null);
                } else {
                    obj.setFileCategory((String) reader.nextString());
                }
            } else if (name.equals("fileName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFileName(null);
                } else {
                    obj.setFileName((String) reader.nextString());
                }
            } else if (name.equals("fileSize")) {
                // The peek check makes a JSON null end in an IllegalArgumentException that names
                // the field, instead of letting nextLong meet the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field fileSize to null.");
                } else {
                    obj.setFileSize((long) reader.nextLong());
                }
            } else if (name.equals("fileType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFileType(null);
                } else {
                    obj.setFileType((String) reader.nextString());
                }
            } else if (name.equals("fileKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFileKey(null);
                } else {
                    obj.setFileKey((String) reader.nextString());
                }
            } else if (name.equals("thumbnailUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setThumbnailUrl(null);
                } else {
                    obj.setThumbnailUrl((String) reader.nextString());
                }
            } else if (name.equals("visible")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVisible(null);
                } else {
                    obj.setVisible((String) reader.nextString());
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field updated to null.");
                } else {
                    obj.setUpdated((long) reader.nextLong());
                }
            } else if (name.equals("created")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field created to null.");
                } else {
                    obj.setCreated((long) reader.nextLong());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSource(null);
                } else {
                    obj.setSource((String) reader.nextString());
                }
            } else if (name.equals("involveMembers")) {
                // Array elements are parsed one object at a time by
                // RealmStringRealmProxy.createUsingJsonStream and appended. Unlike the JSONObject
                // path, no clear() runs before appending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setInvolveMembers(null);
                } else {
                    // beginArray and endArray bracket the loop, and hasNext stops at the closing
                    // bracket, so an empty array adds nothing.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getInvolveMembers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("tagIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTagIds(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTagIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isLike")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isLike to null.");
                } else {
                    obj.setIsLike((boolean) reader.nextBoolean());
                }
            } else if (name.equals("likesCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field likesCount to null.");
                } else {
                    // nextInt reads the number as an int; the setter then widens it for the
                    // INTEGER column.
                    obj.setLikesCount((int) reader.nextInt());
                }
            } else if (name.equals("likesGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLikesGroup(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLikesGroup().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("folder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFolder(null);
                } else {
                    obj.setFolder((String) reader.nextString());
                }
            } else if (name.equals("isFavorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isFavorite to null.");
                } else {
                    obj.setIsFavorite((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isArchived")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
                } else {
                    obj.setIsArchived((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped, including whole nested objects or arrays, so extra
                // keys do not stop the parse.
                reader.skipValue();
            }
        }
        // endObject needs every value to have been consumed, and each branch above reads or skips
        // exactly one value.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed RealmWork for object. An object already managed by a Realm at the same
     * path is returned as is. With update true, the _id is looked up and a matching row is
     * overwritten through update(). Otherwise, or when no row matches, copy() inserts a new row.
     */
    public static RealmWork copyOrUpdate(Realm realm, RealmWork object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The check compares paths, so an object from another Realm instance on the same file also
        // counts as already managed and is not copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmWork realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmWork.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A primary-key lookup needs a key value, so a null _id fails here whenever update is
            // requested.
            if (object.get_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.get_id());
            if (rowIndex != -1L) {
                realmObject = new RealmWorkRealmProxy(realm.schema.getColumnInfo(RealmWork.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording object → proxy in the shared cache lets later lookups of the same
                // source object during this operation reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so the call falls back to copy(), which still receives the
                // caller's update flag for its RealmString elements.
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
     * Inserts a new row keyed by newObject's _id and copies every field into it. The cache entry
     * is added before the lists are copied. Each list element is taken from the cache when it was
     * already copied in this operation, and otherwise goes through
     * RealmStringRealmProxy.copyOrUpdate with the caller's update flag.
     */
    public static RealmWork copy(Realm realm, RealmWork newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary-key value is passed at creation; set_id below writes the same value again.
        RealmWork realmObject = realm.createObject(RealmWork.class, newObject.get_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.set_id(newObject.get_id());
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_parentId(newObject.get_parentId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setDownloadUrl(newObject.getDownloadUrl());
        realmObject.setFileCategory(newObject.getFileCategory());
        realmObject.setFileName(newObject.getFileName());
        realmObject.setFileSize(newObject.getFileSize());
        realmObject.setFileType(newObject.getFileType());
        realmObject.setFileKey(newObject.getFileKey());
        realmObject.setThumbnailUrl(newObject.getThumbnailUrl());
        realmObject.setVisible(newObject.getVisible());
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setSource(newObject.getSource());
        // A null source list is skipped, leaving the new row's list as createObject left it. A
        // non-null list is appended element by element, in order.
        RealmList<RealmString> involveMembersList = newObject.getInvolveMembers();
        if (involveMembersList != null) {
            RealmList<RealmString> involveMembersRealmList = realmObject.getInvolveMembers();
            for (int i = 0; i < involveMembersList.size(); i++) {
                RealmString involveMembersItem = involveMembersList.get(i);
                // A cache hit means this RealmString was already copied earlier in the operation,
                // so the same managed object is linked again instead of making a second copy.
                RealmString cacheinvolveMembers = (RealmString) cache.get(involveMembersItem);
                if (cacheinvolveMembers != null) {
                    involveMembersRealmList.add(cacheinvolveMembers);
                } else {
                    involveMembersRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, involveMembersList.get(i), update, cache));
                }
            }
        }
        RealmList<RealmString> tagIdsList = newObject.getTagIds();
        if (tagIdsList != null) {
            RealmList<RealmString> tagIdsRealmList = realmObject.getTagIds();
            for (int i = 0; i < tagIdsList.size(); i++) {
                RealmString tagIdsItem = tagIdsList.get(i);
                RealmString cachetagIds = (RealmString) cache.get(tagIdsItem);
                if (cachetagIds != null) {
                    tagIdsRealmList.add(cachetagIds);
                } else {
                    tagIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tagIdsList.get(i), update, cache));
                }
            }
        }
        // Scalar fields keep their order relative to the lists; no field depends on another here.
        realmObject.setIsLike(newObject.isLike());
        realmObject.setLikesCount(newObject.getLikesCount());
        RealmList<RealmString> likesGroupList = newObject.getLikesGroup();
        if (likesGroupList != null) {
            RealmList<RealmString> likesGroupRealmList = realmObject.getLikesGroup();
            for (int i = 0; i < likesGroupList.size(); i++) {
                RealmString likesGroupItem = likesGroupList.get(i);
                RealmString cachelikesGroup = (RealmString) cache.get(likesGroupItem);
                if (cachelikesGroup != null) {
                    likesGroupRealmList.add(cachelikesGroup);
                } else {
                    likesGroupRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, likesGroupList.get(i), update, cache));
                }
            }
        }
        realmObject.setFolder(newObject.getFolder());
        realmObject.setIsFavorite(newObject.isFavorite());
        realmObject.setIsArchived(newObject.isArchived());
        return realmObject;
    }

    /**
     * Builds an unmanaged RealmWork from a managed one, following the link lists down to maxDepth.
     * The object passed in is at currentDepth. At currentDepth == maxDepth the three lists are set
     * to null, so a call with currentDepth 0 and maxDepth 0 copies only the plain fields. The
     * cache maps each managed object to its copy and the shallowest depth at which it was seen.
     */
    public static RealmWork createDetachedCopy(RealmWork realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        RealmObjectProxy.CacheData<RealmWork> cachedObject;
        RealmWork standaloneObject;
        // Past maxDepth, or for a null reference, nothing is copied and null is returned.
        if ((currentDepth > maxDepth) || (realmObject == null)) {
            return null;
        }
        cachedObject = (RealmObjectProxy.CacheData<RealmWork>) (RealmObjectProxy.CacheData) cache.get(realmObject);
        // Example: an object first met at depth 2 with maxDepth 2 is cached with null lists. When
        // it is met again at depth 1, the same instance is refilled, now with lists copied one
        // level down, and its minDepth drops to 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new instance is cached before its lists are copied, so any later lookup of this
            // managed object during the copy finds this instance.
            standaloneObject = new RealmWork();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Scalar fields are copied at every depth, including maxDepth; only the lists depend on
        // depth.
        standaloneObject.set_id(realmObject.get_id());
        standaloneObject.set_creatorId(realmObject.get_creatorId());
        standaloneObject.set_parentId(realmObject.get_parentId());
        standaloneObject.set_projectId(realmObject.get_projectId());
        standaloneObject.setDescription(realmObject.getDescription());
        standaloneObject.setDownloadUrl(realmObject.getDownloadUrl());
        standaloneObject.setFileCategory(realmObject.getFileCategory());
        standaloneObject.setFileName(realmObject.getFileName());
        standaloneObject.setFileSize(realmObject.getFileSize());
        standaloneObject.setFileType(realmObject.getFileType());
        standaloneObject.setFileKey(realmObject.getFileKey());
        standaloneObject.setThumbnailUrl(realmObject.getThumbnailUrl());
        standaloneObject.setVisible(realmObject.getVisible());
        standaloneObject.setUpdated(realmObject.getUpdated());
        standaloneObject.setCreated(realmObject.getCreated());
        standaloneObject.setSource(realmObject.getSource());

        // Deep copy of involveMembers
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than to an empty list.
            standaloneObject.setInvolveMembers(null);
        } else {
            RealmList<RealmString> managedinvolveMembersList = realmObject.getInvolveMembers();
            // A fresh unmanaged RealmList is attached first and filled afterwards. Each element is
            // copied at currentDepth + 1 with the same cache, so with currentDepth 0 and maxDepth
            // 1 the elements are copied at depth 1.
            RealmList<RealmString> standaloneinvolveMembersList = new RealmList<RealmString>();
            standaloneObject.setInvolveMembers(standaloneinvolveMembersList);
            int nextDepth = currentDepth + 1;
            int size = managedinvolveMembersList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedinvolveMembersList.get(i), nextDepth, maxDepth, cache);
                standaloneinvolveMembersList.add(item);
            }
        }

        // Deep copy of tagIds
        if (currentDepth == maxDepth) {
            standaloneObject.setTagIds(null);
        } else {
            RealmList<RealmString> managedtagIdsList = realmObject.getTagIds();
            RealmList<RealmString> standalonetagIdsList = new RealmList<RealmString>();
            standaloneObject.setTagIds(standalonetagIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedtagIdsList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedtagIdsList.get(i), nextDepth, maxDepth, cache);
                standalonetagIdsList.add(item);
            }
        }

        standaloneObject.setIsLike(realmObject.isLike());
        standaloneObject.setLikesCount(realmObject.getLikesCount());

        // Deep copy of likesGroup
        if (currentDepth == maxDepth) {
            standaloneObject.setLikesGroup(null);
        } else {
            RealmList<RealmString> managedlikesGroupList = realmObject.getLikesGroup();
            RealmList<RealmString> standalonelikesGroupList = new RealmList<RealmString>();
            standaloneObject.setLikesGroup(standalonelikesGroupList);
            int nextDepth = currentDepth + 1;
            int size = managedlikesGroupList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedlikesGroupList.get(i), nextDepth, maxDepth, cache);
                standalonelikesGroupList.add(item);
            }
        }

        standaloneObject.setFolder(realmObject.getFolder());
        standaloneObject.setIsFavorite(realmObject.isFavorite());
        standaloneObject.setIsArchived(realmObject.isArchived());
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values. _id is not written, because the
     * row was found by that key. Each link list is cleared and rebuilt, and its elements come from
     * the cache or from RealmStringRealmProxy.copyOrUpdate with update set to true whatever the
     * caller passed.
     */
    static RealmWork update(Realm realm, RealmWork realmObject, RealmWork newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_parentId(newObject.get_parentId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setDownloadUrl(newObject.getDownloadUrl());
        realmObject.setFileCategory(newObject.getFileCategory());
        realmObject.setFileName(newObject.getFileName());
        realmObject.setFileSize(newObject.getFileSize());
        realmObject.setFileType(newObject.getFileType());
        realmObject.setFileKey(newObject.getFileKey());
        realmObject.setThumbnailUrl(newObject.getThumbnailUrl());
        realmObject.setVisible(newObject.getVisible());
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setSource(newObject.getSource());
        RealmList<RealmString> involveMembersList = newObject.getInvolveMembers();
        RealmList<RealmString> involveMembersRealmList = realmObject.getInvolveMembers();
        // The clear runs even when the source list is null, so a null list in newObject removes
        // all existing links.
        involveMembersRealmList.clear();
        if (involveMembersList != null) {
            for (int i = 0; i < involveMembersList.size(); i++) {
                RealmString involveMembersItem = involveMembersList.get(i);
                RealmString cacheinvolveMembers = (RealmString) cache.get(involveMembersItem);
                if (cacheinvolveMembers != null) {
                    involveMembersRealmList.add(cacheinvolveMembers);
                } else {
                    involveMembersRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, involveMembersList.get(i), true, cache));
                }
            }
        }
        RealmList<RealmString> tagIdsList = newObject.getTagIds();
        RealmList<RealmString> tagIdsRealmList = realmObject.getTagIds();
        // Same clear-then-rebuild rule for tagIds.
        tagIdsRealmList.clear();
        if (tagIdsList != null) {
            for (int i = 0; i < tagIdsList.size(); i++) {
                RealmString tagIdsItem = tagIdsList.get(i);
                RealmString cachetagIds = (RealmString) cache.get(tagIdsItem);
                if (cachetagIds != null) {
                    tagIdsRealmList.add(cachetagIds);
                } else {
                    tagIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tagIdsList.get(i), true, cache));
                }
            }
        }
        realmObject.setIsLike(newObject.isLike());
        realmObject.setLikesCount(newObject.getLikesCount());
        RealmList<RealmString> likesGroupList = newObject.getLikesGroup();
        RealmList<RealmString> likesGroupRealmList = realmObject.getLikesGroup();
        // Same clear-then-rebuild rule for likesGroup.
        likesGroupRealmList.clear();
        if (likesGroupList != null) {
            for (int i = 0; i < likesGroupList.size(); i++) {
                RealmString likesGroupItem = likesGroupList.get(i);
                RealmString cachelikesGroup = (RealmString) cache.get(likesGroupItem);
                if (cachelikesGroup != null) {
                    likesGroupRealmList.add(cachelikesGroup);
                } else {
                    likesGroupRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, likesGroupList.get(i), true, cache));
                }
            }
        }
        realmObject.setFolder(newObject.getFolder());
        realmObject.setIsFavorite(newObject.isFavorite());
        realmObject.setIsArchived(newObject.isArchived());
        return realmObject;
    }

    /**
     * Builds a one-line dump such as RealmWork =
     * [{_id:abc},{_creatorId:null},…,{involveMembers:RealmList<RealmString>[2]},…]. Link lists are
     * shown only by their size. An object whose row is no longer valid yields just Invalid object,
     * and none of its fields are read.
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmWork = [");
        stringBuilder.append("{_id:");
        stringBuilder.append(get_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_creatorId:");
        stringBuilder.append(get_creatorId() != null ? get_creatorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_parentId:");
        stringBuilder.append(get_parentId() != null ? get_parentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_projectId:");
        stringBuilder.append(get_projectId() != null ? get_projectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadUrl:");
        stringBuilder.append(getDownloadUrl() != null ? getDownloadUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileCategory:");
        stringBuilder.append(getFileCategory() != null ? getFileCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileName:");
        stringBuilder.append(getFileName() != null ? getFileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileSize:");
        stringBuilder.append(getFileSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileType:");
        stringBuilder.append(getFileType() != null ? getFileType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileKey:");
        stringBuilder.append(getFileKey() != null ? getFileKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(getThumbnailUrl() != null ? getThumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visible:");
        stringBuilder.append(getVisible() != null ? getVisible() : "null");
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
        stringBuilder.append("{source:");
        stringBuilder.append(getSource() != null ? getSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{involveMembers:");
        // Calling getInvolveMembers here also caches the list wrapper on this proxy; the same
        // happens for tagIds and likesGroup below.
        stringBuilder.append("RealmList<RealmString>[").append(getInvolveMembers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagIds:");
        stringBuilder.append("RealmList<RealmString>[").append(getTagIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLike:");
        stringBuilder.append(isLike());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likesCount:");
        stringBuilder.append(getLikesCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likesGroup:");
        stringBuilder.append("RealmList<RealmString>[").append(getLikesGroup().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folder:");
        stringBuilder.append(getFolder() != null ? getFolder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorite:");
        stringBuilder.append(isFavorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isArchived:");
        stringBuilder.append(isArchived());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity comes from where the row lives: the Realm path, the table name and the row index,
     * matching equals. Starting at 17, each part is folded in as 31 * result + part. The 64-bit
     * row index is reduced to 32 bits by XOR-ing its halves: an index of 4294967299 (2^32 + 3)
     * gives 3 ^ 1 = 2.
     */
    @Override
    public int hashCode() {
        // Field values are not part of the hash, so changing any field leaves the hash unchanged.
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
     * Two proxies are equal when they point at the same row index of the same table in a Realm
     * with the same path. Field values are not compared, and an object of any other class,
     * including a plain RealmWork, is never equal, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmWorkRealmProxy aRealmWork = (RealmWorkRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmWork.realm.getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmWork.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Matching file and table are not enough; the rows must also have the same index.
        if (row.getIndex() != aRealmWork.row.getIndex()) return false;

        return true;
    }

}
