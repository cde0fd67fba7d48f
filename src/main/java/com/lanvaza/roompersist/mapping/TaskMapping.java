/*
 * Flattens a Task model into a TaskEntity for storage; only this direction is provided, and a null
 * task gives null. Array-valued members become lists. Two counted pairs are packed into
 * IntFraction columns: done over total subtasks, and used over total work time.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Task;
import com.lanvaza.roompersist.column.IntFraction;
import com.lanvaza.roompersist.entity.TaskEntity;

import java.util.Arrays;

public class TaskMapping {

    public static TaskEntity toTaskEntity(Task task) {
        TaskEntity entity = null;
        if (task != null) {
            entity = new TaskEntity();
            entity.taskId = task.get_id();
            entity.creatorId = task.get_creatorId();
            entity.executorId = task.get_executorId();
            entity.projectId = task.get_projectId();
            entity.taskListId = task.get_tasklistId();
            entity.redo = task.isRedo();
            entity.stageId = task.get_stageId();
            entity.visible = task.getVisible();
            entity.startDate = task.getStartDate();
            entity.updated = task.getUpdated();
            entity.created = task.getCreated();
            entity.archived = task.isArchived();
            entity.startOnToday = task.isStartOnToday();
            entity.done = task.isDone();
            entity.source = task.getSource();
            entity.priority = task.getPriority();
            entity.dueDate = task.getDueDate();
            entity.accomplished = task.getAccomplished();
            entity.note = task.getNote();
            entity.content = task.getContent();
            // Model and entity names differ in several places: commentsCount becomes commentCount,
            // like becomes liked, likesCount becomes likeCounts, involveMembers becomes
            // followerIds, likesGroup becomes usersLiked, and customfields becomes customFields.
            entity.commentCount = task.getCommentsCount();
            entity.pos = task.getPos();
            entity.liked = task.isLike();
            entity.likeCounts = task.getLikesCount();
            if (task.getInvolveMembers() != null) {
                // Arrays.asList wraps each array without copying. Each null guard leaves the
                // matching entity list unset when the model value is null.
                entity.followerIds = Arrays.asList(task.getInvolveMembers());
            }
            if (task.getLikesGroup() != null) {
                entity.usersLiked = Arrays.asList(task.getLikesGroup());
            }
            entity.favorite = task.isFavorite();
            entity.executor = task.getExecutor();
            if (task.getRecurrence() != null) {
                entity.recurrence = Arrays.asList(task.getRecurrence());
            }
            if (task.getSubtaskIds() != null) {
                entity.subTaskIds = Arrays.asList(task.getSubtaskIds());
            }

            if (task.getTagIds() != null) {
                entity.tagIds = Arrays.asList(task.getTagIds());
            }
            entity.customFields = task.getCustomfields();
            if (task.getSubtaskCount() != null) {
                // The numerator holds the done subtasks and the denominator the total, so 3 of 5
                // done is stored as 3 over 5. A missing subtask count leaves doneSubTasks unset.
                IntFraction doneSubTasks = new IntFraction();
                doneSubTasks.numerator = task.getSubtaskCount().getDone();
                doneSubTasks.denominator = task.getSubtaskCount().getTotal();
                entity.doneSubTasks = doneSubTasks;
            }
            entity.attachmentCount = task.getAttachmentsCount();
            entity.objectLinkCount = task.getObjectlinksCount();

            if (task.getWorkLogSummary() != null) {
                // The work log is packed the same way, as used time over total time: 2 used of 8
                // gives numerator 2 and denominator 8.
                IntFraction timeSheet = new IntFraction();
                timeSheet.numerator = task.getWorkLogSummary().getUsedTime();
                timeSheet.denominator = task.getWorkLogSummary().getTotalTime();
                entity.timeSheet = timeSheet;
            }
        }

        return entity;
    }
}
