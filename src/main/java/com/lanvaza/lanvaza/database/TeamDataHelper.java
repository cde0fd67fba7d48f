/*
 * Stores Team objects in the team table, one row per team per project. The projectId is not a
 * field of Team: the caller passes it in and it is written as an extra column. Every single-row
 * operation selects on id and projectId together, so the same team linked to two projects occupies
 * two independent rows. fromCursor does not read projectId back, so a loaded Team carries no
 * project. clearTable bypasses the content URI and deletes on the writable database while holding
 * DataProvider.DBLock.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Team;

import java.util.ArrayList;

public class TeamDataHelper extends BaseDataHelper {
    public TeamDataHelper(Context context) {
        super(context);
    }

    /**
     * Points the inherited insert, update, delete and query helpers at the team URI; every read
     * and write here except clearTable uses them.
     */
    @Override
    protected Uri getContentUri() {
        return DataProvider.TEAM_CONTENT_URI;
    }

    /**
     * Uses query(teamId, projectId) as the existence test. A null result means no row exists for
     * this pair, so the team is inserted; otherwise the existing row for the pair is updated.
     */
    public void insertOrUpdateIfExist(Team team, String projectId) {
        if (query(team.get_id(), projectId) == null) {
            insert(team, projectId);
        } else {
            update(team, projectId);
        }
    }

    public Uri insert(Team team, String projectId) {
        ContentValues values = getContentValues(team, projectId);
        return insert(values);
    }

    /**
     * The row is matched by the team id and the projectId together. Both pass through
     * String.valueOf, so a null projectId becomes the text "null" and matches only rows holding
     * that text, not SQL NULL.
     */
    public int delete(Team team, String projectId) {
        String selection = TeamDBInfo.ID + " = ? AND " + TeamDBInfo.PROJECTID + " = ?";
        return delete(null, selection, new String[]{String.valueOf(team.get_id()), String.valueOf(projectId)});
    }

    /**
     * Rewrites all columns of the row for this team and project, and writes the same projectId
     * back.
     */
    public void update(Team team, String projectId) {
        ContentValues values = getContentValues(team, projectId);
        String selection = TeamDBInfo.ID + " = ? AND " + TeamDBInfo.PROJECTID + " = ?";
        update(values, selection, new String[]{String.valueOf(team.get_id()), String.valueOf(projectId)});
    }

    /**
     * Returns null when no row matches the pair; otherwise it returns the first match. Both ids
     * are needed because id alone is not unique in this table.
     */
    public Team query(String teamId, String projectId) {
        Team team = null;
        String selection = TeamDBInfo.ID + " = ? AND " + TeamDBInfo.PROJECTID + " = ?";
        Cursor cursor = query(null, selection, new String[]{String.valueOf(teamId), String.valueOf(projectId)}, null);
        if (cursor.moveToFirst()) {
            team = fromCursor(cursor);
        }
        cursor.close();
        return team;
    }

    /**
     * Returns every team row for the project in no requested order. Returns null, not an empty
     * list, when there are none.
     */
    public ArrayList<Team> query(String projectId) {
        ArrayList<Team> teams = null;
        Cursor cursor = query(null, TeamDBInfo.PROJECTID + "= ?", new String[]{projectId}, null);
        if (cursor.moveToFirst()) {
            teams = new ArrayList<>();
            do {
                Team team = fromCursor(cursor);
                teams.add(team);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return teams;
    }

    /**
     * Removes all team rows for the project in one delete call.
     */
    public void deleteWithProjectId(String projectId) {
        delete(null, TeamDBInfo.PROJECTID + "= ?", new String[]{projectId});
    }

    public void clearTable() {
        // Shares DataProvider.DBLock with the tasklist clearTable. The null where clause deletes
        // every team row.
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(TeamDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * The projectId argument fills the PROJECTID column, and the two dates are stored as text from
     * formatISO8601.
     */
    private ContentValues getContentValues(Team team, String projectId) {
        ContentValues values = new ContentValues();
        values.put(TeamDBInfo.ID, team.get_id());
        values.put(TeamDBInfo.ORGANIZATIONID, team.get_organizationId());
        values.put(TeamDBInfo.CREATORID, team.get_creatorId());
        values.put(TeamDBInfo.NAME, team.getName());
        values.put(TeamDBInfo.UPDATED, DatabaseUtils.formatISO8601(team.getUpdated()));
        values.put(TeamDBInfo.CREATED, DatabaseUtils.formatISO8601(team.getCreated()));
        values.put(TeamDBInfo.TYPE, team.getType());
        values.put(TeamDBInfo.MEMBERSCOUNT, team.getMembersCount());
        values.put(TeamDBInfo.PROJECTID, projectId);
        return values;
    }

    /**
     * Reads columns by name. PROJECTID is present in the row but is not copied into the Team.
     */
    public static Team fromCursor(Cursor cursor) {
        Team team = new Team();
        team.set_id(cursor.getString(cursor.getColumnIndex(TeamDBInfo.ID)));
        team.set_organizationId(cursor.getString(cursor.getColumnIndex(TeamDBInfo.ORGANIZATIONID)));
        team.set_creatorId(cursor.getString(cursor.getColumnIndex(TeamDBInfo.CREATORID)));
        team.setName(cursor.getString(cursor.getColumnIndex(TeamDBInfo.NAME)));
        team.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TeamDBInfo.UPDATED))));
        team.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TeamDBInfo.CREATED))));
        team.setType(cursor.getString(cursor.getColumnIndex(TeamDBInfo.TYPE)));
        team.setMembersCount(cursor.getInt(cursor.getColumnIndex(TeamDBInfo.MEMBERSCOUNT)));
        return team;
    }

    public static class TeamDBInfo implements BaseColumns {
        public static final String TABLE_NAME = "team";

        public static final String ID = "id";
        public static final String ORGANIZATIONID = "organizationId";
        public static final String CREATORID = "creatorId";
        public static final String NAME = "name";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String TYPE = "type";
        public static final String MEMBERSCOUNT = "membersCount";
        public static final String PROJECTID = "projectId";

        /**
         * No UNIQUE constraint on id here, unlike the tasklist and user tables, which lets one
         * team repeat across projects.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.DataType.TEXT)
                .addColumn(ORGANIZATIONID, Column.DataType.TEXT)
                .addColumn(CREATORID,  Column.DataType.TEXT)
                .addColumn(NAME, Column.DataType.TEXT)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(TYPE, Column.DataType.TEXT)
                .addColumn(MEMBERSCOUNT, Column.DataType.INTEGER)
                .addColumn(PROJECTID, Column.DataType.TEXT);

        private TeamDBInfo() {}
    }
}
