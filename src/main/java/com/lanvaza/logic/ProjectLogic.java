/*
 * Gathers project-level rules and operations behind one class: static helpers judge a Project
 * (permissions, plan, type, role) and classify activity categories and in-app URLs, while instance
 * methods mostly forward to ProjectRepo, ProjectRepo2, MemberRepo and TagRepo and return their
 * RxJava streams. Some instance methods compose several calls into one chain, such as turning a
 * scanned link into a project id, filtering and ordering features, or attaching tags to a fetched
 * project. SharedPreferences is the shared state: cacheTaskConfigIds and getCurrentTaskConfigIds
 * must build the same key, and the clearGlobal*Project and getGlobal*Project methods pair up on
 * the same four keys. Nothing here subscribes to the streams it returns, except the
 * fire-and-forget call made after a project is created.
 */
package com.lanvaza.logic;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.ProjectStatusDegreeType;
import com.lanvaza.model.Activity;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Group;
import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Member;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenuData;
import com.lanvaza.model.Role;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.model.customfield.FileValueBody;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.request.StandardIntegrationRequest;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoard;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.repo.ProjectRepo;
import com.lanvaza.repo.ProjectRepo2;
import com.lanvaza.repoimpl.network.Transformer;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.sort.PrioritizedSort;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava2.Result;

/**
 * Instances hold repository handles taken from RepoFactory plus a RoleLogic; the static members
 * need no instance and read only their arguments or SharedPreferences.
 */
public class ProjectLogic {

    /**
     * Used as the log tag when errors are passed to Logger.error.
     */
    private static final String TAG = "ProjectLogic";

    private final RoleLogic roleLogic;
    /**
     * Field initializers run before the constructor body, so these two handles are taken from
     * RepoFactory before the repositories the constructor touches.
     */
    private ProjectRepo projectRepo = RepoFactory.getProjectRepo();
    private ProjectRepo2 projectApi = RepoFactory.getProjectRepo2();
    private MemberRepo memberRepo;
    private TagRepo tagRepo;

    public ProjectLogic() {
        // make sure these repositories are created
        RepoFactory.getTaskRepo();
        RepoFactory.getOrganizationRepo();
        RepoFactory.getEventRepo();
        RepoFactory.getMeRepo();
        RepoFactory.getCustomFieldRepo();
        // memberRepo backs the member queries and tagRepo the Tag queries further down; both are
        // assigned only here.
        memberRepo = RepoFactory.getMemberRepo();
        tagRepo = RepoFactory.getTagRepo();
        // Only getRoles uses this, to load organization or creator roles.
        roleLogic = new RoleLogic();
    }

    public static boolean isAppScheme(String url) {
        return url != null && url.startsWith("workapp://");
    }

    /**
     * Needs a non-null, unarchived project that is either public or whose role level RoleLogic
     * doesn't rate as guest; a guest can still reach a public project.
     */
    public static boolean isAccessibleProject(@Nullable Project project) {
        return project != null && !project.isArchived() && (project.isPublic() || !RoleLogic.isGuestLevel(project.getRoleLevel()));
    }

