/*
 * Holds a member's permission keys as a set of strings and answers each capability question with
 * an exact, case-sensitive membership test on a fixed key. Keys arrive through the Role or Project
 * constructors, which call putRole or putProject. Both methods only add keys, so calling them in
 * any order on one instance yields the union of their keys, and duplicates collapse in the set.
 * CollectionPermission, TagPermission and TaskListPermission consult these checks and add their
 * own creator-ownership fallback. A few checks combine two keys or read a flag copied from the
 * project.
 */
package com.lanvaza.permission;

import com.lanvaza.model.Project;
import com.lanvaza.model.Role;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProjectPermission implements Serializable {
    /**
     * Starts empty rather than null, so every check returns false until keys are added; the
     * HashSet ignores duplicate keys.
     */
    private Set<String> permissions = new HashSet<String>();
    /**
     * Copied from the project by putProject and read by canProjectPostMember; it stays false when
     * putProject's guard fails.
     */
    private Boolean isKeepSyncWithDingProject = false;
    /**
     * Set by putProject to true only when the project's visibility is exactly "project"; a null
     * visibility gives false because the literal is the receiver of equals.
     */
    private boolean isPrivateProject = false;

    /**
     * Leaves the key set empty and both flags false, so every check denies.
     */
    public ProjectPermission() {
    }

    /**
     * Passes with the all-projects key or, through canAccessPrivateContent, with the privacy key
     * alone: a set holding only "projecttag.get.project.privacy" makes both methods return true.
     */
    public boolean canAccessContent() {
        return permissions.contains("projecttag.get.allProjects") || canAccessPrivateContent();
    }

    public boolean canAccessPrivateContent() {
        return permissions.contains("projecttag.get.project.privacy");
    }

    public boolean canActivityDel() {
        return permissions.contains("activity.del");
    }

    public boolean canActivityPost() {
        return permissions.contains("activity.post");
    }

    public boolean canActivityPut() {
        return permissions.contains("activity.put");
    }

    public boolean canBookkeepingPutApprovers() {
        return permissions.contains("bookkeeping.put.approvers");
    }

    public boolean canBookkeepingPutCategories() {
        return permissions.contains("bookkeeping.put.categories");
    }

    public boolean canBookkeepingPutFields() {
        return permissions.contains("bookkeeping.put.fields");
    }

    /**
     * CollectionPermission consults the collection checks below. For del, put and archive it also
     * lets the collection's creator through, so a false here does not stop a creator.
     */
    public boolean canCollectionDel() {
        return permissions.contains("collection.del");
    }

    public boolean canCollectionPost() {
        return permissions.contains("collection.post");
    }

    public boolean canCollectionPut() {
        return permissions.contains("collection.put");
    }

    public boolean canCollectionPutArchive() {
        return permissions.contains("collection.put.archive");
    }

    public boolean canCollectionPutMove() {
        return permissions.contains("collection.put.move");
    }

    public boolean canCollectionPutVisible() {
        return permissions.contains("collection.put.visible");
    }

    /**
     * canDelInvolvers, canPutInvolvers, canPutLike, canPutTag and canPutVisible read "object."
     * keys and match IObjectPermission's method names, though this class does not implement that
     * interface.
     */
    public boolean canDelInvolvers() {
        return permissions.contains("object.del.involvers");
    }

    /**
     * Reads "object.del.tag", not a "tag." key, so it is independent of canTagDel.
     */
    public boolean canDelTag() {
        return permissions.contains("object.del.tag");
    }

    public boolean canEntryDel() {
        return permissions.contains("entry.del");
    }

    public boolean canEntryPost() {
        return permissions.contains("entry.post");
    }

    public boolean canEntryPut() {
        return permissions.contains("entry.put");
    }

    public boolean canEntryPutApprove() {
        return permissions.contains("entry.put.approve");
    }

    public boolean canEntryPutArchive() {
        return permissions.contains("entry.put.archive");
    }

    public boolean canEventDel() {
        return permissions.contains("event.del");
    }

    public boolean canEventPost() {
        return permissions.contains("event.post");
    }

    public boolean canEventPut() {
        return permissions.contains("event.put");
    }

    public boolean canEventPutArchive() {
        return permissions.contains("event.put.archive");
    }

    public boolean canEventPutContent() {
        return permissions.contains("event.put.content");
    }

    public boolean canEventPutMove() {
        return permissions.contains("event.put.move");
    }

    /**
     * Either key is enough, so a set holding only the organization-prefixed key still returns
     * true.
     */
    public boolean canJoinInProject() {
        return permissions.contains("projecttag.join.project") || permissions.contains("organization.join.project");
    }

    public boolean canObjectlinkDel() {
        return permissions.contains("objectlink.del");
    }

    public boolean canObjectlinkPost() {
        return permissions.contains("objectlink.post");
    }

    public boolean canPostDel() {
        return permissions.contains("post.del");
    }

    public boolean canPostPost() {
        return permissions.contains("post.post");
    }

    public boolean canPostPut() {
        return permissions.contains("post.put");
    }

    public boolean canPostPutArchive() {
        return permissions.contains("post.put.archive");
    }

    public boolean canPostPutMove() {
        return permissions.contains("post.put.move");
    }

    public boolean canPostPutPin() {
        return permissions.contains("post.put.pin");
    }

    public boolean canProjectDel() {
        return permissions.contains("project.del");
    }

    public boolean canProjectDelMember() {
        return permissions.contains("project.del.member");
    }

    public boolean canProjectGetSubscribe() {
        return permissions.contains("project.get.subscribe");
    }

    /**
     * Needs the member key and a false keep-sync flag. With "project.post.member" present but the
     * flag copied as true from the project, the result is false. The Boolean flag is unboxed here,
     * so a null value would throw NullPointerException.
     */
    public boolean canProjectPostMember() {
        return permissions.contains("project.post.member") && !this.isKeepSyncWithDingProject;
    }

    public boolean canProjectPutArchive() {
        return permissions.contains("project.put.archive");
    }

    public boolean canProjectPutFork() {
        return permissions.contains("project.put.fork");
    }

    public boolean canProjectPutInfo() {
        return permissions.contains("project.put.info");
    }

    public boolean canProjectPutMember() {
        return permissions.contains("project.put.member");
    }

    public boolean canProjectPutNavigation() {
        return permissions.contains("project.put.navigation");
    }

    public boolean canProjectPutSuspend() {
        return permissions.contains("project.put.suspend");
    }

    public boolean canProjectPutTransfer() {
        return permissions.contains("project.put.transfer");
    }

    public boolean canPutInvolvers() {
        return permissions.contains("object.put.involvers");
    }

    public boolean canPutLike() {
        return permissions.contains("object.put.like");
    }

    public boolean canPutTag() {
        return permissions.contains("object.put.tag");
    }

    public boolean canPutVisible() {
        return permissions.contains("object.put.visible");
    }

    /**
     * The method name leaves out Put, but the key it tests is "stage.put.archive".
     */
    public boolean canStageArchive() {
        return permissions.contains("stage.put.archive");
    }

    public boolean canStageDel() {
        return permissions.contains("stage.del");
    }

    public boolean canStagePost() {
        return permissions.contains("stage.post");
    }

    public boolean canStagePut() {
        return permissions.contains("stage.put");
    }

    public boolean canStagetemplatePost() {
        return permissions.contains("stagetemplate.post");
    }

    /**
     * canTagDel and canTagPut back TagPermission, which also lets the tag's creator through.
     */
    public boolean canTagDel() {
        return permissions.contains("tag.del");
    }

    public boolean canTagPost() {
        return permissions.contains("tag.post");
    }

    public boolean canTagPut() {
        return permissions.contains("tag.put");
    }

    public boolean canTagPutArchive() {
        return permissions.contains("tag.put.archive");
    }

    public boolean canTaskDel() {
        return permissions.contains("task.del");
    }

    public boolean canTaskPost() {
        return permissions.contains("task.post");
    }

    public boolean canTaskPut() {
        return permissions.contains("task.put");
    }

    public boolean canTaskPutArchive() {
        return permissions.contains("task.put.archive");
    }

    /**
     * Task keys mix in camelCase segments such as dueDate and storyPoint. Matching is exact, so a
     * key stored as "task.put.duedate" would not match.
     */
    public boolean canTaskPutDueDate() {
        return permissions.contains("task.put.dueDate");
    }

    public boolean canTaskPutExecutor() {
        return permissions.contains("task.put.executor");
    }

    public boolean canTaskPutMove() {
        return permissions.contains("task.put.move");
    }

    public boolean canTaskPutNote() {
        return permissions.contains("task.put.note");
    }

    public boolean canTaskPutPos() {
        return permissions.contains("task.put.pos");
    }

    public boolean canTaskPutProgress() {
        return permissions.contains("task.put.progress");
    }

    public boolean canTaskPutRating() {
        return permissions.contains("task.put.rating");
    }

    public boolean canTaskPutSprint() {
        return permissions.contains("task.put.sprint");
    }

    public boolean canTaskPutStartDate() {
        return permissions.contains("task.put.startDate");
    }

    public boolean canTaskPutStatus() {
        return permissions.contains("task.put.status");
    }

    public boolean canTaskPutStoryPoint() {
        return permissions.contains("task.put.storyPoint");
    }

    public boolean canTaskPutTransform() {
        return permissions.contains("task.put.transform");
    }

    /**
     * canTasklistDel and canTasklistPut back TaskListPermission, which adds the task list's
     * creator as a second way through.
     */
    public boolean canTasklistDel() {
        return permissions.contains("tasklist.del");
    }

    public boolean canTasklistGetDumpTasks() {
        return permissions.contains("tasklist.get.dumpTasks");
    }

    public boolean canTasklistPost() {
        return permissions.contains("tasklist.post");
    }

    public boolean canTasklistPut() {
        return permissions.contains("tasklist.put");
    }

    public boolean canTasklistPutArchive() {
        return permissions.contains("tasklist.put.archive");
    }

    public boolean canTasklistPutMode() {
        return permissions.contains("tasklist.put.mode");
    }

    public boolean canTasklistPutStageSort() {
        return permissions.contains("tasklist.put.stageSort");
    }

    public boolean canWorkDel() {
        return permissions.contains("work.del");
    }

    public boolean canWorkGetDownload() {
        return permissions.contains("work.get.download");
    }

    /**
     * CollectionPermission.canWorkPost also consults this check, and it adds no creator fallback.
     */
    public boolean canWorkPost() {
        return permissions.contains("work.post");
    }

    public boolean canWorkPut() {
        return permissions.contains("work.put");
    }

    public boolean canWorkPutArchive() {
        return permissions.contains("work.put.archive");
    }

    public boolean canWorkPutMove() {
        return permissions.contains("work.put.move");
    }

    public boolean canWorkPutVersion() {
        return permissions.contains("work.put.version");
    }

    /**
     * Merges a project's keys. Nothing changes, flags included, unless the project, its permission
     * binding and the binding's key list are all non-null. When they are, the project-tag keys are
     * added after the binding keys: binding keys {"task.put"} and tag keys
     * {"projecttag.get.allProjects"} make canTaskPut and canAccessContent both true. The
     * project-tag list is outside the guard and must be non-null, since addAll throws on a null
     * collection. Package-private, so only classes in this package can merge more keys into an
     * instance.
     */
    void putProject(Project project) {
        if (project != null && project.getPermissionBinding() != null && project.getPermissionBinding().getPermissions() != null) {
            this.isPrivateProject = "project".equals(project.getVisibility());
            this.permissions.addAll(project.getPermissionBinding().getPermissions());
            this.permissions.addAll(project.getProjectTagPermissions());
            this.isKeepSyncWithDingProject = project.isKeepSyncWithDingProject();
        }
    }

    /**
     * Adds a role's key array; a null role or a null array leaves the set unchanged. A role with
     * {"task.put", "task.del"} makes canTaskPut and canTaskDel true while canTaskPost stays false.
     * A second call with another role only widens the set, since no code removes keys.
     */
    void putRole(Role role) {
        if (role != null && role.getPermissions() != null) {
            this.permissions.addAll(Arrays.asList(role.getPermissions()));
        }
    }

    /**
     * Starts from the role's keys alone, with both flags false.
     */
    public ProjectPermission(Role role) {
        putRole(role);
    }

    /**
     * Starts from the project's binding keys and tag keys plus its flags. A project that fails
     * putProject's null guard yields an instance that denies everything.
     */
    public ProjectPermission(Project project) {
        putProject(project);
    }
}
