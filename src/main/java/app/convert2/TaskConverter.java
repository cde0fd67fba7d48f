/*
 * Flattens a Task model into a Task2 row. Array fields on the model become fixed-size lists over
 * the same arrays. The subtask progress and work log time counters are each reduced to an
 * IntFraction of numerator over denominator. Several names shift on the way, for example priority
 * is stored as customPriority and involve members as followerIds.
 */
package app.convert2;

import com.lanvaza.model.Task;

import app.model.Task2;
import com.lanvaza.roompersist.column.IntFraction;

import java.util.Arrays;

public class TaskConverter {

    /**
     * Returns null for a null task. Array-valued fields are copied only when non-null, which
     * leaves the row's list fields as constructed otherwise.
     */
    public static Task2 toTaskData(Task task) {
        Task2 task2 = null;
        if (task != null) {
            task2 = new Task2();
            task2.taskId = task.get_id();
            task2.creatorId = task.get_creatorId();
            task2.executorId = task.get_executorId();
            task2.projectId = task.get_projectId();
            task2.taskListId = task.get_tasklistId();
            task2.isRedo = task.isRedo();
            task2.stageId = task.get_stageId();
            task2.visible = task.getVisible();
            task2.startDate = task.getStartDate();
            task2.updatedAt = task.getUpdated();
            task2.createdAt = task.getCreated();
            task2.isArchived = task.isArchived();
            task2.startOnToday = task.isStartOnToday();
            task2.isDone = task.isDone();
            task2.source = task.getSource();
            task2.customPriority = task.getPriority();
            task2.dueDate = task.getDueDate();
            task2.accomplished = task.getAccomplished();
            task2.note = task.getNote();
            task2.content = task.getContent();
            task2.commentCount = task.getCommentsCount();
            task2.pos = task.getPos();
            task2.isLike = task.isLike();
            task2.likeCounts = task.getLikesCount();
            // Arrays.asList wraps the array without copying it, so the list is fixed-size and
            // shares its elements with the model's array, and add or remove on it throws.
            if(task.getInvolveMembers() != null){
                task2.followerIds = Arrays.asList(task.getInvolveMembers());
            }
            if(task.getLikesGroup() != null) {
                task2.usersLiked = Arrays.asList(task.getLikesGroup());
            }
            task2.isFavorite = task.isFavorite();
            task2.executor = task.getExecutor();
            if(task.getRecurrence() != null) {
                task2.recurrence = Arrays.asList(task.getRecurrence());
            }
            if(task.getSubtaskIds() != null) {
                task2.subTaskIds = Arrays.asList(task.getSubtaskIds());
            }
            if(task.getTagIds() != null) {
                task2.tagIds = Arrays.asList(task.getTagIds());
            }
            task2.customFields = task.getCustomfields();
            // Done subtasks become the numerator and the total becomes the denominator, so 2 of 5
            // done is stored as 2/5. No division happens, so a total of 0 is stored as it is.
            if(task.getSubtaskCount() != null) {
                IntFraction subTaskFraction = new IntFraction();
                subTaskFraction.numerator = task.getSubtaskCount().getDone();
                subTaskFraction.denominator = task.getSubtaskCount().getTotal();
                task2.doneSubTasks = subTaskFraction;
            }

            task2.attachmentCount = task.getAttachmentsCount();
            task2.objectLinkCount = task.getObjectlinksCount();
            if(task.getWorkLogSummary() != null) {
                // The work log summary uses the same IntFraction shape, with used time over total
                // time.
                IntFraction timeSheetFraction = new IntFraction();
                timeSheetFraction.numerator = task.getWorkLogSummary().getUsedTime();
                timeSheetFraction.denominator = task.getWorkLogSummary().getTotalTime();
                task2.timeSheet = timeSheetFraction;
            }
        }
        return task2;
    }
}