    /**
     * When the binding carries a permission list, that list alone decides and the role is never
     * consulted, even if the answer is false. Only when there is no binding list does it scan the
     * role's permissions. The project must be non-null because it is dereferenced at once.
     */
    public static boolean hasPermission(Project project, String permission) {
        PermissionBinding permissionBinding = project.getPermissionBinding();
        if (permissionBinding != null && permissionBinding.getPermissions() != null) {
            return permissionBinding.getPermissions().contains(permission);
        }
        Role role = project.getRole();
        if (role != null && role.getPermissions() != null) {
            // Exact, case-sensitive match on each role permission; a null entry in the list would
            // throw here.
            for (String permStr : role.getPermissions()) {
                if (permStr.equals(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each of these category predicates compares against fixed strings with equals called on the
     * literal, so null or an unknown category gives false and no prefix or pattern matching is
     * done.
     */
    public static boolean isProjectTaskActivity(String category) {
        return "activity.project.create.task".equals(category)
                || "activity.project.finish.task".equals(category)
                || "activity.project.redo.task".equals(category)
                || "activity.project.archive.task".equals(category)
                || "activity.project.unarchive.task".equals(category)
                || "activity.task.create".equals(category)
                || "activity.task.archive".equals(category)
                || "activity.task.unarchive".equals(category)
                || "activity.task.update.done".equals(category)
                || "activity.task.update.redo".equals(category)
                || "activity.project.share.task.readonly".equals(category)
                || "activity.project.unshare.task.readonly".equals(category)
                || "activity.project.share.task.invited".equals(category)
                || "activity.project.unshare.task.invited".equals(category);
    }

    /**
     * Only creation and unarchiving count for task lists; no archive category is listed here,
     * unlike for tasks.
     */
    public static boolean isProjectTasklistActivity(String category) {
        return "activity.project.create.tasklist".equals(category)
                || "activity.project.unarchive.tasklist".equals(category);
    }

    public static boolean isProjectPostActivity(String category) {
        return "activity.project.create.post".equals(category)
                || "activity.project.archive.post".equals(category)
                || "activity.project.unarchive.post".equals(category)
                || "activity.post.create".equals(category)
                || "activity.post.archive".equals(category)
                || "activity.post.unarchive".equals(category)
                || "activity.project.share.post.readonly".equals(category)
                || "activity.project.unshare.post.readonly".equals(category)
                || "activity.project.share.post.invited".equals(category)
                || "activity.project.unshare.post.invited".equals(category);
    }

    public static boolean isProjectEntryActivity(String category) {
        return "activity.project.create.entry".equals(category)
                || "activity.project.archive.entry".equals(category)
                || "activity.project.unarchive.entry".equals(category)
                || "activity.entry.create".equals(category)
                || "activity.entry.archive".equals(category)
                || "activity.entry.unarchive".equals(category);
    }

    public static boolean isProjectEventActivity(String category) {
        return "activity.project.create.event".equals(category)
                || "activity.project.archive.event".equals(category)
                || "activity.project.unarchive.event".equals(category)
                || "activity.event.create".equals(category)
                || "activity.event.archive".equals(category)
                || "activity.event.unarchive".equals(category)
                || "activity.project.share.event.readonly".equals(category)
                || "activity.project.unshare.event.readonly".equals(category)
                || "activity.project.share.event.invited".equals(category)
                || "activity.project.unshare.event.invited".equals(category);
    }

    /**
     * Like task lists, collections match only on create and unarchive.
     */
    public static boolean isProjectCollectionActivity(String category) {
        return "activity.project.create.collection".equals(category)
                || "activity.project.unarchive.collection".equals(category);
    }

    /**
     * Work has no create category here, only archive, unarchive and the readonly or invited share
     * pairs.
     */
    public static boolean isProjectWorkActivity(String category) {
        return "activity.project.archive.work".equals(category)
                || "activity.project.unarchive.work".equals(category)
                || "activity.project.share.work.readonly".equals(category)
                || "activity.project.unshare.work.readonly".equals(category)
                || "activity.project.share.work.invited".equals(category)
                || "activity.project.unshare.work.invited".equals(category);
    }

    /**
     * Compares with a fixed sentinel id, so null gives false; canPostMember uses this to rule the
     * sentinel out.
     */
    public static boolean isNoProjectId(String projectId) {
        return "id_no_project".equals(projectId);
    }

    /**
     * Same sentinel style as isNoProjectId, against a different constant.
     */
    public static boolean isMyGroupProjectId(String projectId) {
        return "PROJECT_MY_GROUP_ID".equals(projectId);
    }

    public static boolean isOrganizationProfileUrl(String url) {
        return url != null && Pattern.matches("lanvaza://organization/(\\w+)/profile/(\\w+)", url);
    }

    public static boolean isOrganizationAnalyticsUrl(String url) {
        // Unlike the profile check this is a substring test, so the marker may appear anywhere,
        // including after extra path or query text.
        return url != null && url.contains("lanvaza://organization/analytics");
    }

    public static boolean isOrganizationDashboardUrl(String url) {
        return url != null && url.contains("lanvaza://organization/dashboard");
    }

    public static boolean isOrganizationMembersUrl(String url) {
        return url != null && url.contains("lanvaza://organization/members");
    }

    public static boolean isOrganizationProjectBoardUrl(String url) {
        return url != null && url.contains("lanvaza://organization/projectboard");
    }

    /**
     * Whole-string match like the profile check: two word-character segments around
     * "projecttemplates".
     */
    public static boolean isProjectTemplatesUrl(String url) {
        return url != null && Pattern.matches("lanvaza://organization/(\\w+)/projecttemplates/(\\w+)", url);
    }

    /**
     * True only for a plan whose object type is "user", whose status is "paid" and whose expiry
     * date is strictly before the current time; a missing plan or expiry date gives false.
     */
    public static boolean isPaidPlanExpired(Project project) {
        if (project != null && project.getPlan() != null) {
            Plan plan = project.getPlan();
            return "user".equals(plan.getObjectType())
                    && "paid".equals(plan.getStatus())
                    && plan.getExpired() != null
                    && new Date().after(plan.getExpired());
        }
        return false;
    }

    public static boolean isPersonalOrg(Project project) {
        // Null labels give false instead of throwing.
        return project != null && project.getLabels() != null && project.getLabels().contains("personalOrg");
    }

    public static boolean isLightProject(Project project) {
        // Exact match on the normal type; null project or type gives false.
        return project != null && "light".equals(project.getNormalType());
    }

    public static boolean isTaskflowProject(Project project) {
        return project != null && "taskflow".equals(project.getNormalType());
    }

    public static boolean isRestrictedRole(Project project) {
        // A project with no role gives false; otherwise true when RoleLogic does not place the
        // role's level among its member levels.
        return project != null && project.getRole() != null && !RoleLogic.isInMemberLevels(project.getRole().getLevel());
    }

    /**
     * Goes through hasPermission, so the binding-first rule applies and the project must be
     * non-null.
     */
    public static boolean isSuspendable(Project project) {
        return hasPermission(project, "project.put.suspend");
    }

    public static boolean isAdminProject(Project project) {
        // No null check: the project must be non-null.
        return RoleLogic.isAdminLevel(project.getRoleLevel());
    }

    public static boolean isAlienProject(Project project) {
        return project != null && project.getAlien() != null;
    }

    public static boolean canPostMember(Project project, ProjectPermission projectPermission) {
        // All three guards must pass before the permission object is asked; the sentinel "no
        // project" id always yields false.
        return project != null && !isNoProjectId(project.get_id()) && projectPermission != null && projectPermission.canProjectPostMember();
    }

    public static boolean hasPlan(Project project) {
        return project != null && project.getPlan() != null;
    }

    /**
     * The project's own plan wins; only when it has none does the organization's plan count.
     * Example: project plan null, organization plan with 50 members gives 50; no plan anywhere
     * gives 0.
     */
    public static int getPlanMemberCount(@Nullable Project project) {
        if (project == null) {
            return 0;
        } else {
            Plan plan = project.getPlan();
            if (plan == null && project.getOrganization() != null) {
                plan = project.getOrganization().getPlan();
            }
            if (plan == null) {
                return 0;
            }
            return plan.getMembersCount();
        }
    }

    /**
     * Projects synced with Ding are never manageable. Otherwise && binds tighter than ||, so the
     * result is a restricted role, or else a blank organization id together with an admin role
     * level. The project must be non-null.
     */
    public static boolean canManageProject(Project project) {
        String roleLevel = project.getRoleLevel();
        String organizationId = project.get_organizationId();
        if (project.isKeepSyncWithDingProject()) {
            return false;
        }
        return isRestrictedRole(project) || StringUtils.isBlank(organizationId) && RoleLogic.isAdminLevel(roleLevel);
    }

    /**
     * Linear scan that returns the first member whose id equals memberId; null or empty inputs, or
     * no match, give null.
     */
    public static Member findMember(String memberId, List<Member> members) {
        if (members != null && members.size() != 0 && !StringUtils.isEmpty(memberId)) {
            for (Member member : members) {
                if (memberId.equals(member.get_id())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Orders in place with later due dates first, then later creation dates as the tie-breaker.
     */
    public static void sortSprintsByDate(@NonNull List<Sprint> sprints) {
        PrioritizedSort<Sprint> prioritizedSort = PrioritizedSort.createFor(Sprint.class);
        prioritizedSort.thenByDescending(Sprint::getDueDate);
        prioritizedSort.thenByDescending(Sprint::getCreated);
        Collections.sort(sprints, prioritizedSort.comparator());
    }

    /**
     * Orders in place with keys applied in the order added: active sprints first, then future
     * ones, then ascending due date and creation date. Package-private; getSprints uses it.
     */
    static void sortSprintsByStatusAndDate(@NonNull List<Sprint> sprints) {
        PrioritizedSort<Sprint> prioritizedSort = PrioritizedSort.createFor(Sprint.class);
        prioritizedSort.thenByDescending(sprint -> "active".equals(sprint.getStatus()));
        prioritizedSort.thenByDescending(sprint -> "future".equals(sprint.getStatus()));
        prioritizedSort.thenBy(Sprint::getDueDate);
        prioritizedSort.thenBy(Sprint::getCreated);
        Collections.sort(sprints, prioritizedSort.comparator());
    }

    /**
     * Null or any size other than one gives false.
     */
    public static boolean hasSingleConfig(List<ProjectSceneFieldConfig> configs) {
        return configs != null && configs.size() == 1;
    }

    public static ProjectSceneFieldConfig findDefaultSceneFieldConfig(TaskList tasklist, List<ProjectSceneFieldConfig> configs) {
        // A null type skips the type search, so the tasklist's default id or the configs' own
        // default flag decides.
        return findSceneFieldConfig(null, tasklist, configs);
    }

    /**
     * Returns null only when configs is null or empty; otherwise some config is always returned.
     */
    public static ProjectSceneFieldConfig findSceneFieldConfig(@Nullable String type, TaskList tasklist, List<ProjectSceneFieldConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        // Fallback when nothing below matches.
        ProjectSceneFieldConfig ret = configs.get(0);
        boolean isTypePresent = false;
        // A non-blank type that matches a config's template config type wins outright, and the
        // tasklist and default-flag lookups are skipped.
        if (!StringUtils.isBlank(type)) {
            for (ProjectSceneFieldConfig config : configs) {
                if (Objects.equals(type, config.getProTemplateConfigType())) {
                    isTypePresent = true;
                    ret = config;
                    break;
                }
            }
        }
        if (!isTypePresent) {
            // With no type match, a tasklist carrying a default config id selects that config; if
            // that id matches none, the first config stays and the default flag is not checked.
            // Example: configs [A, B(default)], tasklist default id "X" gives A.
            if (tasklist != null && !StringUtils.isEmpty(tasklist.getDefaultSceneFieldConfigId())) {
                for (ProjectSceneFieldConfig config : configs) {
                    if (config.get_id().equals(tasklist.getDefaultSceneFieldConfigId())) {
                        ret = config;
                        break;
                    }
                }
            } else {
                // Without a usable tasklist id, the first config flagged as default wins. Example:
                // configs [A, B(default)] and no tasklist gives B.
                for (ProjectSceneFieldConfig config : configs) {
                    if (config.isDefault()) {
                        ret = config;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Never returns null, and returns an empty list if either input is null. Otherwise new members
     * replace equal originals and go to the end, going by Member equality. Example: origin [a, b,
     * c] and new [b2, d], where b2 equals b, give [a, c, b2, d].
     */
    @NonNull
    public static List<Member> mergeMembers(List<Member> originMembers, List<Member> newMembers) {
        List<Member> members = new ArrayList<>();
        if (originMembers != null && newMembers != null) {
            members.addAll(originMembers);
            members.removeAll(newMembers);
            members.addAll(newMembers);
        }
        return members;
    }

    public static void cacheTaskConfigIds(Project project, @Nullable TaskList taskList, @Nullable List<ProjectSceneFieldConfig> currentConfigIds, @Nullable Feature currentFeature, @Nullable TaskBoardGroup currentTaskBoardGroup) {
        if (currentConfigIds != null && !currentConfigIds.isEmpty() && project != null) {
            // The key is the fixed prefix plus the project id, then ",featureId" for a custom
            // application and ",tasklistId" when a task list is given; getCurrentTaskConfigIds
            // must build the same key to read the value back.
            StringBuilder sb = new StringBuilder("sp_flow_project_current_task_config_ids");
            sb.append(project.get_id());
            if (Feature.isCustomApplication(currentFeature)) {
                sb.append(",").append(currentFeature.id);
            }
            if (taskList != null) {
                sb.append(",").append(taskList.get_id());
            }
            // This list is added to below, so it relies on CollectionUtils.map returning a
            // modifiable list.
            List<String> ids = CollectionUtils.map(currentConfigIds, ProjectSceneFieldConfig::get_id);
            if (currentTaskBoardGroup != null) {
                // The board group's scope is stored in the same set as the config ids, so readers
                // get it back among them.
                ids.add(currentTaskBoardGroup.getScope());
            }
            // A HashSet holds no order or duplicates, so the order of the configs is lost; apply()
            // writes asynchronously. Null or empty configs, or a null project, write nothing.
            SharedPrefProvider.getPreferences().edit().putStringSet(sb.toString(), new HashSet<>(ids)).apply();
        }
    }

    /**
     * A null project gives an empty immutable list without touching preferences.
     */
    public static List<String> getCurrentTaskConfigIds(Project project, @Nullable TaskList taskList, @Nullable Feature feature) {
        if (project == null) {
            return Collections.emptyList();
        }
        StringBuilder sb = new StringBuilder("sp_flow_project_current_task_config_ids");
        sb.append(project.get_id());
        if (Feature.isCustomApplication(feature)) {
            sb.append(",").append(feature.id);
        }
        if (taskList != null) {
            sb.append(",").append(taskList.get_id());
        }
        // A key that was never written gives the empty default set.
        Set<String> ids = SharedPrefProvider.getPreferences().getStringSet(sb.toString(), Collections.emptySet());
        // The returned list is fixed-size and its order follows the stored set, not the order of
        // the original configs.
        return Arrays.asList(ids.toArray(new String[0]));
    }

    /**
     * Returns [code, sign] from a signed link. Empty input or a URI without an authority throws
     * NullPointerException; when called inside a map operator these throws become stream errors.
     */
    private String[] parseSignedUrlParams(String originUrl) {
        if (StringUtils.isEmpty(originUrl)) {
            throw new NullPointerException("originUrl is null");
        }
        Uri uri = Uri.parse(originUrl);
        if (StringUtils.isEmpty(uri.getAuthority())) {
            throw new NullPointerException("originUrl is not valid Uri with authority");
        }
        String next = uri.getQueryParameter("next");
        if (!StringUtils.isBlank(next)) {
            return parseSignedUrlParams(next);
        }
        String code = uri.getQueryParameter("code");
        String sign = uri.getQueryParameter("sign");
        // Both code and sign must be non-empty, otherwise InvalidParameterException.
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(sign)) {
            throw new InvalidParameterException("fail to get parameter in originUrl");
        }
        return new String[]{code, sign};
    }

    public Completable updateProjectSharing(String projectId, String scope, boolean isTemplate) {
        // Forwards to projectApi.setProjectMemberFlag with all arguments unchanged.
        return projectApi.setProjectMemberFlag(projectId, scope, isTemplate);
    }

    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(Map<String, String> options, String accessToken) {
        return projectRepo.getRelateFeatureMenu(options, accessToken);
    }

    public String getLastWorkspaceId() {
        String workspaceId = SharedPrefProvider.getPreferences().getString("last_workspace_id", "");
        // An empty default is returned when nothing is stored, and this one stored value is also
        // mapped to empty.
        return "000000000000000000000405".equals(workspaceId) ? "" : workspaceId;
    }

    public Completable setProjectFlag(String projectId, boolean hidden) {
        // The hidden flag goes straight to archiveProject; archiveProjectById below is the same
        // call with true fixed.
        return projectApi.archiveProject(projectId, hidden);
    }

    public Completable updateProjectSetting(String projectId, String scope, boolean privacy) {
        return projectApi.setProjectFlagRemote(projectId, scope, privacy);
    }

    public Single<InviteLink> getInviteLink(ObjectType objType, String objId) {
        // The object type is turned into its singular name by Transformer before the request.
        return projectApi.getInviteLink(Transformer.toSingularName(objType), objId);
    }

    /**
     * Resolves a short link if needed, extracts code and sign, then joins through the invite-link
     * endpoint and emits the joined project's id. Any step's failure ends the stream with that
     * error.
     */
    public Observable<String> resolveCodeProjectId(String url) {
        return resolveQrCodeUrl(url)
                .map(this::parseSignedUrlParams)
                .flatMap(this::resolveProjectIdByCode);
    }

    /**
     * A malformed URL is logged and surfaces as an IllegalStateException error, not a throw.
     */
    private Observable<String> resolveQrCodeUrl(String originUrl) {
        URL url;
        try {
            url = new URL(originUrl);
        } catch (MalformedURLException e) {
            Logger.error(TAG, e, e);
            return Observable.error(new IllegalStateException("invalid qr code url"));
        }
        String host = url.getHost();
        if (!"short-link.example".equals(url.getHost()) && !"project-link.example".equals(url.getHost())) {
            return Observable.just(originUrl);
        } else {
            String protocol = url.getProtocol();
            String id = originUrl.substring(originUrl.lastIndexOf("/") + 1);
            return projectApi.getProjectQRCode(protocol, host, id);
        }
    }

    private ObservableSource<String> resolveProjectIdByCode(String[] codeAndSign) throws Exception {
        // Index 0 is the code and 1 the sign, the order parseSignedUrlParams returns them in.
        return fetchProjectIdByCode(codeAndSign[0], codeAndSign[1]);
    }

    /**
     * Same pipeline as resolveCodeProjectId, except it joins through the sign endpoint.
     */
    public Observable<String> resolveInviteProjectId(String url) {
        return resolveQrCodeUrl(url)
                .map(this::parseSignedUrlParams)
                .flatMap(this::resolveProjectIdBySign);
    }

    private ObservableSource<String> resolveProjectIdBySign(String[] codeAndSign) throws Exception {
        return fetchProjectIdBySign(codeAndSign[0], codeAndSign[1]);
    }

    public void clearGlobalWorkProject() {
        // Removes the key that getGlobalWorkProject reads; the other clear methods pair with their
        // getters the same way.
        SharedPrefProvider.getPreferences().edit().remove("globalWorkProject").apply();
    }

    public void clearGlobalEventProject() {
        SharedPrefProvider.getPreferences().edit().remove("globalEventProject").apply();
    }

    public void clearGlobalPostProject() {
        SharedPrefProvider.getPreferences().edit().remove("globalPostProject").apply();
    }

    public void clearGlobalTaskProject() {
        SharedPrefProvider.getPreferences().edit().remove("globalTaskProject").apply();
    }

    /**
     * Creates one integration per feature through flatMap, so completion order may differ from
     * input order. At the first error the stream is replaced by an empty one, so the list holds
     * only the integrations that arrived before that error and no error reaches the caller.
     */
    public Single<List<StandardIntegration>> createStandardIntegrations(List<RelateFeatureItem> features, String projectId) {
        return Observable.fromIterable(features)
                .flatMap(feature -> createStandardIntegration(projectId, feature))
                .onErrorResumeNext(Observable.empty())
                .toList();
    }

    private ObservableSource<StandardIntegration> createStandardIntegration(String projectId, RelateFeatureItem relateFeatureItem) throws Exception {
        // Title, redirect URL and thumbnail URL come from the feature; the project id comes from
        // the caller.
        StandardIntegrationRequest.Data stdInteData =
                new StandardIntegrationRequest.Data(relateFeatureItem.title, relateFeatureItem.redirectUrl, relateFeatureItem.thumbnailUrl, projectId);
        StandardIntegrationRequest stdInteRequest = new StandardIntegrationRequest(stdInteData);
        return projectRepo.createStandardIntegration(stdInteRequest);
    }

    public Observable<List<Project>> getProjectList(String orgId) {
        return projectApi.getProjects(orgId);
    }

    public Single<PagedResponse<Project>> getRecentProjects(String type) {
        // Every call asks for pages of 30; getProjectsPage below uses 100.
        return projectRepo.getPersonalProjects(type, 30);
    }

    public Single<PagedResponse<Project>> getProjectPage(String type, String nextPageToken, OrderType orderType) {
        return projectApi.getPagedProjectsOrdered(type, nextPageToken, 30, orderType);
    }

    public Single<List<Project>> getProjectsByQuery(String type, String query, String nextPageToken) {
        return projectApi.getFilteredProjects(type, query, nextPageToken, 30);
    }

    public Observable<Project> createProject(String organizationId, String projectName, String projectType, String templateId, List<String> requiredTaskflows) {
        // Each emitted project triggers a separate call made with the user's token; that call is
        // subscribed on its own, so its result or failure never changes what this Observable
        // emits.
        return projectApi.createProject(organizationId, projectName, projectType, templateId, requiredTaskflows)
                .doOnNext(this::removeProjectFromServer);
    }

    private void removeProjectFromServer(Project project) throws Exception {
        // subscribe() without an error handler: the work is started and nothing waits for it.
        fetchSnapperToken()
                .flatMapCompletable(token -> removeProjectWithToken(project, token))
                .subscribe();
    }

    /**
     * A new UserLogic is built each time. A cached non-blank token is used directly; otherwise the
     * user is fetched and the first emission's token is taken, and if the fetch emits nothing,
     * elementAt(0).toSingle() fails with NoSuchElementException.
     */
    private Single<String> fetchSnapperToken() {
        UserLogic userLogic = new UserLogic();
        return Single.just(userLogic.getSnapperToken())
                .flatMap(token -> {
                    if (StringUtils.isBlank(token)) {
                        return userLogic.fetchUser()
                                .map(User::getSnapperToken)
                                .elementAt(0)
                                .toSingle();
                    } else {
                        return Single.just(token);
                    }
                });
    }

    private CompletableSource removeProjectWithToken(Project project, String token) throws Exception {
        // Sends the new project's id together with the token through projectApi.inviteUserByEmail.
        return projectApi.inviteUserByEmail(project.get_id(), token);
    }

    @Deprecated
    public Observable<List<CustomField>> getLegacyCustomFields(String organizationId) {
        return projectApi.getCustomFieldList(organizationId);
    }

    public Observable<List<CustomField>> getCustomFieldsOfScene(String sceneFieldConfigId) {
        return projectApi.getProjectCustomFieldConfigs(sceneFieldConfigId);
    }

    public Observable<Tag> getTagById(String tagId) {
        return tagRepo.getTag(tagId);
    }

    public Observable<Tag> addTag(String scopeId, String scope, String name) {
        return tagRepo.createTag(scopeId, scope, name);
    }

    public Single<List<Tag>> getProjectTags(String projectId) {
        return tagRepo.listTagsForOrganization(projectId);
    }

    public Observable<ReportSummary> getReportSummary(String projectId) {
        return projectApi.getReportSummary(projectId);
    }

    public Observable<List<Task>> getTasksByPage(String projectId, int page, int pageSize) {
        return projectApi.getProjectTasks(projectId, page, pageSize);
    }

    public Observable<List<Task>> getTasksByFilter(String projectId, int pageToken, int pageSize, String query,
                                                   String sceneFieldConfigId, boolean isStar) {
        return projectApi.getTasksByConditions(projectId, pageToken, pageSize, query, sceneFieldConfigId, isStar);
    }

    public Observable<List<Task>> getTasksPageByTql(String projectId, int pageToken, int pageSize, String query,
                                                        String sceneFieldConfigId) {
        return projectApi.getFilteredProjectTasks(projectId, pageToken, pageSize, query, sceneFieldConfigId);
    }

    public Observable<List<Task>> getTasksPageByProject(String projectId, int pageToken, int pageSize) {
        return projectApi.getProjectTaskList(projectId, pageToken, pageSize);
    }

    public Observable<List<Member>> getProjectMembers(String projectId) {
        // Keeps every member, because the name filter is switched off.
        return getProjectMembersByFilter(projectId, true);
    }

    /**
     * With includeExternal false, members whose name is null or empty are dropped; the list is
     * gathered again, so it emits once per upstream emission.
     */
    public Observable<List<Member>> getProjectMembersByFilter(String projectId, boolean includeExternal) {
        return memberRepo.getProjectMembers(projectId).flatMap(Observable::fromIterable)
                .filter(member -> includeExternal || !StringUtils.isEmpty(member.getName())).toList().toObservable();
    }

    /**
     * A failure to load tags is replaced by an empty list, so the project is still emitted. zip
     * pairs the single project with the single tag list and sets the tags on the same Project
     * object it received.
     */
    private Observable<Project> attachProjectTags(Project project) {
        return Observable
                .zip(Observable.just(project),
                        getProjectTagsByOrg(project.get_organizationId(), project.get_id())
                                .onErrorReturn(t -> Collections.emptyList())
                                .toObservable(),
                        (project1, tags) -> {
                            project1.setProjectTags(tags);
                            return project1;
                        });
    }

    public Completable closeProject(String projectId) {
        // Same request as deleteProjectById.
        return projectApi.deleteProject(projectId);
    }

    public Completable archiveProjectById(String projectId) {
        return projectApi.archiveProject(projectId, true);
    }

    public Completable updateProjectProperty(String projectId, String path, String value) {
        return projectApi.updateProjectMember(projectId, path, value);
    }

    public Completable deleteProjectByMode(String projectId, boolean isForce) {
        // Force deletes the project; otherwise it is archived with the flag fixed to true.
        return isForce ? deleteProjectById(projectId) : archiveProjectById(projectId);
    }

    public Completable updateCustomFieldValue(String projectId, String customFieldId, ValueBody body) {
        return projectApi.updateCustomFieldValue(projectId, customFieldId, body);
    }

    public Single<Project> updateFileCustomFieldValue(String projectId, String customFieldId, List<Work> works) {
        // The works are wrapped in a FileValueBody and the updated project comes back.
        return projectApi.uploadProjectCover(projectId, customFieldId, new FileValueBody(works));
    }

    public Completable deleteProjectById(String projectId) {
        return projectApi.deleteProject(projectId);
    }

    public Completable restoreProject(String projectId) {
        return projectApi.recoverProject(projectId);
    }

    public Completable removeProjectTag(String project, String projectTag) {
        return projectApi.setSortMethod(project, projectTag);
    }

    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> options, String workspaceId, String uri) {
        return projectRepo.getRelateFeatureItems(options, workspaceId, uri);
    }

    public Observable<List<Activity>> getProjectActivitiesPage(String projectId, int page, int pageSize) {
        return projectApi.getProjectLogs(projectId, page, pageSize);
    }

    public Observable<List<Activity>> getActivities(String projectId) {
        // Asks for page 1 with page size 1, so at most the first log entry.
        return projectApi.getProjectLogs(projectId, 1, 1);
    }

    public Observable<List<ProjectActivity>> getProjectActivities(String projectId, int page, int pageSize, String startId) {
        return projectApi.getProjectActivities(projectId, page, pageSize, startId);
    }

    public Observable<ProjectPushStatusResponse> getProjectPushStatus(String scope, boolean enable) {
        return projectApi.setProjectPushStatus(scope, enable);
    }

    public Single<List<ProjectTag>> getProjectTagsByOrg(String organizationId, String projectId) {
        return projectApi.getProjectTags(organizationId, projectId);
    }

    public Observable<List<CustomField>> getCustomFieldsByScope(String scopeId, String scope) {
        return projectApi.getCustomFields(scopeId, scope);
    }

    public Observable<List<CustomField>> getCustomFieldsByProject(String projectId) {
        return projectApi.getProjectCustomFields(projectId);
    }

    public Observable<List<CustomField>> getCustomFields(String projectId) {
        return projectApi.getCustomFieldTypes(projectId);
    }

    public Single<PagedResponse<Project>> getProjectsPageForUser(String userId) {
        // Page size 30 is fixed here and in the other paged lookups unless stated.
        return projectRepo.getOrganizationProjects(userId, 30);
    }

    public Single<PagedResponse<Project>> getProjectsPageBySort(String projectName, String sort, OrderType orderBy) {
        // The boolean is fixed to false and the two following parameters to null.
        return projectApi.getFilteredPagedProjects(projectName, sort, false, null, null, orderBy);
    }

    public Single<PagedResponse<Project>> getProjectsPage(String filter, String projectName, OrderType orderBy) {
        // Uses a page size of 100, unlike the 30 used elsewhere.
        return projectApi.getUserPagedProjects(filter, projectName, 100, orderBy);
    }

    public Single<PagedResponse<Project>> getProjectsPageByUserId(String id, String userId) {
        return projectRepo.searchProjects(id, userId, 30);
    }

    public Single<PagedResponse<Project>> getProjectsByStatus(String type, String name) {
        return projectApi.getPagedProjectsByGroup(type, name, 30);
    }

    public Observable<String> fetchProjectIdBySign(String code, String sign) {
        // Joins by code and sign and maps the joined project to its id.
        return projectApi.joinProjectBySign(code, sign).map(Project::get_id);
    }

    private Observable<String> fetchProjectIdByCode(String code, String sign) {
        // Same shape as fetchProjectIdBySign but through the invite-link endpoint.
        return projectApi.joinProjectByInviteLink(code, sign).map(Project::get_id);
    }

    public Observable<PagedResponse<Project>> getProjectPageByQuery(String orgId, String query) {
        return projectRepo.getUserProjects(orgId, query, 30);
    }

    public Single<PagedResponse<Project>> getProjectsPageByOrder(String orgId, String name, OrderType orderType) {
        return projectApi.getOrganizationPagedProjects(orgId, name, 30, orderType);
    }

    public Single<PagedResponse<Project>> getProjectsPageLocal(String type, String name, OrderType orderType) {
        return projectRepo.getSortedProjects(type, name, 30, orderType);
    }

    public Single<PagedResponse<Project>> getProjectsPageByFilter(String projectName, String sort, OrderType orderType) {
        return projectApi.getTeamPagedProjects(projectName, sort, 30, orderType);
    }

    public Single<ProjectStatusSetting> getProjectStatusSetting(String projectId) {
        return projectApi.getProjectStatusSetting(projectId);
    }

    public Observable<Activity> updateProjectStatus(String projectId, ProjectStatusDegreeType degree, String title,
                                                    String content, List<String> involveMembers, boolean notify) {
        // The enum is sent as its value string, not as the enum itself.
        return projectApi.updateProjectStatus(projectId, degree.getValue(), title, content, involveMembers, notify);
    }

    public Completable dropProjectData(String projectId) {
        return projectApi.clearProjectCache(projectId);
    }

    public Completable updateProjectOwner(String projectId, String uid) {
        return projectApi.addProjectMember(projectId, uid);
    }

    public Completable updateProjectIds(String projectId, List<String> ids) {
        return projectApi.inviteMembers(projectId, ids);
    }

    public Completable updateProjectAttribute(String projectId, String value) {
        return projectApi.updateProjectSetting(projectId, value);
    }

    public Completable updateProjectOption(String projectId, String key, boolean enabled) {
        return projectApi.setProjectFlag(projectId, key, enabled);
    }

    public Completable updateProjectPreference(String projectId, String key, boolean enabled) {
        return projectApi.setStarProject(projectId, key, enabled);
    }

    public Completable refreshProject(String projectId) {
        return projectApi.restoreProjectBackup(projectId);
    }

    public Single<ProjectStatusSetting> updateProjectStatuses(String projectId, String[] status, List<String> ids) {
        // The status array and the id list are passed through as they are.
        return projectApi.updateProjectReminder(projectId, status, ids);
    }

    public Observable<ReportResponse> getProjectReport(String projectId) {
        return projectApi.getProjectReport(projectId);
    }

    public Completable updateProjectFlag(String projectId, String visible) {
        return projectApi.setSubscription(projectId, visible);
    }

    public Observable<Tag> getTags(String scopeId, String scope, String type) {
        return tagRepo.updateTag(scopeId, scope, type);
    }

    public Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String organizationId, String projectId) {
        return projectApi.getProjectTagMembers(organizationId, projectId, 30);
    }

    public Completable updateProjectMembers(String projectId, String scope, List<String> right, List<String> left) {
        return projectApi.updateProjectTags(projectId, scope, right, left);
    }

    public Observable<ReportPoints> getProjectReportPoints(String projectId, String scopeTql, String startTime, String endTime) {
        return projectApi.getReportPoints(projectId, scopeTql, startTime, endTime);
    }

    public Single<Integer> getProjectTagCount(String orgId, String tagId) {
        // Asks counts for just this one tag, then keeps only the entry whose tag id matches.
        // doOnError sits before firstOrError, so request errors are logged but a response with no
        // match is not. Both cases end as 0. Example: counts [{t2: 4}] for tag t1 give 0.
        ProjectTagCountRequest request = new ProjectTagCountRequest(Collections.singletonList(tagId));
        return projectApi.getProjectTagCounts(orgId, request)
                .flatMapObservable(Observable::fromIterable)
                .filter(projectTagCount -> Objects.equals(tagId, projectTagCount.getProjectTagId()))
                .map(ProjectTagCount::getProjectCount)
                .doOnError(throwable -> Logger.error(TAG, throwable.getMessage(), throwable))
                .firstOrError()
                .onErrorReturn(throwable -> 0);
    }

    public Observable<List<CustomField>> getCustomFieldList(String projectId) {
        return projectApi.getCustomFieldList(projectId);
    }

    public Single<List<Feature>> getTaskDetailFeatures(String projectId) {
        // Lists features for the fixed usage key "plugin_for_task_detail" and keeps only those
        // whose isOpen is true, in the order received.
        return projectRepo.getPagedFeatures(projectId, "plugin_for_task_detail")
                .map(t -> t.result)
                .flatMap(Observable::fromIterable)
                .filter(Feature::isOpen)
                .toList();
    }

    public Observable<List<Feature>> getWhitelistedFeatures(String projectId, String canUseWhere) {
        // Whitelist filtering on; otherwise identical to getSortedFeatures.
        return getSortedFeatures(projectId, canUseWhere, true);
    }

    public Observable<List<Feature>> getUnofficialFeatures(String projectId, String canUseWhere) {
        // Keeps features that are open and pass Feature.isTbOfficialApp but are not in the
        // whitelist; the list is not sorted.
        return projectRepo.getPagedFeatures(projectId, canUseWhere)
                .map(t -> t.result)
                .flatMap(Observable::fromIterable)
                .filter(feature -> {
                    boolean isOpenAndTbApp = feature.isOpen() && Feature.isTbOfficialApp(feature);
                    boolean inWhiteList = Feature.isInWhiteList(feature, false);
                    return isOpenAndTbApp && !inWhiteList;
                })
                .toList()
                .toObservable();
    }

    public Observable<List<Feature>> getSortedFeatures(String projectId, String canUserWhere, final boolean filterWhitelist) {
        // Scrum ordering is applied to each feature before filtering, then the result is sorted
        // ascending by order. With filterWhitelist false only the open check applies. Example:
        // orders 3, 1, 2 come out 1, 2, 3.
        return projectRepo.getPagedFeatures(projectId, canUserWhere)
                .map(t -> t.result)
                .flatMap(Observable::fromIterable)
                .map(Feature::setScrumFeatureOrder)
                .filter(feature -> feature.isOpen() && (!filterWhitelist || Feature.isInWhiteList(feature, false)))
                .toSortedList((lhs, rhs) -> Integer.compare(lhs.order, rhs.order))
                .toObservable();
    }

    public Completable quitProject(String projectId, String uid) {
        return projectApi.removeProjectMember(projectId, uid);
    }

    public Observable<List<Member>> getAllMembersByFilter(String query, boolean includeExternal) {
        // Same name filter as the project members lookup, but over the organization's members
        // matched by query.
        return memberRepo.getOrganizationMembers(query).flatMap(Observable::fromIterable)
                .filter(member -> includeExternal || !StringUtils.isEmpty(member.getName())).toList().toObservable();
    }

    public Single<List<Member>> getCollectionMembers(String collectionId, String page) {
        // Reads collection members with fixed arguments (type "collections", two nulls, false);
        // the request is subscribed on the io scheduler.
        return memberRepo.getUserCollection("collections", collectionId, page, null, null, false)
                .map(UserCollectionData::getMembers)
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Team>> getTeams(String organizationId) {
        return projectApi.getProjectTeams(organizationId);
    }

    public Observable<List<Member>> getAllMembers(String query) {
        return getAllMembersByFilter(query, true);
    }

    public Observable<List<Group>> getProjectGroups(String organizationId) {
        return projectApi.getProjectGroups(organizationId);
    }

    public Single<List<CommonGroupEntity>> getCommonGroups(String organizationId, String scope, String ids) {
        return projectApi.getCommonGroups(organizationId, scope, ids);
    }

    public Single<InviteInfo> getInviteInfo(String projectId) {
        return projectApi.getInviteInfo(projectId);
    }

    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String orgId, String taskBoardId, List<String> taskId, String tasklistId, List<TaskBoard> taskBoards) {
        // The task board id goes into the request as its scope.
        VerifyTaskGroupRequest request = new VerifyTaskGroupRequest();
        request.setScope(taskBoardId);
        request.setTaskIds(taskId);
        // The "common" task list id sends an empty query; any other id becomes an equality query.
        // Example: "t1" gives "_tasklistId = t1".
        if ("common".equals(tasklistId)) {
            request.setTql("");
        } else {
            request.setTql("_tasklistId = " + tasklistId);
        }
        request.setGroups(taskBoards);
        return projectApi.verifyTaskGroups(orgId, request);
    }

    public Single<List<TaskBoardGroup>> getTaskBoardGroups(String projectId, String taskBoardId) {
        return projectApi.getTaskBoardGroups(projectId, taskBoardId);
    }

    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return projectApi.getProjectAccess(projectId);
    }

    public Observable<ProjectBoard> getProjectBoard(String projectName) {
        return projectApi.getProjectBoard(projectName);
    }

    public Completable renameProject(String projectId, String projectName) {
        return projectApi.updateProjectName(projectId, projectName);
    }

    public Observable<Project> updateProject(String projectId, ProjectEditRequest request) {
        return projectApi.editProject(projectId, request);
    }

    public Single<InviteLinkPersonal> getInviteLinkPersonal(String projectId) {
        return projectApi.getInviteLinkPersonal(projectId);
    }

    public Completable updateCustomFieldIds(String projectId, CustomFieldIds customFieldIds) {
        return projectApi.updateCustomFieldIds(projectId, customFieldIds);
    }

    /** The project as stored on this device; completes empty when it isn't stored. */
    public io.reactivex.Maybe<Project> queryProjectFromDb(String projectId) {
        // A new database repository instance is built on every call, and the lookup runs on the io
        // scheduler.
        return new com.lanvaza.repoimpl.db.ProjectRepoDbImpl().getProjectById(projectId)
                .subscribeOn(Schedulers.io());
    }

    public Single<List<KanbanConfig>> getKanbanConfigs(String projectId) {
        return projectApi.getKanbanConfigs(projectId);
    }

    public Completable updateProjectWorkflow(String projectId, String applicationId) {
        return projectApi.bindProjectPhone(projectId, applicationId);
    }

    public Completable updateProjectDescription(String projectId, String description) {
        // The description is run through TextFormatter.format before it is sent.
        return projectApi.updateProjectWithString(projectId, com.lanvaza.util.TextFormatter.format(description));
    }

    public Single<List<Sprint>> getSprints(String projectId) {
        // The fetched list is sorted in place and the same list is emitted.
        return projectApi.getSprints(projectId).map(sprints -> {
            sortSprintsByStatusAndDate(sprints);
            return sprints;
        });
    }

    public Single<List<TaskRemind>> getTaskReminds(String projectId) {
        // A failed request becomes an empty list, so callers never see the error.
        return projectApi.getTaskReminds(projectId)
                .onErrorReturn(throwable -> new ArrayList<>())
                .map(reminds -> {
                    // All unlabelled reminds in one result share this single list instance, so
                    // changing it through one remind changes it for all.
                    ArrayList<String> labels = new ArrayList<>();
                    labels.add("source:project");
                    // reminds without labels get the project label
                    return CollectionUtils.map(reminds, remind -> {
                        // Reminds that already have labels keep them unchanged.
                        if (remind.getLabels() == null || remind.getLabels().isEmpty()) {
                            remind.setLabels(labels);
                        }
                        return remind;
                    });
                });
    }

    public Single<WorkCalendar> getWorkCalendar(String orgId) {
        return projectApi.getWorkCalendar(orgId);
    }

    public Observable<List<Tag>> getProjectTagList(String projectId) {
        return tagRepo.listTagsByProject(projectId);
    }

    public Project getGlobalTaskProject() {
        // Reads the object stored under the key that clearGlobalTaskProject removes; the other
        // three getters pair with their clear methods the same way.
        return SharedPrefProvider.getObject(SharedPrefProvider.getPreferences(), "globalTaskProject", Project.class);
    }

    public Project getGlobalWorkProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getPreferences(), "globalWorkProject", Project.class);
    }

    public Project getGlobalPostProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getPreferences(), "globalPostProject", Project.class);
    }

    public Project getGlobalEventProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getPreferences(), "globalEventProject", Project.class);
    }

    public Single<List<PermissionBinding>> getPermissionBindings(List<String> projectIds, String type) {
        // If any id is null, an empty list is returned and no request is sent; an empty id list
        // still makes the request.
        if (CollectionUtils.any(projectIds, Objects::isNull)) {
            return Single.just(Collections.emptyList());
        }
        return projectApi.getPermissionBindings(projectIds, type);
    }

    public Completable removeProjectById(String projectId) {
        return projectApi.removeProjectLinks(projectId);
    }

    public Single<TaskPriorityConfig> getTaskPriorityConfig(String projectId, String type) {
        return projectApi.getTaskPriorityConfig(projectId, type);
    }

    public Observable<Project> getProjectById(@Nullable String projectId) {
        // A null id yields an empty Observable that completes without emitting, so
        // getProjectWithDetails emits nothing either.
        if (projectId == null) {
            return Observable.empty();
        }
        return projectApi.getProjectById(projectId).toObservable();
    }

    public Observable<Project> getProjectWithDetails(@Nullable String projectId, boolean withTags) {
        // With tags, a tag lookup failure still lets the project through with an empty tag list.
        if (withTags) {
            return getProjectById(projectId)
                    .flatMap(this::attachProjectTags);
        } else {
            return getProjectById(projectId);
        }
    }

    public Observable<List<Role>> getRoles(String organizationId, Plan plan, RoleNameResolver resolver) {
        // A non-null plan that is not a user plan loads organization roles unchanged; a null or
        // user plan loads creator roles and renames each through the resolver.
        return plan != null && !plan.isUser()
                ? roleLogic.getOrganizationRoles(organizationId)
                : roleLogic.getOrganizationCreatorRoles(organizationId).compose(resolveRoleNames(resolver));
    }

    public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String projectId, String scopeId, boolean includeAll) {
        // The two extra flags are fixed to false; the method below lets callers set them.
        return projectApi.getSceneFieldConfigs(projectId, scopeId, includeAll, false, false);
    }

    public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigsWithOptions(String projectId, String scopeId, boolean includeAll,
                                                                                   boolean firstOption, boolean secondOption) {
        return projectApi.getSceneFieldConfigs(projectId, scopeId, includeAll, firstOption, secondOption);
    }

    public Single<StarResponse> starProject(String projectId, @Nullable String taskSceneId, @Nullable String taskId) {
        return projectApi.starProjectTag(projectId, taskSceneId, taskId);
    }

    public Single<PagedResponse<TaskFlow>> getProjectTaskFlows(String projectId, boolean viewPublicFlows) {
        return projectApi.getTaskFlows(projectId, viewPublicFlows);
    }

    @Nullable
    public KanbanConfig findKanbanConfig(@Nullable String sceneFieldConfigId, @Nullable List<KanbanConfig> kanbanConfigs) {
        // Null id or list gives null; otherwise the config whose scenario field config id equals
        // the given id, as CollectionUtils.find picks it, or null if none matches.
        if (sceneFieldConfigId != null && kanbanConfigs != null) {
            return CollectionUtils.find(kanbanConfigs,
                    kanbanConfig -> Objects.equals(sceneFieldConfigId, kanbanConfig.getScenariofieldconfigId()));
        }
        return null;
    }

    private ObservableTransformer<List<Role>, List<Role>> resolveRoleNames(RoleNameResolver resolver) {
        // Each emitted list is split up, each role's name is overwritten in place with the
        // resolver's result, and the roles are gathered back into a new list.
        return sourceRoles -> sourceRoles
                .flatMap(Observable::fromIterable)
                .doOnNext(role -> role.setName(resolver.resolveRoleName(role)))
                .toList()
                .toObservable();
    }

    /**
     * Supplied by callers of getRoles to produce a display name for each creator role.
     */
    public interface RoleNameResolver {
        String resolveRoleName(Role role);
    }
}
