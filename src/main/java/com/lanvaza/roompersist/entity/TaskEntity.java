/*
 * Defines the Room table tasks, one row per task keyed by id, linked to a project, task list,
 * stage and executor through id columns. Subtask progress and the time sheet share the IntFraction
 * type but sit in separate done_sub_tasks_- and time_sheet_-prefixed columns, and the reminder is
 * flattened under reminder_. Lists, dates, custom fields and user objects go through type
 * converters.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.roompersist.column.IntFraction;
import com.lanvaza.roompersist.column.TaskReminder;

import java.util.Date;
import java.util.List;

@Entity(tableName = "tasks", primaryKeys = "id")
public class TaskEntity {

    @NonNull
    @ColumnInfo(name = "id")
    public String taskId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "executor_id")
    public String executorId;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "task_list_id")
    public String taskListId;

    @ColumnInfo(name = "stage_id")
    public String stageId;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "created")
    public Date created;

    /**
     * Flags such as is_archived, is_done and is_redo are stored as the integers 0 or 1.
     */
    @ColumnInfo(name = "is_archived")
    public boolean archived;

    @ColumnInfo(name = "start_on_today")
    public boolean startOnToday;

    @ColumnInfo(name = "is_done")
    public boolean done;

    @ColumnInfo(name = "is_redo")
    public boolean redo;

    @ColumnInfo(name = "source")
    public String source;

    /**
     * This field is kept beside customPriority. As an int it reads 0 when unset, while the boxed
     * customPriority can hold NULL.
     */
    @Deprecated
    @ColumnInfo(name = "priority")
    public int priority;

    @ColumnInfo(name = "customPriority")
    public Integer customPriority;

    @ColumnInfo(name = "due_date")
    public Date dueDate;

    @ColumnInfo(name = "start_date")
    public Date startDate;

    @ColumnInfo(name = "accomplished")
    public Date accomplished;

    @ColumnInfo(name = "note")
    public String note;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "comment_count")
    public int commentCount;

    @ColumnInfo(name = "is_like")
    public boolean liked;

    @ColumnInfo(name = "like_counts")
    public int likeCounts;

    /**
     * The distinct prefixes keep the two IntFraction embeddings from producing duplicate column
     * names, which Room rejects. When every column of an embedding is NULL, Room reads the field
     * back as null.
     */
    @Embedded(prefix = "done_sub_tasks_")
    public IntFraction doneSubTasks;

    @Embedded(prefix = "time_sheet_")
    public IntFraction timeSheet;

    @Embedded(prefix = "reminder_")
    public TaskReminder reminder;

    @ColumnInfo(name = "sub_task_ids")
    public List<String> subTaskIds;

    @ColumnInfo(name = "follower_ids")
    public List<String> followerIds;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "custom_fields")
    public List<CustomField> customFields;

    /**
     * The executor is stored next to executorId as its own converted column, and updating one does
     * not update the other.
     */
    @ColumnInfo(name = "executor")
    public SimpleUser executor;

    @ColumnInfo(name = "recurrence")
    public List<String> recurrence;

    @ColumnInfo(name = "pos")
    public float pos;

    @ColumnInfo(name = "users_liked")
    public List<SimpleUser> usersLiked;

    @ColumnInfo(name = "is_favorite")
    public boolean favorite;

    @ColumnInfo(name = "attachment_count")
    public int attachmentCount;

    /**
     * represents how many objects this task associated with
     */
    @ColumnInfo(name = "object_link_count")
    public int objectLinkCount;
}
