/*
 * Stores Task models in Realm and reads them back, turning each Task into a RealmTask row and back
 * again through the two conversion methods that the DataManager base class calls from its query,
 * insert and delete helpers. Writing a task also writes its project (only when absent) and its
 * executor through the two helper managers, and reading a task rejoins both from those same
 * managers by id, so the three stores stay linked. Dates are kept as epoch milliseconds, with 0
 * read back as no date, and string arrays become lists of RealmString. Lookups and bulk deletes
 * open their own Realm from RealmProvider and pass it, or a query built on it, to the base
 * helpers.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmSimpleUser;
import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmSubtaskCount;
import com.lanvaza.lanvaza.realm.object.RealmTask;
import com.lanvaza.utils.StringUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TaskDataManager extends DataManager<Task> {

    /**
     * Used to register a task's project when the task is written and to look that project up again
     * when a Task is rebuilt.
     */
    private ProjectDataManager projectDataManager;
    /**
     * Used to store the executor as a member when the task is written and to fetch it as a
     * SimpleUser when the task is read.
     */
    private MemberUserDataManager memberUserDataManager;

    public TaskDataManager() {
        this.projectDataManager = new ProjectDataManager();
        this.memberUserDataManager = new MemberUserDataManager();
    }

    /**
     * Returns the Task whose _id matches, built by querySingle through createObjectFromRealm; the
     * Realm is closed only after querySingle has produced the plain Task.
     */
    public Task getTaskById(String _taskId) {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class);
        query.equalTo("_id", _taskId);
        Task task = querySingle(query);
        realm.close();
        return task;
    }

    /**
     * Related records are written before the task itself. The project is copied into a new Project
     * that holds only its id and name and is inserted only if it is not already present, so a
     * stored project is not overwritten. The executor is converted to a member and inserted or
     * updated. Either step is skipped when that relation is null, and the task then goes through
     * insertOrUpdate and createRealmObject.
     */
    public void insertOrUpdateTask(Task object) {
        if (object.getProject() != null) {
            Project project = new Project();
            project.set_id(object.getProject().get_id());
            project.setName(object.getProject().getName());
            projectDataManager.insertIfNotExist(project);
        }

        if (object.getExecutor() != null) {
            memberUserDataManager.insertOrUpdate(object.getExecutor().toMember());
        }

        insertOrUpdate(object);
    }

    /**
     * Removes every stored task whose executor is the given user; a blank id returns at once
     * without opening Realm.
     */
    public void deleteWithUserId(String _userId) {
        if (StringUtils.isBlank(_userId)) {
            return;
        }

        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class).equalTo("_executorId", _userId);
        deleteAll(realm, query);
    }

    /**
     * Deletes the one task with this id; the Task handed to deleteSingle carries nothing but the
     * id.
     */
    public void deleteById(String _id) {
        Task task = new Task();
        task.set_id(_id);
        deleteSingle(task);
    }

    // Undone tasks sorted by due date come first, followed by done tasks
    public ArrayList<Task> queryWithStageId(String stageId) {
        // Stays null unless at least one of the two queries returns rows, so a stage with no tasks
        // gives null rather than an empty list.
        ArrayList<Task> result = null;

        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query1 = realm.where(RealmTask.class);
        query1.equalTo("isDone", false).equalTo("_stageId", stageId);
        // Undone tasks come first, latest due date at the top, e.g. due days 5, 2 and 9 come out
        // as 9, 5, 2.
        ArrayList<Task> res1 = querySorted(query1, "dueDate", Sort.DESCENDING);
        if (res1 != null && res1.size() > 0) {
            result = new ArrayList<>();
            result.addAll(res1);
        }

        // Done tasks come from a second query with no sort and are added after all undone ones.
        RealmQuery<RealmTask> query2 = realm.where(RealmTask.class);
        query2.equalTo("isDone", true).equalTo("_stageId", stageId);
        ArrayList<Task> res2 = query(query2);
        if (res2 != null && res2.size() > 0) {
            if (result == null) result = new ArrayList<>();
            result.addAll(res2);
        }

        realm.close();
        return result;
    }

    /**
     * Returns this executor's undone tasks whose due date is strictly before dueDate, or null for
     * a blank executor id; dueDate must be non-null because its epoch milliseconds are read.
     */
    public ArrayList<Task> queryMyTasksWithDueDate(String executorId, Date dueDate) {
        if (StringUtils.isBlank(executorId)) return null;
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class);
        query.equalTo("_executorId", executorId)
                .equalTo("isDone", false)
                .lessThan("dueDate", dueDate.getTime());
        ArrayList<Task> tasks = query(query);

        realm.close();
        return tasks;
    }

    /**
     * Deletes every task that belongs to the given task list.
     */
    public void deleteWithTasklistId(String _id) {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class).equalTo("_tasklistId", _id);
        deleteAll(realm, query);
    }

    /**
     * Deletes this project's tasks whose due date falls before 23:59:59 of the current day in the
     * default time zone, so overdue tasks are removed along with today's.
     */
    public void deleteTodayTasksWithProjectId(String projectId) {
        // End of today
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class).equalTo("_projectId", projectId)
                .lessThan("dueDate", calendar.getTime().getTime());
        deleteAll(realm, query);
    }

    /**
     * Clears every task first, then every stored subtask count, each through a Realm instance of
     * its own; subtask counts are separate RealmSubtaskCount objects, so clearing tasks alone
     * would leave them behind.
     */
    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTask> query = realm.where(RealmTask.class);
        deleteAll(realm, query);
        Realm realm1 = RealmProvider.getRealm();
        RealmQuery<RealmSubtaskCount> query1 = realm1.where(RealmSubtaskCount.class);
        deleteAll(realm1, query1);
    }

    /**
     * Builds the RealmTask row from a Task. Null dates are left unset rather than written, and
     * each non-null string array becomes a RealmList of RealmString wrappers, while a null array
     * leaves its field unset. Only the project and executor ids are stored here;
     * insertOrUpdateTask writes those objects separately.
     */
    @Override
    protected RealmObject createRealmObject(Task object) {
        RealmTask realmTask = new RealmTask();
        realmTask.set_id(object.get_id());
        realmTask.set_creatorId(object.get_creatorId());
        realmTask.set_executorId(object.get_executorId());
        realmTask.set_projectId(object.get_projectId());
        realmTask.set_tasklistId(object.get_tasklistId());
        realmTask.setIsRedo(object.isRedo());
        realmTask.set_stageId(object.get_stageId());
        realmTask.setVisiable(object.getVisiable());
        if (object.getUpdated() != null) {
            realmTask.setUpdated(object.getUpdated().getTime());
        }
        if (object.getCreated() != null) {
            realmTask.setCreated(object.getCreated().getTime());
        }
        realmTask.setIsArchived(object.isArchived());
        realmTask.setStartOnToday(object.isStartOnToday());
        realmTask.setIsDone(object.isDone());
        realmTask.setSource(object.getSource());
        realmTask.setPriority(object.getPriority());
        if (object.getDueDate() != null) {
            realmTask.setDueDate(object.getDueDate().getTime());
        }
        if (object.getAccomplished() != null) {
            realmTask.setAccomplished(object.getAccomplished().getTime());
        }
        realmTask.setNote(object.getNote());
        realmTask.setContent(object.getContent());
        realmTask.setCommentsCount(object.getCommentsCount());
        if (object.getRecurrence() != null) {
            // Element order is kept, so the array reads back in the same order.
            RealmList<RealmString> recurrence = new RealmList<>();
            for (String str : object.getRecurrence()) {
                recurrence.add(new RealmString(str));
            }
            realmTask.setRecurrence(recurrence);
        }
        if (object.getSubtaskIds() != null) {
            RealmList<RealmString> subtaskIds = new RealmList<>();
            for (String str : object.getSubtaskIds()) {
                subtaskIds.add(new RealmString(str));
            }
            realmTask.setSubtaskIds(subtaskIds);
        }
        if (object.getInvolveMembers() != null) {
            RealmList<RealmString> involveMembers = new RealmList<>();
            for (String str : object.getInvolveMembers()) {
                involveMembers.add(new RealmString(str));
            }
            realmTask.setInvolveMembers(involveMembers);
        }
        if (object.getTagIds() != null) {
            RealmList<RealmString> tagIds = new RealmList<>();
            for (String str : object.getTagIds()) {
                tagIds.add(new RealmString(str));
            }
            realmTask.setTagIds(tagIds);
        }
        // Done and total are copied into a new RealmSubtaskCount; a null count leaves the field
        // unset.
        if (object.getSubtaskCount() != null) {
            RealmSubtaskCount realmSubtaskCount = new RealmSubtaskCount();
            realmSubtaskCount.setDone(object.getSubtaskCount().getDone());
            realmSubtaskCount.setTotal(object.getSubtaskCount().getTotal());
            realmTask.setSubtaskCount(realmSubtaskCount);
        }
        realmTask.setIsLike(object.isLike());
        realmTask.setLikesCount(object.getLikesCount());
        if (object.getLikesGroup() != null) {
            // Each liker is reduced to a RealmSimpleUser holding only id, name and avatar URL.
            RealmList<RealmSimpleUser> likesGroup = new RealmList<>();
            for (SimpleUser simpleUser : object.getLikesGroup()) {
                likesGroup.add(new RealmSimpleUser(simpleUser.get_id(), simpleUser.getName(), simpleUser.getAvatarUrl()));
            }
            realmTask.setLikesGroup(likesGroup);
        }
        realmTask.setIsFavorite(object.isFavorite());
        realmTask.setAttachmentsCount(object.getAttachmentsCount());
        realmTask.setObjectlinksCount(object.getObjectlinksCount());
        return realmTask;
    }

    /**
     * Turns a stored row back into a Task, or returns null for any object that is not a RealmTask.
     * A stored date of 0 becomes null, which matches how null dates are left unset when written.
     */
    @Override
    protected Task createObjectFromRealm(RealmObject realmObject) {
        if (realmObject instanceof RealmTask) {
            RealmTask realmTask = (RealmTask) realmObject;
            Task task = new Task();
            task.set_id(realmTask.get_id());
            task.set_creatorId(realmTask.get_creatorId());
            task.set_executorId(realmTask.get_executorId());
            task.set_projectId(realmTask.get_projectId());
            task.set_tasklistId(realmTask.get_tasklistId());
            task.setRedo(realmTask.isRedo());
            task.set_stageId(realmTask.get_stageId());
            task.setVisiable(realmTask.getVisiable());
            task.setUpdated(realmTask.getUpdated() != 0L ? new Date(realmTask.getUpdated()) : null);
            task.setCreated(realmTask.getCreated() != 0L ? new Date(realmTask.getCreated()) : null);
            task.setIsArchived(realmTask.isArchived());
            task.setStartOnToday(realmTask.isStartOnToday());
            task.setDone(realmTask.isDone());
            task.setSource(realmTask.getSource());
            task.setPriority(realmTask.getPriority());
            task.setDueDate(realmTask.getDueDate() != 0L ? new Date(realmTask.getDueDate()) : null);
            task.setAccomplished(realmTask.getAccomplished() != 0L ? new Date(realmTask.getAccomplished()) : null);
            task.setNote(realmTask.getNote());
            task.setContent(realmTask.getContent());
            task.setCommentsCount(realmTask.getCommentsCount());
            // Each RealmString list is copied into a String array of the same size, so an empty
            // list gives an empty array rather than null.
            String[] recurrence = new String[realmTask.getRecurrence().size()];
            for (int i = 0; i < recurrence.length; i++) {
                recurrence[i] = realmTask.getRecurrence().get(i).getValue();
            }
            task.setRecurrence(recurrence);
            String[] subtaskIds = new String[realmTask.getSubtaskIds().size()];
            for (int i = 0; i < subtaskIds.length; i++) {
                subtaskIds[i] = realmTask.getSubtaskIds().get(i).getValue();
            }
            task.setSubtaskIds(subtaskIds);
            String[] involveMembers = new String[realmTask.getInvolveMembers().size()];
            for (int i = 0; i < involveMembers.length; i++) {
                involveMembers[i] = realmTask.getInvolveMembers().get(i).getValue();
            }
            task.setInvolveMembers(involveMembers);
            String[] tagIds = new String[realmTask.getTagIds().size()];
            for (int i = 0; i < tagIds.length; i++) {
                tagIds[i] = realmTask.getTagIds().get(i).getValue();
            }
            task.setTagIds(tagIds);
            // With no stored subtask count, the Task's count stays null.
            if (realmTask.getSubtaskCount() != null) {
                Task.SubtaskCount subtaskCount = new Task.SubtaskCount();
                subtaskCount.setTotal(realmTask.getSubtaskCount().getTotal());
                subtaskCount.setDone(realmTask.getSubtaskCount().getDone());
                task.setSubtaskCount(subtaskCount);
            }
            task.setLike(realmTask.isLike());
            task.setLikesCount(realmTask.getLikesCount());
            // Likers are rebuilt as new SimpleUser objects in list order.
            SimpleUser[] simpleUsers = new SimpleUser[realmTask.getLikesGroup().size()];
            for (int i = 0; i < realmTask.getLikesGroup().size(); i++) {
                RealmSimpleUser realmSimpleUser = realmTask.getLikesGroup().get(i);
                simpleUsers[i] = new SimpleUser(realmSimpleUser.get_id(), realmSimpleUser.getName(), realmSimpleUser.getAvatarUrl());
            }
            task.setLikesGroup(simpleUsers);
            task.setIsFavorite(realmTask.isFavorite());
            task.setAttachmentsCount(realmTask.getAttachmentsCount());
            task.setObjectlinksCount(realmTask.getObjectlinksCount());
            // The project is looked up by id, and only its id, name and archived flag go into a
            // Task.Project; if that project is not stored, the task is left without a project.
            if (StringUtils.isNotBlank(task.get_projectId())) {
                Project project = projectDataManager.getProjectById(task.get_projectId());
                if (project != null) {
                    Task.Project taskProject = new Task.Project();
                    taskProject.set_id(project.get_id());
                    taskProject.setName(project.getName());
                    taskProject.setArchived(project.isArchived());
                    task.setProject(taskProject);
                }
            }
            // The executor is fetched from the member store; an unknown executor id leaves the
            // executor unset while _executorId stays filled.
            if (StringUtils.isNotBlank(task.get_executorId())) {
                SimpleUser executor = memberUserDataManager.getSimpleUserById(task.get_executorId());
                if (executor != null) {
                    task.setExecutor(executor);
                }
            }
            return task;
        } else {
            return null;
        }
    }
}
