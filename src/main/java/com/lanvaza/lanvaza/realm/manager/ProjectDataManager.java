/*
 * Keeps projects in the local Realm database by copying each Project model onto a RealmProject row
 * field by field, and copying rows back into models. Each query method opens its own Realm from
 * RealmProvider and runs the query through the inherited DataManager helpers. It closes that Realm
 * before returning the converted models. A project's role travels with it: writing a project also
 * writes its attached Role through a shared RoleDataManager, and reading one looks the role up
 * again by its stored role id.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmProject;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;

public class ProjectDataManager extends DataManager<Project> {

    /**
     * One helper serves the whole manager: insertOrUpdateProject writes each attached Role through
     * it, and createObjectFromRealm resolves the role by id through it on every read.
     */
    private RoleDataManager roleDataManager = new RoleDataManager();

    /**
     * Opens a Realm, converts every RealmProject row through the inherited query helper, and
     * closes the Realm only after the list has been built.
     */
    public ArrayList<Project> queryAll() {
        Realm foreRealm = RealmProvider.getRealm();
        ArrayList<Project> allProjects = query(foreRealm.where(RealmProject.class));
        foreRealm.close();
        return allProjects;
    }

    /**
     * Matches on the _id field through querySingle; insertIfNotExist treats a null result as
     * meaning no stored project has this id.
     */
    public Project getProjectById(String projectId) {
        Realm foreRealm = RealmProvider.getRealm();
        Project project = querySingle(foreRealm.where(RealmProject.class).equalTo("_id", projectId));
        foreRealm.close();
        return project;
    }

    /**
     * Hands deleteSingle a Project that holds only the id, so no lookup of the stored project is
     * needed before the delete.
     */
    public void deleteProjectById(String projectId) {
        Project project = new Project();
        project.set_id(projectId);
        deleteSingle(project);
    }

    /**
     * Writes only when the lookup by id returns null, so an existing project and its role are left
     * as they are; the check and the write are two separate calls.
     */
    public void insertIfNotExist(Project project) {
        if (getProjectById(project.get_id()) == null)
            insertOrUpdateProject(project);
    }

    /**
     * The project is written first and its Role second. A project without an attached role still
     * saves its _roleId through createRealmObject but leaves any stored role row untouched.
     */
    public void insertOrUpdateProject(Project project) {
        insertOrUpdate(project);
        if (project.getRole() != null) {
            roleDataManager.insertOrUpdate(project.getRole());
        }
    }

    /**
     * Removes every RealmProject row by giving the inherited deleteAll the Realm opened here
     * together with an unfiltered query.
     */
    public void deleteAll() {
        Realm foreRealm = RealmProvider.getRealm();
        deleteAll(foreRealm, foreRealm.where(RealmProject.class));
    }

    /**
     * Keeps projects whose name contains terms, ordered on name by querySorted; terms "app"
     * matches both "Mobile app" and "apple". Realm's contains is case-sensitive by default, so
     * "App" would miss "apple".
     */
    public ArrayList<Project> search(String terms) {
        Realm foreRealm = RealmProvider.getRealm();
        ArrayList<Project> projects = querySorted(foreRealm.where(RealmProject.class).contains("name", terms), "name");
        foreRealm.close();
        return projects;
    }

    /**
     * Builds an unmanaged RealmProject from the model. The Role object itself is not embedded
     * here, only _roleId and _orgRoleId, because roles are stored as their own rows by
     * RoleDataManager.
     */
    @Override
    protected RealmObject createRealmObject(Project obj) {
        RealmProject realmProject = new RealmProject();
        realmProject.set_id(obj.get_id());
        realmProject.set_creatorId(obj.get_creatorId());
        realmProject.set_organizationId(obj.get_organizationId());
        realmProject.setDescription(obj.getDescription());
        realmProject.setName(obj.getName());
        realmProject.setPy(obj.getPy());
        realmProject.setPinyin(obj.getPinyin());
        realmProject.setCategory(obj.getCategory());
        // Dates are stored as epoch milliseconds. A null date is skipped, so the field keeps
        // whatever a new RealmProject holds.
        if (obj.getUpdated() != null) {
            realmProject.setUpdated(obj.getUpdated().getTime());
        }
        if (obj.getCreated() != null) {
            realmProject.setCreated(obj.getCreated().getTime());
        }
        realmProject.setIsArchived(obj.isArchived());
        realmProject.setIsStar(obj.isStar());
        realmProject.setLogo(obj.getLogo());
        realmProject.setIsPublic(obj.isPublic());
        realmProject.setHasRight(obj.getHasRight());
        realmProject.setHasOrgRight(obj.getHasOrgRight());
        realmProject.set_rootCollectionId(obj.get_rootCollectionId());
        realmProject.set_defaultCollectionId(obj.get_defaultCollectionId());
        realmProject.setTasksCount(obj.getTasksCount());
        realmProject.setPostsCount(obj.getPostsCount());
        realmProject.setEventsCount(obj.getEventsCount());
        realmProject.setWorksCount(obj.getWorksCount());
        realmProject.setUnreadCount(obj.getUnreadCount());
        realmProject.setSignCode(obj.getSignCode());
        realmProject.setMobileInviteLink(obj.getMobileInviteLink());
        realmProject.setPushStatus(obj.isPushStatus());
        realmProject.setCanQuit(obj.isCanQuit());
        realmProject.setCanDelete(obj.isCanDelete());
        realmProject.setCanArchive(obj.isCanArchive());
        realmProject.setCanTransfer(obj.isCanTransfer());
        realmProject.set_roleId(obj.get_roleId());
        realmProject.set_orgRoleId(obj.get_orgRoleId());
        return realmProject;
    }

    /**
     * Rebuilds a Project from a RealmProject and returns null for any other kind of RealmObject.
     */
    @Override
    protected Project createObjectFromRealm(RealmObject realmObject) {
        Project project = null;
        if (realmObject instanceof RealmProject) {
            RealmProject realmProject = (RealmProject) realmObject;
            project = new Project();
            project.set_id(realmProject.get_id());
            project.set_creatorId(realmProject.get_creatorId());
            project.set_organizationId(realmProject.get_organizationId());
            project.setDescription(realmProject.getDescription());
            project.setName(realmProject.getName());
            project.setPy(realmProject.getPy());
            project.setPinyin(realmProject.getPinyin());
            project.setCategory(realmProject.getCategory());
            // A stored 0 is read as "no date" and becomes null, while 1500000000000 becomes new
            // Date(1500000000000). A date lying exactly at the epoch therefore reads back as null.
            project.setUpdated(realmProject.getUpdated() != 0 ? new Date(realmProject.getUpdated()) : null);
            project.setCreated(realmProject.getCreated() != 0 ? new Date(realmProject.getCreated()) : null);
            project.setArchived(realmProject.isArchived());
            project.setStar(realmProject.isStar());
            project.setLogo(realmProject.getLogo());
            project.setPublic(realmProject.isPublic());
            project.setHasRight(realmProject.getHasRight());
            project.setHasOrgRight(realmProject.getHasOrgRight());
            project.set_rootCollectionId(realmProject.get_rootCollectionId());
            project.set_defaultCollectionId(realmProject.get_defaultCollectionId());
            project.setTasksCount(realmProject.getTasksCount());
            project.setPostsCount(realmProject.getPostsCount());
            project.setEventsCount(realmProject.getEventsCount());
            project.setWorksCount(realmProject.getWorksCount());
            project.setUnreadCount(realmProject.getUnreadCount());
            project.setSignCode(realmProject.getSignCode());
            project.setMobileInviteLink(realmProject.getMobileInviteLink());
            project.setPushStatus(realmProject.isPushStatus());
            project.setCanQuit(realmProject.isCanQuit());
            project.setCanDelete(realmProject.isCanDelete());
            project.setCanArchive(realmProject.isCanArchive());
            project.setCanTransfer(realmProject.isCanTransfer());
            project.set_roleId(realmProject.get_roleId());
            project.set_orgRoleId(realmProject.get_orgRoleId());
            // The role is fetched in a separate Realm that RoleDataManager opens, so every project
            // read costs one extra query. setRole receives whatever getRoleById returns for this
            // id.
            Role role = roleDataManager.getRoleById(project.get_roleId());
            project.setRole(role);
        }
        return project;
    }
}
