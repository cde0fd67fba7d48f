/*
 * Binds the RealmEvent model to the Realm table class_RealmEvent. Each getter and setter reads or
 * writes one column of the row that the proxy wraps, after checking that its Realm is still
 * usable. Static helpers create the table with 24 columns and check an existing table against that
 * same layout. They also build managed events from a JSONObject, from a JsonReader stream or from
 * an unmanaged event, and turn a managed event back into an unmanaged one down to a chosen depth.
 * The five list fields link to RealmString, RealmSimpleUser and RealmReminder rows, and nested
 * elements are handed to those types' proxies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.realm.object.RealmReminder;
import com.lanvaza.lanvaza.realm.object.RealmSimpleUser;
import com.lanvaza.lanvaza.realm.object.RealmString;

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
 * Subclasses the model, so code holding a RealmEvent reference gets row-backed behaviour without
 * knowing it. The realm and row fields it uses are inherited. Every accessor override calls
 * realm.checkIfValid() before touching the row, so access through a Realm that is no longer usable
 * is rejected rather than reading a stale row.
 */
public class RealmEventRealmProxy extends com.lanvaza.lanvaza.realm.object.RealmEvent
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 24 persisted fields. Each index is resolved by name
     * against the actual table, so accessors never depend on the position in which columns were
     * created.
     */
    static final class RealmEventColumnInfo extends ColumnInfo {
        /**
         * One index per persisted field. The list fields, such as recurrenceIndex, hold the index
         * of the link-list column itself, not of the target table.
         */
        public final long _idIndex;
        public final long recurrenceIndex;
        public final long _creatorIdIndex;
        public final long _projectIdIndex;
        public final long _sourceIdIndex;
        public final long contentIndex;
        public final long endDateIndex;
        public final long locationIndex;
        public final long sourceDateIndex;
        public final long startDateIndex;
        public final long titleIndex;
        public final long updatedIndex;
        public final long createdIndex;
        public final long isDeletedIndex;
        public final long visibleIndex;
        public final long isArchivedIndex;
        public final long involveMembersIndex;
        public final long tagIdsIndex;
        public final long statusIndex;
        public final long isLikeIndex;
        public final long likesCountIndex;
        public final long likesGroupIndex;
        public final long isFavoriteIndex;
        public final long remindersIndex;

        RealmEventColumnInfo(String path, Table table)  {
            // Sized for 24 because exactly one entry per field is stored below. The keys are the
            // field names exactly as they appear in the table.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(24);
            // Each lookup passes the class name RealmEvent and the field name. The result is kept
            // both in the final field and in the map, so the two views of the indices always
            // agree.
            this._idIndex = getValidColumnIndex(path, table, "RealmEvent", "_id");
            indicesMap.put("_id", _idIndex);

            this.recurrenceIndex = getValidColumnIndex(path, table, "RealmEvent", "recurrence");
            indicesMap.put("recurrence", recurrenceIndex);

            this._creatorIdIndex = getValidColumnIndex(path, table, "RealmEvent", "_creatorId");
            indicesMap.put("_creatorId", _creatorIdIndex);

            this._projectIdIndex = getValidColumnIndex(path, table, "RealmEvent", "_projectId");
            indicesMap.put("_projectId", _projectIdIndex);

            this._sourceIdIndex = getValidColumnIndex(path, table, "RealmEvent", "_sourceId");
            indicesMap.put("_sourceId", _sourceIdIndex);

            this.contentIndex = getValidColumnIndex(path, table, "RealmEvent", "content");
            indicesMap.put("content", contentIndex);

            this.endDateIndex = getValidColumnIndex(path, table, "RealmEvent", "endDate");
            indicesMap.put("endDate", endDateIndex);

            this.locationIndex = getValidColumnIndex(path, table, "RealmEvent", "location");
            indicesMap.put("location", locationIndex);

            this.sourceDateIndex = getValidColumnIndex(path, table, "RealmEvent", "sourceDate");
            indicesMap.put("sourceDate", sourceDateIndex);

            this.startDateIndex = getValidColumnIndex(path, table, "RealmEvent", "startDate");
            indicesMap.put("startDate", startDateIndex);

            this.titleIndex = getValidColumnIndex(path, table, "RealmEvent", "title");
            indicesMap.put("title", titleIndex);

            this.updatedIndex = getValidColumnIndex(path, table, "RealmEvent", "updated");
            indicesMap.put("updated", updatedIndex);

            this.createdIndex = getValidColumnIndex(path, table, "RealmEvent", "created");
            indicesMap.put("created", createdIndex);

            this.isDeletedIndex = getValidColumnIndex(path, table, "RealmEvent", "isDeleted");
            indicesMap.put("isDeleted", isDeletedIndex);

            this.visibleIndex = getValidColumnIndex(path, table, "RealmEvent", "visible");
            indicesMap.put("visible", visibleIndex);

            this.isArchivedIndex = getValidColumnIndex(path, table, "RealmEvent", "isArchived");
            indicesMap.put("isArchived", isArchivedIndex);

            this.involveMembersIndex = getValidColumnIndex(path, table, "RealmEvent", "involveMembers");
            indicesMap.put("involveMembers", involveMembersIndex);

            this.tagIdsIndex = getValidColumnIndex(path, table, "RealmEvent", "tagIds");
            indicesMap.put("tagIds", tagIdsIndex);

            this.statusIndex = getValidColumnIndex(path, table, "RealmEvent", "status");
            indicesMap.put("status", statusIndex);

            this.isLikeIndex = getValidColumnIndex(path, table, "RealmEvent", "isLike");
            indicesMap.put("isLike", isLikeIndex);

            this.likesCountIndex = getValidColumnIndex(path, table, "RealmEvent", "likesCount");
            indicesMap.put("likesCount", likesCountIndex);

            this.likesGroupIndex = getValidColumnIndex(path, table, "RealmEvent", "likesGroup");
            indicesMap.put("likesGroup", likesGroupIndex);

            this.isFavoriteIndex = getValidColumnIndex(path, table, "RealmEvent", "isFavorite");
            indicesMap.put("isFavorite", isFavoriteIndex);

            this.remindersIndex = getValidColumnIndex(path, table, "RealmEvent", "reminders");
            indicesMap.put("reminders", remindersIndex);

            // The map is handed over once, after all 24 entries are in it.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in the same order in which initTable adds the columns. The list is wrapped
     * unmodifiable, so callers of getFieldNames share it but cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("_id");
        fieldNames.add("recurrence");
        fieldNames.add("_creatorId");
        fieldNames.add("_projectId");
        fieldNames.add("_sourceId");
        fieldNames.add("content");
        fieldNames.add("endDate");
        fieldNames.add("location");
        fieldNames.add("sourceDate");
        fieldNames.add("startDate");
        fieldNames.add("title");
        fieldNames.add("updated");
        fieldNames.add("created");
        fieldNames.add("isDeleted");
        fieldNames.add("visible");
        fieldNames.add("isArchived");
        fieldNames.add("involveMembers");
        fieldNames.add("tagIds");
        fieldNames.add("status");
        fieldNames.add("isLike");
        fieldNames.add("likesCount");
        fieldNames.add("likesGroup");
        fieldNames.add("isFavorite");
        fieldNames.add("reminders");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Cast once in the constructor. Passing any ColumnInfo that is not a RealmEventColumnInfo
     * fails there with a ClassCastException.
     */
    private final RealmEventColumnInfo columnInfo;
    /**
     * Lazily built wrappers around the row's link lists, one per list field. Each list getter
     * creates its wrapper on the first call and returns the same instance afterwards, so all
     * callers of one proxy share a single RealmList per field.
     */
    private RealmList<RealmString> recurrenceRealmList;
    private RealmList<RealmString> involveMembersRealmList;
    private RealmList<RealmString> tagIdsRealmList;
    private RealmList<RealmSimpleUser> likesGroupRealmList;
    private RealmList<RealmReminder> remindersRealmList;

    /**
     * Only the column info is set here. The static helpers below assign realm and row right after
     * constructing a proxy, and any accessor called before that would fail on the null realm.
     */
    RealmEventRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmEventColumnInfo)columnInfo;
    }

    /**
     * Reads the primary-key column. validateTable rejects a nullable _id column, so in a validated
     * table this returns a string and never a stored null.
     */
    @Override
    public String get_id() {
        realm.checkIfValid();
        return row.getString(columnInfo._idIndex);
    }

    @Override
    public void set_id(String value) {
        realm.checkIfValid();
        // Null is refused here, before it reaches the row, because initTable creates _id as
        // non-nullable. The other string setters instead store a null value.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field _id to null.");
        }
        // Changing _id changes what findFirstString finds when createOrUpdateUsingJsonObject and
        // copyOrUpdate look rows up by key.
        row.setString(columnInfo._idIndex, value);
    }

    @Override
    public RealmList<com.lanvaza.lanvaza.realm.object.RealmString> getRecurrence() {
        realm.checkIfValid();
        // Returns the cached wrapper when there is one. Otherwise the wrapper is built once from
        // this row's link list for the recurrence column and tied to this proxy's Realm.
        if (recurrenceRealmList != null) {
            return recurrenceRealmList;
        } else {
            // The RealmList built on this LinkView reads and writes through to the row's link
            // column instead of holding its own copy of the elements.
            LinkView linkView = row.getLinkList(columnInfo.recurrenceIndex);
            recurrenceRealmList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>(com.lanvaza.lanvaza.realm.object.RealmString.class, linkView, realm);
            return recurrenceRealmList;
        }
    }

    /**
     * Replaces the whole list. The existing links are cleared first, then each element's row index
     * is appended in iteration order, and a null value leaves the list empty. The elements are
     * checked one at a time after the clear, so if the third element is refused, the first two
     * stay linked when the exception propagates.
     */
    @Override
    public void setRecurrence(RealmList<com.lanvaza.lanvaza.realm.object.RealmString> value) {
        realm.checkIfValid();
        LinkView linkedList = row.getLinkList(columnInfo.recurrenceIndex);
        // Clearing only removes the links from this event; the RealmString rows themselves remain
        // in their table.
        linkedList.clear();
        if (value != null) {
            for (com.lanvaza.lanvaza.realm.object.RealmString linkedObject : value) {
                // An unmanaged or deleted element has no usable row, so it is refused before its
                // row index is read.
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                // This compares Realm instances by reference, not by path. An element that belongs
                // to another instance opened on the same file is therefore refused too.
                if (linkedObject.realm != this.realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                // Only the target row's index is written into the link column.
                linkedList.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * May return null, because initTable creates this column as nullable.
     */
    @Override
    public String get_creatorId() {
        realm.checkIfValid();
        return row.getString(columnInfo._creatorIdIndex);
    }

    /**
     * Unlike set_id, null is accepted here and written with setNull, matching the nullable STRING
     * column that initTable creates for _creatorId.
     */
    @Override
    public void set_creatorId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._creatorIdIndex);
        } else {
            row.setString(columnInfo._creatorIdIndex, value);
        }
    }

    @Override
    public String get_projectId() {
        realm.checkIfValid();
        return row.getString(columnInfo._projectIdIndex);
    }

    /**
     * Same null handling as set_creatorId: null becomes a stored null, and any other string is
     * written as given.
     */
    @Override
    public void set_projectId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._projectIdIndex);
        } else {
            row.setString(columnInfo._projectIdIndex, value);
        }
    }

    @Override
    public String get_sourceId() {
        realm.checkIfValid();
        return row.getString(columnInfo._sourceIdIndex);
    }

    /**
     * The _sourceId column is nullable like the other id strings, so null takes the setNull
     * branch.
     */
    @Override
    public void set_sourceId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo._sourceIdIndex);
        } else {
            row.setString(columnInfo._sourceIdIndex, value);
        }
    }

    @Override
    public String getContent() {
        realm.checkIfValid();
        return row.getString(columnInfo.contentIndex);
    }

    /**
     * content is a nullable STRING column, so null is stored rather than rejected.
     */
    @Override
    public void setContent(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.contentIndex);
        } else {
            row.setString(columnInfo.contentIndex, value);
        }
    }

    /**
     * A non-nullable INTEGER column read straight into a long, so there is no null case to handle.
     */
    @Override
    public long getEndDate() {
        realm.checkIfValid();
        return row.getLong(columnInfo.endDateIndex);
    }

    /**
     * Any long is stored. Nothing here checks the value against startDate or any other field.
     */
    @Override
    public void setEndDate(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.endDateIndex, value);
    }

    @Override
    public String getLocation() {
        realm.checkIfValid();
        return row.getString(columnInfo.locationIndex);
    }

    /**
     * location follows the nullable-string pattern: null goes to setNull, anything else to
     * setString.
     */
    @Override
    public void setLocation(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.locationIndex);
        } else {
            row.setString(columnInfo.locationIndex, value);
        }
    }

    /**
     * Non-nullable INTEGER column, read the same way as endDate.
     */
    @Override
    public long getSourceDate() {
        realm.checkIfValid();
        return row.getLong(columnInfo.sourceDateIndex);
    }

    @Override
    public void setSourceDate(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.sourceDateIndex, value);
    }

    /**
     * startDate shares the non-nullable long layout of endDate and sourceDate.
     */
    @Override
    public long getStartDate() {
        realm.checkIfValid();
        return row.getLong(columnInfo.startDateIndex);
    }

    @Override
    public void setStartDate(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.startDateIndex, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(columnInfo.titleIndex);
    }

    /**
     * title is nullable, so clearing it with null is allowed.
     */
    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
        } else {
            row.setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * updated and created are non-nullable INTEGER columns, like the other date fields.
     */
    @Override
    public long getUpdated() {
        realm.checkIfValid();
        return row.getLong(columnInfo.updatedIndex);
    }

    @Override
    public void setUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.updatedIndex, value);
    }

    @Override
    public long getCreated() {
        realm.checkIfValid();
        return row.getLong(columnInfo.createdIndex);
    }

    @Override
    public void setCreated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.createdIndex, value);
    }

    /**
     * Reads a non-nullable BOOLEAN column.
     */
    @Override
    public boolean isDeleted() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isDeletedIndex);
    }

    @Override
    public void setIsDeleted(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isDeletedIndex, value);
    }

    /**
     * Stored as a nullable STRING, not as a boolean, so this may return null.
     */
    @Override
    public String getVisible() {
        realm.checkIfValid();
        return row.getString(columnInfo.visibleIndex);
    }

    @Override
    public void setVisible(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.visibleIndex);
        } else {
            row.setString(columnInfo.visibleIndex, value);
        }
    }

    /**
     * isArchived is a non-nullable BOOLEAN column, the same layout as isDeleted.
     */
    @Override
    public boolean isArchived() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isArchivedIndex);
    }

    @Override
    public void setIsArchived(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isArchivedIndex, value);
    }

    /**
     * Same lazy caching as getRecurrence, over the involveMembers link column. Each element is a
     * RealmString row.
     */
    @Override
    public RealmList<com.lanvaza.lanvaza.realm.object.RealmString> getInvolveMembers() {
        realm.checkIfValid();
        if (involveMembersRealmList != null) {
            return involveMembersRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.involveMembersIndex);
            involveMembersRealmList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>(com.lanvaza.lanvaza.realm.object.RealmString.class, linkView, realm);
            return involveMembersRealmList;
        }
    }

    /**
     * Same replace-all rules as setRecurrence: the links are cleared first, null leaves the list
     * empty, and each element must be a valid object of this exact Realm instance.
     */
    @Override
    public void setInvolveMembers(RealmList<com.lanvaza.lanvaza.realm.object.RealmString> value) {
        realm.checkIfValid();
        LinkView linkedList = row.getLinkList(columnInfo.involveMembersIndex);
        linkedList.clear();
        if (value != null) {
            for (com.lanvaza.lanvaza.realm.object.RealmString linkedObject : value) {
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != this.realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                linkedList.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Same lazy caching as the other list getters, over the tagIds column, whose elements are
     * RealmString rows.
     */
    @Override
    public RealmList<com.lanvaza.lanvaza.realm.object.RealmString> getTagIds() {
        realm.checkIfValid();
        if (tagIdsRealmList != null) {
            return tagIdsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.tagIdsIndex);
            tagIdsRealmList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>(com.lanvaza.lanvaza.realm.object.RealmString.class, linkView, realm);
            return tagIdsRealmList;
        }
    }

    /**
     * Replace-all with the same checks as setRecurrence. A refused element leaves the earlier
     * elements linked.
     */
    @Override
    public void setTagIds(RealmList<com.lanvaza.lanvaza.realm.object.RealmString> value) {
        realm.checkIfValid();
        LinkView linkedList = row.getLinkList(columnInfo.tagIdsIndex);
        linkedList.clear();
        if (value != null) {
            for (com.lanvaza.lanvaza.realm.object.RealmString linkedObject : value) {
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != this.realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                linkedList.add(linkedObject.row.getIndex());
            }
        }
    }

    @Override
    public String getStatus() {
        realm.checkIfValid();
        return row.getString(columnInfo.statusIndex);
    }

    /**
     * status is a nullable STRING column, so null is stored as null.
     */
    @Override
    public void setStatus(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.statusIndex);
        } else {
            row.setString(columnInfo.statusIndex, value);
        }
    }

    /**
     * Non-nullable BOOLEAN column, read without a null branch.
     */
    @Override
    public boolean isLike() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isLikeIndex);
    }

    @Override
    public void setIsLike(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isLikeIndex, value);
    }

    /**
     * The column is a 64-bit INTEGER, and the cast keeps only the low 32 bits. A value written
     * through setLikesCount comes back unchanged: 42 is stored as 42L and read back as 42.
     */
    @Override
    public int getLikesCount() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.likesCountIndex);
    }

    /**
     * The int widens to long without loss; for example, -1 is stored as -1L.
     */
    @Override
    public void setLikesCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.likesCountIndex, value);
    }

    /**
     * Lazily wraps the likesGroup link column, whose elements are RealmSimpleUser rows rather than
     * RealmString rows.
     */
    @Override
    public RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> getLikesGroup() {
        realm.checkIfValid();
        if (likesGroupRealmList != null) {
            return likesGroupRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.likesGroupIndex);
            likesGroupRealmList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser>(com.lanvaza.lanvaza.realm.object.RealmSimpleUser.class, linkView, realm);
            return likesGroupRealmList;
        }
    }

    /**
     * Same replace-all rules as setRecurrence, applied to RealmSimpleUser elements.
     */
    @Override
    public void setLikesGroup(RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> value) {
        realm.checkIfValid();
        LinkView linkedList = row.getLinkList(columnInfo.likesGroupIndex);
        linkedList.clear();
        if (value != null) {
            for (com.lanvaza.lanvaza.realm.object.RealmSimpleUser linkedObject : value) {
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != this.realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                linkedList.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Non-nullable BOOLEAN column, the same layout as isLike.
     */
    @Override
    public boolean isFavorite() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isFavoriteIndex);
    }

    @Override
    public void setIsFavorite(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isFavoriteIndex, value);
    }

    /**
     * Lazily wraps the reminders link column, whose elements are RealmReminder rows.
     */
    @Override
    public RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> getReminders() {
        realm.checkIfValid();
        if (remindersRealmList != null) {
            return remindersRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.remindersIndex);
            remindersRealmList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder>(com.lanvaza.lanvaza.realm.object.RealmReminder.class, linkView, realm);
            return remindersRealmList;
        }
    }

    /**
     * Same replace-all rules as setRecurrence, applied to RealmReminder elements.
     */
    @Override
    public void setReminders(RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> value) {
        realm.checkIfValid();
        LinkView linkedList = row.getLinkList(columnInfo.remindersIndex);
        linkedList.clear();
        if (value != null) {
            for (com.lanvaza.lanvaza.realm.object.RealmReminder linkedObject : value) {
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != this.realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                linkedList.add(linkedObject.row.getIndex());
            }
        }
    }

    /**
     * Creates the class_RealmEvent table only when it is absent, and otherwise returns the
     * existing table untouched, so running it again never adds columns twice. Columns are added in
     * the same order as FIELD_NAMES. A link column needs its target table to exist first, so each
     * list column makes sure its RealmString, RealmSimpleUser or RealmReminder table exists before
     * the link is added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable decides the whole branch. An existing table, even one with a different layout,
        // is returned as is and left for validateTable to judge.
        if (!transaction.hasTable("class_RealmEvent")) {
            // This table was just found missing; getTable yields the table that the columns below
            // are added to.
            Table table = transaction.getTable("class_RealmEvent");
            // The third argument is nullability: false for _id and every primitive field, true for
            // the other strings. validateTable later enforces exactly these choices.
            table.addColumn(RealmFieldType.STRING, "_id", false);
            // The link column below must point at an existing table, so the RealmString table is
            // created through its own proxy first when it is missing.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "recurrence", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.STRING, "_creatorId", true);
            table.addColumn(RealmFieldType.STRING, "_projectId", true);
            table.addColumn(RealmFieldType.STRING, "_sourceId", true);
            table.addColumn(RealmFieldType.STRING, "content", true);
            // The date fields are plain non-nullable INTEGER columns; nothing here fixes a unit
            // for them.
            table.addColumn(RealmFieldType.INTEGER, "endDate", false);
            table.addColumn(RealmFieldType.STRING, "location", true);
            table.addColumn(RealmFieldType.INTEGER, "sourceDate", false);
            table.addColumn(RealmFieldType.INTEGER, "startDate", false);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.INTEGER, "updated", false);
            table.addColumn(RealmFieldType.INTEGER, "created", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isDeleted", false);
            table.addColumn(RealmFieldType.STRING, "visible", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isArchived", false);
            // After the recurrence step, the RealmString table already exists, so this check and
            // the one before tagIds do nothing.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "involveMembers", transaction.getTable("class_RealmString"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "tagIds", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.STRING, "status", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isLike", false);
            table.addColumn(RealmFieldType.INTEGER, "likesCount", false);
            // likesGroup links to RealmSimpleUser, which is created through its own proxy when it
            // is absent.
            if (!transaction.hasTable("class_RealmSimpleUser")) {
                RealmSimpleUserRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "likesGroup", transaction.getTable("class_RealmSimpleUser"));
            table.addColumn(RealmFieldType.BOOLEAN, "isFavorite", false);
            // reminders links to RealmReminder, set up the same way as the other link targets.
            if (!transaction.hasTable("class_RealmReminder")) {
                RealmReminderRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "reminders", transaction.getTable("class_RealmReminder"));
            // The search index and the primary key are set only after all 24 columns exist.
            // validateTable checks both, and checks that they sit on the _id column.
            table.addSearchIndex(table.getColumnIndex("_id"));
            table.setPrimaryKey("_id");
            return table;
        }
        return transaction.getTable("class_RealmEvent");
    }

    /**
     * Checks an existing table against the layout that initTable builds, and returns the resolved
     * column indices. The first mismatch throws RealmMigrationNeededException with the Realm path.
     * The order is: the table exists, it has exactly 24 columns, and then for each field that it
     * exists, has the right type and the right nullability. List fields are checked for their link
     * target instead of nullability.
     */
    public static RealmEventColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmEvent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmEvent class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmEvent");
        // The count must be exact, so an extra column fails as well. For example, 25 columns give
        // "expected 24 but was 25".
        if (table.getColumnCount() != 24) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 24 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type. The count is already proven to be 24, so positions 0
        // to 23 cover every column.
        for (long i = 0; i < 24; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability and link-target checks below
        // need the column indices that it resolves.
        final RealmEventColumnInfo columnInfo = new RealmEventColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_id' in existing Realm file.");
        }
        // _id must be non-nullable, must be the primary key and must carry a search index; the
        // three checks run in that order.
        if (table.isColumnNullable(columnInfo._idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field '_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey yields a column index, which is compared with the index of the column
        // named _id.
        if (table.getPrimaryKey() != table.getColumnIndex("_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field '_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // List fields have shorter messages but go through the same steps: present, of type LIST,
        // target table present, and target schema matching.
        if (!columnTypes.containsKey("recurrence")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recurrence'");
        }
        if (columnTypes.get("recurrence") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'recurrence'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'recurrence'");
        }
        Table table_1 = transaction.getTable("class_RealmString");
        // hasSameSchema compares the link's actual target with class_RealmString. A LIST column
        // that points at a differently shaped table is therefore rejected, even though its column
        // type is right.
        if (!table.getLinkTarget(columnInfo.recurrenceIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'recurrence': '" + table.getLinkTarget(columnInfo.recurrenceIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("_creatorId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_creatorId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_creatorId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_creatorId' in existing Realm file.");
        }
        // For nullable string fields the test is the reverse of the one for _id: a non-nullable
        // _creatorId column is the mismatch here.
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
        if (!columnTypes.containsKey("_sourceId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field '_sourceId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_sourceId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field '_sourceId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo._sourceIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field '_sourceId' is required. Either set @Required to field '_sourceId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'content' is required. Either set @Required to field 'content' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("endDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("endDate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'endDate' in existing Realm file.");
        }
        // A primitive long field cannot hold null, so a nullable endDate column counts as a
        // mismatch.
        if (table.isColumnNullable(columnInfo.endDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'endDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'endDate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("location")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("location") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'location' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.locationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'location' is required. Either set @Required to field 'location' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sourceDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sourceDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sourceDate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'sourceDate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sourceDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sourceDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'sourceDate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("startDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startDate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'startDate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.startDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'startDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'startDate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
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
        if (!columnTypes.containsKey("isDeleted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isDeleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDeleted") != RealmFieldType.BOOLEAN) {
            // Booleans use the same test as the long fields: type BOOLEAN, and the column must not
            // be nullable.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isDeleted' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isDeletedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isDeleted' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDeleted' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("visible")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'visible' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visible") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'visible' in existing Realm file.");
        }
        // visible is a String field, so it has to be nullable even though its name suggests a
        // flag.
        if (!table.isColumnNullable(columnInfo.visibleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'visible' is required. Either set @Required to field 'visible' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("involveMembers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'involveMembers'");
        }
        if (columnTypes.get("involveMembers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'involveMembers'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'involveMembers'");
        }
        Table table_2 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.involveMembersIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'involveMembers': '" + table.getLinkTarget(columnInfo.involveMembersIndex).getName() + "' expected - was '" + table_2.getName() + "'");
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
        Table table_3 = transaction.getTable("class_RealmString");
        // tagIds must point at the same RealmString table layout as recurrence and involveMembers.
        if (!table.getLinkTarget(columnInfo.tagIdsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'tagIds': '" + table.getLinkTarget(columnInfo.tagIdsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' is required. Either set @Required to field 'status' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        // likesCount is an int in Java but is stored as INTEGER like the long fields, so only the
        // message differs.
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
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmSimpleUser' for field 'likesGroup'");
        }
        if (!transaction.hasTable("class_RealmSimpleUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmSimpleUser' for field 'likesGroup'");
        }
        Table table_4 = transaction.getTable("class_RealmSimpleUser");
        // likesGroup must link to a table shaped like class_RealmSimpleUser.
        if (!table.getLinkTarget(columnInfo.likesGroupIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'likesGroup': '" + table.getLinkTarget(columnInfo.likesGroupIndex).getName() + "' expected - was '" + table_4.getName() + "'");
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
        if (!columnTypes.containsKey("reminders")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reminders'");
        }
        if (columnTypes.get("reminders") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmReminder' for field 'reminders'");
        }
        if (!transaction.hasTable("class_RealmReminder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmReminder' for field 'reminders'");
        }
        Table table_5 = transaction.getTable("class_RealmReminder");
        // reminders must link to a table shaped like class_RealmReminder. This is the last check.
        if (!table.getLinkTarget(columnInfo.remindersIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'reminders': '" + table.getLinkTarget(columnInfo.remindersIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Returned only when every check has passed, so callers receive indices that match this
        // table.
        return columnInfo;
    }

    /**
     * The table name used by initTable and validateTable: the model name with the class_ prefix.
     */
    public static String getTableName() {
        return "class_RealmEvent";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes a managed RealmEvent from a JSONObject. When update is true and _id
     * matches a row, that row is wrapped and modified; otherwise a new object is created. After
     * that, only keys present in the JSON are written, so absent keys leave values unchanged. For
     * example, updating the existing row e1 with {"_id":"e1","title":null} clears title and keeps
     * every other column.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmEvent createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.lanvaza.lanvaza.realm.object.RealmEvent obj = null;
        if (update) {
            Table table = realm.getTable(com.lanvaza.lanvaza.realm.object.RealmEvent.class);
            // The key column index comes from the table, so the lookup follows whichever column is
            // marked as the primary key.
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing key and for an explicit null, so either case skips
            // the lookup.
            if (!json.isNull("_id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("_id"));
                // findFirstString yields -1 when no row has that key. obj then stays null, and the
                // object is created below.
                if (rowIndex != -1L) {
                    // Built by hand instead of through createObject, so the existing row is
                    // reused. realm and row are assigned straight after construction, before any
                    // accessor runs.
                    obj = new RealmEventRealmProxy(realm.schema.getColumnInfo(com.lanvaza.lanvaza.realm.object.RealmEvent.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when _id is missing or null, or when no row matched.
        if (obj == null) {
            // A present, non-null _id becomes the new object's primary key at creation. Without an
            // _id key, the object is created without one.
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmEvent.class, null);
                } else {
                    obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmEvent.class, json.getString("_id"));
                }
            } else {
                obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmEvent.class);
            }
        }
        // _id is written again even on a matched or just-created row. An explicit JSON null
        // reaches set_id, which rejects it with IllegalArgumentException.
        if (json.has("_id")) {
            if (json.isNull("_id")) {
                obj.set_id(null);
            } else {
                obj.set_id(json.getString("_id"));
            }
        }
        // Every list follows one pattern. A JSON null empties the list through its setter. An
        // array replaces the contents by clearing and then appending one element per entry, each
        // built by the element type's own createOrUpdateUsingJsonObject with the same update flag.
        // An array of three objects gives exactly three links, in array order.
        if (json.has("recurrence")) {
            if (json.isNull("recurrence")) {
                obj.setRecurrence(null);
            } else {
                obj.getRecurrence().clear();
                JSONArray array = json.getJSONArray("recurrence");
                for (int i = 0; i < array.length(); i++) {
                    com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // getRecurrence returns the cached wrapper, so each add goes to the same list
                    // that was cleared above.
                    obj.getRecurrence().add(item);
                }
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
        if (json.has("_sourceId")) {
            if (json.isNull("_sourceId")) {
                obj.set_sourceId(null);
            } else {
                obj.set_sourceId(json.getString("_sourceId"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                obj.setContent(null);
            } else {
                obj.setContent(json.getString("content"));
            }
        }
        // Primitive fields reject an explicit JSON null with IllegalArgumentException. Fields
        // already written earlier in this method stay written.
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field endDate to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a number.
                obj.setEndDate(json.getLong("endDate"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                obj.setLocation(null);
            } else {
                obj.setLocation(json.getString("location"));
            }
        }
        if (json.has("sourceDate")) {
            if (json.isNull("sourceDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sourceDate to null.");
            } else {
                obj.setSourceDate(json.getLong("sourceDate"));
            }
        }
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field startDate to null.");
            } else {
                obj.setStartDate(json.getLong("startDate"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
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
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isDeleted to null.");
            } else {
                // getBoolean throws JSONException when the value is not a boolean or a string that
                // reads as one.
                obj.setIsDeleted(json.getBoolean("isDeleted"));
            }
        }
        if (json.has("visible")) {
            if (json.isNull("visible")) {
                obj.setVisible(null);
            } else {
                obj.setVisible(json.getString("visible"));
            }
        }
        if (json.has("isArchived")) {
            if (json.isNull("isArchived")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
            } else {
                obj.setIsArchived(json.getBoolean("isArchived"));
            }
        }
        if (json.has("involveMembers")) {
            if (json.isNull("involveMembers")) {
                obj.setInvolveMembers(null);
            } else {
                obj.getInvolveMembers().clear();
                JSONArray array = json.getJSONArray("involveMembers");
                for (int i = 0; i < array.length(); i++) {
                    // involveMembers entries are parsed as RealmString objects, the same element
                    // type as recurrence.
                    com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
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
                    com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTagIds().add(item);
                }
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                obj.setStatus(null);
            } else {
                obj.setStatus(json.getString("status"));
            }
        }
        if (json.has("isLike")) {
            if (json.isNull("isLike")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isLike to null.");
            } else {
                obj.setIsLike(json.getBoolean("isLike"));
            }
        }
        if (json.has("likesCount")) {
            if (json.isNull("likesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field likesCount to null.");
            } else {
                // The value is read with getInt, matching the int setter.
                obj.setLikesCount(json.getInt("likesCount"));
            }
        }
        if (json.has("likesGroup")) {
            if (json.isNull("likesGroup")) {
                obj.setLikesGroup(null);
            } else {
                obj.getLikesGroup().clear();
                JSONArray array = json.getJSONArray("likesGroup");
                for (int i = 0; i < array.length(); i++) {
                    // likesGroup entries are built by the RealmSimpleUser proxy, with the same
                    // update flag as this call.
                    com.lanvaza.lanvaza.realm.object.RealmSimpleUser item = RealmSimpleUserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLikesGroup().add(item);
                }
            }
        }
        if (json.has("isFavorite")) {
            if (json.isNull("isFavorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isFavorite to null.");
            } else {
                obj.setIsFavorite(json.getBoolean("isFavorite"));
            }
        }
        if (json.has("reminders")) {
            if (json.isNull("reminders")) {
                obj.setReminders(null);
            } else {
                obj.getReminders().clear();
                JSONArray array = json.getJSONArray("reminders");
                for (int i = 0; i < array.length(); i++) {
                    // reminders entries are built by the RealmReminder proxy, with the same update
                    // flag as this call.
                    com.lanvaza.lanvaza.realm.object.RealmReminder item = RealmReminderRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getReminders().add(item);
                }
            }
        }
        // Returns the wrapped or newly created managed object, with any nested list items created
        // or updated along the way.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new managed RealmEvent. There is no primary-key
     * lookup, so this path always creates. Fields are applied in stream order, and unknown keys
     * are skipped, so the reader ends past the object's closing brace.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmEvent createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before any field is read, so _id is set later through set_id instead of at
        // creation.
        com.lanvaza.lanvaza.realm.object.RealmEvent obj = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmEvent.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names go through a single if-else chain. A repeated scalar key overwrites its
            // earlier value, while a repeated list key appends to the same list again.
            if (name.equals("_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed with skipValue; otherwise the next
                    // nextName call would find a value where it expects a name.
                    reader.skipValue();
                    obj.set_id(null);
                } else {
                    obj.set_id(reader.nextString());
                }
            } else if (name.equals("recurrence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRecurrence(null);
                } else {
                    // Each loop step hands the reader to the element type's createUsingJsonStream
                    // and appends the returned object. endArray then expects the reader to be at
                    // the end of the array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRecurrence().add(item);
                    }
                    reader.endArray();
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
            } else if (name.equals("_sourceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.set_sourceId(null);
                } else {
                    obj.set_sourceId(reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setContent(null);
                } else {
                    obj.setContent(reader.nextString());
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue consumes the null token before the exception is thrown.
                    throw new IllegalArgumentException("Trying to set non-nullable field endDate to null.");
                } else {
                    obj.setEndDate(reader.nextLong());
                }
            } else if (name.equals("location")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocation(null);
                } else {
                    obj.setLocation(reader.nextString());
                }
            } else if (name.equals("sourceDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sourceDate to null.");
                } else {
                    obj.setSourceDate(reader.nextLong());
                }
            } else if (name.equals("startDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field startDate to null.");
                } else {
                    obj.setStartDate(reader.nextLong());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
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
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isDeleted to null.");
                } else {
                    obj.setIsDeleted(reader.nextBoolean());
                }
            } else if (name.equals("visible")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVisible(null);
                } else {
                    obj.setVisible(reader.nextString());
                }
            } else if (name.equals("isArchived")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isArchived to null.");
                } else {
                    obj.setIsArchived(reader.nextBoolean());
                }
            } else if (name.equals("involveMembers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setInvolveMembers(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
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
                        com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTagIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStatus(null);
                } else {
                    obj.setStatus(reader.nextString());
                }
            } else if (name.equals("isLike")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isLike to null.");
                } else {
                    obj.setIsLike(reader.nextBoolean());
                }
            } else if (name.equals("likesCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field likesCount to null.");
                } else {
                    // nextInt throws NumberFormatException when the number does not fit an int.
                    obj.setLikesCount(reader.nextInt());
                }
            } else if (name.equals("likesGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLikesGroup(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lanvaza.lanvaza.realm.object.RealmSimpleUser item = RealmSimpleUserRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLikesGroup().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isFavorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isFavorite to null.");
                } else {
                    obj.setIsFavorite(reader.nextBoolean());
                }
            } else if (name.equals("reminders")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReminders(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.lanvaza.lanvaza.realm.object.RealmReminder item = RealmReminderRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getReminders().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested arrays and
                // objects included, so extra fields do not stop parsing.
                reader.skipValue();
            }
        }
        // Closes the object, so the caller's reader continues after it.
        reader.endObject();
        return obj;
    }

    /**
     * Copies an unmanaged or foreign RealmEvent into this Realm. An object already managed by a
     * Realm with the same path is returned as it is. With update true, a matching _id is updated
     * in place through update, and no match falls back to copy; with update false, copy runs
     * directly. The cache maps source objects to their managed counterparts and is passed on to
     * the nested proxies.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmEvent copyOrUpdate(Realm realm, com.lanvaza.lanvaza.realm.object.RealmEvent object, boolean update, Map<RealmObject,
    RealmObjectProxy> cache) {
        // An unmanaged source has a null realm and moves on. The path comparison, unlike an
        // instance comparison, also lets an object from another instance on the same file be
        // returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmEvent realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lanvaza.lanvaza.realm.object.RealmEvent.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected only on the update path; copy passes the key to createObject
            // as it is.
            if (object.get_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.get_id());
            if (rowIndex != -1L) {
                realmObject = new RealmEventRealmProxy(realm.schema.getColumnInfo(com.lanvaza.lanvaza.realm.object.RealmEvent.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Registered before update runs, so any later lookup of the same source object
                // during this copy finds this managed row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has that key, so a plain copy runs instead. The caller's update flag is
                // still passed to copy for the nested lists.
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
     * Creates a new managed row keyed by the source _id and copies every field into it. A list
     * element already in the cache is linked directly, without another copy. Any other element
     * goes through its own proxy's copyOrUpdate with the caller's update flag.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmEvent copy(Realm realm, com.lanvaza.lanvaza.realm.object.RealmEvent newObject, boolean update, Map<RealmObject,
    RealmObjectProxy> cache) {
        // The source _id becomes the new row's primary key at creation.
        RealmEvent realmObject = realm.createObject(com.lanvaza.lanvaza.realm.object.RealmEvent.class, newObject.get_id());
        // Cached before the lists are filled, so the mapping from this source to the new row is
        // already visible while nested elements are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.set_id(newObject.get_id());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> recurrenceList = newObject.getRecurrence();
        // A null source list is skipped, and the new row's list stays as it was created.
        if (recurrenceList != null) {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> recurrenceRealmList = realmObject.getRecurrence();
            for (int i = 0; i < recurrenceList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString recurrenceItem = recurrenceList.get(i);
                // A cache hit is the managed row already produced for that same source element.
                com.lanvaza.lanvaza.realm.object.RealmString cacherecurrence = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(recurrenceItem);
                if (cacherecurrence != null) {
                    recurrenceRealmList.add(cacherecurrence);
                } else {
                    recurrenceRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, recurrenceList.get(i), update, cache));
                }
            }
        }
        // Scalar fields are copied in declaration order. Null strings pass through the nullable
        // setters and are stored as nulls.
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.set_sourceId(newObject.get_sourceId());
        realmObject.setContent(newObject.getContent());
        realmObject.setEndDate(newObject.getEndDate());
        realmObject.setLocation(newObject.getLocation());
        realmObject.setSourceDate(newObject.getSourceDate());
        realmObject.setStartDate(newObject.getStartDate());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setIsDeleted(newObject.isDeleted());
        realmObject.setVisible(newObject.getVisible());
        realmObject.setIsArchived(newObject.isArchived());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> involveMembersList = newObject.getInvolveMembers();
        if (involveMembersList != null) {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> involveMembersRealmList = realmObject.getInvolveMembers();
            for (int i = 0; i < involveMembersList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString involveMembersItem = involveMembersList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmString cacheinvolveMembers = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(involveMembersItem);
                if (cacheinvolveMembers != null) {
                    involveMembersRealmList.add(cacheinvolveMembers);
                } else {
                    involveMembersRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, involveMembersList.get(i), update,
                            cache));
                }
            }
        }
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> tagIdsList = newObject.getTagIds();
        if (tagIdsList != null) {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> tagIdsRealmList = realmObject.getTagIds();
            for (int i = 0; i < tagIdsList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString tagIdsItem = tagIdsList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmString cachetagIds = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(tagIdsItem);
                if (cachetagIds != null) {
                    tagIdsRealmList.add(cachetagIds);
                } else {
                    tagIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tagIdsList.get(i), update, cache));
                }
            }
        }
        realmObject.setStatus(newObject.getStatus());
        realmObject.setIsLike(newObject.isLike());
        realmObject.setLikesCount(newObject.getLikesCount());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> likesGroupList = newObject.getLikesGroup();
        if (likesGroupList != null) {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> likesGroupRealmList = realmObject.getLikesGroup();
            for (int i = 0; i < likesGroupList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmSimpleUser likesGroupItem = likesGroupList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmSimpleUser cachelikesGroup = (com.lanvaza.lanvaza.realm.object.RealmSimpleUser) cache.get(likesGroupItem);
                if (cachelikesGroup != null) {
                    likesGroupRealmList.add(cachelikesGroup);
                } else {
                    likesGroupRealmList.add(RealmSimpleUserRealmProxy.copyOrUpdate(realm, likesGroupList.get(i), update,
                            cache));
                }
            }
        }
        realmObject.setIsFavorite(newObject.isFavorite());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> remindersList = newObject.getReminders();
        if (remindersList != null) {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> remindersRealmList = realmObject.getReminders();
            for (int i = 0; i < remindersList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmReminder remindersItem = remindersList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmReminder cachereminders = (com.lanvaza.lanvaza.realm.object.RealmReminder) cache.get(remindersItem);
                if (cachereminders != null) {
                    remindersRealmList.add(cachereminders);
                } else {
                    remindersRealmList.add(RealmReminderRealmProxy.copyOrUpdate(realm, remindersList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged RealmEvent from a managed one, following list links down to maxDepth.
     * Scalars are always copied. At currentDepth equal to maxDepth the lists are set to null, and
     * past maxDepth the method returns null. For example, maxDepth 0 gives an event with all five
     * lists null, while maxDepth 1 fills each list with element copies made at depth 1.
     */
    public static com.lanvaza.lanvaza.realm.object.RealmEvent createDetachedCopy(com.lanvaza.lanvaza.realm.object.RealmEvent realmObject, int currentDepth, int maxDepth,
    Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // A null input and a depth past the limit both return null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps, for each managed object, its unmanaged copy and the shallowest depth at
        // which that copy was built.
        RealmObjectProxy.CacheData<com.lanvaza.lanvaza.realm.object.RealmEvent> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.lanvaza.lanvaza.realm.object.RealmEvent standaloneObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth already holds at least as many levels,
            // so it is returned. For example, a copy made at depth 1 is returned when the object
            // is reached again at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            // The object is now reached at a shallower depth than before, for example cached at 2
            // and reached at 1. The same copy is refilled with more levels and its recorded depth
            // is lowered, so earlier references to it see the deeper data.
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.lanvaza.lanvaza.realm.object.RealmEvent();
            // Registered before the fields and lists are filled, so the cache already maps this
            // event to its copy during the nested calls.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.set_id(realmObject.get_id());
        if (currentDepth == maxDepth) {
            // At the depth limit the list is dropped rather than copied as empty. A null list on
            // the copy therefore means it was not loaded, while an empty list means the managed
            // list was empty.
            standaloneObject.setRecurrence(null);
        } else {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> managedrecurrenceList = realmObject.getRecurrence();
            // A fresh unmanaged RealmList, attached to the copy before it is filled.
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> standalonerecurrenceList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>();
            standaloneObject.setRecurrence(standalonerecurrenceList);
            // Elements sit one level deeper than this event. Here nextDepth never exceeds
            // maxDepth, because currentDepth is below it.
            int nextDepth = currentDepth + 1;
            int size = managedrecurrenceList.size();
            for (int i = 0; i < size; i++) {
                com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createDetachedCopy(managedrecurrenceList.get(i), nextDepth, maxDepth, cache);
                standalonerecurrenceList.add(item);
            }
        }
        standaloneObject.set_creatorId(realmObject.get_creatorId());
        standaloneObject.set_projectId(realmObject.get_projectId());
        standaloneObject.set_sourceId(realmObject.get_sourceId());
        standaloneObject.setContent(realmObject.getContent());
        standaloneObject.setEndDate(realmObject.getEndDate());
        standaloneObject.setLocation(realmObject.getLocation());
        standaloneObject.setSourceDate(realmObject.getSourceDate());
        standaloneObject.setStartDate(realmObject.getStartDate());
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setUpdated(realmObject.getUpdated());
        standaloneObject.setCreated(realmObject.getCreated());
        standaloneObject.setIsDeleted(realmObject.isDeleted());
        standaloneObject.setVisible(realmObject.getVisible());
        standaloneObject.setIsArchived(realmObject.isArchived());
        // The same depth cut-off applies to each of the remaining lists.
        if (currentDepth == maxDepth) {
            standaloneObject.setInvolveMembers(null);
        } else {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> managedinvolveMembersList = realmObject.getInvolveMembers();
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> standaloneinvolveMembersList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>();
            standaloneObject.setInvolveMembers(standaloneinvolveMembersList);
            int nextDepth = currentDepth + 1;
            int size = managedinvolveMembersList.size();
            for (int i = 0; i < size; i++) {
                com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createDetachedCopy(managedinvolveMembersList.get(i), nextDepth, maxDepth, cache);
                standaloneinvolveMembersList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            standaloneObject.setTagIds(null);
        } else {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> managedtagIdsList = realmObject.getTagIds();
            RealmList<com.lanvaza.lanvaza.realm.object.RealmString> standalonetagIdsList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmString>();
            standaloneObject.setTagIds(standalonetagIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedtagIdsList.size();
            for (int i = 0; i < size; i++) {
                com.lanvaza.lanvaza.realm.object.RealmString item = RealmStringRealmProxy.createDetachedCopy(managedtagIdsList.get(i), nextDepth, maxDepth, cache);
                standalonetagIdsList.add(item);
            }
        }
        standaloneObject.setStatus(realmObject.getStatus());
        standaloneObject.setIsLike(realmObject.isLike());
        standaloneObject.setLikesCount(realmObject.getLikesCount());
        if (currentDepth == maxDepth) {
            standaloneObject.setLikesGroup(null);
        } else {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> managedlikesGroupList = realmObject.getLikesGroup();
            RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> standalonelikesGroupList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser>();
            standaloneObject.setLikesGroup(standalonelikesGroupList);
            int nextDepth = currentDepth + 1;
            int size = managedlikesGroupList.size();
            for (int i = 0; i < size; i++) {
                com.lanvaza.lanvaza.realm.object.RealmSimpleUser item = RealmSimpleUserRealmProxy.createDetachedCopy(managedlikesGroupList.get(i), nextDepth, maxDepth, cache);
                standalonelikesGroupList.add(item);
            }
        }
        standaloneObject.setIsFavorite(realmObject.isFavorite());
        if (currentDepth == maxDepth) {
            standaloneObject.setReminders(null);
        } else {
            RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> managedremindersList = realmObject.getReminders();
            RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> standaloneremindersList = new RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder>();
            standaloneObject.setReminders(standaloneremindersList);
            int nextDepth = currentDepth + 1;
            int size = managedremindersList.size();
            for (int i = 0; i < size; i++) {
                com.lanvaza.lanvaza.realm.object.RealmReminder item = RealmReminderRealmProxy.createDetachedCopy(managedremindersList.get(i), nextDepth, maxDepth, cache);
                standaloneremindersList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject. _id is left out, because
     * the row was found by that key. Each list is cleared and refilled, and a null source list
     * leaves it empty. Elements missing from the cache go through their proxies' copyOrUpdate with
     * update fixed to true, whatever flag the outer call started with.
     */
    static com.lanvaza.lanvaza.realm.object.RealmEvent update(Realm realm, com.lanvaza.lanvaza.realm.object.RealmEvent realmObject, com.lanvaza.lanvaza.realm.object.RealmEvent newObject,
    Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> recurrenceList = newObject.getRecurrence();
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> recurrenceRealmList = realmObject.getRecurrence();
        // Cleared before refilling, so no old link survives into the updated list.
        recurrenceRealmList.clear();
        if (recurrenceList != null) {
            for (int i = 0; i < recurrenceList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString recurrenceItem = recurrenceList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmString cacherecurrence = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(recurrenceItem);
                if (cacherecurrence != null) {
                    recurrenceRealmList.add(cacherecurrence);
                } else {
                    // Passing true here makes nested elements follow the update path as well.
                    recurrenceRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, recurrenceList.get(i), true, cache));
                }
            }
        }
        // Scalars are copied without conditions, including nulls for the nullable strings.
        realmObject.set_creatorId(newObject.get_creatorId());
        realmObject.set_projectId(newObject.get_projectId());
        realmObject.set_sourceId(newObject.get_sourceId());
        realmObject.setContent(newObject.getContent());
        realmObject.setEndDate(newObject.getEndDate());
        realmObject.setLocation(newObject.getLocation());
        realmObject.setSourceDate(newObject.getSourceDate());
        realmObject.setStartDate(newObject.getStartDate());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setUpdated(newObject.getUpdated());
        realmObject.setCreated(newObject.getCreated());
        realmObject.setIsDeleted(newObject.isDeleted());
        realmObject.setVisible(newObject.getVisible());
        realmObject.setIsArchived(newObject.isArchived());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> involveMembersList = newObject.getInvolveMembers();
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> involveMembersRealmList = realmObject.getInvolveMembers();
        involveMembersRealmList.clear();
        if (involveMembersList != null) {
            for (int i = 0; i < involveMembersList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString involveMembersItem = involveMembersList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmString cacheinvolveMembers = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(involveMembersItem);
                if (cacheinvolveMembers != null) {
                    involveMembersRealmList.add(cacheinvolveMembers);
                } else {
                    involveMembersRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, involveMembersList.get(i), true, cache));
                }
            }
        }
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> tagIdsList = newObject.getTagIds();
        RealmList<com.lanvaza.lanvaza.realm.object.RealmString> tagIdsRealmList = realmObject.getTagIds();
        tagIdsRealmList.clear();
        if (tagIdsList != null) {
            for (int i = 0; i < tagIdsList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmString tagIdsItem = tagIdsList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmString cachetagIds = (com.lanvaza.lanvaza.realm.object.RealmString) cache.get(tagIdsItem);
                if (cachetagIds != null) {
                    tagIdsRealmList.add(cachetagIds);
                } else {
                    tagIdsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tagIdsList.get(i), true, cache));
                }
            }
        }
        realmObject.setStatus(newObject.getStatus());
        realmObject.setIsLike(newObject.isLike());
        realmObject.setLikesCount(newObject.getLikesCount());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> likesGroupList = newObject.getLikesGroup();
        RealmList<com.lanvaza.lanvaza.realm.object.RealmSimpleUser> likesGroupRealmList = realmObject.getLikesGroup();
        likesGroupRealmList.clear();
        if (likesGroupList != null) {
            for (int i = 0; i < likesGroupList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmSimpleUser likesGroupItem = likesGroupList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmSimpleUser cachelikesGroup = (com.lanvaza.lanvaza.realm.object.RealmSimpleUser) cache.get(likesGroupItem);
                if (cachelikesGroup != null) {
                    likesGroupRealmList.add(cachelikesGroup);
                } else {
                    likesGroupRealmList.add(RealmSimpleUserRealmProxy.copyOrUpdate(realm, likesGroupList.get(i), true, cache));
                }
            }
        }
        realmObject.setIsFavorite(newObject.isFavorite());
        RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> remindersList = newObject.getReminders();
        RealmList<com.lanvaza.lanvaza.realm.object.RealmReminder> remindersRealmList = realmObject.getReminders();
        remindersRealmList.clear();
        if (remindersList != null) {
            for (int i = 0; i < remindersList.size(); i++) {
                com.lanvaza.lanvaza.realm.object.RealmReminder remindersItem = remindersList.get(i);
                com.lanvaza.lanvaza.realm.object.RealmReminder cachereminders = (com.lanvaza.lanvaza.realm.object.RealmReminder) cache.get(remindersItem);
                if (cachereminders != null) {
                    remindersRealmList.add(cachereminders);
                } else {
                    remindersRealmList.add(RealmReminderRealmProxy.copyOrUpdate(realm, remindersList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * An invalid object prints a fixed marker without touching its row. Otherwise each field
     * appears as {name:value}, separated by commas. Nullable strings print null, and lists print
     * only their element type and size, for example {recurrence:RealmList<RealmString>[2]}.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmEvent = [");
        stringBuilder.append("{_id:");
        // _id has no null branch, because its column is non-nullable.
        stringBuilder.append(get_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recurrence:");
        stringBuilder.append("RealmList<RealmString>[").append(getRecurrence().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_creatorId:");
        stringBuilder.append(get_creatorId() != null ? get_creatorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_projectId:");
        stringBuilder.append(get_projectId() != null ? get_projectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_sourceId:");
        stringBuilder.append(get_sourceId() != null ? get_sourceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(getContent() != null ? getContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(getEndDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(getLocation() != null ? getLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceDate:");
        stringBuilder.append(getSourceDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(getStartDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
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
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(isDeleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visible:");
        stringBuilder.append(getVisible() != null ? getVisible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isArchived:");
        stringBuilder.append(isArchived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{involveMembers:");
        stringBuilder.append("RealmList<RealmString>[").append(getInvolveMembers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagIds:");
        stringBuilder.append("RealmList<RealmString>[").append(getTagIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus() != null ? getStatus() : "null");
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
        stringBuilder.append("RealmList<RealmSimpleUser>[").append(getLikesGroup().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorite:");
        stringBuilder.append(isFavorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reminders:");
        stringBuilder.append("RealmList<RealmReminder>[").append(getReminders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its contents: the Realm path, the table name and the row
     * index, combined with the 17 and 31 multipliers. For row index 5 the last term is (int)(5 ^
     * 0) = 5, added to 31 times the running result. Proxies for the same row of the same file and
     * table therefore hash alike, matching equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its high half into its low half.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row index in the same table of the
     * same Realm path; field values are not compared. A plain unmanaged RealmEvent never equals a
     * proxy, because their classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmEventRealmProxy aRealmEvent = (RealmEventRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmEvent.realm.getPath();
        // A null-tolerant comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmEvent.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are positions within one table, so this test only means something once the
        // path and the table name already match.
        if (row.getIndex() != aRealmEvent.row.getIndex()) return false;

        return true;
    }

}
