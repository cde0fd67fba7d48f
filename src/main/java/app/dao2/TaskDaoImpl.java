/*
 * Implements Room operations on the `tasks` table for Task2 entities. The constructor builds an
 * insert-or-replace adapter, a delete-by-id adapter and six reusable DELETE statements on one
 * database. insertTasks and delete pass arrays of entities through the adapters inside one
 * transaction each, and deleteTasksByExecutorId binds a single id into a shared statement. Dates
 * become timestamps through Converters, lists become JSON, booleans become 1 or 0, and each
 * IntFraction fills two columns. Each write commits only after its statement succeeds and ends its
 * transaction in finally.
 */
package app.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;
import app.model.Task2;
import com.lanvaza.roompersist.column.IntFraction;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for `tasks`. Only deleteTasksByExecutorId, insertTasks and delete run statements; every other
 * field is built once in the constructor and holds no per-call state.
 */
@SuppressWarnings("unchecked")
public final class TaskDaoImpl implements TaskDao {
  /**
   * Database that every adapter and statement is built on, and that owns each write method's
   * transaction.
   */
  private final RoomDatabase __db;

  /**
   * Builds the 42-column INSERT OR REPLACE; a row with an existing id is overwritten as a whole.
   */
  private final EntityInsertionAdapter<Task2> __insertionAdapterOfTask2;

  /**
   * Deletes by the id column only; used by delete for each passed entity.
   */
  private final EntityDeletionOrUpdateAdapter<Task2> __deletionAdapterOfTask2;

