/*
 * Converts organizations, with their plan, change counters, project ids and dividers, between the
 * Organization model and RealmOrganization records, and offers a bulk read and a bulk delete.
 * Nested values are flattened into their own Realm types: project ids become RealmString entries,
 * the plan becomes a RealmPlan, the change a RealmChange and each divider a RealmDivider.
 * createRealmObject and createObjectFromRealm must stay in step field by field. Dates travel as
 * epoch milliseconds, with 0 standing for an absent date.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmChange;
import com.lanvaza.lanvaza.realm.object.RealmDivider;
import com.lanvaza.lanvaza.realm.object.RealmOrganization;
import com.lanvaza.lanvaza.realm.object.RealmPlan;
import com.lanvaza.lanvaza.realm.object.RealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;

public class OrganizationDataManager extends DataManager<Organization> {

    /**
     * Reads every stored organization through the inherited query into a list before the Realm is
     * closed.
     */
    public ArrayList<Organization> queryAll() {
        Realm realm = RealmProvider.getRealm();
        ArrayList<Organization> organizations = query(realm.where(RealmOrganization.class));
        realm.close();
        return organizations;
    }

    /**
     * Clears the organization records and also the RealmChange, RealmPlan and RealmDivider tables.
     * Those nested values are stored as separate Realm objects, and Realm does not cascade
     * deletes, so they would otherwise remain after their organizations are gone. Each table is
     * handed its own Realm instance from RealmProvider.
     */
    public void deleteAll() {
        Realm realm1 = RealmProvider.getRealm();
        deleteAll(realm1, realm1.where(RealmOrganization.class));
        Realm realm2 = RealmProvider.getRealm();
        deleteAll(realm2, realm2.where(RealmChange.class));
        Realm realm3 = RealmProvider.getRealm();
        deleteAll(realm3, realm3.where(RealmPlan.class));
        Realm realm4 = RealmProvider.getRealm();
        deleteAll(realm4, realm4.where(RealmDivider.class));
    }

    @Override
    protected RealmObject createRealmObject(Organization object) {
        RealmOrganization realmOrganization = new RealmOrganization();
        realmOrganization.set_id(object.get_id());
        realmOrganization.setName(object.getName());
        realmOrganization.setDescription(object.getDescription());
        // A null created or updated date leaves the stored long at its default, which the reverse
        // conversion turns back into null.
        if (object.getCreated() != null) {
            realmOrganization.setCreated(object.getCreated().getTime());
        }
        if (object.getUpdated() != null) {
            realmOrganization.setUpdated(object.getUpdated().getTime());
        }
        realmOrganization.setHasRight(object.getHasRight());
        realmOrganization.setLogo(object.getLogo());
        // Each project id string is wrapped in a RealmString so it can sit in a RealmList. A null
        // array leaves the stored list unset.
        if (object.getProjectIds() != null) {
            RealmList<RealmString> projectIds = new RealmList<>();
            for (String id : object.getProjectIds()) {
                projectIds.add(new RealmString(id));
            }
            realmOrganization.setProjectIds(projectIds);
        }
        // Plan and change are optional. When either is absent, no RealmPlan or RealmChange is
        // attached, and createObjectFromRealm then leaves the model's plan or change unset.
        if (object.getPlan() != null) {
            Organization.Plan plan = object.getPlan();
            RealmPlan realmPlan = new RealmPlan();
            realmPlan.setDays(plan.getDays());
            // A plan without an expiry date stores no timestamp, so it comes back with a null
            // expired date.
            if (plan.getExpired() != null) {
                realmPlan.setExpired(plan.getExpired().getTime());
            }
            realmPlan.setFree(plan.isFree());
            realmOrganization.setPlan(realmPlan);
        }
        if (object.getChange() != null) {
            Organization.Change change = object.getChange();
            RealmChange realmChange = new RealmChange();
            realmChange.setActiveness(change.getActiveness());
            realmChange.setMember(change.getMember());
            realmChange.setProject(change.getProject());
            realmOrganization.setChange(realmChange);
        }
        realmOrganization.setProjectsCount(object.getProjectsCount());
        realmOrganization.setMembersCount(object.getMembersCount());
        realmOrganization.setActiveness(object.getActiveness());
        // Dividers keep their name and pos, in list order.
        if (object.getDividers() != null) {
            RealmList<RealmDivider> dividers = new RealmList<>();
            for (Organization.Divider divider : object.getDividers()) {
                RealmDivider realmDivider = new RealmDivider();
                realmDivider.setName(divider.getName());
                realmDivider.setPos(divider.getPos());
                dividers.add(realmDivider);
            }
            realmOrganization.setDividers(dividers);
        }
        realmOrganization.set_roleId(object.get_roleId());
        return realmOrganization;
    }

    @Override
    protected Organization createObjectFromRealm(RealmObject obj) {
        Organization organization = null;
        if (obj instanceof RealmOrganization) {
            RealmOrganization realmOrganization = (RealmOrganization) obj;
            organization = new Organization();
            organization.set_id(realmOrganization.get_id());
            organization.setName(realmOrganization.getName());
            organization.setDescription(realmOrganization.getDescription());
            organization.setCreated(realmOrganization.getCreated() != 0 ? new Date(realmOrganization.getCreated()) : null);
            organization.setUpdated(realmOrganization.getUpdated() != 0 ? new Date(realmOrganization.getUpdated()) : null);
            organization.setHasRight(realmOrganization.getHasRight());
            organization.setLogo(realmOrganization.getLogo());
            // The array is sized from the stored RealmString list and filled in the same order,
            // e.g. three stored ids give a three-element array, and an empty list gives an empty
            // array.
            String[] projectIds = new String[realmOrganization.getProjectIds().size()];
            for (int i = 0; i < projectIds.length; i++) {
                projectIds[i] = realmOrganization.getProjectIds().get(i).getValue();
            }
            organization.setProjectIds(projectIds);
            // Only an attached RealmPlan or RealmChange is turned back into a nested model;
            // otherwise plan and change stay as the new Organization leaves them.
            if (realmOrganization.getPlan() != null) {
                RealmPlan realmPlan = realmOrganization.getPlan();
                Organization.Plan plan = new Organization.Plan();
                plan.setExpired(realmPlan.getExpired() != 0 ? new Date(realmPlan.getExpired()) : null);
                plan.setDays(realmPlan.getDays());
                plan.setFree(realmPlan.isFree());
                organization.setPlan(plan);
            }
            if (realmOrganization.getChange() != null) {
                RealmChange realmChange = realmOrganization.getChange();
                Organization.Change change = new Organization.Change();
                change.setProject(realmChange.getProject());
                change.setActiveness(realmChange.getActiveness());
                change.setMember(realmChange.getMember());
                organization.setChange(change);
            }
            organization.setProjectsCount(realmOrganization.getProjectsCount());
            organization.setMembersCount(realmOrganization.getMembersCount());
            organization.setActiveness(realmOrganization.getActiveness());
            // Dividers always come back as a list, empty when none are stored, even if the saved
            // organization had null dividers.
            ArrayList<Organization.Divider> dividers = new ArrayList<>();
            for (RealmDivider realmDivider : realmOrganization.getDividers()) {
                Organization.Divider divider = new Organization.Divider();
                divider.setName(realmDivider.getName());
                divider.setPos(realmDivider.getPos());
                dividers.add(divider);
            }
            organization.setDividers(dividers);
            organization.set_roleId(realmOrganization.get_roleId());
        }
        return organization;
    }
}
