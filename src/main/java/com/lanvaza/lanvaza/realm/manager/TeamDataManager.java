/*
 * Stores Team models in Realm and rebuilds them, tagging each team it writes with the project id
 * the manager was built with.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmTeam;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.Date;

public class TeamDataManager extends DataManager<Team> {

    /**
     * The project id stamped onto every RealmTeam this instance writes; it is null when the
     * no-argument constructor is used.
     */
    private String projectId;

    public TeamDataManager() {

    }

    public TeamDataManager(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Deletes every stored team, whatever project it was tagged with.
     */
    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTeam> query = realm.where(RealmTeam.class);
        deleteAll(realm, query);
    }

    /**
     * The project id comes from this manager, not from the Team, and null dates are left unset.
     */
    @Override
    protected RealmObject createRealmObject(Team object) {
        RealmTeam realmTeam = new RealmTeam();
        realmTeam.set_projectId(projectId);
        realmTeam.set_id(object.get_id());
        realmTeam.setName(object.getName());
        realmTeam.set_creatorId(object.get_creatorId());
        realmTeam.set_organizationId(object.get_organizationId());
        if (object.getUpdated() != null) {
            realmTeam.setUpdated(object.getUpdated().getTime());
        }
        if (object.getCreated() != null) {
            realmTeam.setCreated(object.getCreated().getTime());
        }
        realmTeam.setType(object.getType());
        realmTeam.setMembersCount(object.getMembersCount());
        return realmTeam;
    }

    /**
     * Returns null for anything that is not a RealmTeam. Stored dates of 0 become null, and the
     * project id tag is not copied back onto the Team.
     */
    @Override
    protected Team createObjectFromRealm(RealmObject realmObject) {
        if (realmObject instanceof RealmTeam) {
            RealmTeam realmTeam = (RealmTeam) realmObject;
            Team team = new Team();
            team.set_id(realmTeam.get_id());
            team.set_organizationId(realmTeam.get_organizationId());
            team.setName(realmTeam.getName());
            team.set_creatorId(realmTeam.get_creatorId());
            team.setUpdated(realmTeam.getUpdated() != 0L ? new Date(realmTeam.getUpdated()) : null);
            team.setCreated(realmTeam.getCreated() != 0L ? new Date(realmTeam.getCreated()) : null);
            team.setType(realmTeam.getType());
            team.setMembersCount(realmTeam.getMembersCount());
            return team;
        } else {
            return null;
        }
    }
}
