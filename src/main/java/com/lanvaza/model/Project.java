/*
 * Project is a serializable model of one project, holding its descriptive fields, server ids, role
 * and permission data, and nested Application, Navigation, Payload and Alien records. Most members
 * are plain getters and setters, but a few derive their values: get_id prefers _id over id,
 * getRoleLevel prefers the permission binding's level over the role's, and isCanDelete and
 * isParticipants compare those levels with fixed strings. The role setters build their Role or
 * PermissionBinding holders on first use, so an id or level can be set before any full object
 * arrives. As an AttentionShowInfo it always reports "projects" as its attention type and resolves
 * the logo into an avatar URL.
 */
package com.lanvaza.model;

import com.lanvaza.model.calendar.AttentionShowInfo;

import app.util.PhoneUrlHelperKt;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Project implements Serializable, AttentionShowInfo {
    public static final String ATTENTION_TYPE_PROJECT = "projects";

    public static final String ID_NO_PROJECT = "id_no_project";

    public static final String TYPE_NORMAL = "normal";

    public static final String TYPE_TASKFLOW = "taskflow";

    public static final String TYPE_LIGHT = "light";

    public static final String TYPE_SPACE = "space";

    public static final String VISIBILITY_PERSONAL = "personal";

    public static final String VISIBILITY_PROJECT = "project";

    public static final String VISIBILITY_ORGANIZATION = "organization";

    public static final String VISIBILITY_ALL = "all";

    public static final String LABEL_PERSONAL = "personalOrg";

    /**
     * One shared instance whose ids are null; any setter called on it changes it for every holder
     * of EMPTY, unlike getNoProject, which returns a fresh object.
     */
    public static final Project EMPTY = new Project();

    private String name;
    private String description;
    private String pinyin;
    private String py;
    private Date startDate;
    private Date endDate;
    private String logo;
    private String uniqueIdPrefix; // 任务编号
    private List<Role> roles;
    private List<CustomField> customfields;
    private List<Application> applications;
    private List<ProjectTag> projectTags;

    private boolean isArchived;
    private boolean isSuspended;
    private Date suspendedAt;
    private SimpleUser suspendedBy;
    private boolean isStar;
    private boolean isTemplate;
    private String category;
    private String proTemplateType;
    private Organization organization;
    private Plan plan;
    private ProjectActivity projectActivity;
    private TaskDefaultInvolvesVisibility taskDefaultInvolvesVisibility; // 默认隐藏任务

    @Deprecated
    private int worksCount;
    @Deprecated
    private int eventsCount;
    @Deprecated
    private int tasksCount;
    @Deprecated
    private int postsCount;

    private int unreadCount;
    @Deprecated
    private String mobileInviteLink;
    @Deprecated
    private String signCode;

    // 权限默认为 false
    @Deprecated
    private boolean canDelete;
    @Deprecated
    private boolean canTransfer;
    @Deprecated
    private boolean canArchive;

    private String sortMethod;

    /**
     * @see Project#TYPE_NORMAL
     * @see Project#TYPE_SPACE
     * @see Project#TYPE_LIGHT
     */
    private String normalType;

    private boolean pushStatus;

    private Payload payload;

    private Alien alien;

    private boolean canSetAdminRole;

    /**
     * The project id can arrive under either key, so both _id and id are kept; get_id reads _id
     * first and set_id writes both.
     */
    private String _id;
    private String id;
    private String _creatorId;
    private String _organizationId;
    private String _defaultCollectionId;
    private String _rootCollectionId;
    private String _suspendedById;
    private String _orgRoleId;

    private Date created;
    private Date updated;
    private List<String> labels;

    /**
     * @see Project#VISIBILITY_ALL  公开
     * @see Project#VISIBILITY_ORGANIZATION  企业可见
     * @see Project#VISIBILITY_PROJECT  项目内可见
     * @see Project#VISIBILITY_PERSONAL  私密项目
     */
    private String visibility;

    /**
     * 在企业中的角色
     */
    private String orgLevel;
    /**
     * The membership role and the permission binding each carry a level; getRoleLevel reads the
     * binding first, and the role only when the binding is null.
     */
    private Role orgRole;
    private Role role;
    private PermissionBinding permissionBinding;


    /**
     * Starts as an empty Navigation with every count at zero, so getNavigation is non-null unless
     * setNavigation(null) was called.
     */
    private Navigation navigation = new Navigation();

    private SimpleUser creator;

    private List<String> memberIdentityIds;

    /**
     * Builds a new Project on each call whose _id and id are both ID_NO_PROJECT; all other fields
     * keep their defaults.
     */
    public static Project getNoProject() {
        Project project = new Project();
        project.set_id(ID_NO_PROJECT);
        return project;
    }

    public Alien getAlien() {
        return alien;
    }

    public List<Application> getApplications() {
        return applications;
    }

    @Override
    public String getAttentionType() {
        return ATTENTION_TYPE_PROJECT;
    }

    /**
     * The logo is not returned raw: it goes through resolveUrl, the same call getLogo makes, so
     * both getters return the same value.
     */
    @Override
    public String getAvatarUrl() {
        return PhoneUrlHelperKt.resolveUrl(logo);
    }

    public String getCategory() {
        return category;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public List<CustomField> getCustomfields() {
        return customfields;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Deprecated
    public int getEventsCount() {
        return eventsCount;
    }

    /**
     * Delegates to get_id, so the result is _id when present and otherwise id, never a separate
     * value.
     */
    public String getId() {
        return get_id();
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getLogo() {
        return PhoneUrlHelperKt.resolveUrl(logo);
    }

    public List<String> getMemberIdentityIds() {
        return memberIdentityIds;
    }

    @Deprecated
    public String getMobileInviteLink() {
        return mobileInviteLink;
    }

    @Override
    public String getName() {
        return name;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public String getNormalType() {
        return normalType;
    }

    public Role getOrgRole() {
        return orgRole;
    }

    public String get_orgRoleId() {
        // The id sent with the project wins; else the one setOrgRoleId stored in orgRole.
        return _orgRoleId != null ? _orgRoleId : (orgRole != null ? orgRole.get_id() : null);
    }

    /**
     * Reads the orgLevel field, not orgRole's level, so setOrgRole or setOrgRoleId does not change
     * what this returns.
     */
    public String getOrgRoleLevel() {
        return orgLevel;
    }

    public Organization getOrganization() {
        return organization;
    }

    public PermissionBinding getPermissionBinding() {
        return permissionBinding;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public Plan getPlan() {
        return plan;
    }

    @Deprecated
    public int getPostsCount() {
        return postsCount;
    }

    public String getProTemplateType() {
        return proTemplateType;
    }

    public ProjectActivity getProjectActivity() {
        return projectActivity;
    }

    /**
     * 返回项目拥有的标签权限
     */
    public Set<String> getProjectTagPermissions() {
        // A new set is built on every call; it is empty when projectTags is null or no tag has
        // permissions, and a permission shared by several tags appears once.
        Set<String> tagPermissions = new HashSet<>();
        if (projectTags != null) {
            for (ProjectTag projectTag : projectTags) {
                // Tags whose binding or permission list is null add nothing and are skipped
                // instead of failing.
                if (projectTag.getPermissionBinding() != null && projectTag.getPermissionBinding().getPermissions() != null) {
                    tagPermissions.addAll(projectTag.getPermissionBinding().getPermissions());
                }
            }
        }

        return tagPermissions;
    }

    public List<ProjectTag> getProjectTags() {
        return projectTags;
    }

    @Override
    public String getPy() {
        return py;
    }

    public Role getRole() {
        return role;
    }

    public String getRoleId() {
        // Null when no role is set; setRoleId or setRoleLevel creates the role, so after either
        // one this returns that role's id (null after setRoleLevel alone).
        return role != null ? role.get_id() : null;
    }

    public String get_roleId() {
        return getRoleId();
    }

    public String getRoleLevel() {
        // The binding wins whenever it exists, even if its level is null: a binding with no level
        // plus a role with level "1" gives null, not "1".
        return permissionBinding != null ? permissionBinding.getLevel() : role != null ? role.getLevel() : null;
    }

    public List<Role> getRoles() {
        return roles;
    }

    @Deprecated
    public String getSignCode() {
        return signCode;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getSuspendedAt() {
        return suspendedAt;
    }

    public SimpleUser getSuspendedBy() {
        return suspendedBy;
    }

    public TaskDefaultInvolvesVisibility getTaskDefaultVisibility() {
        return taskDefaultInvolvesVisibility;
    }

    @Deprecated
    public int getTasksCount() {
        return tasksCount;
    }

    public String getUniqueIdPrefix() {
        return uniqueIdPrefix;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVisibility() {
        return visibility;
    }

    @Deprecated
    public int getWorksCount() {
        return worksCount;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_defaultCollectionId() {
        return _defaultCollectionId;
    }

    @Override
    public String get_id() {
        // _id takes priority: after set_id("a") then setId("b"), this returns "a", because setId
        // writes only id.
        return _id != null ? _id : id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public String get_rootCollectionId() {
        return _rootCollectionId;
    }

    public String get_suspendedById() {
        return _suspendedById;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean isCanDelete() {
        // True when either the project level from getRoleLevel or the organization level from
        // getOrgRoleLevel equals "2"; the canDelete field is not read.
        return "2".equals(getRoleLevel()) || "2".equals(getOrgRoleLevel());
    }

    @Deprecated
    public boolean isCanTransfer() {
        return canTransfer;
    }

    public boolean isKeepSyncWithDingProject() {
        // False when no payload is attached; otherwise the payload's flag decides.
        return payload != null && payload.syncToDingProject;
    }

    public boolean isParticipants() {
        // True only for a project level of "0", "1" or "2"; the organization level is not
        // consulted, and a null level gives false.
        return "0".equals(getRoleLevel()) || "1".equals(getRoleLevel()) || "2".equals(getRoleLevel());
    }

    /**
     * 是否公开
     */
    public boolean isPublic() {
        // Exact, case-sensitive match on "all"; a null visibility counts as not public.
        return VISIBILITY_ALL.equals(visibility);
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public boolean isStar() {
        return isStar;
    }

    public boolean isSuspended() {
        return isSuspended;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setAlien(Alien alien) {
        this.alien = alien;
    }

    public void setApplications(List<Application> applications) {
        this.applications = applications;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    @Deprecated
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Deprecated
    public void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public void setCustomfields(List<CustomField> customfields) {
        this.customfields = customfields;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Deprecated
    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    /**
     * Writes only id; it has no effect on get_id while _id is non-null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberIdentityIds(List<String> memberIdentityIds) {
        this.memberIdentityIds = memberIdentityIds;
    }

    @Deprecated
    public void setMobileInviteLink(String friendlyLink) {
        this.mobileInviteLink = friendlyLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    public void setNormalType(String type) {
        this.normalType = type;
    }

    public void setOrgRole(Role orgRole) {
        // Replaces the whole Role, discarding any id stored earlier through setOrgRoleId.
        this.orgRole = orgRole;
    }

    public void setOrgRoleId(String orgRoleId) {
        // Creates an empty Role when none exists so the id has somewhere to live; an existing role
        // keeps its other fields and only its id changes.
        if (orgRole == null) orgRole = new Role();
        orgRole.set_id(orgRoleId);
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPermissionBinding(PermissionBinding permissionBinding) {
        this.permissionBinding = permissionBinding;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    @Deprecated
    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public void setProTemplateType(String proTemplateType) {
        this.proTemplateType = proTemplateType;
    }

    public void setProjectActivity(ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;
    }

    public void setProjectTags(List<ProjectTag> projectTags) {
        this.projectTags = projectTags;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setRoleId(String roleId) {
        // Same lazy creation as setOrgRoleId; get_roleId and getRoleId read this id back.
        if (role == null) role = new Role();
        role.set_id(roleId);
    }

    public void setRoleLevel(String level) {
        // The level is written to both the binding and the role so getRoleLevel gives the same
        // answer whichever one it reads; the binding is created first because getRoleLevel prefers
        // it.
        if (permissionBinding == null) permissionBinding = new PermissionBinding();
        permissionBinding.setLevel(level);

        // An existing role is updated in place, so its id from setRoleId or setRole is preserved.
        if (role == null) {
            role = new Role();
        }
        role.setLevel(level);
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    @Deprecated
    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setSuspended(boolean suspended) {
        isSuspended = suspended;
    }

    public void setSuspendedAt(Date suspendedAt) {
        this.suspendedAt = suspendedAt;
    }

    public void setSuspendedBy(SimpleUser suspendedBy) {
        this.suspendedBy = suspendedBy;
    }

    @Deprecated
    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public void setUniqueIdPrefix(String uniqueIdPrefix) {
        this.uniqueIdPrefix = uniqueIdPrefix;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @Deprecated
    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_defaultCollectionId(String _defaultCollectionId) {
        this._defaultCollectionId = _defaultCollectionId;
    }

    /**
     * Setting both keys keeps get_id and the raw id field in agreement after this call.
     */
    public void set_id(String _id) {
        this._id = _id;
        this.id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public void set_rootCollectionId(String _rootCollectionId) {
        this._rootCollectionId = _rootCollectionId;
    }

    public void set_suspendedById(String _suspendedById) {
        this._suspendedById = _suspendedById;
    }

    /**
     * One application entry of a project; the NAME_ constants are the name values this model
     * defines, and order and type are stored as given.
     */
    public static class Application implements Serializable {
        public static final String NAME_EVENT = "events";
        public static final String NAME_TASK = "tasks";
        public static final String NAME_POST = "posts";
        public static final String NAME_WORK = "works";
        public static final String NAME_ENTRY = "entries";
        public static final String NAME_UNIQUE_ID = "taskUniqueId";

        private String name;
        private int order;
        private String _id;
        private int type;

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public int getType() {
            return type;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Holds one int per section; every value defaults to zero and is stored and returned
     * unchanged.
     */
    public static class Navigation implements Serializable {
        private int tasks;
        private int files;
        private int events;
        private int posts;
        private int tags;
        private int groupchat;
        private int bookkeeping;

        private int review;
        private int home;

        public int getBookkeeping() {
            return bookkeeping;
        }

        public int getEvents() {
            return events;
        }

        public int getFiles() {
            return files;
        }

        public int getGroupchat() {
            return groupchat;
        }

        public int getHome() {
            return home;
        }

        public int getPosts() {
            return posts;
        }

        public int getReview() {
            return review;
        }

        public int getTags() {
            return tags;
        }

        public int getTasks() {
            return tasks;
        }

        public void setBookkeeping(int bookkeeping) {
            this.bookkeeping = bookkeeping;
        }

        public void setEvents(int events) {
            this.events = events;
        }

        public void setFiles(int files) {
            this.files = files;
        }

        public void setGroupchat(int groupchat) {
            this.groupchat = groupchat;
        }

        public void setHome(int home) {
            this.home = home;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public void setReview(int review) {
            this.review = review;
        }

        public void setTags(int tags) {
            this.tags = tags;
        }

        public void setTasks(int tasks) {
            this.tasks = tasks;
        }
    }

    /**
     * 与钉钉集成有关
     */
    public static class Payload implements Serializable {
        /**
         * Has a getter but no setter in this class, so the value comes only from however the
         * object is populated from outside Project.
         */
        private boolean syncToDingProject;

        public boolean getSyncToDingProject() {
            return syncToDingProject;
        }
    }

    /**
     * Alien and its nested Extra expose no accessors; Project only stores and returns the Alien
     * reference.
     */
    public static class Alien implements Serializable {

        private String refId;

        private String url;

        private Extra extra;

        public static class Extra implements Serializable {

            private String url;

            private String settingUrl;

        }
    }

}
