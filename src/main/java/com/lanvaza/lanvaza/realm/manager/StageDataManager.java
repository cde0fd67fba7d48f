/*
 * Keeps task-list stages in the local Realm database, mapping Stage to RealmStage and back with
 * the same seven fields on both sides. Stages are grouped by their _tasklistId. One query returns
 * a single list's stages sorted on order, and deletes can target one list or every stage.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmStage;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;

public class StageDataManager extends DataManager<Stage> {

    /**
     * Filters on _tasklistId and sorts on the order field through querySorted; the Realm is closed
     * once the list has been built.
     */
    public ArrayList<Stage> getTaskListStages(String tasklistId) {
        Realm foreRealm = RealmProvider.getRealm();
        ArrayList<Stage> recents = querySorted(foreRealm.where(RealmStage.class).equalTo("_tasklistId", tasklistId),"order");
        foreRealm.close();
        return recents;
    }

    /**
     * Removes only the stages whose _tasklistId matches; stages of other task lists stay.
     */
    public void deleteTaskListStages(String tasklistId) {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmStage.class).equalTo("_tasklistId", tasklistId));
    }

    /**
     * Removes every stored stage, whatever task list it belongs to.
     */
    public void deleteAll() {
        Realm foreRealm = RealmProvider.getRealm();
        deleteAll(foreRealm, foreRealm.where(RealmStage.class));
    }

    /**
     * Builds an unmanaged RealmStage holding the stage's fields; the inherited insert helpers
     * perform the actual write.
     */
    @Override
    protected RealmObject createRealmObject(Stage obj) {
        RealmStage realmStage = new RealmStage();
        realmStage.set_id(obj.get_id());
        realmStage.setName(obj.getName());
        realmStage.set_tasklistId(obj.get_tasklistId());
        realmStage.setOrder(obj.getOrder());
        realmStage.setTotalCount(obj.getTotalCount());
        realmStage.setIsLocked(obj.isLocked());
        realmStage.set_creatorId(obj.get_creatorId());
        return realmStage;
    }

    /**
     * Reverses createRealmObject and returns null for any object that is not a RealmStage.
     */
    @Override
    protected Stage createObjectFromRealm(RealmObject realmObject) {
        Stage stage = null;
        if (realmObject instanceof RealmStage) {
            RealmStage realmStage = (RealmStage) realmObject;
            stage = new Stage();
            stage.set_id(realmStage.get_id());
            stage.setName(realmStage.getName());
            stage.set_tasklistId(realmStage.get_tasklistId());
            stage.setOrder(realmStage.getOrder());
            stage.setTotalCount(realmStage.getTotalCount());
            stage.setLocked(realmStage.isLocked());
            stage.set_creatorId(realmStage.get_creatorId());
        }
        return stage;
    }
}
