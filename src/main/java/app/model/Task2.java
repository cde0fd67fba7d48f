/*
 * Maps one row of the Room table tasks to public fields, keyed by the id column held in taskId.
 * Most fields are single columns, and Date and List fields need database type converters. Embedded
 * flattens the two IntFraction fields into prefixed columns.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.SimpleUser;

import com.lanvaza.roompersist.column.IntFraction;

import java.util.Date;
import java.util.List;

@Entity(tableName = "tasks", primaryKeys = {"id"})
public class Task2 {

    @NonNull
    @ColumnInfo(name = "id")
    public String taskId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "updated")
    public Date updatedAt;

    @ColumnInfo(name = "created")
    public Date createdAt;

    @ColumnInfo(name = "executor_id")
    public String executorId;

    @ColumnInfo(name = "executor")
    public SimpleUser executor;

    @ColumnInfo(name = "follower_ids")
    public List<String> followerIds;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "task_list_id")
    public String taskListId;

    @ColumnInfo(name = "stage_id")
    public String stageId;

    @ColumnInfo(name = "visible")
    public String visible;

    @ColumnInfo(name = "is_done")
    public boolean isDone;

    @ColumnInfo(name = "source")
    public String source;

    // Marked Deprecated but still mapped, so the priority column remains part of the table.
    @ColumnInfo(name = "priority")
    @Deprecated
    public int priority;

    // A boxed Integer, unlike the int priority above, so the column can hold null and a missing
    // value stays distinct from zero.
    @ColumnInfo(name = "customPriority")
    public Integer customPriority;

    @ColumnInfo(name = "due_date")
    public Date dueDate;

    @ColumnInfo(name = "start_date")
    public Date startDate;

    @ColumnInfo(name = "is_redo")
    public boolean isRedo;

    @ColumnInfo(name = "is_archived")
    public boolean isArchived;

    @ColumnInfo(name = "accomplished")
    public Date accomplished;

    @ColumnInfo(name = "note")
    public String note;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "comment_count")
    public int commentCount;

    // Stored as a REAL column, so ordering by it uses floating-point comparison.
    @ColumnInfo(name = "pos")
    public float pos;


    @ColumnInfo(name = "is_like")
    public boolean isLike;

    @ColumnInfo(name = "like_counts")
    public int likeCounts;

    // IntFraction's fields become columns prefixed done_sub_tasks_. A second IntFraction below uses
    // time_sheet_, and the two prefixes must stay distinct or the column names collide.
    @Embedded(prefix = "done_sub_tasks_")
    public IntFraction doneSubTasks;

    @ColumnInfo(name = "sub_task_ids")
    public List<String> subTaskIds;

    @ColumnInfo(name = "is_favorite")
    public boolean isFavorite;

    @ColumnInfo(name = "tag_ids")
    public List<String> tagIds;

    @ColumnInfo(name = "users_liked")
    public List<SimpleUser> usersLiked;

    @ColumnInfo(name = "custom_fields")
    public List<CustomField> customFields;

    @ColumnInfo(name = "attachment_count")
    public int attachmentCount;

    @ColumnInfo(name = "object_link_count")
    public int objectLinkCount;

    @ColumnInfo(name = "start_on_today")
    public boolean startOnToday;

    // A list of strings, so like followerIds and tagIds it is stored through a type converter
    // rather than as separate rows.
    @ColumnInfo(name = "recurrence")
    public List<String> recurrence;

    // When every time_sheet_ column of a row is null, Room leaves timeSheet null on read, so
    // readers must check for null.
    @Embedded(prefix = "time_sheet_")
    public IntFraction timeSheet;
}
