/*
 * Maps project records between the Project model and the "project" table behind
 * DataProvider.PROJECT_CONTENT_URI. Writes go through getContentValues, which flattens a Project
 * into column values. Reads go through the static fromCursor, which rebuilds a Project from the
 * current cursor row and looks up its creator through a MemberUserDataHelper held in a static
 * field. That field is set only by the constructor, so a ProjectDataHelper must have been
 * constructed before fromCursor is called from anywhere. Single-row operations are keyed by the
 * text id column, which the table declares UNIQUE.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.DatabaseUtils;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.util.Logger;

import java.util.ArrayList;

public class ProjectDataHelper extends BaseDataHelper {

    /**
     * Shared by all instances and by the static fromCursor. Each new ProjectDataHelper replaces it
     * with one bound to its own context.
     */
    private static MemberUserDataHelper memberUserDataHelper;

    public ProjectDataHelper(Context context) {
        super(context);
        memberUserDataHelper = new MemberUserDataHelper(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.PROJECT_CONTENT_URI;
    }

    /**
     * Builds the full row, id included, so insert and update write the same set of columns. Dates
     * are stored as ISO 8601 text and parsed back in fromCursor. Boolean flags are put as
     * booleans, which fromCursor decodes with getInt > 0.
     */
    private ContentValues getContentValues(Project project) {
        ContentValues values = new ContentValues();
        values.put(ProjectDBInfo.ID, project.get_id());
        values.put(ProjectDBInfo.CREATORID, project.get_creatorId());
        values.put(ProjectDBInfo.ORGANIZATIONID, project.get_organizationId());
        values.put(ProjectDBInfo.DESCRIPTION, project.getDescription());
        values.put(ProjectDBInfo.NAME, project.getName());
        values.put(ProjectDBInfo.PY, project.getPy());
        values.put(ProjectDBInfo.PINYIN, project.getPinyin());
        values.put(ProjectDBInfo.CATEGORY, project.getCategory());
        values.put(ProjectDBInfo.UPDATED, DatabaseUtils.formatISO8601(project.getUpdated()));
        values.put(ProjectDBInfo.CREATED, DatabaseUtils.formatISO8601(project.getCreated()));
        values.put(ProjectDBInfo.ISARCHIVED, project.isArchived());
        values.put(ProjectDBInfo.ISSTAR, project.isStar());
        values.put(ProjectDBInfo.LOGO, project.getLogo());
        values.put(ProjectDBInfo.ISPUBLIC, project.isPublic());
        values.put(ProjectDBInfo.HASRIGHT, project.getHasRight());
        values.put(ProjectDBInfo.HASORGRIGHT, project.getHasOrgRight());
        values.put(ProjectDBInfo.ROOTCOLLECTIONID, project.get_rootCollectionId());
        values.put(ProjectDBInfo.DEFAULTCOLLECTIONID, project.get_defaultCollectionId());
        values.put(ProjectDBInfo.TASKS_COUNT, project.getTasksCount());
        values.put(ProjectDBInfo.POSTS_COUNT, project.getPostsCount());
        values.put(ProjectDBInfo.EVENTS_COUNT, project.getEventsCount());
        values.put(ProjectDBInfo.WORKS_COUNT, project.getWorksCount());
        return values;
    }


    /**
     * Returns the URI of the new row produced by the inherited insert, and logs it with the
     * project name.
     */
    public Uri insert(Project project) {
        ContentValues values = getContentValues(project);
        Uri uri = insert(values);
        Logger.d("Insert Project",project.getName() +" : " +uri.toString());
        return uri;
    }

    /**
     * Looks for an existing row with the same id first, so a stored project is overwritten in
     * place instead of being inserted again against the UNIQUE id column. The cursor is closed in
     * both branches before the write starts.
     */
    public void insertOrUpdate(Project project) {
        Cursor cursor = query(null, ProjectDBInfo.ID + "= ?", new String[]{project.get_id()}, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            update(project);
        } else {
            cursor.close();
            insert(project);
        }
    }

    /**
     * A null or empty array does nothing. Otherwise each project is converted, in order, into a
     * parallel ContentValues array, and the whole array goes to the inherited bulk insert in one
     * call.
     */
    public void bulkInsert(Project[] values) {
        if (values == null || values.length == 0) {
            return;
        }

        ContentValues[] contentValues = new ContentValues[values.length];
        int counter = 0;
        for (Project project : values) {
            ContentValues value = getContentValues(project);
            contentValues[counter] = value;
            counter++;
        }

        bulkInsert(contentValues);
    }

    /**
     * Stores only the id and name carried by a Task.Project, giving a partial row when the project
     * is not yet stored. Returns null both for a null argument and when the id already exists, so
     * null does not tell these two cases apart. A fresh insert returns the new row's URI.
     */
    public Uri insertIfNotExist(Task.Project project) {
        if (project == null) {
            return null;
        }

        Cursor cursor = query(null, ProjectDBInfo.ID + "= ?", new String[]{project.get_id()}, null);
        boolean exits = cursor.moveToFirst();
        cursor.close();
        if (!exits) {
            ContentValues values = new ContentValues();
            values.put(ProjectDBInfo.ID, project.get_id());
            values.put(ProjectDBInfo.NAME, project.getName());
            return insert(values);
        }
        return null;
    }

    /**
     * Returns the number of rows removed, 0 when no project has that id.
     */
    public int delete(String id) {
        return delete(null, ProjectDBInfo.ID + "= ?", new String[]{id});
    }

    /**
     * Rewrites every column of the row whose id matches. If no row matches, nothing is written;
     * unlike insertOrUpdate, no insert follows.
     */
    public void update(Project project) {
        ContentValues values = getContentValues(project);
        update(values, ProjectDBInfo.ID + "= ?", new String[]{project.get_id()});
    }

    /**
     * Returns null when no row has the id. With the UNIQUE id there is at most one row to read.
     */
    public Project query(String id) {
        Project project = null;
        Cursor cursor = query(null, ProjectDBInfo.ID + "= ?", new String[]{id}, null);
        if (cursor.moveToFirst()) {
            project = fromCursor(cursor);
        }
        cursor.close();
        return project;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    public ArrayList<Project> search(String key) {
        ArrayList<Project> projects = null;
        String selection = ProjectDBInfo.NAME + " LIKE ?";
        String sortOrder = ProjectDBInfo.NAME + " ASC";
        // The key is wrapped in % on both sides, so "app" matches any name containing "app", and
        // results are sorted by name. A % or _ inside key also acts as a LIKE wildcard.
        Cursor cursor = query(null, selection, new String[]{"%" + key + "%"}, sortOrder);
        if (cursor.moveToFirst()) {
            projects = new ArrayList<>();
            do {
                Project project = fromCursor(cursor);
                projects.add(project);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return projects;
    }

    /**
     * Builds one Project per row through fromCursor. Returns null, not an empty list, when the
     * table is empty.
     */
    public ArrayList<Project> queryAll() {
        Cursor cursor = query(null, null, null, null);
        ArrayList<Project> projects = null;
        if (cursor.moveToFirst()) {
            projects = new ArrayList<>();
            do {
                Project project = fromCursor(cursor);
                projects.add(project);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return projects;
    }

    /**
     * Deletes every project row directly on the writable database instead of through the content
     * URI the other methods use. It holds DataProvider.DBLock so it cannot run alongside other
     * code synchronized on that lock.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.delete(ProjectDBInfo.TABLE_NAME, null, null);
        }
    }

    public static class ProjectDBInfo implements BaseColumns {
        private ProjectDBInfo() {
        }

        public static final String TABLE_NAME = "project";

        public static final String ID = "id";
        public static final String CREATORID = "creatorId";
        public static final String ORGANIZATIONID = "organizationId";
        public static final String DESCRIPTION = "description";
        public static final String NAME = "name";
        public static final String PY = "py";
        public static final String PINYIN = "pinyin";
        public static final String CATEGORY = "category";
        public static final String UPDATED = "updated";
        public static final String CREATED = "created";
        public static final String ISARCHIVED = "isArchived";
        public static final String ISSTAR = "isStar";
        public static final String LOGO = "logo";
        public static final String ISPUBLIC = "isPublic";
        public static final String HASRIGHT = "hasRight";
        public static final String HASORGRIGHT = "hasOrgRight";
        public static final String ROOTCOLLECTIONID = "rootCollectionId";
        public static final String DEFAULTCOLLECTIONID = "defaultCollectionId";
        public static final String TASKS_COUNT = "tasksCount";
        public static final String POSTS_COUNT = "postsCount";
        public static final String EVENTS_COUNT = "eventCount";
        public static final String WORKS_COUNT = "worksCount";

        /**
         * Schema used to create the table. The UNIQUE id column is what the id-keyed methods above
         * rely on. fromCursor finds columns by name, so their order here does not matter for
         * reading.
         */
        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ProjectDBInfo.ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.CREATORID, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.ORGANIZATIONID, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.DESCRIPTION, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.NAME, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.PY, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.PINYIN, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.CATEGORY, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(ProjectDBInfo.CREATED, Column.DataType.TIMESTAMP)
                .addColumn(ProjectDBInfo.ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(ProjectDBInfo.ISSTAR, Column.DataType.BOOLEAN)
                .addColumn(ProjectDBInfo.LOGO, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.ISPUBLIC, Column.DataType.BOOLEAN)
                .addColumn(ProjectDBInfo.HASRIGHT, Column.DataType.INTEGER)
                .addColumn(ProjectDBInfo.HASORGRIGHT, Column.DataType.INTEGER)
                .addColumn(ProjectDBInfo.ROOTCOLLECTIONID, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.DEFAULTCOLLECTIONID, Column.DataType.TEXT)
                .addColumn(ProjectDBInfo.TASKS_COUNT, Column.DataType.INTEGER)
                .addColumn(ProjectDBInfo.POSTS_COUNT, Column.DataType.INTEGER)
                .addColumn(ProjectDBInfo.EVENTS_COUNT, Column.DataType.INTEGER)
                .addColumn(ProjectDBInfo.WORKS_COUNT, Column.DataType.INTEGER);
    }

    /**
     * Reads the row the cursor already points at, without moving it. Each column is found with
     * getColumnIndex, so the cursor must have been queried with all columns (a null projection, as
     * in every query here).
     */
    public static Project fromCursor(Cursor cursor) {
        Project project = new Project();
        project.set_id(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.ID)));
        project.set_creatorId(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.CREATORID)));
        // Runs a further lookup per row to attach the creator as a simple user. This uses the
        // static memberUserDataHelper.
        project.setCreator(memberUserDataHelper.queryReturnSimpleUser(project.get_creatorId()));
        project.set_organizationId(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.ORGANIZATIONID)));
        project.setDescription(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.DESCRIPTION)));
        project.setName(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.NAME)));
        project.setPy(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.PY)));
        project.setPinyin(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.PINYIN)));
        project.setCategory(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.CATEGORY)));
        project.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.UPDATED))));
        project.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.CREATED))));
        // Booleans come back as integers: any positive value reads as true and 0 reads as false.
        project.setArchived(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.ISARCHIVED)) > 0);
        project.setStar(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.ISSTAR)) > 0);
        project.setLogo(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.LOGO)));
        project.setPublic(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.ISPUBLIC)) > 0);
        project.setHasRight(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.HASRIGHT)));
        project.setHasOrgRight(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.HASORGRIGHT)));
        project.set_rootCollectionId(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.ROOTCOLLECTIONID)));
        project.set_defaultCollectionId(cursor.getString(cursor.getColumnIndex(ProjectDBInfo.DEFAULTCOLLECTIONID)));
        project.setTasksCount(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.TASKS_COUNT)));
        project.setPostsCount(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.POSTS_COUNT)));
        project.setEventsCount(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.EVENTS_COUNT)));
        project.setWorksCount(cursor.getInt(cursor.getColumnIndex(ProjectDBInfo.WORKS_COUNT)));
        return project;
    }
}
