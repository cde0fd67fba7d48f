/*
 * Persists Task objects as rows of the task table through the task content URI and rebuilds them
 * from cursors. Writes flatten a task in getContentValues: scalar fields go to their own columns,
 * dates become ISO 8601 strings, and id arrays become JSON text. Before a single or bulk insert,
 * the embedded project and executor are handed to the project and member-user helpers. Reads go
 * through the static fromCursor, which reverses that mapping and then asks those same helpers to
 * rebuild the project, executor and liked users for each row. The list queries return null, not an
 * empty list, when nothing matches.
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
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TaskDataHelper extends BaseDataHelper {

    /**
     * Helpers for the related tables. The same instances serve the insertIfNotExist calls made
     * before a write and the lookups fromCursor makes for each row.
     */
    private ProjectDataHelper projectDataHelper;
    private MemberUserDataHelper userDataHelper;

    public TaskDataHelper(Context context) {
        super(context);

        projectDataHelper = new ProjectDataHelper(context);
        userDataHelper = new MemberUserDataHelper(context);
    }

    @Override
    protected Uri getContentUri(){
        return DataProvider.TASK_CONTENT_URI;
    }

    /**
     * The project and executor are written to their own tables before the task row, so fromCursor
     * can later find them by the ids stored in it. The task row keeps only get_projectId and
     * get_executorId, not the nested objects.
     */
    public Uri insert(Task task) {
        if (task.getProject() != null) {
            projectDataHelper.insertIfNotExist(task.getProject());
        }
        if (task.getExecutor() != null) {
            userDataHelper.insertIfNotExist(task.getExecutor());
        }

        ContentValues values = getContentValues(task);
        return insert(values);
    }
    
    /**
     * Matches on the task's own id column, not on BaseColumns._ID, and returns the count the base
     * delete reports.
     */
    public int delete(String taskId){
    	return delete(null, TaskDBInfo.ID + "= ?", new String[]{taskId});
    }

    /**
     * Rewrites every column of the row with the same id from the task's current values. No row is
     * created when the id is absent, which is what insertOrUpdateIfExist handles. Unlike insert,
     * the project and executor are not passed to their helpers here.
     */
    public void update(Task task) {
        ContentValues values = getContentValues(task);
        update(values, TaskDBInfo.ID + "= ?", new String[]{task.get_id()});
    }

    public Task query(String taskId) {
        Task task = null;

        // A blank id returns null without touching the database.
        if (StringUtils.isBlank(taskId)) {
            return task;
        }
        
        Cursor cursor = query(null, TaskDBInfo.ID + "= ?", new String[]{taskId}, null);
        // Only the first matching row is read. The UNIQUE constraint on id in TaskDBInfo.TABLE
        // means there is at most one.
        if(cursor.moveToFirst()) {
            task = fromCursor(cursor, projectDataHelper, userDataHelper);
        }
        cursor.close();
        return task;
    }

    /**
     * Synchronized on this helper, so two calls through the same instance cannot both see the id
     * as missing and both insert. Calls through another TaskDBHelper instance are not covered by
     * this lock.
     */
    public synchronized void insertOrUpdateIfExist(Task task) {
        Cursor cursor = query(null, TaskDBInfo.ID + "= ?", new String[]{task.get_id()}, null);
        if (cursor.moveToFirst()) {
            // The cursor is closed before update or insert runs, so no read cursor stays open
            // during the write.
            cursor.close();
            update(task);
        } else {
            cursor.close();
            insert(task);
        }
    }

    /**
     * Null or empty arrays return early. For each task, the project and executor are written one
     * at a time first. Then all task rows go to the base bulkInsert in one call, with valuesArray
     * in the same index order as tasks.
     */
    public void bulkInsert(Task[] tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }

        ContentValues[] valuesArray = new ContentValues[tasks.length];
        for (int i = 0, len = tasks.length; i < len; i++) {
            Task task = tasks[i];
            if (task.getProject() != null) {
                projectDataHelper.insertIfNotExist(task.getProject());
            }
            if (task.getExecutor() != null) {
                userDataHelper.insertIfNotExist(task.getExecutor());
            }

            valuesArray[i] = getContentValues(task);
        }

        bulkInsert(valuesArray);
    }
    
    /**
     * A blank userId returns with nothing deleted. deleteWithTasklistId and deleteWithProjectId
     * below pass their id through without this check.
     */
    public void deleteWithUserId(String userId) {
        if (StringUtils.isBlank(userId)) {
            return;
        }

        delete(null, TaskDBInfo.EXECUTOR_ID + "= ?", new String[]{userId});
    }

    public void deleteWithTasklistId(String tasklistId) {
        delete(null, TaskDBInfo.TASKLIST_ID + "= ?", new String[]{tasklistId});
    }

    public void deleteWithProjectId(String projectId) {
        delete(null, TaskDBInfo.PROJECT_ID + "= ?", new String[]{projectId});
    }

    /**
     * Deletes every task of the project whose due date falls at or before the end of the current
     * day in the default time zone, which includes overdue tasks from earlier days. For example,
     * called at 10:15, the calendar moves to 23:59:59 of the same day. A task due yesterday or at
     * 18:00 today is removed, while one due tomorrow stays. Rows whose dueDate column is NULL
     * never satisfy the comparison and remain.
     */
    public void deleteTodayTasksWithProjectId(String projectId) {
        // Starts from the current time. Only hour, minute and second are overwritten, so the
        // current milliseconds stay in the bound.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        String formatDate = DatabaseUtils.formatISO8601(calendar.getTime());
        String selection1 = TaskDBInfo.PROJECT_ID + " = ?";
        // dueDate is stored as text, so this compares two strings that both come from
        // DatabaseUtils.formatISO8601.
        String selection2 = TaskDBInfo.DUEDATE + " <= ?";
        String selection = selection1 + " AND " + selection2;
        delete(null, selection, new String[]{String.valueOf(projectId), String.valueOf(formatDate)});
    }

    /**
     * Returns the executor's unfinished tasks due at or before dueDate. It returns null when
     * executorId is blank or no row matches. Rows with a NULL dueDate are never returned, because
     * the comparison against NULL does not hold.
     */
    public ArrayList<Task> queryMyTasksWithDueDate(String executorId, Date dueDate) {
        ArrayList<Task> myTasks = null;
        if (StringUtils.isBlank(executorId)) {
            return myTasks;
        }

        String formatDate = DatabaseUtils.formatISO8601(dueDate);

        String selection1 = TaskDBInfo.EXECUTOR_ID + " = ?";
        String selection2 = TaskDBInfo.DUEDATE + " <= ?";
        // isDone is written from a boolean, which SQLite keeps as 1 or 0, so <= 0 selects the
        // tasks not marked done.
        String selection3 = TaskDBInfo.ISDONE + " <= 0";

        String selection = selection1 + " AND " + selection2 + " AND " + selection3;
        Cursor cursor = query(null, selection, new String[]{executorId, String.valueOf(formatDate)}, null);
        if(cursor.moveToFirst()) {
            myTasks = new ArrayList<>();
            do {
                Task task = fromCursor(cursor, projectDataHelper, userDataHelper);
                myTasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return myTasks;
    }


    /**
     * Like queryMyTasksWithDueDate without the date bound: all unfinished tasks of the executor
     * with no sort order given, or null.
     */
    public ArrayList<Task> queryMyTasks(String executorId) {
        ArrayList<Task> myTasks = null;
        if (StringUtils.isBlank(executorId)) {
            return myTasks;
        }

        String selection1 = TaskDBInfo.EXECUTOR_ID + " = ?";
        String selection2 = TaskDBInfo.ISDONE + " <= 0";

        String selection = selection1 + " AND " + selection2;
        Cursor cursor = query(null, selection, new String[]{executorId}, null);
        if(cursor.moveToFirst()) {
            myTasks = new ArrayList<>();
            do {
                Task task = fromCursor(cursor, projectDataHelper, userDataHelper);
                myTasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return myTasks;
    }

    /**
     * Builds a stage's list in two passes. The first pass takes every unfinished task, ordered by
     * due date newest first. The second appends at most 20 finished tasks, ordered by last update,
     * after them. The result is null only when both passes find nothing. stageId is not checked,
     * and String.valueOf turns a null stageId into the text "null".
     */
    public ArrayList<Task> queryWithStageId(String stageId) {
        ArrayList<Task> tasks = null;
        String selection1 = TaskDBInfo.STAGE_ID + "=?";
        String selection2 = TaskDBInfo.ISDONE + "<= 0";

        String selection = selection1 + " AND " + selection2;
        String order = TaskDBInfo.DUEDATE + " DESC";
        Cursor cursor =query(null,selection,new String[]{String.valueOf(stageId)},order);
        if(cursor.moveToFirst()){
            tasks=new ArrayList<>();
            do {
                Task task = fromCursor(cursor, projectDataHelper, userDataHelper);
                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        selection1 = TaskDBInfo.STAGE_ID + "=?";
        selection2 = TaskDBInfo.ISDONE + "> 0";

        selection = selection1 + " AND " + selection2;
        // LIMIT 20 is carried in the sort-order argument to cap this pass. A stage with 50 done
        // tasks then contributes only its 20 most recently updated.
        order = TaskDBInfo.UPDATED + " DESC" + " LIMIT 20";
        cursor = query(null,selection,new String[]{String.valueOf(stageId)},order);
        if(cursor.moveToFirst()){
            // The first pass may have left tasks null, so the list is created here when a stage
            // has only finished tasks.
            if (tasks == null){
                tasks = new ArrayList<>();
            }
            do {
                Task task = fromCursor(cursor,projectDataHelper,userDataHelper);
                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tasks;

    }

    /**
     * Returns every task in the list, finished or not, with no sort order given, or null when none
     * match.
     */
    public ArrayList<Task> queryWithTasklistId(String tasklistId) {
        ArrayList<Task> tasks = null;

        Cursor cursor = query(null, TaskDBInfo.TASKLIST_ID + "= ?", new String[]{tasklistId}, null);
        if(cursor.moveToFirst()) {
            tasks = new ArrayList<>();
            do {
                Task task = fromCursor(cursor, projectDataHelper, userDataHelper);
                tasks.add(task);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return tasks;
    }

    /**
     * Empties the whole task table by writing straight to the database helper instead of going
     * through the content URI. Holding DataProvider.DBLock keeps this delete from overlapping with
     * other code that takes the same lock. A null where clause makes SQLiteDatabase.delete remove
     * every row.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            mDBHelper.getWritableDatabase().delete(TaskDBInfo.TABLE_NAME, null, null);
        }
    }

    /**
     * Flattens a task into one row. Dates pass through DatabaseUtils.formatISO8601 so the text
     * comparisons in the queries above work on them. Arrays go through Gson: a null array is
     * written as the JSON text null, which fromCursor reads back as a null array.
     */
    private ContentValues getContentValues(Task task) {
        ContentValues values = new ContentValues();
        values.put(TaskDBInfo.ID, task.get_id());
        values.put(TaskDBInfo.CREATOR_ID, task.get_creatorId());
        values.put(TaskDBInfo.EXECUTOR_ID, task.get_executorId());
        values.put(TaskDBInfo.PROJECT_ID, task.get_projectId());
        values.put(TaskDBInfo.TASKLIST_ID, task.get_tasklistId());
        values.put(TaskDBInfo.ISREDO,task.isRedo());
        values.put(TaskDBInfo.STAGE_ID,task.get_stageId());
        values.put(TaskDBInfo.VISIABLE,task.getVisiable());
        values.put(TaskDBInfo.UPDATED, DatabaseUtils.formatISO8601(task.getUpdated()));
        values.put(TaskDBInfo.CREATED, DatabaseUtils.formatISO8601(task.getCreated()));
        values.put(TaskDBInfo.ISARCHIVED, task.isArchived());
        values.put(TaskDBInfo.STARTONTODAY, task.isStartOnToday());
        values.put(TaskDBInfo.ISDONE, task.isDone());
        values.put(TaskDBInfo.SOURCE, task.getSource());
        values.put(TaskDBInfo.PRIORITY, task.getPriority());
        values.put(TaskDBInfo.DUEDATE, DatabaseUtils.formatISO8601(task.getDueDate()));
        values.put(TaskDBInfo.NOTE, task.getNote());
        values.put(TaskDBInfo.CONTENT, task.getContent());
        values.put(TaskDBInfo.COMMENTSCOUNT, task.getCommentsCount());

        Gson gson = new Gson();
        values.put(TaskDBInfo.RECURRENCE, gson.toJson(task.getRecurrence()));
        values.put(TaskDBInfo.SUBTASK_IDS, gson.toJson(task.getSubtaskIds()));
        values.put(TaskDBInfo.INVOLVE_MEMBERS, gson.toJson(task.getInvolveMembers()));
        values.put(TaskDBInfo.TAG_IDS, gson.toJson(task.getTagIds()));
        // Without a subtask count, both columns are left out of the values. An update then keeps
        // whatever counts the row already holds.
        if (task.getSubtaskCount() != null) {
            values.put(TaskDBInfo.SUBTASKCOUNT_TOTAL, task.getSubtaskCount().getTotal());
            values.put(TaskDBInfo.SUBTASKCOUNT_DONE, task.getSubtaskCount().getDone());
        }

        values.put(TaskDBInfo.IS_LIKE, task.isLike());
        values.put(TaskDBInfo.LIKES_COUNT, task.getLikesCount());
        // Only the ids of the users who liked the task are stored, as a JSON array, and their
        // details are looked up again on read. With no likes, likeUserIds stays null and the
        // column holds the text null.
        String[] likeUserIds = null;
        if (task.getLikesGroup() != null && task.getLikesGroup().length > 0) {
            int len = task.getLikesGroup().length;
            likeUserIds = new String[len];
            for (int i = 0; i < len; i++) {
                SimpleUser likeUser = task.getLikesGroup()[i];
                likeUserIds[i] = likeUser.get_id();
            }
        }
        values.put(TaskDBInfo.LIKES_GROUP, gson.toJson(likeUserIds));

        values.put(TaskDBInfo.IS_FAVORITE, task.isFavorite());
        return values;
    }

    /**
     * Rebuilds one task from the cursor's current row. The caller positions and closes the cursor.
     * Besides reading columns, it makes further lookups: one for the project, one for the executor
     * and one per liked user. Reading many rows therefore means several extra queries per row.
     */
    public static final Task fromCursor(Cursor cursor, ProjectDataHelper projectDataHelper,
                                        MemberUserDataHelper userDataHelper) {
        Task task = new Task();

        task.set_id(cursor.getString(cursor.getColumnIndex(TaskDBInfo.ID)));
        task.set_creatorId(cursor.getString(cursor.getColumnIndex(TaskDBInfo.CREATOR_ID)));
        task.set_executorId(cursor.getString(cursor.getColumnIndex(TaskDBInfo.EXECUTOR_ID)));
        task.set_projectId(cursor.getString(cursor.getColumnIndex(TaskDBInfo.PROJECT_ID)));
        task.set_tasklistId(cursor.getString(cursor.getColumnIndex(TaskDBInfo.TASKLIST_ID)));
        // Booleans come back as integers, and any value above 0 counts as true.
        task.setRedo(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.ISREDO)) > 0);
        task.set_stageId(cursor.getString(cursor.getColumnIndex(TaskDBInfo.STAGE_ID)));
        task.setVisiable(cursor.getString(cursor.getColumnIndex(TaskDBInfo.VISIABLE)));
        task.setUpdated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TaskDBInfo.UPDATED))));
        task.setCreated(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TaskDBInfo.CREATED))));
        task.setArchived(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.ISARCHIVED)) > 0);
        task.setStartOnToday(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.STARTONTODAY)) > 0);
        task.setDone(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.ISDONE)) > 0);
        task.setSource(cursor.getString(cursor.getColumnIndex(TaskDBInfo.SOURCE)));
        task.setPriority(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.PRIORITY)));
        task.setDueDate(DatabaseUtils.parseISO8601(cursor.getString(cursor.getColumnIndex(TaskDBInfo.DUEDATE))));
        task.setNote(cursor.getString(cursor.getColumnIndex(TaskDBInfo.NOTE)));
        task.setContent(cursor.getString(cursor.getColumnIndex(TaskDBInfo.CONTENT)));
        task.setCommentsCount(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.COMMENTSCOUNT)));

        Gson gson = new Gson();
        // Gson turns the stored JSON text back into String arrays, and stored null text gives a
        // null array.
        task.setRecurrence(gson.fromJson(cursor.getString(cursor.getColumnIndex(TaskDBInfo.RECURRENCE)), String[].class));
        task.setSubtaskIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(TaskDBInfo.SUBTASK_IDS)), String[].class));
        task.setInvolveMembers(gson.fromJson(cursor.getString(cursor.getColumnIndex(TaskDBInfo.INVOLVE_MEMBERS)), String[].class));
        task.setTagIds(gson.fromJson(cursor.getString(cursor.getColumnIndex(TaskDBInfo.TAG_IDS)), String[].class));

        // A SubtaskCount is attached only when its total is above 0. A task saved with total 0
        // reads back with no SubtaskCount at all.
        if (cursor.getInt(cursor.getColumnIndex(TaskDBInfo.SUBTASKCOUNT_TOTAL)) > 0) {
            Task.SubtaskCount subtaskCount = new Task.SubtaskCount();
            subtaskCount.setTotal(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.SUBTASKCOUNT_TOTAL)));
            subtaskCount.setDone(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.SUBTASKCOUNT_DONE)));
            task.setSubtaskCount(subtaskCount);
        }

        // The project is rebuilt from the project table, copying only id, name and archived state
        // into a Task.Project. If the lookup finds nothing, the task keeps its projectId but has
        // no project object.
        if (StringUtils.isNotBlank(task.get_projectId())) {
            Project project = projectDataHelper.query(task.get_projectId());
            if (project != null) {
                Task.Project taskProject = new Task.Project();
                taskProject.set_id(project.get_id());
                taskProject.setName(project.getName());
                taskProject.setArchived(project.isArchived());
                task.setProject(taskProject);
            }
        }
        // Same pattern for the executor. An unknown id leaves the executor unset while executorId
        // stays filled.
        if (StringUtils.isNotBlank(task.get_executorId())) {
            SimpleUser executor = userDataHelper.queryReturnSimpleUser(task.get_executorId());
            if (executor != null) {
                task.setExecutor(executor);
            }
        }

        task.setLike(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.IS_LIKE)) > 0);
        task.setLikesCount(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.LIKES_COUNT)));
        String[] likeGroups = gson.fromJson(
                cursor.getString(cursor.getColumnIndex(TaskDBInfo.LIKES_GROUP)),
                String[].class
        );
        // Each stored id is resolved through the member-user helper, and ids with no match are
        // skipped. The rebuilt group can therefore be shorter than the stored list and than
        // likesCount. For example, three stored ids where one has no user row give a group of two.
        if (likeGroups != null && likeGroups.length > 0) {
            ArrayList<SimpleUser> users = new ArrayList<>();
            for (String userId : likeGroups) {
                SimpleUser likeUser = userDataHelper.queryReturnSimpleUser(userId);
                if (likeUser != null) {
                    users.add(likeUser);
                }
            }
            task.setLikesGroup(users.toArray(new SimpleUser[users.size()]));
        }

        task.setIsFavorite(cursor.getInt(cursor.getColumnIndex(TaskDBInfo.IS_FAVORITE)) > 0);
        return task;
    }


    /**
     * Names the task table's columns and defines its schema in TABLE. The id column holds the
     * task's own id and is separate from BaseColumns._ID. The private constructor prevents
     * instances.
     */
    public static class TaskDBInfo implements BaseColumns {
         private TaskDBInfo(){}

         public final static String TABLE_NAME = "task";
         public final static String ID = "id";
         public final static String CREATOR_ID = "creatorId";
         public final static String EXECUTOR_ID = "executorId";
         public final static String PROJECT_ID = "projectId";
         public final static String TASKLIST_ID = "tasklistId";
         public final static String ISREDO = "isRedo";
         public final static String STAGE_ID = "stageId";
         public final static String VISIABLE = "visiable";
         public final static String UPDATED = "updated";
         public final static String CREATED = "created";
         public final static String ISARCHIVED = "isArchived";
         public final static String STARTONTODAY = "startOnToday";
         public final static String ISDONE = "isDone";
         public final static String SOURCE = "source";
         public final static String PRIORITY = "priority";
         public final static String DUEDATE = "dueDate";
         public final static String NOTE = "note";
         public final static String CONTENT = "content";
         public final static String COMMENTSCOUNT = "commentsCount";
         public final static String RECURRENCE = "recurrence";
         public final static String SUBTASK_IDS = "subtaskIds";
         public final static String INVOLVE_MEMBERS = "involveMembers";
         public final static String TAG_IDS = "tagIds";

         public final static String SUBTASKCOUNT_TOTAL = "subtaskCount_total";
         public final static String SUBTASKCOUNT_DONE = "subtaskCount_done";

         public final static String IS_LIKE = "isLike";
         public final static String LIKES_COUNT = "likesCount";
         public final static String LIKES_GROUP = "likesGroup";
         public final static String IS_FAVORITE = "isFavorite";

        /**
         * Every key written by getContentValues and read by fromCursor needs a matching column
         * here. id is UNIQUE, which query relies on to find a single row. BOOLEAN columns hold the
         * 1 or 0 that fromCursor tests with > 0.
         */
        public final static SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(CREATOR_ID, Column.DataType.TEXT)
                .addColumn(EXECUTOR_ID, Column.DataType.TEXT)
                .addColumn(PROJECT_ID, Column.DataType.TEXT)
                .addColumn(TASKLIST_ID, Column.DataType.TEXT)
                .addColumn(ISREDO, Column.DataType.BOOLEAN)
                .addColumn(STAGE_ID,Column.DataType.TEXT)
                .addColumn(VISIABLE, Column.DataType.TEXT)
                .addColumn(UPDATED, Column.DataType.TIMESTAMP)
                .addColumn(CREATED, Column.DataType.TIMESTAMP)
                .addColumn(ISARCHIVED, Column.DataType.BOOLEAN)
                .addColumn(STARTONTODAY, Column.DataType.BOOLEAN)
                .addColumn(ISDONE, Column.DataType.BOOLEAN)
                .addColumn(SOURCE, Column.DataType.TEXT)
                .addColumn(PRIORITY, Column.DataType.INTEGER)
                .addColumn(DUEDATE, Column.DataType.TIMESTAMP)
                .addColumn(NOTE, Column.DataType.TEXT)
                .addColumn(CONTENT, Column.DataType.TEXT)
                .addColumn(COMMENTSCOUNT, Column.DataType.INTEGER)
                .addColumn(RECURRENCE, Column.DataType.TEXT)
                .addColumn(SUBTASK_IDS, Column.DataType.TEXT)
                .addColumn(INVOLVE_MEMBERS, Column.DataType.TEXT)
                .addColumn(TAG_IDS, Column.DataType.TEXT)
                .addColumn(SUBTASKCOUNT_TOTAL, Column.DataType.INTEGER)
                .addColumn(SUBTASKCOUNT_DONE, Column.DataType.INTEGER)
                .addColumn(IS_LIKE, Column.DataType.BOOLEAN)
                .addColumn(LIKES_COUNT, Column.DataType.INTEGER)
                .addColumn(LIKES_GROUP, Column.DataType.TEXT)
                .addColumn(IS_FAVORITE, Column.DataType.BOOLEAN);

    }
}
