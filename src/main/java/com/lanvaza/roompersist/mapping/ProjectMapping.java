/*
 * Converts between the Project model and its stored form, ProjectEntity.ProjectAndApps, which
 * carries a project together with its applications. Dates are Date objects on the model and
 * millisecond longs on the entity, with 0 standing for no date. Navigation and each application
 * are rebuilt as objects of the target type. The per-application helpers are called in a loop from
 * the project-level methods, keeping list order, and each application entity is stamped with its
 * owning project's id.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Project;
import com.lanvaza.roompersist.column.Navigation;
import com.lanvaza.roompersist.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectMapping {

  /**
   * Copies one application entity into a new Project.Application. The argument is dereferenced
   * directly, so a null application throws NullPointerException.
   */
  public static Project.Application toProjectApplication(ProjectEntity.Application application) {
    Project.Application application1 = new Project.Application();
    application1.set_id(application.id);
    application1.setType(application.type);
    application1.setName(application.name);
    application1.setOrder(application.order);
    return application1;
  }

  /**
   * Builds a Project from a ProjectAndApps; null input yields null. Every field is copied as it is
   * except the two timestamps, navigation and applications, which need conversion.
   */
  public static Project toProject(ProjectEntity.ProjectAndApps projectAndApps) {
    if (projectAndApps != null) {
      Project project = new Project();
      project.set_id(projectAndApps.id);
      project.set_creatorId(projectAndApps.creatorId);
      project.set_organizationId(projectAndApps.organizationId);
      project.setDescription(projectAndApps.description);
      project.setName(projectAndApps.name);
      project.setPy(projectAndApps.py);
      project.setPinyin(projectAndApps.pinyin);
      project.setCategory(projectAndApps.category);
      // a stored time of 0 means no date
      project.setUpdated(projectAndApps.updated != 0 ? new Date(projectAndApps.updated) : null);
      project.setCreated(projectAndApps.created != 0 ? new Date(projectAndApps.created) : null);
      project.setArchived(projectAndApps.isArchived);
      project.setStar(projectAndApps.isStar);
      project.setLogo(projectAndApps.logo);
      project.setVisibility(projectAndApps.visibility);
      project.set_rootCollectionId(projectAndApps.rootCollectionId);
      project.set_defaultCollectionId(projectAndApps.defaultCollectionId);
      project.setTasksCount(projectAndApps.tasksCount);
      project.setPostsCount(projectAndApps.postsCount);
      project.setEventsCount(projectAndApps.eventsCount);
      project.setWorksCount(projectAndApps.worksCount);
      project.setUnreadCount(projectAndApps.unreadCount);
      project.setSignCode(projectAndApps.signCode);
      project.setMobileInviteLink(projectAndApps.mobileInviteLink);
      project.setPushStatus(projectAndApps.pushStatus);
      project.setCanDelete(projectAndApps.canDelete);
      project.setCanTransfer(projectAndApps.canTransfer);
      project.setOrgRole(projectAndApps.orgRole);
      project.setRole(projectAndApps.role);
      project.setOrgRoleId(projectAndApps.orgRoleId);
      project.setMemberIdentityIds(projectAndApps.memberIdentityIds);
      project.setOrganization(projectAndApps.organization);
      project.setPermissionBinding(projectAndApps.permissionBinding);
      // Only the groupChat flag is carried into a new Project.Navigation. A null navigation leaves
      // the Project's navigation unset.
      if (projectAndApps.navigation != null) {
        Project.Navigation navigation = new Project.Navigation();
        navigation.setGroupchat(projectAndApps.navigation.groupChat);
        project.setNavigation(navigation);
      }
      // Applications are converted one by one through toProjectApplication into a new ArrayList in
      // the same order. A null list leaves the Project's applications unset, while an empty list
      // yields an empty list.
      if (projectAndApps.applications != null) {
        List<Project.Application> applications = new ArrayList<>();
        for (ProjectEntity.Application applicationEntity : projectAndApps.applications) {
          applications.add(toProjectApplication(applicationEntity));
        }
        project.setApplications(applications);
      }
      return project;
    } else {
      return null;
    }
  }

  /**
   * Builds an application entity for storage. projectId comes from the argument rather than from
   * the application, so the caller decides which project the application belongs to. Like
   * toProjectApplication, it dereferences application without a null check.
   */
  public static ProjectEntity.Application toApplicationEntity(String projectId, Project.Application application) {
    ProjectEntity.Application applicationEntity = new ProjectEntity.Application();
    applicationEntity.id = application.get_id();
    applicationEntity.projectId = projectId;
    applicationEntity.type = application.getType();
    applicationEntity.name = application.getName();
    applicationEntity.order = application.getOrder();
    return applicationEntity;
  }

  /**
   * Builds a ProjectAndApps from a Project and returns it as ProjectEntity. The entity is created
   * before the null check, so a null Project gives an empty entity with default field values, not
   * null.
   */
  public static ProjectEntity toProjectAndApps(Project project) {
    ProjectEntity.ProjectAndApps projectEntity = new ProjectEntity.ProjectAndApps();
    if (project != null) {
      projectEntity.id = project.get_id();
      projectEntity.creatorId = project.get_creatorId();
      projectEntity.organizationId = project.get_organizationId();
      projectEntity.description = project.getDescription();
      projectEntity.name = project.getName();
      projectEntity.py = project.getPy();
      projectEntity.pinyin = project.getPinyin();
      // Only a non-null pinyin produces the derived copy; otherwise pinyinWithoutSpaces stays at
      // its default. replace removes only the space character, so "ab cd" is stored as "abcd", but
      // tabs or other whitespace are kept.
      if (project.getPinyin() != null) {
        // pinyin with all spaces removed
        projectEntity.pinyinWithoutSpaces = project.getPinyin().replace(" ","");
      }
      projectEntity.category = project.getCategory();
      // Dates are stored as milliseconds from getTime(). A null date leaves the field at 0, which
      // toProject reads back as null, so a missing date survives a round trip.
      if (project.getUpdated() != null) {
        projectEntity.updated = project.getUpdated().getTime();
      }
      if (project.getCreated() != null) {
        projectEntity.created = project.getCreated().getTime();
      }
      projectEntity.isArchived = project.isArchived();
      projectEntity.isStar = project.isStar();
      projectEntity.logo = project.getLogo();
      projectEntity.rootCollectionId = project.get_rootCollectionId();
      projectEntity.defaultCollectionId = project.get_defaultCollectionId();
      projectEntity.tasksCount = project.getTasksCount();
      projectEntity.postsCount = project.getPostsCount();
      projectEntity.eventsCount = project.getEventsCount();
      projectEntity.worksCount = project.getWorksCount();
      projectEntity.unreadCount = project.getUnreadCount();
      projectEntity.signCode = project.getSignCode();
      projectEntity.mobileInviteLink = project.getMobileInviteLink();
      projectEntity.pushStatus = project.isPushStatus();
      projectEntity.canDelete = project.isCanDelete();
      projectEntity.canTransfer = project.isCanTransfer();
      projectEntity.role = project.getRole();
      projectEntity.orgRole = project.getOrgRole();
      projectEntity.visibility = project.getVisibility();
      projectEntity.orgRoleId = project.get_orgRoleId();
      projectEntity.organization = project.getOrganization();
      projectEntity.permissionBinding = project.getPermissionBinding();
      projectEntity.memberIdentityIds = project.getMemberIdentityIds();
      // Navigation is rebuilt as the column type Navigation, carrying only groupChat, which
      // mirrors what toProject reads back.
      if (project.getNavigation() != null) {
        Navigation navigation = new Navigation();
        navigation.groupChat = project.getNavigation().getGroupchat();
        projectEntity.navigation = navigation;
      }
      // Each application is converted with this project's own id, so every stored application
      // entity refers back to this project. The new list keeps the model's order.
      if (project.getApplications() != null) {
        List<ProjectEntity.Application> applications = new ArrayList<>();
        for (Project.Application application : project.getApplications()) {
          applications.add(toApplicationEntity(project.get_id(), application));
        }
        projectEntity.applications = applications;
      }
    }
    return projectEntity;
  }
}
