/*
 * Names the permission strings that ProjectPermission looks for in a user's granted list. Each
 * value follows a resource.verb or resource.verb.detail pattern. A check succeeds only on an
 * exact, case-sensitive match, so a value here must equal the stored grant character for
 * character. For example, a stored "Task.put" or "task.put " never satisfies TASK_PUT.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

public class PermissionConstant {
    /**
     * Project-level grants, read by the canProject* methods of ProjectPermission.
     */
    public static final String PROJECT_PUT_INFO = "project.put.info";
    public static final String PROJECT_PUT_TRANSFER = "project.put.transfer";
    public static final String PROJECT_PUT_FORK = "project.put.fork";
    public static final String PROJECT_PUT_ARCHIVE = "project.put.archive";
    public static final String PROJECT_DEL = "project.del";
    public static final String PROJECT_POST_MEMBER = "project.post.member";
    public static final String PROJECT_PUT_MEMBER = "project.put.member";
    public static final String PROJECT_DEL_MEMBER = "project.del.member";
    public static final String PROJECT_PUT_NAVIGATION = "project.put.navigation";
    public static final String PROJECT_GET_SUBSCRIBE = "project.get.subscribe";
    /**
     * Activity grants. ActivityPermission relies on the post and delete ones, adding a creator
     * bypass for delete.
     */
    public static final String ACTIVITY_POST = "activity.post";
    public static final String ACTIVITY_PUT = "activity.put";
    public static final String ACTIVITY_DEL = "activity.del";
    /**
     * Grants with the object prefix apply across object types. put.like, put.involvers,
     * del.involvers and put.visible back the IObjectPermission methods of EventPermission and
     * PostPermission.
     */
    public static final String OBJECT_PUT_TAG = "object.put.tag";
    public static final String OBJECT_DEL_TAG = "object.del.tag";
    public static final String OBJECT_PUT_LIKE = "object.put.like";
    /**
     * Object-link grants behind ObjectlinkPermission. Delete also passes for the link's creator.
     */
    public static final String OBJECTLINK_POST = "objectlink.post";
    public static final String OBJECTLINK_DEL = "objectlink.del";
    public static final String OBJECT_PUT_INVOLVERS = "object.put.involvers";
    public static final String OBJECT_DEL_INVOLVERS = "object.del.involvers";
    public static final String OBJECT_PUT_VISIBLE = "object.put.visible";
    /**
     * Task-list grants. Detail parts keep camelCase, as in tasklist.put.stageSort, so a grant
     * spelled tasklist.put.stagesort would not match.
     */
    public static final String TASKLIST_POST = "tasklist.post";
    public static final String TASKLIST_PUT = "tasklist.put";
    public static final String TASKLIST_PUT_ARCHIVE = "tasklist.put.archive";
    public static final String TASKLIST_PUT_MODE = "tasklist.put.mode";
    public static final String TASKLIST_PUT_STAGE_SORT = "tasklist.put.stageSort";
    public static final String TASKLIST_DEL = "tasklist.del";
    public static final String TASKLIST_GET_DUMP_TASKS = "tasklist.get.dumpTasks";
    /**
     * Stage and stage-template grants. StagePermission adds a creator bypass for stage update and
     * delete.
     */
    public static final String STAGE_POST = "stage.post";
    public static final String STAGE_PUT = "stage.put";
    public static final String STAGE_DEL = "stage.del";
    public static final String STAGETEMPLATE_POST = "stagetemplate.post";
    /**
     * Task grants, each tested on its own. Holding task.put does not imply task.put.status or any
     * other task detail.
     */
    public static final String TASK_POST = "task.post";
    public static final String TASK_PUT = "task.put";
    public static final String TASK_PUT_STATUS = "task.put.status";
    public static final String TASK_PUT_EXECUTOR = "task.put.executor";
    public static final String TASK_PUT_DUEDATE = "task.put.dueDate";
    public static final String TASK_PUT_FORK = "task.put.fork";
    public static final String TASK_PUT_NOTE = "task.put.note";
    public static final String TASK_PUT_MOVE = "task.put.move";
    public static final String TASK_PUT_ARCHIVE = "task.put.archive";
    public static final String TASK_DEL = "task.del";
    /**
     * Subtask grants. SubtaskPermission reaches them through a TaskPermission and widens several
     * of them to the subtask's creator or executor.
     */
    public static final String SUBTASK_POST = "subtask.post";
    public static final String SUBTASK_PUT = "subtask.put";
    public static final String SUBTASK_PUT_STATUS = "subtask.put.status";
    public static final String SUBTASK_PUT_EXECUTOR = "subtask.put.executor";
    public static final String SUBTASK_PUT_DUEDATE = "subtask.put.dueDate";
    public static final String SUBTASK_DEL = "subtask.del";
    public static final String SUBTASK_PUT_TRANSFORM = "subtask.put.transform";
    /**
     * Post grants for PostPermission. Pinning has no creator bypass, so only a user holding
     * post.put.pin can pin.
     */
    public static final String POST_POST = "post.post";
    public static final String POST_PUT = "post.put";
    public static final String POST_PUT_PIN = "post.put.pin";
    public static final String POST_PUT_ARCHIVE = "post.put.archive";
    public static final String POST_DEL = "post.del";
    /**
     * Event grants for EventPermission. Content edits also have no creator bypass.
     */
    public static final String EVENT_POST = "event.post";
    public static final String EVENT_PUT = "event.put";
    public static final String EVENT_PUT_ARCHIVE = "event.put.archive";
    public static final String EVENT_PUT_CONTENT = "event.put.content";
    public static final String EVENT_DEL = "event.del";
    /**
     * Collection grants for CollectionPermission, which lets the creator pass for update, move,
     * archive and delete.
     */
    public static final String COLLECTION_POST = "collection.post";
    public static final String COLLECTION_PUT = "collection.put";
    public static final String COLLECTION_PUT_MOVE = "collection.put.move";
    public static final String COLLECTION_PUT_ARCHIVE = "collection.put.archive";
    public static final String COLLECTION_DEL = "collection.del";
    /**
     * Work grants. work.post is also surfaced through CollectionPermission.canWorkPost.
     */
    public static final String WORK_POST = "work.post";
    public static final String WORK_GET_DOWNLOAD = "work.get.download";
    public static final String WORK_PUT_MOVE = "work.put.move";
    public static final String WORK_PUT = "work.put";
    public static final String WORK_PUT_VERSION = "work.put.version";
    public static final String WORK_PUT_ARCHIVE = "work.put.archive";
    public static final String WORK_DEL = "work.del";
    /**
     * Tag grants. These are distinct strings from object.put.tag and object.del.tag, so holding
     * one does not grant the other.
     */
    public static final String TAG_POST = "tag.post";
    public static final String TAG_PUT = "tag.put";
    public static final String TAG_PUT_ARCHIVE = "tag.put.archive";
    public static final String TAG_DEL = "tag.del";
    public static final String ROLE_POST = "role.post";
    public static final String ROLE_PUT = "role.put";
    public static final String ROLE_DEL = "role.del";
    public static final String TEAM_POST = "team.post";
    public static final String TEAM_DEL = "team.del";
    /**
     * Entry grants. EntryPermission adds a creator bypass for update and archive.
     */
    public static final String ENTRY_POST = "entry.post";
    public static final String ENTRY_PUT = "entry.put";
    public static final String ENTRY_PUT_APPROVE = "entry.put.approve";
    public static final String ENTRY_PUT_ARCHIVE = "entry.put.archive";
    public static final String ENTRY_DEL = "entry.del";
    /**
     * Bookkeeping grants, read by the canBookkeeping* methods of ProjectPermission.
     */
    public static final String BOOKKEEPING_PUT_APPROVERS = "bookkeeping.put.approvers";
    public static final String BOOKKEEPING_PUT_CATEGORIES = "bookkeeping.put.categories";
    public static final String BOOKKEEPING_PUT_FIELDS = "bookkeeping.put.fields";
    /**
     * Organization-level grants. Their organization prefix keeps them distinct from similarly
     * named project grants such as project.put.info.
     */
    public static final String ORGANIZATION_GET_INFO = "organization.get.info";
    public static final String ORGANIZATION_PUT_INFO = "organization.put.info";
    public static final String ORGANIZATION_DEL = "organization.del";
    public static final String ORGANIZATION_POST_PROJECT = "organization.post.project";
    public static final String ORGANIZATION_DEL_PROJECT = "organization.del.project";
    public static final String ORGANIZATION_POST_MEMBER = "organization.post.member";
    public static final String ORGANIZATION_PUT_MEMBER = "organization.put.member";
    public static final String ORGANIZATION_DEL_MEMBER = "organization.del.member";
    public static final String ORGANIZATION_PUT_PROJECT_TRANSFER = "organization.put.projectTransfer";
    public static final String ORGANIZATION_PUT_DIVIDERS = "organization.put.dividers";

    public static final class OWNER {

    }

    public static final class ADMIN {

    }

    public static final class MEMBER {

    }

    public static final class VISITOR {

    }

}