  /**
   * Single-parameter delete on id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Two parameters: the stage id, and the is_done value to compare against.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  /**
   * Deletes an executor's unfinished tasks due before the bound cutoff; due_date holds
   * dateToTimestamp output, so the cutoff must use the same encoding, and rows with a NULL
   * due_date never match because `NULL < x` is not true.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOverdueByExecutor;

  /**
   * Single-parameter delete of every task in one task list.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskList;

  /**
   * Backs deleteTasksByExecutorId; its one parameter is the executor id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByExecutor;

  /**
   * Same overdue rule as the executor variant, keyed on project_id; unfinished means is_done = 0,
   * the value the adapter binds for false.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOverdueByProject;

  public TaskDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask2 = new EntityInsertionAdapter<Task2>(__db) {
      @Override
      public String createQuery() {
        // The 42 placeholders map by position to bind indexes 1 to 42 below, so adding a column
        // means renumbering every later index.
        return "INSERT OR REPLACE INTO `tasks` (`id`,`creator_id`,`executor_id`,`project_id`,`task_list_id`,`stage_id`,`visible`,`updated`,`created`,`is_redo`,`is_archived`,`start_on_today`,`is_done`,`source`,`priority`,`customPriority`,`due_date`,`start_date`,`accomplished`,`note`,`content`,`comment_count`,`pos`,`is_like`,`like_counts`,`recurrence`,`sub_task_ids`,`follower_ids`,`tag_ids`,`custom_fields`,`users_liked`,`executor`,`is_favorite`,`attachment_count`,`object_link_count`,`reminder_remind_member_ids`,`reminder_type`,`reminder_remind_date`,`time_sheet_numerator`,`time_sheet_denominator`,`done_sub_tasks_numerator`,`done_sub_tasks_denominator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task2 value) {
        // Nullable strings bind NULL through bindNull instead of being passed to bindString.
        if (value.taskId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.taskId);
        }
        if (value.creatorId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.creatorId);
        }
        if (value.executorId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.executorId);
        }
        if (value.projectId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.projectId);
        }
        if (value.taskListId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.taskListId);
        }
        if (value.stageId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.stageId);
        }
        if (value.visible == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.visible);
        }
        final Long _tmp;
        // Dates are stored as the Long from dateToTimestamp; a null result binds NULL.
        _tmp = Converters.dateToTimestamp(value.updatedAt);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as integers: true binds 1 and false binds 0, which the overdue
        // deletes rely on when they filter with is_done = 0.
        _tmp_2 = value.isRedo ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isArchived ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.startOnToday ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDone ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.source == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.source);
        }
        // priority always binds a value; customPriority is null-checked and binds NULL when
        // absent.
        stmt.bindLong(15, value.priority);
        if (value.customPriority == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.customPriority);
        }
        final Long _tmp_6;
        _tmp_6 = Converters.dateToTimestamp(value.dueDate);
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = Converters.dateToTimestamp(value.startDate);
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = Converters.dateToTimestamp(value.accomplished);
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        if (value.note == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.note);
        }
        if (value.content == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.content);
        }
        // Counters and pos have no null check and always bind a value.
        stmt.bindLong(22, value.commentCount);
        stmt.bindDouble(23, value.pos);
        final int _tmp_9;
        _tmp_9 = value.isLike ? 1 : 0;
        stmt.bindLong(24, _tmp_9);
        stmt.bindLong(25, value.likeCounts);
        final String _tmp_10;
        // Each string list, recurrence included, is stored as one JSON TEXT value through
        // stringListToJson; a null result binds NULL.
        _tmp_10 = Converters.stringListToJson(value.recurrence);
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = Converters.stringListToJson(value.subTaskIds);
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = Converters.stringListToJson(value.followerIds);
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = Converters.stringListToJson(value.tagIds);
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
        final String _tmp_14;
        // Custom fields, the liked-users list and the single executor each use their own
        // converter, so these three columns hold JSON of different shapes.
        _tmp_14 = Converters.customFieldListToJson(value.customFields);
        if (_tmp_14 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_14);
        }
        final String _tmp_15;
        _tmp_15 = Converters.simpleUserListToJson(value.usersLiked);
        if (_tmp_15 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_15);
        }
        final String _tmp_16;
        _tmp_16 = Converters.simpleUserToJson(value.executor);
        if (_tmp_16 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_16);
        }
        final int _tmp_17;
        // Same 1/0 boolean encoding as the earlier flags.
        _tmp_17 = value.isFavorite ? 1 : 0;
        stmt.bindLong(33, _tmp_17);
        stmt.bindLong(34, value.attachmentCount);
        stmt.bindLong(35, value.objectLinkCount);
        stmt.bindNull(36);
        stmt.bindNull(37);
        stmt.bindNull(38);
        // A IntFraction spans two columns. For example, 3/5 stores 3 in time_sheet_numerator and 5 in
        // time_sheet_denominator. A null IntFraction stores NULL in both.
        final IntFraction _tmp_18;
        _tmp_18 = value.timeSheet;
        if (_tmp_18 != null) {
          stmt.bindLong(39, _tmp_18.numerator);
          stmt.bindLong(40, _tmp_18.denominator);
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        final IntFraction _tmp_19;
        // Same two-column rule in columns 41 and 42: 2/4 stores 2 and 4, and a null fraction
        // stores NULL in both.
        _tmp_19 = value.doneSubTasks;
        if (_tmp_19 != null) {
          stmt.bindLong(41, _tmp_19.numerator);
          stmt.bindLong(42, _tmp_19.denominator);
        } else {
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
      }
    };
    this.__deletionAdapterOfTask2 = new EntityDeletionOrUpdateAdapter<Task2>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the other fields of the passed Task2 are ignored.
        return "DELETE FROM `tasks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task2 value) {
        // A null taskId binds NULL, and `id = NULL` matches no row, so that entity deletes
        // nothing.
        if (value.taskId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.taskId);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_done is bound rather than written as a literal, so callers pass 1 or 0 as the adapter
        // stores them.
        final String _query = "DELETE FROM tasks WHERE stage_id = ? AND is_done = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOverdueByExecutor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE executor_id = ? AND is_done = 0 AND due_date < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTaskList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE task_list_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExecutor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE executor_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOverdueByProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks WHERE project_id = ? AND is_done = 0 AND due_date < ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; Converters is called through static methods instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteTasksByExecutorId(String exId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExecutor.acquire();
    // Bind indexes are 1-based, and this statement takes only the executor id.
    int _argIndex = 1;
    // A null exId binds NULL, and `executor_id = NULL` never matches, so nothing is deleted, not
    // even tasks whose executor_id is NULL.
    if (exId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, exId);
    }
    // The parameter is bound before the transaction opens; finally ends the transaction and then
    // releases the statement so the next caller can reuse it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByExecutor.release(_stmt);
    }
  }

  @Override
  public void insertTasks(Task2... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All tasks share one transaction: a failure on any row skips setTransactionSuccessful, and
      // endTransaction undoes the rows already written in that batch.
      __insertionAdapterOfTask2.insert(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Task2... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per task with its id bound; ids with no row are passed
      // over without error.
      __deletionAdapterOfTask2.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
