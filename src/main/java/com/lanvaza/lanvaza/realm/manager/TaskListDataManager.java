/*
 * Stores TaskList models in Realm and rebuilds them. A list's stages are kept apart, through
 * StageDataManager, rather than inside the task list row. Writing a list that has stages first
 * clears that list's stored stages and then inserts the given ones, and reading a list pulls its
 * stages back by list id. Stage ids are held as RealmString lists and dates as epoch milliseconds,
 * with 0 read back as no date.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmTaskList;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class TaskListDataManager extends DataManager<TaskList> {

    /**
     * Holds the stored stages for every task list this manager writes or reads.
     */
    private StageDataManager stageDataManager;

    public TaskListDataManager() {
        this.stageDataManager = new StageDataManager();
    }

    /**
     * Returns the task list with this _id, stages included, through querySingle and
     * createObjectFromRealm, and closes the Realm afterwards.
     */
    public TaskList getTaskListById(String _taskListId) {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTaskList> query = realm.where(RealmTaskList.class);
        query.equalTo("_id", _taskListId);
        TaskList taskList = querySingle(query);
        realm.close();
        return taskList;
    }

    /**
     * Stages are replaced only when the list carries at least one. The list's existing stages are
     * deleted before the new batch is written, so stages dropped from the list do not linger; a
     * null or empty array leaves stored stages untouched. The list row itself is written last.
     */
    public void insertOrUpdateTaskList(TaskList object) {
        if (object.getHasStages() != null && object.getHasStages().length > 0) {
            stageDataManager.deleteTaskListStages(object.get_id());
            stageDataManager.batchInsertOrUpdate(Arrays.asList(object.getHasStages()));
        }
        insertOrUpdate(object);
    }

    /**
     * The TaskList handed to deleteSingle carries only the id.
     */
    public void deleteTaskListById(String _taskListId) {
        TaskList taskList = new TaskList();
        taskList.set_id(_taskListId);
        deleteSingle(taskList);
    }

    /**
     * Deletes every task list that belongs to the project.
     */
    public void deleteProjectTaskLists(String projectId) {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTaskList> query = realm.where(RealmTaskList.class).equalTo("_projectId", projectId);
        deleteAll(realm, query);
    }

    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTaskList> query = realm.where(RealmTaskList.class);
        deleteAll(realm, query);
    }

    /**
     * Only the stage ids go into the row; the stages themselves are written by
     * insertOrUpdateTaskList. Null dates and a null stage id array leave those fields unset.
     */
    @Override
    protected RealmObject createRealmObject(TaskList object) {
        RealmTaskList realmTaskList = new RealmTaskList();
        realmTaskList.set_id(object.get_id());
        realmTaskList.set_creatorId(object.get_creatorId());
        realmTaskList.set_projectId(object.get_projectId());
        realmTaskList.setTitle(object.getTitle());
        if (object.getStageIds() != null) {
            RealmList<RealmString> stageIds = new RealmList<>();
            for (String str : object.getStageIds()) {
                stageIds.add(new RealmString(str));
            }
            realmTaskList.setStageIds(stageIds);
        }
        if (object.getUpdated() != null) {
            realmTaskList.setUpdated(object.getUpdated().getTime());
        }
        if (object.getCreated() != null) {
            realmTaskList.setCreated(object.getCreated().getTime());
        }
        realmTaskList.setIsArchived(object.isArchived());
        realmTaskList.setDescription(object.getDescription());
        realmTaskList.setTotalCount(object.getTotalCount());
        realmTaskList.setDoneCount(object.getDoneCount());
        realmTaskList.setUndoneCount(object.getUndoneCount());
        realmTaskList.setExpiredCount(object.getExpiredCount());
        realmTaskList.setRecentCount(object.getRecentCount());
        realmTaskList.setHasHidden(object.isHasHidden());
        realmTaskList.setPos(object.getPos());
        return realmTaskList;
    }

    /**
     * Returns null for anything that is not a RealmTaskList. Stage ids become a String array of
     * the list's size, stored dates of 0 become null, and stages are fetched by the list's id,
     * with hasStages left unset when none are found.
     */
    @Override
    protected TaskList createObjectFromRealm(RealmObject realmObject) {
        if (realmObject instanceof RealmTaskList) {
            RealmTaskList realmTaskList = (RealmTaskList) realmObject;
            TaskList taskList = new TaskList();
            taskList.set_id(realmTaskList.get_id());
            taskList.set_creatorId(realmTaskList.get_creatorId());
            taskList.set_projectId(realmTaskList.get_projectId());
            taskList.setTitle(realmTaskList.getTitle());
            String[] stageIds = new String[realmTaskList.getStageIds().size()];
            for (int i = 0; i < stageIds.length; i++) {
                stageIds[i] = realmTaskList.getStageIds().get(i).getValue();
            }
            taskList.setStageIds(stageIds);
            taskList.setUpdated(realmTaskList.getUpdated() != 0L ? new Date(realmTaskList.getUpdated()) : null);
            taskList.setCreated(realmTaskList.getCreated() != 0L ? new Date(realmTaskList.getCreated()) : null);
            taskList.setArchived(realmTaskList.isArchived());
            taskList.setDescription(realmTaskList.getDescription());
            taskList.setTotalCount(realmTaskList.getTotalCount());
            taskList.setDoneCount(realmTaskList.getDoneCount());
            taskList.setUndoneCount(realmTaskList.getUndoneCount());
            taskList.setExpiredCount(realmTaskList.getExpiredCount());
            taskList.setRecentCount(realmTaskList.getRecentCount());
            taskList.setHasHidden(realmTaskList.isHasHidden());
            taskList.setPos(realmTaskList.getPos());
            ArrayList<Stage> stages = stageDataManager.getTaskListStages(taskList.get_id());
            if (stages != null && stages.size() > 0) {
                taskList.setHasStages(stages.toArray(new Stage[stages.size()]));
            }
            return taskList;
        } else {
            return null;
        }
    }
}
