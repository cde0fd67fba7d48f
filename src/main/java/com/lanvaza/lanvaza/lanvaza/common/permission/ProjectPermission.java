/*
 * Holds the permission strings granted to a user in a project and turns each into a yes/no check.
 * Every can* method is a plain membership test of one PermissionConstant value against the stored
 * list. The per-object permission classes call these methods and may OR in a creator or executor
 * match. No method here changes the list, so results depend only on the list handed to the
 * constructor.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable. ArrayList and String both serialize, so the whole grant list travels
 * with the object.
 */
public class ProjectPermission implements Serializable {
    /**
     * The granted permission strings, never null after construction. The caller's list is kept
     * rather than copied, so later changes the caller makes to it show up in the checks.
     */
    private ArrayList<String> permissions;

    /**
     * A null list becomes an empty one, so every check then returns false instead of throwing.
     * Duplicate entries are harmless, because contains only asks whether at least one copy exists.
     */
    public ProjectPermission(ArrayList<String> permissions) {
        this.permissions = permissions;
        if(this.permissions==null){
            this.permissions = new ArrayList<>();
        }
    }

    /**
     * The lookup is ArrayList.contains, a linear scan using String.equals, so matching is exact.
     * With permissions ["project.put"] this returns false, because project.put is not
     * project.put.info and prefixes never count.
     */
    public boolean canProjectPutInfo() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_INFO);
    }

    public boolean canProjectPutTransfer() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_TRANSFER);
    }

    public boolean canProjectPutFork() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_FORK);
    }

    public boolean canProjectPutArchive() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_ARCHIVE);
    }

    public boolean canProjectDel() {
        return permissions.contains(PermissionConstant.PROJECT_DEL);
    }

    public boolean canProjectPostMember() {
        return permissions.contains(PermissionConstant.PROJECT_POST_MEMBER);
    }

    public boolean canProjectPutMember() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_MEMBER);
    }

    public boolean canProjectDelMember() {
        return permissions.contains(PermissionConstant.PROJECT_DEL_MEMBER);
    }

    public boolean canProjectPutNavigation() {
        return permissions.contains(PermissionConstant.PROJECT_PUT_NAVIGATION);
    }

    public boolean canProjectGetSubscribe() {
        return permissions.contains(PermissionConstant.PROJECT_GET_SUBSCRIBE);
    }

    /**
     * Activity checks. ActivityPermission calls the post and delete ones.
     */
    public boolean canActivityPost() {
        return permissions.contains(PermissionConstant.ACTIVITY_POST);
    }

    public boolean canActivityPut() {
        return permissions.contains(PermissionConstant.ACTIVITY_PUT);
    }

    public boolean canActivityDel() {
        return permissions.contains(PermissionConstant.ACTIVITY_DEL);
    }

    /**
     * Object-level checks shared across object types. The involver, visibility and like checks
     * feed EventPermission and PostPermission.
     */
    public boolean canPutTag() {
        return permissions.contains(PermissionConstant.OBJECT_PUT_TAG);
    }

    public boolean canDelTag() {
        return permissions.contains(PermissionConstant.OBJECT_DEL_TAG);
    }

    public boolean canPutLike() {
        return permissions.contains(PermissionConstant.OBJECT_PUT_LIKE);
    }

    /**
     * Object-link checks behind ObjectlinkPermission.
     */
    public boolean canObjectlinkPost() {
        return permissions.contains(PermissionConstant.OBJECTLINK_POST);
    }

    public boolean canObjectlinkDel() {
        return permissions.contains(PermissionConstant.OBJECTLINK_DEL);
    }

    public boolean canPutInvolvers() {
        return permissions.contains(PermissionConstant.OBJECT_PUT_INVOLVERS);
    }

    public boolean canDelInvolvers() {
        return permissions.contains(PermissionConstant.OBJECT_DEL_INVOLVERS);
    }

    public boolean canPutVisible() {
        return permissions.contains(PermissionConstant.OBJECT_PUT_VISIBLE);
    }


    /**
     * Task-list checks. A list holding tasklist.put but not tasklist.put.archive gives
     * canTasklistPut true and canTasklistPutArchive false, because each action has its own string.
     */
    public boolean canTasklistPost() {
        return permissions.contains(PermissionConstant.TASKLIST_POST);
    }

    public boolean canTasklistPut() {
        return permissions.contains(PermissionConstant.TASKLIST_PUT);
    }

    public boolean canTasklistPutArchive() {
        return permissions.contains(PermissionConstant.TASKLIST_PUT_ARCHIVE);
    }

    public boolean canTasklistPutMode() {
        return permissions.contains(PermissionConstant.TASKLIST_PUT_MODE);
    }

    public boolean canTasklistPutStageSort() {
        return permissions.contains(PermissionConstant.TASKLIST_PUT_STAGE_SORT);
    }

    public boolean canTasklistDel() {
        return permissions.contains(PermissionConstant.TASKLIST_DEL);
    }

    public boolean canTasklistGetDumpTasks() {
        return permissions.contains(PermissionConstant.TASKLIST_GET_DUMP_TASKS);
    }

    /**
     * Stage checks used by StagePermission. canStagetemplatePost reads a separate
     * stagetemplate.post grant.
     */
    public boolean canStagePost() {
        return permissions.contains(PermissionConstant.STAGE_POST);
    }

    public boolean canStagePut() {
        return permissions.contains(PermissionConstant.STAGE_PUT);
    }

    public boolean canStageDel() {
        return permissions.contains(PermissionConstant.STAGE_DEL);
    }

    public boolean canStagetemplatePost() {
        return permissions.contains(PermissionConstant.STAGETEMPLATE_POST);
    }

    /**
     * Task checks, each an exact match on a single task grant with no implication between them.
     */
    public boolean canTaskPost() {
        return permissions.contains(PermissionConstant.TASK_POST);
    }

    public boolean canTaskPut() {
        return permissions.contains(PermissionConstant.TASK_PUT);
    }

    public boolean canTaskPutStatus() {
        return permissions.contains(PermissionConstant.TASK_PUT_STATUS);
    }

    public boolean canTaskPutExecutor() {
        return permissions.contains(PermissionConstant.TASK_PUT_EXECUTOR);
    }

    public boolean canTaskPutDueDate() {
        return permissions.contains(PermissionConstant.TASK_PUT_DUEDATE);
    }

    public boolean canTaskPutFork() {
        return permissions.contains(PermissionConstant.TASK_PUT_FORK);
    }

    public boolean canTaskPutNote() {
        return permissions.contains(PermissionConstant.TASK_PUT_NOTE);
    }

    public boolean canTaskPutMove() {
        return permissions.contains(PermissionConstant.TASK_PUT_MOVE);
    }

    public boolean canTaskPutArchive() {
        return permissions.contains(PermissionConstant.TASK_PUT_ARCHIVE);
    }

    public boolean canTaskDel() {
        return permissions.contains(PermissionConstant.TASK_DEL);
    }

    /**
     * Subtask checks, each testing one subtask grant. SubtaskPermission calls methods of the same
     * names on a TaskPermission.
     */
    public boolean canSubtaskPost() {
        return permissions.contains(PermissionConstant.SUBTASK_POST);
    }

    public boolean canSubtaskPut() {
        return permissions.contains(PermissionConstant.SUBTASK_PUT);
    }

    public boolean canSubtaskPutStatus() {
        return permissions.contains(PermissionConstant.SUBTASK_PUT_STATUS);
    }

    public boolean canSubtaskPutExecutor() {
        return permissions.contains(PermissionConstant.SUBTASK_PUT_EXECUTOR);
    }

    public boolean canSubtaskPutDueDate() {
        return permissions.contains(PermissionConstant.SUBTASK_PUT_DUEDATE);
    }

    public boolean canSubtaskDel() {
        return permissions.contains(PermissionConstant.SUBTASK_DEL);
    }

    public boolean canSubtaskPutTransform() {
        return permissions.contains(PermissionConstant.SUBTASK_PUT_TRANSFORM);
    }

    /**
     * Post checks used by PostPermission. There, only canPostPutPin is used without a creator
     * fallback.
     */
    public boolean canPostPost() {
        return permissions.contains(PermissionConstant.POST_POST);
    }

    public boolean canPostPut() {
        return permissions.contains(PermissionConstant.POST_PUT);
    }

    public boolean canPostPutPin() {
        return permissions.contains(PermissionConstant.POST_PUT_PIN);
    }

    public boolean canPostPutArchive() {
        return permissions.contains(PermissionConstant.POST_PUT_ARCHIVE);
    }

    public boolean canPostDel() {
        return permissions.contains(PermissionConstant.POST_DEL);
    }

    /**
     * Event checks used by EventPermission.
     */
    public boolean canEventPost() {
        return permissions.contains(PermissionConstant.EVENT_POST);
    }

    public boolean canEventPut() {
        return permissions.contains(PermissionConstant.EVENT_PUT);
    }

    public boolean canEventPutArchive() {
        return permissions.contains(PermissionConstant.EVENT_PUT_ARCHIVE);
    }

    public boolean canEventPutContent() {
        return permissions.contains(PermissionConstant.EVENT_PUT_CONTENT);
    }

    public boolean canEventDel() {
        return permissions.contains(PermissionConstant.EVENT_DEL);
    }

    /**
     * Collection checks used by CollectionPermission, which adds a creator fallback for update,
     * move, archive and delete.
     */
    public boolean canCollectionPost() {
        return permissions.contains(PermissionConstant.COLLECTION_POST);
    }

    public boolean canCollectionPut() {
        return permissions.contains(PermissionConstant.COLLECTION_PUT);
    }

    public boolean canCollectionPutMove() {
        return permissions.contains(PermissionConstant.COLLECTION_PUT_MOVE);
    }

    public boolean canCollectionPutArchive() {
        return permissions.contains(PermissionConstant.COLLECTION_PUT_ARCHIVE);
    }

    public boolean canCollectionDel() {
        return permissions.contains(PermissionConstant.COLLECTION_DEL);
    }

    /**
     * Work checks. canWorkPost is also exposed through CollectionPermission.
     */
    public boolean canWorkPost() {
        return permissions.contains(PermissionConstant.WORK_POST);
    }

    public boolean canWorkGetDownload() {
        return permissions.contains(PermissionConstant.WORK_GET_DOWNLOAD);
    }

    public boolean canWorkPutMove() {
        return permissions.contains(PermissionConstant.WORK_PUT_MOVE);
    }

    public boolean canWorkPut() {
        return permissions.contains(PermissionConstant.WORK_PUT);
    }

    public boolean canWorkPutVersion() {
        return permissions.contains(PermissionConstant.WORK_PUT_VERSION);
    }

    public boolean canWorkPutArchive() {
        return permissions.contains(PermissionConstant.WORK_PUT_ARCHIVE);
    }

    public boolean canWorkDel() {
        return permissions.contains(PermissionConstant.WORK_DEL);
    }

    /**
     * Tag checks, separate from the object tag checks canPutTag and canDelTag.
     */
    public boolean canTagPost() {
        return permissions.contains(PermissionConstant.TAG_POST);
    }

    public boolean canTagPut() {
        return permissions.contains(PermissionConstant.TAG_PUT);
    }

    public boolean canTagPutArchive() {
        return permissions.contains(PermissionConstant.TAG_PUT_ARCHIVE);
    }

    public boolean canTagDel() {
        return permissions.contains(PermissionConstant.TAG_DEL);
    }

    /**
     * Entry checks used by EntryPermission.
     */
    public boolean canEntryPost() {
        return permissions.contains(PermissionConstant.ENTRY_POST);
    }

    public boolean canEntryPut() {
        return permissions.contains(PermissionConstant.ENTRY_PUT);
    }

    public boolean canEntryPutApprove() {
        return permissions.contains(PermissionConstant.ENTRY_PUT_APPROVE);
    }

    public boolean canEntryPutArchive() {
        return permissions.contains(PermissionConstant.ENTRY_PUT_ARCHIVE);
    }

    /**
     * Bookkeeping checks, each testing one bookkeeping grant.
     */
    public boolean canBookkeepingPutApprovers() {
        return permissions.contains(PermissionConstant.BOOKKEEPING_PUT_APPROVERS);
    }

    public boolean canBookkeepingPutCategories() {
        return permissions.contains(PermissionConstant.BOOKKEEPING_PUT_CATEGORIES);
    }

    public boolean canBookkeepingPutFields() {
        return permissions.contains(PermissionConstant.BOOKKEEPING_PUT_FIELDS);
    }

}
