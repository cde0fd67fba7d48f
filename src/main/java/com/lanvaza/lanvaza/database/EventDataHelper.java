/*
 * Stores Event objects in the event table through the base helper, which is pointed at the event
 * content URI, and turns each row back into an Event. On the way in, getContentValues formats
 * dates as ISO 8601 text and serializes the arrays to JSON with Gson. On the way out, fromCursor
 * reverses that and rebuilds the creator and the liking users from the member-user table through
 * the shared MemberUserDataHelper. insert and bulkInsert write each non-null creator into that
 * user table before the event, so the lookup has a row to find. The two list queries filter by
 * member or by project, let recurring events through whatever their start date, and sort by start
 * time.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Event;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventDataHelper extends BaseDataHelper {

    /**
     * Shared by the write paths, which store creators, and by fromCursor, which resolves creator
     * and liking-user ids back into SimpleUser objects.
     */
    private MemberUserDataHelper userDataHelper;

    public EventDataHelper(Context ctx) {
        super(ctx);
        userDataHelper = new MemberUserDataHelper(ctx);
    }

    /**
     * Supplies the event content URI to the base helper, so the inherited insert, delete, update
     * and query overloads used below act on the event table.
     */
    @Override
    protected Uri getContentUri() {
        return DataProvider.EVENT_CONTENT_URI;
    }

    /**
     * The creator is written to the user table first so that a later fromCursor can find it by
     * creatorId. Only the creator's id is stored in the event row itself.
     */
    public Uri insert(Event event) {
        if (event.getCreator() != null)
            userDataHelper.insertIfNotExist(event.getCreator());
        ContentValues values = getContentValues(event);
        return insert(values);
    }

    /**
     * Removes the row whose id matches and passes back the base delete's result.
     */
    public int delete(String eventId) {
        return delete(null, EventDBInfo.ID + "= ?", new String[]{eventId});
    }

    /**
     * Overwrites every column of the row with the same id. Unlike insert, it does not store the
     * creator in the user table.
     */
    public void update(Event event) {
        ContentValues values = getContentValues(event);
        update(values, EventDBInfo.ID + "= ?", new String[]{event.get_id()});
    }

    /**
     * Returns null when no row matches. The id column is declared UNIQUE, so at most one row is
     * read.
     */
    public Event query(String eventId) {
        Event event = null;
        Cursor cursor = query(null, EventDBInfo.ID + "= ?",
                new String[]{eventId}, null);
        if (cursor.moveToFirst()) {
            event = fromCursor(cursor, userDataHelper);
        }
        cursor.close();
        return event;
    }

    /**
     * The check and the write run while holding this instance's monitor, so two calls on the same
     * helper cannot both see a missing row and both insert. Other instances do not share that
     * monitor.
     */
    public synchronized void insertOrUpdateIfExist(Event event) {
        if (query(event.get_id()) == null) {
            insert(event);
        } else {
            update(event);
        }
    }

    public void deleteMyEvents(String userId) {
        // A blank id is skipped, because the pattern would become "%%", which matches every
        // non-null member list.
        if (!StringUtils.isBlank(userId)) {
            String selection = EventDBInfo.INVOLVE_MEMBERS + " LIKE ?";
            // Matches rows whose stored JSON member array contains the id anywhere in its text.
            delete(null, selection, new String[]{"%" + userId + "%"});
        }
    }

    public ArrayList<Event> queryMyEvents(String userId, Date date) {
        ArrayList<Event> myEvents = null;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The comparison below is between strings, so it orders correctly only when the stored
        // start dates use the same text format that formatISO8601 produces here.
        String formatDate = DatabaseUtils.formatISO8601(date);

        String selection1 = EventDBInfo.INVOLVE_MEMBERS + " LIKE ?";
        String selection2 = String.format("%s >= \"%s\"", EventDBInfo.STARTDATE, formatDate);
        // Rows with a stored recurrence (neither SQL NULL nor the text "null") pass whatever their
        // start date is.
        String selection3 = String.format("(%s NOT NULL AND %s != 'null')", EventDBInfo.RECURRENCE,
                EventDBInfo.RECURRENCE);

        // The parentheses matter because SQL AND binds tighter than OR; without them, a recurring
        // event of any member would match. For example, an event of this user that started before
        // the date passes only if its recurrence holds a JSON array. If its recurrence was stored
        // as the text null, it is dropped.
        String selection = String.format("%s AND (%s OR %s)",  selection1, selection2, selection3);
        // SQLite's datetime() normalizes the stored text before sorting. Values it cannot parse
        // become NULL, and NULLs sort first in ascending order.
        String order = String.format("datetime(%s) ASC", EventDBInfo.STARTDATE);

        Cursor cursor = query(null, selection, new String[]{"%" + userId + "%"}, order);
        if (cursor.moveToFirst()) {
            // The list is created only once a row exists, so callers get null, not an empty list,
            // when nothing matches.
            myEvents = new ArrayList<Event>();
            do {
                Event event = fromCursor(cursor, userDataHelper);
                myEvents.add(event);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return myEvents;
    }

    public void bulkInsert(Event[] events) {
        // A null or empty array returns before any database work.
        if (events == null || events.length == 0)
            return;
        int len = events.length;
        ContentValues[] valueses = new ContentValues[len];
        for (int i = 0; i < len; i++) {
            final Event event = events[i];
            if (event.getCreator() != null)
                userDataHelper.insertIfNotExist(event.getCreator());
            ContentValues values = getContentValues(event);
            valueses[i] = values;
        }

        // Creators were written one at a time above; the events themselves go to the base helper
        // in a single bulk call.
        bulkInsert(valueses);
    }

    public void deleteWithProjectId(String projectId) {
        delete(null, EventDBInfo.PROJECT_ID + "= ?", new String[]{projectId});
    }

    /**
     * Uses the same date and recurrence filter and the same ordering as queryMyEvents, but the
     * project id must match exactly. Returns null when there are no rows.
     */
    public ArrayList<Event> queryEventsWithProjectId(String projectId, Date date) {
        ArrayList<Event> events = null;
        String formatDate = DatabaseUtils.formatISO8601(date);
        String selection1 = String.format("%s= ?", EventDBInfo.PROJECT_ID);
        String selection2 = String.format("%s >= \"%s\"", EventDBInfo.STARTDATE, formatDate);
        String selection3 = String.format("(%s NOT NULL AND %s != 'null')", EventDBInfo.RECURRENCE,
                EventDBInfo.RECURRENCE);
        String selection = String.format("%s AND (%s OR %s)",  selection1, selection2, selection3);
        String order = String.format("datetime(%s) ASC", EventDBInfo.STARTDATE);
        // String.valueOf turns a null project id into the text "null", so a null argument matches
        // only rows holding that text.
        Cursor cursor = query(null, selection, new String[]{String.valueOf(projectId)}, order);
        if (cursor.moveToFirst()) {
            events = new ArrayList<>();
            do {
                Event event = fromCursor(cursor, userDataHelper);
                events.add(event);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return events;
    }

    /**
     * Deletes every event row directly on the writable database instead of going through the
     * content URI. It holds DataProvider.DBLock so that it runs one at a time with other code that
     * takes the same lock.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(EventDBInfo.TABLE_NAME, null,
                    null);
        }
    }

    /**
     * Builds one row from an event. Dates become ISO 8601 text, booleans go in as Boolean values
     * that fromCursor reads back with getInt() > 0, and arrays become JSON. Gson writes a null
     * array as the text null, which is why the queries test recurrence against 'null' as well as
     * SQL NULL.
     */
    private ContentValues getContentValues(Event event) {
        ContentValues values = new ContentValues();
        values.put(EventDBInfo.ID, event.get_id());
        values.put(EventDBInfo.CREATOR_ID, event.get_creatorId());
        values.put(EventDBInfo.PROJECT_ID, event.get_projectId());
        values.put(EventDBInfo.SOURCE_ID, event.get_sourceId());
        values.put(EventDBInfo.CONTENT, event.getContent());
        values.put(EventDBInfo.ENDDATE, DatabaseUtils.formatISO8601(event.getEndDate()));
        values.put(EventDBInfo.LOCATION, event.getLocation());
        values.put(EventDBInfo.SOURCEDATE, DatabaseUtils.formatISO8601(event.getSourceDate()));
        values.put(EventDBInfo.STARTDATE, DatabaseUtils.formatISO8601(event.getStartDate()));
        values.put(EventDBInfo.TITLE, event.getTitle());
        values.put(EventDBInfo.UPDATED, DatabaseUtils.formatISO8601(event.getUpdated()));
        values.put(EventDBInfo.CREATED, DatabaseUtils.formatISO8601(event.getCreated()));
        values.put(EventDBInfo.ISDELETED, event.isDeleted());
        values.put(EventDBInfo.VISIABLE, event.getVisiable());
        values.put(EventDBInfo.ISARCHIVED, event.isArchived());
        values.put(EventDBInfo.STATUS, event.getStatus());
        Gson gson = new Gson();
        values.put(EventDBInfo.RECURRENCE, gson.toJson(event.getRecurrence()));
        values.put(EventDBInfo.INVOLVE_MEMBERS, gson.toJson(event.getInvolveMembers()));
        values.put(EventDBInfo.TAG_IDS, gson.toJson(event.getTagIds()));

        values.put(EventDBInfo.IS_LIKE, event.isLike());
        values.put(EventDBInfo.LIKES_COUNT, event.getLikesCount());
        // Only the ids of the liking users are stored; they are resolved again in fromCursor
        String[] likeUserIds = null;
        // A null or empty likes group is stored as the JSON text null, and fromCursor then leaves
        // the group unset. A group of two users with ids a and b is stored as ["a","b"].
        if (event.getLikesGroup() != null && event.getLikesGroup().length > 0) {
            int len = event.getLikesGroup().length;
            likeUserIds = new String[len];
            for (int i = 0; i < len; i++) {
                SimpleUser likeUser = event.getLikesGroup()[i];
                likeUserIds[i] = likeUser.get_id();
            }
        }
        values.put(EventDBInfo.LIKES_GROUP, gson.toJson(likeUserIds));
        values.put(EventDBInfo.IS_FAVORITE, event.isFavorite());
        return values;
    }

    /**
     * Expects the cursor to be positioned on a row that has every EventDBInfo column; the queries
     * in this class pass a null projection, which returns all columns. Each call may run further
     * queries on the user table: one for the creator and one per liking user.
     */
    public static Event fromCursor(Cursor cursor, MemberUserDataHelper userDataHelper) {
        Event event = new Event();
        event.set_id(cursor.getString(cursor.getColumnIndex(EventDBInfo.ID)));
        event.set_creatorId(cursor.getString(cursor.getColumnIndex(EventDBInfo.CREATOR_ID)));
        event.set_projectId(cursor.getString(cursor.getColumnIndex(EventDBInfo.PROJECT_ID)));
        event.set_sourceId(cursor.getString(cursor.getColumnIndex(EventDBInfo.SOURCE_ID)));
        event.setContent(cursor.getString(cursor.getColumnIndex(EventDBInfo.CONTENT)));
        event.setEndDate(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(EventDBInfo.ENDDATE))));
        event.setLocation(cursor.getString(cursor.getColumnIndex(EventDBInfo.LOCATION)));
        event.setSourceDate(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(EventDBInfo.SOURCEDATE))));
        event.setStartDate(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(EventDBInfo.STARTDATE))));
        event.setTitle(cursor.getString(cursor.getColumnIndex(EventDBInfo.TITLE)));
        event.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(EventDBInfo.UPDATED))));
        event.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(EventDBInfo.CREATED))));
        // Boolean columns hold 1 or 0, so any positive value reads as true.
        event.setDeleted(cursor.getInt(cursor.getColumnIndex(EventDBInfo.ISDELETED)) > 0);
        event.setVisiable(cursor.getString(cursor.getColumnIndex(EventDBInfo.VISIABLE)));
        event.setArchived(cursor.getInt(cursor.getColumnIndex(EventDBInfo.ISARCHIVED)) > 0);
        event.setStatus(cursor.getString(cursor.getColumnIndex(EventDBInfo.STATUS)));
        Gson gson = new Gson();
        // Gson returns null both for a null string and for the text null, so arrays stored as null
        // come back as null, not as empty arrays.
        event.setRecurrence(gson.fromJson(cursor.getString(cursor.getColumnIndex(EventDBInfo.RECURRENCE)),
                String[].class));
        event.setInvolveMembers(gson.fromJson(cursor.getString(cursor.getColumnIndex(EventDBInfo.INVOLVE_MEMBERS)),
                String[].class));
        event.setTagIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(EventDBInfo.TAG_IDS)), String[].class));

        // If the creator has no user row, the creator stays unset, although creatorId is still
        // filled in.
        SimpleUser creator = userDataHelper.queryReturnSimpleUser(event.get_creatorId());
        if (creator != null) {
            event.setCreator(creator);
        }

        event.setLike(cursor.getInt(cursor.getColumnIndex(EventDBInfo.IS_LIKE)) > 0);
        event.setLikesCount(cursor.getInt(cursor.getColumnIndex(EventDBInfo.LIKES_COUNT)));
        String[] likeGroups = gson.fromJson(cursor.getString(cursor.getColumnIndex(EventDBInfo.LIKES_GROUP)),
                String[].class);
        // Ids without a user row are dropped. For example, if ["a","b"] is stored and only a is
        // known, the group holds one user, while likesCount is still read from its own column and
        // can differ.
        if (likeGroups != null && likeGroups.length > 0) {
            ArrayList<SimpleUser> users = new ArrayList<>();
            for (String userId : likeGroups) {
                SimpleUser likeUser = userDataHelper.queryReturnSimpleUser(userId);
                if (likeUser != null) {
                    users.add(likeUser);
                }
            }
            event.setLikesGroup(users.toArray(new SimpleUser[users.size()]));
        }
        event.setIsFavorite(cursor.getInt(cursor.getColumnIndex(EventDBInfo.IS_FAVORITE)) > 0);
        return event;
    }

    /**
     * Holds the column names and the table schema for events. The private constructor keeps it
     * from being instantiated, and BaseColumns adds the standard _ID and _COUNT names.
     */
    public static class EventDBInfo implements BaseColumns {

        private EventDBInfo() {
        }

        public static final String TABLE_NAME = "event";
        public static final String ID = "id";

        public static final String RECURRENCE = "recurrence";
        public static final String CREATOR_ID = "creatorId";
        public static final String PROJECT_ID = "projectId";
        public static final String SOURCE_ID = "sourceId";
        public static final String CONTENT = "content";
        public static final String ENDDATE = "endDate";
        public static final String LOCATION = "location";
        public static final String SOURCEDATE = "sourceDate";
        public static final String STARTDATE = "startDate";
        public static final String TITLE = "title";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String ISDELETED = "isDeleted";
        public static final String VISIABLE = "visiable";
        public static final String ISARCHIVED = "isArchived";
        public static final String INVOLVE_MEMBERS = "involveMembers";
        public static final String TAG_IDS = "tagIds";
        public static final String STATUS = "status";
        public static final String IS_LIKE = "isLike";
        public static final String LIKES_COUNT = "likesCount";
        public static final String LIKES_GROUP = "likesGroup";
        public static final String IS_FAVORITE = "isFavorite";

        /**
         * Date columns are declared TIMESTAMP but hold the ISO text written by getContentValues.
         * The id column is UNIQUE, which is why insertOrUpdateIfExist checks for an existing row
         * before inserting.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(RECURRENCE, Column.DataType.TEXT)
                .addColumn(CREATOR_ID, Column.DataType.TEXT)
                .addColumn(PROJECT_ID, Column.DataType.TEXT)
                .addColumn(SOURCE_ID, Column.DataType.TEXT)
                .addColumn(CONTENT, Column.DataType.TEXT)
                .addColumn(ENDDATE, Column.DataType.TIMESTAMP)
                .addColumn(LOCATION, Column.DataType.TEXT)
                .addColumn(SOURCEDATE, Column.DataType.TIMESTAMP)
                .addColumn(STARTDATE, Column.DataType.TIMESTAMP)
                .addColumn(TITLE, Column.DataType.TEXT)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(ISDELETED, Column.DataType.BOOLEAN)
                .addColumn(VISIABLE, Column.DataType.TEXT)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(INVOLVE_MEMBERS, Column.DataType.TEXT)
                .addColumn(TAG_IDS, Column.DataType.TEXT)
                .addColumn(STATUS, Column.DataType.TEXT)
                .addColumn(IS_LIKE, Column.DataType.BOOLEAN)
                .addColumn(LIKES_COUNT, Column.DataType.INTEGER)
                .addColumn(LIKES_GROUP, Column.DataType.TEXT)
                .addColumn(IS_FAVORITE, Column.DataType.BOOLEAN);
    }

}
