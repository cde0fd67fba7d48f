/*
 * Maps task-list stages between the Stage model and the "stage" table behind
 * DataProvider.STAGE_CONTENT_URI. getContentValues flattens a Stage into column values for insert,
 * bulkInsert and update. The static fromCursor rebuilds a Stage from a cursor row for the query
 * methods. Rows are addressed singly by the UNIQUE id column or as a group by tasklistId, and
 * groups are read back in ascending stage order.
 */
package com.lanvaza.lanvaza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lanvaza.lanvaza.database.util.Column;
import com.lanvaza.lanvaza.database.util.SQLiteTable;
import com.lanvaza.model.Stage;

import java.util.ArrayList;

public class StageDataHelper extends BaseDataHelper {

    public StageDataHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return DataProvider.STAGE_CONTENT_URI;
    }

    public Uri insert(Stage stage) {
        ContentValues values = getContentValues(stage);
        return insert(values);
    }

    /**
     * Null or empty input does nothing. Otherwise each stage becomes one ContentValues at the same
     * position, and all are passed to the inherited bulk insert together.
     */
    public void bulkInsert(Stage[] stages) {
        if (stages == null || stages.length == 0) {
            return;
        }

        ContentValues[] contentValues = new ContentValues[stages.length];
        int counter = 0;
        for (Stage stage : stages) {
            ContentValues value = getContentValues(stage);
            contentValues[counter] = value;
            counter++;
        }
        bulkInsert(contentValues);
    }

    /**
     * Returns how many rows were removed, 0 if the id is absent.
     */
    public int delete(String id) {
        return delete(null, StageDBInfo.ID + "= ?", new String[]{id});
    }

    // 根据tasklistId 查询stage
    public ArrayList<Stage> queryWithTasklistId(String tasklistId) {
        // Sorting on the order column returns a list's stages in ascending order. The method
        // yields null, not an empty list, when the task list has no stages.
        String sortOrder = StageDBInfo.ORDER + " ASC";
        Cursor cursor = query(null, StageDBInfo.TASKLIST_ID + "= ?", new String [] {tasklistId}, sortOrder);
        ArrayList<Stage> stages = null;
        if (cursor.moveToFirst()) {
            stages = new ArrayList<>();
            do { stages.add(fromCursor(cursor));} while (cursor.moveToNext());
        }
        cursor.close();
        return stages;
    }

    /**
     * Removes all stages of the task list and discards the deleted-row count.
     */
    public void deleteWithTasklistId(String tasklistId) {
        delete(null, StageDBInfo.TASKLIST_ID + "= ?", new String[]{tasklistId});
    }

    /**
     * Overwrites all columns of the row with this stage's id. A stage not yet stored is not
     * inserted.
     */
    public void update(Stage stage) {
        ContentValues values = getContentValues(stage);
        update(values, StageDBInfo.ID + "= ?", new String[]{stage.get_id()});
    }

    public Stage query(String id) {
        Stage stage = null;
        Cursor cursor = query(null, StageDBInfo.ID + "= ?", new String[]{id}, null);
        if (cursor.moveToFirst()) {
            stage = fromCursor(cursor);
        }
        cursor.close();
        return stage;
    }

    /**
     * Empties the stage table directly on the writable database under DataProvider.DBLock, not
     * through the content URI used elsewhere in this class.
     */
    public void clearTable() {
        synchronized (DataProvider.DBLock) {
            DataProvider.DBHelper mDBHelper = DataProvider.getDBHelper();
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.delete(StageDBInfo.TABLE_NAME, null, null);
        }
    }

    private ContentValues getContentValues(Stage stage) {
        ContentValues values = new ContentValues();
        values.put(StageDBInfo.ID, stage.get_id());
        values.put(StageDBInfo.TASKLIST_ID, stage.get_tasklistId());
        values.put(StageDBInfo.NAME, stage.getName());
        values.put(StageDBInfo.ORDER, stage.getOrder());
        values.put(StageDBInfo.TOTAL_COUNT, stage.getTotalCount());
        values.put(StageDBInfo.IS_LOCKED, stage.isLocked());
        return values;
    }

    public static class StageDBInfo implements BaseColumns {
        private StageDBInfo() {
        }

        public static final String TABLE_NAME = "stage";

        public static final String ID =  "id";
        public static final String TASKLIST_ID = "tasklistId";
        public static final String NAME = "name";
        /**
         * The column is stored as "stageorder"; a column named order would clash with the SQL
         * keyword ORDER in sort clauses such as the one in queryWithTasklistId.
         */
        public static final String ORDER = "stageorder";
        public static final String TOTAL_COUNT = "totalCount";
        public static final String IS_LOCKED = "isLocked";

        public static final SQLiteTable TABLE = new SQLiteTable(TABLE_NAME)
                .addColumn(StageDBInfo.ID, Column.Constraint.UNIQUE, Column.DataType.TEXT)
                .addColumn(StageDBInfo.TASKLIST_ID, Column.DataType.TEXT)
                .addColumn(StageDBInfo.NAME, Column.DataType.TEXT)
                .addColumn(StageDBInfo.ORDER, Column.DataType.INTEGER)
                .addColumn(StageDBInfo.TOTAL_COUNT, Column.DataType.INTEGER)
                .addColumn(StageDBInfo.IS_LOCKED, Column.DataType.BOOLEAN);
    }

    /**
     * Reads the current cursor row by column name, so the cursor must already be positioned and
     * include every column. The locked flag is stored as an integer, and any positive value
     * becomes true.
     */
    public static Stage fromCursor(Cursor cursor) {
        Stage stage = new Stage();
        stage.set_id(cursor.getString(cursor.getColumnIndex(StageDBInfo.ID)));
        stage.set_tasklistId(cursor.getString(cursor.getColumnIndex(StageDBInfo.TASKLIST_ID)));
        stage.setName(cursor.getString(cursor.getColumnIndex(StageDBInfo.NAME)));
        stage.setOrder(cursor.getInt(cursor.getColumnIndex(StageDBInfo.ORDER)));
        stage.setTotalCount(cursor.getInt(cursor.getColumnIndex(StageDBInfo.TOTAL_COUNT)));
        stage.setLocked(cursor.getInt(cursor.getColumnIndex(StageDBInfo.IS_LOCKED)) > 0);
        return stage;
    }
}
