/*
 * Converts between the stored project entity, loaded as ProjectWithApplications, and the model
 * Project in both directions. Timestamps move between Date objects in the model and epoch
 * milliseconds in the entity, navigation keeps only its group chat flag, and each application is
 * converted by its own helper, with the entity side also recording the owning project's id. On the
 * way into the entity, a space-free copy of the pinyin is stored as barePinyin.
 */
package app.convert2;

import app.model.ProjectEntity;
import app.model.ProjectEntity.ProjectApplicationEntity;
import app.model.ProjectEntity.ProjectWithApplications;
import com.lanvaza.model.Project;
import com.lanvaza.roompersist.column.Navigation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectMapper {

    /**
     * Converts one stored application; data must not be null, since its fields are read without a
     * check, and the entity's appOrder becomes the model's order.
     */
    public static Project.Application toProjectApplication(ProjectApplicationEntity data) {
        Project.Application application = new Project.Application();
        application.set_id(data.id);
        application.setType(data.type);
        application.setName(data.name);
        application.setOrder(data.appOrder);
        return application;
    }

    /**
     * A null input yields null; otherwise every field is copied, with zero timestamps treated as
     * missing.
     */
    public static Project toProject(ProjectEntity.ProjectWithApplications data) {
        Project project = null;
        if (data != null) {
            project = new Project();
            project.set_id(data.id);
            project.set_creatorId(data.creatorId);
            project.set_organizationId(data.organizationId);
            project.setDescription(data.description);
            project.setName(data.name);
            project.setPy(data.py);
            project.setPinyin(data.pinyin);
            project.setCategory(data.category);
            // A stored 0 means no timestamp and becomes a null Date; for example updated = 1500
            // gives new Date(1500), 1.5 seconds after the epoch, while 0 gives null, so a real
            // epoch-zero time also reads back as null.
            project.setUpdated(data.updated != 0 ? new Date(data.updated) : null);
            project.setCreated(data.created != 0 ? new Date(data.created) : null);
            project.setArchived(data.isArchived);
            project.setStar(data.isStar);
            project.setLogo(data.logo);
            project.setVisibility(data.visibility);
            project.set_rootCollectionId(data.rootCollectionId);
            project.set_defaultCollectionId(data.defaultCollectionId);
            project.setTasksCount(data.tasksCount);
            project.setPostsCount(data.postsCount);
            project.setEventsCount(data.eventsCount);
            project.setWorksCount(data.worksCount);
            project.setUnreadCount(data.unreadCount);
            project.setSignCode(data.signCode);
            project.setMobileInviteLink(data.mobileInviteLink);
            project.setPushStatus(data.pushStatus);
            project.setCanDelete(data.canDelete);
            project.setCanTransfer(data.canTransfer);
            project.setOrgRole(data.orgRole);
            project.setRole(data.role);
            project.setOrgRoleId(data.orgRoleId);
            project.setMemberIdentityIds(data.memberIdentityIds);
            project.setOrganization(data.organization);
            project.setPermissionBinding(data.permissionBinding);
            // Only the group chat flag is carried into the model's Navigation; when navi is null,
            // the model gets no navigation object.
            if (data.navi != null) {
                Project.Navigation nav = new Project.Navigation();
                nav.setGroupchat(data.navi.groupChat);
                project.setNavigation(nav);
            }
            // A null application list leaves the model's applications unset, while an empty one
            // gives an empty list; each element goes through toProjectApplication in list order.
            List<ProjectApplicationEntity> apps = data.applications;
            if (apps != null) {
                List<Project.Application> appList = new ArrayList<>();
                for (ProjectApplicationEntity e : apps) {
                    appList.add(toProjectApplication(e));
                }
                project.setApplications(appList);
            }
        }
        return project;
    }

    /**
     * The owning project's id comes in as a parameter and fills projectId, the one field not read
     * from application; application must not be null.
     */
    public static ProjectApplicationEntity toApplicationData(String projectId, Project.Application application) {
        ProjectApplicationEntity e = new ProjectApplicationEntity();
        e.id = application.get_id();
        e.projectId = projectId;
        e.type = application.getType();
        e.name = application.getName();
        e.appOrder = application.getOrder();
        return e;
    }

    /**
     * Always returns a ProjectWithApplications, even for a null project, in which case every field
     * keeps its default; toProject, by contrast, returns null for null input.
     */
    public static ProjectEntity toProjectData(Project project) {
        ProjectWithApplications projectData = new ProjectWithApplications();
        if (project != null) {
            projectData.id = project.get_id();
            projectData.creatorId = project.get_creatorId();
            projectData.organizationId = project.get_organizationId();
            projectData.description = project.getDescription();
            projectData.name = project.getName();
            projectData.py = project.getPy();
            projectData.pinyin = project.getPinyin();
            // barePinyin strips every space from the pinyin, so "zhang san" becomes "zhangsan"; a
            // null pinyin leaves barePinyin unset.
            if (project.getPinyin() != null) {
                projectData.barePinyin = project.getPinyin().replace(" ", "");
            }
            projectData.category = project.getCategory();
            // A null Date leaves the timestamp at its default, which toProject turns back into
            // null when it is 0.
            if (project.getUpdated() != null) {
                projectData.updated = project.getUpdated().getTime();
            }
            if (project.getCreated() != null) {
                projectData.created = project.getCreated().getTime();
            }
            projectData.isArchived = project.isArchived();
            projectData.isStar = project.isStar();
            projectData.logo = project.getLogo();
            projectData.rootCollectionId = project.get_rootCollectionId();
            projectData.defaultCollectionId = project.get_defaultCollectionId();
            projectData.tasksCount = project.getTasksCount();
            projectData.postsCount = project.getPostsCount();
            projectData.eventsCount = project.getEventsCount();
            projectData.worksCount = project.getWorksCount();
            projectData.unreadCount = project.getUnreadCount();
            projectData.signCode = project.getSignCode();
            projectData.mobileInviteLink = project.getMobileInviteLink();
            projectData.pushStatus = project.isPushStatus();
            projectData.canDelete = project.isCanDelete();
            projectData.canTransfer = project.isCanTransfer();
            projectData.role = project.getRole();
            projectData.orgRole = project.getOrgRole();
            projectData.visibility = project.getVisibility();
            projectData.orgRoleId = project.get_orgRoleId();
            projectData.organization = project.getOrganization();
            projectData.permissionBinding = project.getPermissionBinding();
            projectData.memberIdentityIds = project.getMemberIdentityIds();
            if (project.getNavigation() != null) {
                Navigation navi = new Navigation();
                navi.groupChat = project.getNavigation().getGroupchat();
                projectData.navi = navi;
            }
            // apps is attached only when the project has applications, so a null list leaves
            // projectData.applications unset; each entry records this project's id through
            // toApplicationData.
            List<ProjectApplicationEntity> apps = new ArrayList<>();
            if (project.getApplications() != null) {
                for (Project.Application application : project.getApplications()) {
                    apps.add(toApplicationData(project.get_id(), application));
                }
                projectData.applications = apps;
            }
        }
        // Returned as the ProjectEntity supertype, although the object is always a
        // ProjectWithApplications.
        return projectData;
    }

}
