/*
 * Stores and reads organizations as rows of one table keyed by id, through the content URI that
 * the inherited data methods target. getContentValues flattens an Organization into columns. It
 * encodes the project id array as Gson JSON and spreads the optional plan over three plan_
 * columns. fromCursor reverses both steps and rebuilds a plan only when a usable expiry date is
 * stored. queryAll collects every row, and clearTable empties the table directly under the shared
 * database lock.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Organization;

import java.util.ArrayList;

public class OrganizationDataHelper extends BaseDataHelper {
    public OrganizationDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.ORGANIZATION_CONTENT_URI;
    }

    /**
     * The project ids go in as JSON text, so an array of "p1" and "p2" is stored as ["p1","p2"].
     * The dates become strings from DatabaseUtils.formatISO8601.
     */
    private ContentValues getContentValues(Organization organization) {
        ContentValues values = new ContentValues();
        values.put(OrganizationDBInfo.ID, organization.get_id());
        values.put(OrganizationDBInfo.NAME, organization.getName());
        values.put(OrganizationDBInfo.DESCRIPTION, organization.getDescription());
        values.put(OrganizationDBInfo.CREATED, DatabaseUtils.formatISO8601(organization.getCreated()));
        values.put(OrganizationDBInfo.UPDATED, DatabaseUtils.formatISO8601(organization.getUpdated()));
        values.put(OrganizationDBInfo.HASRIGHT, organization.getHasRight());
        values.put(OrganizationDBInfo.MEMBERSCOUNT, organization.getMembersCount());
        values.put(OrganizationDBInfo.LOGO, organization.getLogo());
        // fromCursor decodes the same text back with Gson into String[].
        Gson gson = new Gson();
        String projectIdsJson = gson.toJson(organization.getProjectIds());
        values.put(OrganizationDBInfo.PROJECTIDS, projectIdsJson);
        Organization.Plan plan = organization.getPlan();
        // Without a plan, the three plan columns are left out of the values entirely, and
        // fromCursor then builds no plan for that row.
        if (plan != null) {
            values.put(OrganizationDBInfo.PLAN_DAYS, plan.getDays());
            values.put(OrganizationDBInfo.PLAN_EXPIRED, DatabaseUtils.formatISO8601(plan.getExpired()));
            values.put(OrganizationDBInfo.PLAN_FREE, plan.isFree());
        }
        return values;
    }

    public Uri insert(Organization organization) {
        ContentValues values = getContentValues(organization);
        return insert(values);
    }

    /**
     * Matches on the organization's _id, which is the same value written to the id column.
     */
    public int delete(Organization organization) {
        String selection = OrganizationDBInfo.ID + "= ?";
        String[] selectionArgs = {
                organization.get_id()
        };
        return delete(null, selection, selectionArgs);
    }

    public void update(Organization organization) {
        ContentValues values = getContentValues(organization);

        String selection = OrganizationDBInfo.ID + "= ?";
        String[] selectionArgs = {
                organization.get_id()
        };
        update(values, selection, selectionArgs);
    }

    /**
     * orgId goes into the selection as given. The result is null when no row matches and is
     * otherwise built from the first row.
     */
    public Organization query(String orgId) {
        Organization org = null;
        String selection = OrganizationDBInfo.ID + "= ?";
        String[] selectionArgs = {
                orgId
        };

        Cursor cursor = query(null, selection, selectionArgs, null);

        if (cursor.moveToFirst())
            org = fromCursor(cursor);

        cursor.close();

        return org;
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * null. Otherwise the list holds one Organization per row, in cursor order.
     */
    public ArrayList<Organization> queryAll() {
        Organization org;
        ArrayList<Organization> resultList = null;

        // select all rows
        Cursor cursor = query(null, null, null, null);

        if (cursor.moveToFirst()) {
            resultList = new ArrayList<>();
            // A do-while is used because moveToFirst already sits on the first row; calling
            // moveToNext before the first read would skip it.
            do {
                org = fromCursor(cursor);
                resultList.add(org);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return resultList;
    }

    /**
     * Deletes every row through the writable database instead of the content URI, holding
     * DataProvider.DBLock for the duration.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();

            //删除表中所有数据
            db.delete(OrganizationDBInfo.TABLE_NAME, null, null);
        }
    }

    public static class OrganizationDBInfo implements BaseColumns {
        private OrganizationDBInfo() {
        }

        public static final String TABLE_NAME = "organization";

        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String CREATED = "created";
        public static final String UPDATED = "updated";
        public static final String HASRIGHT = "hasRight";
        public static final String MEMBERSCOUNT = "membersCount";
        public static final String LOGO = "logo";
        public static final String PROJECTIDS = "projectIds";
        public static final String PLAN_DAYS = "plan_days";
        public static final String PLAN_EXPIRED = "plan_expired";
        public static final String PLAN_FREE = "plan_free";

        /**
         * ID alone carries a constraint. HASRIGHT and MEMBERSCOUNT are plain integers read back
         * with getInt, and PROJECTIDS is text holding the JSON array.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(NAME, Column.DataType.TEXT)
                .addColumn(DESCRIPTION, Column.DataType.TEXT)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(HASRIGHT, Column.DataType.INTEGER)
                .addColumn(MEMBERSCOUNT, Column.DataType.INTEGER)
                .addColumn(LOGO, Column.DataType.TEXT)
                .addColumn(PROJECTIDS, Column.DataType.TEXT)
                .addColumn(PLAN_DAYS, Column.DataType.INTEGER)
                .addColumn(PLAN_EXPIRED, Column.DataType.TIMESTAMP)
                .addColumn(PLAN_FREE, Column.DataType.BOOLEAN);
    }

    /**
     * Reads the cursor's current row without moving or closing it; the caller positions it first.
     */
    public static Organization fromCursor(Cursor cursor) {
        Organization org = new Organization();
        org.set_id(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.ID)));
        org.setName(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.NAME)));
        org.setDescription(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.DESCRIPTION)));
        org.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.CREATED))));
        org.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.UPDATED))));
        org.setHasRight(cursor.getInt(cursor.getColumnIndex(OrganizationDBInfo.HASRIGHT)));
        org.setMembersCount(cursor.getInt(cursor.getColumnIndex(OrganizationDBInfo.MEMBERSCOUNT)));
        org.setLogo(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.LOGO)));
        Gson gson = new Gson();
        // Gson turns the stored JSON back into an array, so ["p1","p2"] yields a two-element
        // String[].
        String[] array = gson.fromJson(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.PROJECTIDS)), String[].class);
        org.setProjectIds(array);
        final String planExpired = cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.PLAN_EXPIRED));
        // The plan is rebuilt only when the stored expiry parses to a date. Stored days or free
        // flag alone never create a plan, and the expiry is parsed a second time below to fill the
        // plan.
        if (DatabaseUtils.parseISO8601(planExpired) != null) {
            Organization.Plan plan = new Organization.Plan();
            plan.setDays(cursor.getInt(cursor.getColumnIndex(OrganizationDBInfo.PLAN_DAYS)));
            plan.setExpired(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(OrganizationDBInfo.PLAN_EXPIRED))));
            // Any positive stored value counts as free.
            plan.setFree(cursor.getInt(cursor.getColumnIndex(OrganizationDBInfo.PLAN_FREE)) > 0);
            org.setPlan(plan);
        }
        return org;
    }

}
