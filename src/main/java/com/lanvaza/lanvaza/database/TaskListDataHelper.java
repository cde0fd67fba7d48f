/*
 * Maps TaskList objects to rows of the tasklist table and back, and keeps each task list's Stage
 * rows in step through a StageDataHelper. Writes go through the inherited insert, update and
 * delete helpers scoped to the tasklist content URI, after getContentValues flattens a TaskList
 * into columns. Reads run a query and hand each cursor row to fromCursor, which also loads that
 * list's stages. The single-object insert and update first replace the stored stage rows for the
 * list's id, while bulkInsert writes tasklist rows only. clearTable goes straight to the writable
 * database while holding DataProvider.DBLock.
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
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;

public class TaskListDataHelper extends BaseDataHelper {
    /**
     * Built once per helper from the same Context. Used for the stage writes in insert and update,
     * and handed to fromCursor so every read here also loads stages.
     */
    private StageDataHelper stageDataHelper;

    public TaskListDataHelper(Context context) {
        super(context);
        stageDataHelper = new StageDataHelper(context);
    }

    /**
     * Points the inherited insert, update, delete and query helpers at the tasklist URI; every
     * read and write in this class except clearTable goes through them.
     */
    @Override
    protected Uri getContentUri() {
        return DataProvider.TASKLIST_CONTENT_URI;
    }

    public Uri insert(TaskList taskList) {
        // Stages are replaced only when the list carries at least one: the old stage rows for this
        // id are deleted first, then the new array is inserted. With a null or empty array the
        // stored stages stay as they were, so this path cannot clear them.
        if (taskList.getHasStages() != null && taskList.getHasStages().length > 0) {
            stageDataHelper.deleteWithTasklistId(taskList.get_id());
            stageDataHelper.bulkInsert(taskList.getHasStages());
        }
        ContentValues values = getContentValues(taskList);
        return insert(values);
    }

    /**
     * Writes tasklist rows in one batch, and the hasStages array of each element is not written to
     * the stage table. A null or empty array returns before any work is done.
     */
    public void bulkInsert(TaskList[] taskLists) {
        if (taskLists == null || taskLists.length == 0) {
            return;
        }
        ContentValues[] valueses = new ContentValues[taskLists.length];
        for (int i = 0, len = taskLists.length; i < len; i ++) {
            TaskList tasklist = taskLists[i];
            valueses[i] = getContentValues(tasklist);
        }
        bulkInsert(valueses);
    }

    /**
     * Removes the tasklist row whose id matches and returns the count from the inherited delete.
     * Stage rows for that list are not touched here.
     */
    public int delete(String taskListId) {
        return delete(null, TaskListDBInfo.ID + "= ?", new String[]{taskListId});
    }

    /**
     * Runs the same stage replacement as insert, then rewrites every mapped column of the row
     * whose id matches the list's id.
     */
    public void update(TaskList taskList) {
        if (taskList.getHasStages() != null && taskList.getHasStages().length > 0) {
            stageDataHelper.deleteWithTasklistId(taskList.get_id());
            stageDataHelper.bulkInsert(taskList.getHasStages());
        }
        ContentValues values = getContentValues(taskList);
        update(values, TaskListDBInfo.ID + "= ?", new String[]{taskList.get_id()});
    }

    /**
     * Returns null when no row has the given id; otherwise it builds the first matching row, with
     * stages. The cursor is closed on both paths.
     */
    public TaskList query(String taskListId) {
        TaskList taskList = null;
        Cursor cursor = query(null, TaskListDBInfo.ID + "= ?", new String[]{taskListId}, null);
        if (cursor.moveToFirst()) {
            taskList = fromCursor(cursor, stageDataHelper);
        }
        cursor.close();
        return taskList;
    }

    /**
     * Checks for the id and closes the cursor before any write, then delegates to update or
     * insert. Both of those also replace stages when the list has any.
     */
    public void insertOrUpdateIfExist(TaskList taskList) {
        Cursor cursor = query(null, TaskListDBInfo.ID + "= ?", new String[]{taskList.get_id()}, null);
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        if (isExist) {
            update(taskList);
        } else {
            insert(taskList);
        }
    }

    /**
     * Rows come back sorted by pos ascending, so stored positions 3, 1, 2 yield lists at 1, 2, 3.
     * Returns null rather than an empty list when the project has no task lists. Each row costs
     * one extra stage query inside fromCursor.
     */
    public ArrayList<TaskList> queryWithProjectId(String projectId) {
        ArrayList<TaskList> list = null;
        String order = TaskListDBInfo.POS + " ASC";
        Cursor cursor = query(null, TaskListDBInfo.PROJECT_ID + "= ?", new String[]{projectId}, order);
        if (cursor.moveToFirst()) {
            list = new ArrayList<>();
            do {
                TaskList taskList = fromCursor(cursor, stageDataHelper);
                list.add(taskList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Deletes every tasklist row for the project. Like delete(String), it leaves stage rows in
     * place.
     */
    public void deleteWithProjectId(String projectId) {
        delete(null, TaskListDBInfo.PROJECT_ID + "= ?", new String[]{projectId});
    }

    public void clearTable() {
        // Holds the shared DBLock for the delete. The null where clause removes all rows of the
        // tasklist table, and only that table.
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(TaskListDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * Flattens a TaskList into one value per TaskListDBInfo column. Booleans go in as SQLite 1/0
     * and dates as text from formatISO8601. stageIds is stored as a JSON array, so {"a","b"}
     * becomes ["a","b"]. The hasStages array is not part of the row, because stages live in their
     * own table.
     */
    private ContentValues getContentValues(TaskList taskList) {
        ContentValues values = new ContentValues();
        values.put(TaskListDBInfo.ID, taskList.get_id());
        values.put(TaskListDBInfo.CREATOR_ID, taskList.get_creatorId());
        values.put(TaskListDBInfo.PROJECT_ID, taskList.get_projectId());
        values.put(TaskListDBInfo.TITLE, taskList.getTitle());
        values.put(TaskListDBInfo.UPDATED, DatabaseUtils.formatISO8601(taskList.getUpdated()));
        values.put(TaskListDBInfo.CREATED, DatabaseUtils.formatISO8601(taskList.getCreated()));
        values.put(TaskListDBInfo.ISARCHIVED, taskList.isArchived());
        values.put(TaskListDBInfo.DESCRIPTION, taskList.getDescription());
        values.put(TaskListDBInfo.TOTALCOUNT, taskList.getTotalCount());
        values.put(TaskListDBInfo.DONECOUNT, taskList.getDoneCount());
        values.put(TaskListDBInfo.UNDONECOUNT, taskList.getUndoneCount());
        values.put(TaskListDBInfo.EXPIREDCOUNT, taskList.getExpiredCount());
        values.put(TaskListDBInfo.RECENTCOUNT, taskList.getRecentCount());
        values.put(TaskListDBInfo.HASHIDDEN, taskList.isHasHidden());
        values.put(TaskListDBInfo.HIDDENTASKCOUNT, taskList.getHiddenTaskCount());
        values.put(TaskListDBInfo.POS, taskList.getPos());
        Gson gson = new Gson();
        values.put(TaskListDBInfo.STAGE_IDS, gson.toJson(taskList.getStageIds()));
        return values;
    }

    /**
     * Static, so any caller that has a StageDataHelper can rebuild a row. Each column is found by
     * name, so column order in the cursor does not matter. Booleans come back as an int greater
     * than zero, so a stored 1 gives true and 0 gives false. It then runs one stage query for this
     * list's id and sets hasStages only when that query returns at least one stage.
     */
    public static TaskList fromCursor(Cursor cursor, StageDataHelper stageDataHelper) {
        TaskList taskList = new TaskList();
        taskList.set_id(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.ID)));
        taskList.set_creatorId(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.CREATOR_ID)));
        taskList.set_projectId(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.PROJECT_ID)));
        taskList.setTitle(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.TITLE)));
        taskList.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.UPDATED))));
        taskList.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.CREATED))));
        taskList.setArchived(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.ISARCHIVED)) > 0);
        taskList.setDescription(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.DESCRIPTION)));
        taskList.setTotalCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.TOTALCOUNT)));
        taskList.setDoneCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.DONECOUNT)));
        taskList.setUndoneCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.UNDONECOUNT)));
        taskList.setExpiredCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.EXPIREDCOUNT)));
        taskList.setRecentCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.RECENTCOUNT)));
        taskList.setHasHidden(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.HASHIDDEN)) > 0);
        taskList.setHiddenTaskCount(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.HIDDENTASKCOUNT)));
        taskList.setPos(cursor.getInt(cursor.getColumnIndex(TaskListDBInfo.POS)));
        Gson gson = new Gson();
        // Parses the JSON text written by getContentValues back into a String array, so ["a","b"]
        // gives two ids.
        taskList.setStageIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(TaskListDBInfo.STAGE_IDS)), String[].class));
        ArrayList<Stage> stages = stageDataHelper.queryWithTasklistId(taskList.get_id());
        if (stages != null && stages.size() > 0) {
            taskList.setHasStages(stages.toArray(new Stage[stages.size()]));
        }
        return taskList;
    }

    /**
     * Holds the column names and the schema of the tasklist table. The private constructor keeps
     * this class a holder of constants.
     */
    public static class TaskListDBInfo implements BaseColumns {
            public static final String TABLE_NAME = "tasklist";

            public static final String ID = "id";
            public static final String CREATOR_ID = "creatorId";
            public static final String PROJECT_ID = "projectId";
            public static final String TITLE = "title";
            public static final String UPDATED = "updated";
            public static final String CREATED = "created";
            public static final String ISARCHIVED = "isArchived";
            public static final String DESCRIPTION = "description";
            public static final String TOTALCOUNT = "totalCount";
            public static final String DONECOUNT = "doneCount";
            public static final String UNDONECOUNT = "undoneCount";
            public static final String EXPIREDCOUNT = "expiredCount";
            public static final String RECENTCOUNT = "recentCount";
            public static final String HASHIDDEN = "hasHidden";
            public static final String HIDDENTASKCOUNT = "hiddenTaskCount";
            public static final String POS = "pos";
            public static final String STAGE_IDS = "stageIds";

            /**
             * Schema built through SQLiteTable; stageIds is plain TEXT holding JSON. The UNIQUE
             * constraint on id allows at most one row per task list, so insertOrUpdateIfExist
             * checks for an existing row before it inserts.
             */
            public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                    .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                    .addColumn(CREATOR_ID, Column.DataType.TEXT)
                    .addColumn(PROJECT_ID, Column.DataType.TEXT)
                    .addColumn(TITLE, Column.DataType.TEXT)
                    .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                    .addColumn(CREATED, Column.DataType.TIMESTAMP)
                    .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                    .addColumn(DESCRIPTION, Column.DataType.TEXT)
                    .addColumn(TOTALCOUNT, Column.DataType.INTEGER)
                    .addColumn(DONECOUNT, Column.DataType.INTEGER)
                    .addColumn(UNDONECOUNT, Column.DataType.INTEGER)
                    .addColumn(EXPIREDCOUNT, Column.DataType.INTEGER)
                    .addColumn(RECENTCOUNT, Column.DataType.INTEGER)
                    .addColumn(HASHIDDEN, Column.DataType.BOOLEAN)
                    .addColumn(HIDDENTASKCOUNT, Column.DataType.INTEGER)
                    .addColumn(POS, Column.DataType.INTEGER)
            .addColumn(STAGE_IDS, Column.DataType.TEXT);

            private TaskListDBInfo() {}
    }
}
