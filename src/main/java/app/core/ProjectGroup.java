/*
 * Wraps the app's remote project, organization, tag and member services in reactive calls,
 * alongside static helpers that classify projects, activity type strings and deep-link URLs. Most
 * instance methods pass their arguments straight to a service client, adding a fixed page size
 * where the service takes one. A few reshape the result: they sort sprints, filter features and
 * members, attach tags to a project, or turn failures into empty, zero or default values. Some
 * state lives in the user SharedPreferences: sets of scene config ids keyed by project, feature
 * and task list, and cached global projects. QR code resolution runs parseQrCodeUrl, then
 * parseOriginUrl, then a project lookup.
 */
package app.core;

import app.remote.ObjectTypeMapper;
import app.util.ParamConverter;
import comparing.ComparatorChain;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.ProjectStatusDegreeType;
import com.lanvaza.domain.grayscale.GrayscaleService;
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
import com.lanvaza.model.response.OrgFeatureResponse;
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
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava2.Result;

import api2.EntryApi;
import api2.EventApi;
import api2.MemberService;
import api2.OrganizationService;
import api2.PostService;
import api2.ProjectService;
import api2.ServiceLocator;
import api2.TagService;
import api2.TaskApi;
import api2.WorkApi;

public class ProjectGroup {
    private static final String TAG = "u4";
    /**
     * Each instance takes its service clients from ServiceLocator when it is constructed. The
     * field names and the locator getters do not line up, so follow each field's declared type to
     * see which service a call reaches.
     */
    private OrganizationService projectApi = ServiceLocator.getEventService();
    private ProjectService projectRemote = ServiceLocator.getTaskService();
    private TaskApi workApi = ServiceLocator.getNotificationService();
    private PostService sprintApi = ServiceLocator.getAppService();
    private EventApi groupApi = ServiceLocator.getOrganizationService();
    private WorkApi taskListApi = ServiceLocator.getScenarioService();
    private EntryApi reportApi = ServiceLocator.getProjectService();
    private MemberService memberApi = ServiceLocator.getCollectionService();
    private TagService tagApi = ServiceLocator.getTagService();

    /**
     * Callback through which getProjectRoles sets the display name of each assignable role; it is
     * called once per role, in stream order.
     */
    public interface RoleNameProvider {
        String resolveRoleName(Role role);
    }

    private final RolePermissions permissionChecker = new RolePermissions();

    /**
     * Flattens each emitted list into single roles, renames each one in place, then gathers them
     * back into one list. toList emits only after the upstream completes, so an upstream that
     * emits several lists yields one combined list.
     */
    private static ObservableSource<List<Role>> mapRoleNamesFlow(RoleNameProvider nameProvider, Observable<List<Role>> roles) {
        return roles.flatMap(Observable::fromIterable).doOnNext((role) -> applyRoleName(nameProvider, role)).toList().toObservable();
    }

    private ObservableTransformer<List<Role>, List<Role>> mapRoleNames(RoleNameProvider nameProvider) {
        return (roles) -> mapRoleNamesFlow(nameProvider, roles);
    }

    private static void applyRoleName(RoleNameProvider nameProvider, Role role) throws Exception {
        role.setName(nameProvider.resolveRoleName(role));
    }

    /**
     * A non-null plan that is not a user plan gets the organization roles unchanged, and
     * nameProvider is not used. A null plan or a user plan gets the assignable roles, each renamed
     * through nameProvider.
     */
    public Observable<List<Role>> getProjectRoles(String id, Plan plan, RoleNameProvider nameProvider) {
        return plan != null && !plan.isUser() ? permissionChecker.fetchOrgRoles(id) : permissionChecker.fetchAssignableRoles(id).compose(mapRoleNames(nameProvider));
    }

    @NonNull
    public static List<Member> mergeMembers(List<Member> list, List<Member> additionList) {
        List<Member> result = new ArrayList<>();
        if (list == null || additionList == null) {
            return result;
        }
        result.addAll(list);
        result.removeAll(additionList);
        result.addAll(additionList);

        return result;
    }

    /**
     * This is a prefix test on the whole URL string, so it takes the full link, not just the
     * scheme part.
     */
    public static boolean isLanvazaScheme(String scheme) {
        return scheme != null && scheme.startsWith("lanvaza://");
    }

    public static boolean isLightProject(Project project) {
        return project != null && "light".equals(project.getNormalType());
    }

    public static boolean isTaskflowProject(Project project) {
        return project != null && "taskflow".equals(project.getNormalType());
    }

    /**
     * Each of these activity predicates is an exact match against a fixed set of type strings. A
     * null or unknown type gives false, because the constant is the receiver of equals.
     */
    public static boolean isProjectEntryActivity(String type) {
        return "activity.project.create.entry".equals(type) || "activity.project.archive.entry".equals(type) || "activity.project.unarchive.entry".equals(type) || "activity.entry.create".equals(type) || "activity.entry.archive".equals(type) || "activity.entry.unarchive".equals(type);
    }

    public static boolean isProjectPostActivity(String type) {
        return "activity.project.create.post".equals(type) || "activity.project.archive.post".equals(type) || "activity.project.unarchive.post".equals(type) || "activity.post.create".equals(type) || "activity.post.archive".equals(type) || "activity.post.unarchive".equals(type) || "activity.project.share.post.readonly".equals(type) || "activity.project.unshare.post.readonly".equals(type) || "activity.project.share.post.invited".equals(type) || "activity.project.unshare.post.invited".equals(type);
    }

    public static boolean isProjectEventActivity(String type) {
        return "activity.project.create.event".equals(type) || "activity.project.archive.event".equals(type) || "activity.project.unarchive.event".equals(type) || "activity.event.create".equals(type) || "activity.event.archive".equals(type) || "activity.event.unarchive".equals(type) || "activity.project.share.event.readonly".equals(type) || "activity.project.unshare.event.readonly".equals(type) || "activity.project.share.event.invited".equals(type) || "activity.project.unshare.event.invited".equals(type);
    }

    public static boolean isProjectWorkActivity(String type) {
        return "activity.project.archive.work".equals(type) || "activity.project.unarchive.work".equals(type) || "activity.project.share.work.readonly".equals(type) || "activity.project.unshare.work.readonly".equals(type) || "activity.project.share.work.invited".equals(type) || "activity.project.unshare.work.invited".equals(type);
    }

    public static boolean isProjectTaskActivity(String type) {
        return "activity.project.create.task".equals(type) || "activity.project.finish.task".equals(type) || "activity.project.redo.task".equals(type) || "activity.project.archive.task".equals(type) || "activity.project.unarchive.task".equals(type) || "activity.task.create".equals(type) || "activity.task.archive".equals(type) || "activity.task.unarchive".equals(type) || "activity.task.update.done".equals(type) || "activity.task.update.redo".equals(type) || "activity.project.share.task.readonly".equals(type) || "activity.project.unshare.task.readonly".equals(type) || "activity.project.share.task.invited".equals(type) || "activity.project.unshare.task.invited".equals(type);
    }

    public static boolean isProjectTasklistActivity(String type) {
        return "activity.project.create.tasklist".equals(type) || "activity.project.unarchive.tasklist".equals(type);
    }

    public static boolean isProjectCollectionActivity(String type) {
        return "activity.project.create.collection".equals(type) || "activity.project.unarchive.collection".equals(type);
    }

    /**
     * True only when the project has a role and that role's level is outside the system role id
     * set. A null project or role gives false.
     */
    public static boolean isProjectRoleRestricted(Project project) {
        return project != null && project.getRole() != null && !RolePermissions.isSystemRoleIdSet(project.getRole().getLevel());
    }

    public static boolean isPersonalOrg(Project project) {
        return project != null && project.getLabels() != null && project.getLabels().contains("personalOrg");
    }

    /**
     * Needs all three: a non-null project, an id that isNoProjectId rejects, and a non-null
     * permission that allows posting members.
     */
    public static boolean canPostMember(Project project, ProjectPermission permission) {
        return project != null && !isNoProjectId(project.get_id()) && permission != null && permission.canProjectPostMember();
    }

    /**
     * Archived projects are never visible. An unarchived project is visible when it is public, or
     * when its role level is not a restricted role id.
     */
    public static boolean isProjectVisibleToUser(@Nullable Project project) {
        return project != null && !project.isArchived() && (project.isPublic() || !RolePermissions.isRestrictedRoleId(project.getRoleLevel()));
    }

    public static boolean isOrganizationProfileUrl(final String url) {
        return url != null && Pattern.matches("lanvaza://organization/(\\w+)/profile/(\\w+)", url);
    }

    public static boolean isProjectTemplatesUrl(final String url) {
        return url != null && Pattern.matches("lanvaza://organization/(\\w+)/projecttemplates/(\\w+)", url);
    }

    /**
     * Linear search that compares the argument with each member's _id and returns the first hit.
     * It returns null for a null or empty list, a blank id, or no match. Members whose _id is null
     * never match.
     */
    public static Member findMemberById(final String roleId, List<Member> members) {
        if (members == null || members.size() == 0 || ValidationUtils.isBlank(roleId)) {
            return null;
        }
        for (final Member member : members) {
            if (roleId.equals(member.get_id())) {
                return member;
            }
        }
        return null;
    }

    public static boolean hasPlan(final Project project) {
        return project != null && project.getPlan() != null;
    }

    public static boolean hasAlien(final Project project) {
        return project != null && project.getAlien() != null;
    }

    /**
     * The project must not be null, because it is dereferenced at once. If the binding has a
     * non-null permission list, that list alone decides the result and the role is never
     * consulted. Only when there is no binding, or its list is null, does the method scan the
     * role's permission array.
     */
    public static boolean hasPermission(final Project project, final String permission) {
        PermissionBinding permissionBinding = project.getPermissionBinding();
        if (permissionBinding != null) {
            List<String> permissions = permissionBinding.getPermissions();
            if (permissions != null) {
                return permissions.contains(permission);
            }
        }
        Role role = project.getRole();
        if (role != null) {
            String[] permissions = role.getPermissions();
            if (permissions != null) {
                for (String _permission : permissions) {
                    if (_permission.equals(permission)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isProjectAdmin(final Project project) {
        return RolePermissions.isViewerRoleId(project.getRoleLevel());
    }

    /**
     * Only a user plan with status "paid" and a set expiry date can count as expired, and the date
     * is compared with the device clock at call time.
     */
    public static boolean isPlanExpired(final Project project) {
        if (project != null && project.getPlan() != null) {
            final Plan plan = project.getPlan();
            return "user".equals(plan.getObjectType()) && "paid".equals(plan.getStatus()) && plan.getExpired() != null && new Date().after(plan.getExpired());
        }
        return false;
    }

    public static boolean isDingTalkManaged(final Project project) {
        // The project must not be null. When isExploreProject is true the result is always false.
        // Otherwise the result is true for a restricted role, or for a project with no
        // organization id whose role level passes isViewerRoleId.
        final String roleLevel  = project.getRoleLevel();
        final String orgId      = project.get_organizationId();
        final boolean isExploreProject = project.isKeepSyncWithDingProject();
        return !isExploreProject && (isProjectRoleRestricted(project) || (ValidationUtils.isEmpty(orgId) && RolePermissions.isViewerRoleId(roleLevel)));
    }

    /**
     * Prefers the project's own plan and falls back to the organization's plan when the project
     * has none. Returns 0 for a null project or when no plan is found.
     */
    public static int getMembersCount(@Nullable Project project) {
        if (project == null) {
            return 0;
        }
        Plan plan = project.getPlan();
        if (plan == null && project.getOrganization() != null) {
            plan = project.getOrganization().getPlan();
        }
        return plan == null ? 0 : plan.getMembersCount();
    }

    public static boolean isProjectBoardUrl(String url) {
        // These URL checks use contains rather than a prefix test, so the marker matches anywhere
        // in the string, including inside a query parameter.
        return url != null && url.contains("lanvaza://organization/projectboard");
    }

    public static boolean isAnalyticsUrl(String url) {
        return url != null && url.contains("lanvaza://organization/analytics");
    }

    public static boolean isDashboardUrl(String url) {
        return url != null && url.contains("lanvaza://organization/dashboard");
    }

    public static boolean isOrganizationMembersUrl(String url) {
        return url != null && url.contains("lanvaza://organization/members");
    }

    public static boolean isProjectMyGroupId(String groupId) {
        return "PROJECT_MY_GROUP_ID".equals(groupId);
    }

    public static boolean isNoProjectId(String projectId) {
        return "id_no_project".equals(projectId);
    }

    /**
     * The key must be built exactly as saveCurrentTaskConfigIds builds it. Example: project "p1",
     * task list "L2", no custom feature gives the prefix followed by "p1,L2". The returned list is
     * fixed-size, follows the set's iteration order, and may also hold a board group scope that
     * was saved with the ids.
     */
    public static List<String> getCurrentTaskConfigIds(Project project, @Nullable TaskList taskList, @Nullable Feature feature) {
        if (project == null) {
            return Collections.emptyList();
        }
        StringBuilder key = new StringBuilder("sp_flow_project_current_task_config_ids");
        key.append(project.get_id());
        if (Feature.isCustomApplication(feature)) {
            key.append(",").append(feature.id);
        }
        if (taskList != null) {
            key.append(",").append(taskList.get_id());
        }
        return Arrays.asList(SharedPrefProvider.getUserSharedPref().getStringSet(key.toString(), Collections.emptySet()).toArray(new String[0]));
    }

    public static void saveCurrentTaskConfigIds(Project project, @Nullable TaskList taskList, @Nullable List<ProjectSceneFieldConfig> configs, @Nullable Feature feature, @Nullable TaskBoardGroup taskBoardGroup) {
        // When configs is null or empty, or the project is null, nothing is written and the
        // earlier set stays in place.
        if (configs == null || configs.isEmpty() || project == null) {
            return;
        }
        List map;
        StringBuilder key = new StringBuilder("sp_flow_project_current_task_config_ids");
        key.append(project.get_id());
        if (Feature.isCustomApplication(feature)) {
            key.append(",").append(feature.id);
        }
        if (taskList != null) {
            key.append(",").append(taskList.get_id());
        }
        // The stored value is a set, so duplicate ids collapse. The board group scope is saved
        // next to the config ids under the same key. apply writes the change asynchronously.
        map = IterableKt.map(configs, ProjectSceneFieldConfig::get_id);
        if (taskBoardGroup != null) {
            map.add(taskBoardGroup.getScope());
        }
        SharedPrefProvider.getUserSharedPref().edit().putStringSet(key.toString(), new HashSet<>(map)).apply();
    }

    public static boolean isSingleSceneConfig(List<ProjectSceneFieldConfig> configs) {
        return configs != null && configs.size() == 1;
    }

    /**
     * Passing a null configId skips the template-type match, so the choice comes from the task
     * list default, the isDefault flag, or the first element.
     */
    public static ProjectSceneFieldConfig getDefaultSceneFieldConfig(TaskList taskList, List<ProjectSceneFieldConfig> mSceneConfigs) {
        return findSceneFieldConfig(null, taskList, mSceneConfigs);
    }

    /**
     * Priority order: first a config whose getProTemplateConfigType equals configId. Next, if the
     * task list has a non-blank default id, the config with that _id. If it has none, the first
     * config marked isDefault. The fallback is the first element, and the result is null only for
     * a null or empty list. Example with [A, B(default), C]: task list default "C" gives C; task
     * list default "Z" gives A, since isDefault is not consulted then; no task list gives B.
     */
    public static ProjectSceneFieldConfig findSceneFieldConfig(@Nullable final String configId, final TaskList taskList, final List<ProjectSceneFieldConfig> mSceneConfigs) {
        ProjectSceneFieldConfig selectSceneConfig = null;
        if (mSceneConfigs != null && !mSceneConfigs.isEmpty()) {
            selectSceneConfig = mSceneConfigs.get(0);
            boolean targetConfigFound = false;
            if (!ValidationUtils.isEmpty(configId)) {
                for (final ProjectSceneFieldConfig config : mSceneConfigs) {
                    if (Objects.equals(configId, config.getProTemplateConfigType())) {
                        selectSceneConfig = config;
                        targetConfigFound = true;
                        break;
                    }
                }
            }
            if (!targetConfigFound) {
                if (taskList != null && !ValidationUtils.isBlank(taskList.getDefaultSceneFieldConfigId())) {
                    for (final ProjectSceneFieldConfig config : mSceneConfigs) {
                        if (config.get_id().equals(taskList.getDefaultSceneFieldConfigId())) {
                            selectSceneConfig = config;
                            break;
                        }
                    }
                } else {
                    for (final ProjectSceneFieldConfig config : mSceneConfigs) {
                        if (config.isDefault()) {
                            selectSceneConfig = config;
                            break;
                        }
                    }
                }
            }
        }
        return selectSceneConfig;
    }

    @Nullable
    public KanbanConfig findKanbanConfig(@Nullable String scenctiereId, @Nullable List<KanbanConfig> configs) {
        if (scenctiereId == null || configs == null) {
            return null;
        }
        return IterableKt.findFirst(configs, (config) -> matchesScenarioConfig(scenctiereId, config));
    }

    public static boolean canSuspendProject(Project project) {
        return hasPermission(project, "project.put.suspend");
    }

    /**
     * The stored token is read when this is called, not when the Single is subscribed. An empty
     * token triggers a user refresh, and the first token that refresh emits is used.
     */
    private Single<String> getAccessToken() {
        final UserSession userSession = new UserSession();
        return Single.just(userSession.getSnapperToken()).flatMap((token) -> resolveSnapperToken(userSession, token));
    }

    private CompletableSource subscribeSnapperForProject(Project project, String token) throws Exception {
        return projectRemote.addTagMember(project.get_id(), token);
    }

    // After a project is created, registers the user's snapper token for it in the background.
    private void subscribeSnapperAfterCreate(Project project) throws Exception {
        getAccessToken().flatMapCompletable(token -> subscribeSnapperForProject(project, token)).subscribe();
    }

    public Observable<Project> createProject(String name, String orgId, String templateId, String groupId, List<String> memberIds) {
        // Each emitted project starts its own token registration, which runs detached: its outcome
        // never reaches the returned stream.
        return projectRemote.createProject(name, orgId, templateId, groupId, memberIds).doOnNext(project -> subscribeSnapperAfterCreate(project));
    }

    public Single<List<Project>> getProjectsInSpace(String spaceType, String order, String spaceId) {
        // Most listing calls below pass a fixed page size of 30; getProjectsSorted passes 100 and
        // getProjectsByOrder passes none.
        return projectRemote.listProjectsByTeam(spaceType, order, spaceId, 30);
    }

    public Single<PagedResponse<Project>> getProjectsByPage(String spaceType, String order) {
        return projectRemote.listProjectsByMember(spaceType, order, 30);
    }

    public Single<PagedResponse<Project>> getProjectsByScope(String spaceType, String order, OrderType scopeType) {
        return projectRemote.listArchivedProjects(spaceType, order, 30, scopeType);
    }

    public Single<PagedResponse<Project>> getProjectsOfCollection(String order) {
        return projectApi.listProjectsPage(order, 30);
    }

    public Single<PagedResponse<Project>> getProjectsByType(String order, String spaceType, OrderType scopeType) {
        return projectApi.listProjectsSorted(order, spaceType, 30, scopeType);
    }

    public Single<PagedResponse<Project>> getProjectsByTemplate(String orgId) {
        return projectApi.listRecentProjects(orgId, 30);
    }

    public Single<PagedResponse<Project>> getProjectsPage(String id, String spaceType) {
        return projectApi.listProjectsByFilter(id, spaceType, 30);
    }

    public Observable<PagedResponse<Project>> getProjectsPaged(String orgId, String spaceType) {
        return projectApi.listOrgProjects(orgId, spaceType, 30);
    }

    public Single<PagedResponse<Project>> getProjectsSorted(String orgId, String spaceType, OrderType scopeType) {
        return projectRemote.listProjectsByTag(orgId, spaceType, 100, scopeType);
    }

    public Single<PagedResponse<Project>> getProjectsByOrder(String orgId, String spaceType, OrderType scopeType) {
        return projectRemote.listProjectsFiltered(orgId, spaceType, false, null, null, scopeType);
    }

    public Single<PagedResponse<Project>> getProjectsAll(String orgId, String spaceType, OrderType scopeType) {
        return projectRemote.listProjectsByStatus(orgId, spaceType, 30, scopeType);
    }

    public Single<StarResponse> getProjectStar(String projectId, @Nullable String projectGroupId, @Nullable String entityType) {
        return projectRemote.starProject(projectId, projectGroupId, entityType);
    }

    public Single<List<ProjectTag>> getProjectTags(String projectId, String orgId) {
        return projectRemote.listProjectTags(projectId, orgId);
    }

    public Single<ProjectStatusSetting> getProjectStatusSetting(String projectId) {
        return projectRemote.getStatusSetting(projectId);
    }

    public Single<List<Sprint>> getSprintsList(String orgId) {
        // The fetched list is sorted in place and then passed on as the same instance.
        return projectRemote.listSprints(orgId).map(ProjectGroup::sortSprints);
    }

    private static List<Sprint> sortSprints(List<Sprint> result) throws Exception {
        sortSprintsByStatusAndDate(result);
        return result;
    }

    /**
     * Active sprints come first, then future ones, then all others. Within each group, sprints run
     * by ascending due date, then by creation date. Example: [closed due 1, future due 3, active
     * due 5, future due 2] becomes active 5, future 2, future 3, closed 1.
     */
    private static void sortSprintsByStatusAndDate(@NonNull List<Sprint> sprints) {
        Collections.sort(sprints, ComparatorChain.emptyFor(Sprint.class)
                .addDescending(sprint -> isSprintActive(sprint))
                .addDescending(sprint -> isSprintFuture(sprint))
                .addAscending(Sprint::getDueDate)
                .addAscending(Sprint::getCreated)
                .asComparator());
    }

    /**
     * Returns a Boolean typed as Comparable so the chain can compare it; with descending order,
     * true sorts before false. isSprintFuture works the same way.
     */
    private static Comparable isSprintActive(Sprint sprint) {
        return "active".equals(sprint.getStatus());
    }

    private static Comparable isSprintFuture(Sprint sprint) {
        return "future".equals(sprint.getStatus());
    }

    /**
     * Latest due date first, with ties broken by latest creation date. It ignores status, unlike
     * sortSprintsByStatusAndDate.
     */
    public static void sortSprintsByDueDate(@NonNull List<Sprint> sprints) {
        Collections.sort(sprints, ComparatorChain.emptyFor(Sprint.class)
                .addDescending(Sprint::getDueDate)
                .addDescending(Sprint::getCreated)
                .asComparator());
    }

    public Single<List<CommonGroupEntity>> getCommonGroups(String type, String orgId, String projectId) {
        return projectRemote.listCommonGroups(type, orgId, projectId);
    }

    public Single<ProjectStatusSetting> updateProjectStatusSettings(String id, String[] projectId, List<String> orgId) {
        return projectRemote.updateStatusSetting(id, projectId, orgId);
    }

    public Single<List<Member>> getProjectMembersByCollection(String organizationId, String memberType) {
        // Only this call sets subscribeOn, so the request runs on the io scheduler. Results still
        // arrive on whatever thread the subscriber observes on.
        return memberApi.fetchUserCollection("collections", organizationId, memberType, null, null, false)
                .map(UserCollectionData::getMembers)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<List<Team>> getProjectTeams(String orgId) {
        return projectRemote.listProjectTeams(orgId);
    }

    public Observable<List<Group>> getProjectGroups(String projectId) {
        return projectRemote.listProjectGroups(projectId);
    }

    public Single<List<Feature>> getTaskDetailPluginFeatures(String orgId) {
        final String PLUGIN_TYPE = "plugin_for_task_detail";
        // Keeps only open features of the task-detail plugin type. toList emits one list after the
        // source completes.
        return projectApi.listTeamFeatures(orgId, PLUGIN_TYPE)
                .map(response -> response.result)
                .flatMap(Observable::fromIterable)
                .filter(Feature::isOpen)
                .toList();
    }

    public Single<List<PermissionBinding>> getProjectPermissionBindings(List<String> taskKey, String permissions) {
        // When the predicate holds for every id, the network call is skipped and an empty list is
        // emitted.
        boolean needRecord = IterableKt.all(taskKey, id -> isNullString(id));
        if (needRecord) {
            return Single.just(Collections.emptyList());
        }
        return projectRemote.listPermissionBindings(taskKey, permissions);
    }

    public Single<PagedResponse<Project>> getProjectsOrdered(String orgId, String spaceType, OrderType scopeType) {
        return projectRemote.listProjectsSorted(orgId, spaceType, 30, scopeType);
    }

    public Observable<Project> getProjectById(@Nullable String projectId) {
        // A null id gives a stream that completes without emitting, so downstream operators such
        // as the flatMap in getProjectWithMembers never run.
        if (projectId == null) {
            return Observable.empty();
        }
        return projectRemote.findProject(projectId).toObservable();
    }

    public Observable<Project> getProjectWithMembers(@Nullable String projectId, boolean fetchMembers) {
        if (fetchMembers) {
            // When the flag is true, the flag causes a tag fetch for each fetched project, and the
            // result is set on that project.
            return getProjectById(projectId).flatMap(project -> attachProjectTags(project));
        }
        return getProjectById(projectId);
    }

    private Observable<Project> attachProjectTags(Project project) {
        // Zips the single project with its tag list. A failed tag fetch becomes an empty list, so
        // the project is still emitted.
        return Observable.zip(Observable.just(project), getProjectTags(project.get_organizationId(), project.get_id())
                        .onErrorReturn(ProjectGroup::emptyProjectTagsOnError)
                        .toObservable(),
                (t, tags) -> withProjectTags(t, tags));
    }

    private static List<ProjectTag> emptyProjectTagsOnError(Throwable throwable) throws Exception {
        return Collections.emptyList();
    }

    private static Project withProjectTags(Project project, List<ProjectTag> tags) throws Exception {
        project.setProjectTags(tags);
        return project;
    }

    public Observable<ProjectBoard> getProjectBoard(String projectId) {
        return projectRemote.getProjectBoard(projectId);
    }

    public Completable joinProject(String projectId, String organizationId) {
        return projectRemote.addProjectGroup(projectId, organizationId);
    }

    public Completable updateProjectAttribute(String projectId, String value) {
        return projectRemote.patchProject(projectId, ParamConverter.convert(value));
    }

    public Completable updateProjectOwnerRole(String projectId, String role, String roleId) {
        return projectRemote.updateProjectField(projectId, role, roleId);
    }

    public Completable inviteEmail(String projectId, String email) {
        return projectRemote.joinProject(projectId, email);
    }

    public Completable invitePhone(String projectId, String phone) {
        return projectRemote.removeProjectMember(projectId, phone);
    }

    public Completable updateProjectGroups(String projectId, List<String> teams) {
        return projectRemote.addProjectTags(projectId, teams);
    }

    public Completable removeProjectGroup(String projectId, String groupId) {
        return projectRemote.deleteProjectGroup(projectId, groupId);
    }

    public Completable updateProjectRole(String projectId, String roleId) {
        return projectRemote.setProjectRole(projectId, roleId);
    }

    public Observable<List<CustomField>> getProjectCustomFields(String projectId) {
        return projectRemote.listLayoutFields(projectId);
    }

    public Observable<List<CustomField>> getProjectCustomFieldsV2(String projectId, String scenfieldconfigId) {
        return projectRemote.listCustomFieldsByType(projectId, scenfieldconfigId);
    }

    public Observable<List<CustomField>> getCustomFields(String projectId) {
        return projectRemote.listSceneFields(projectId);
    }

    @Deprecated
    public Observable<List<CustomField>> getLegacyCustomFields(String projectId) {
        return projectRemote.listTemplateFields(projectId);
    }

    public Observable<List<CustomField>> getProjectCustomFieldsByScope(String scope) {
        return projectRemote.listCustomFieldsByOrg(scope);
    }

    public Observable<List<CustomField>> getCustomFieldsById(String id) {
        return projectRemote.listStageFields(id);
    }

    public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String orgId, String projectId, boolean withTaskflow) {
        return projectRemote.listSceneFieldConfigs(orgId, projectId, withTaskflow, false, false);
    }

    public Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String orgId, String projectId, boolean withTaskflow, boolean secondFlag, boolean thirdFlag) {
        return projectRemote.listSceneFieldConfigs(orgId, projectId, withTaskflow, secondFlag, thirdFlag);
    }

    public Completable updateProjectMemberRole(String role, String status) {
        return projectRemote.addProjectTeam(role, status);
    }

    public Completable updateProjectMemberLists(String projectId, String teams, List<String> groups, List<String> addTeams) {
        return projectRemote.batchUpdateMembers(projectId, teams, groups, addTeams);
    }

    public Observable<List<Tag>> getProjectTagList(String projectId) {
        return tagApi.listTagsByTarget(projectId);
    }

    public Observable<Tag> getTagByName(String projectId, String tagsList, String isEditable) {
        return tagApi.updateTag(projectId, tagsList, isEditable);
    }

    public Observable<Tag> getTagDetail(String organizationId) {
        return tagApi.getTag(organizationId);
    }

    public Observable<Tag> createProjectTag(String projectId, String name, String scopeTypeLabel) {
        return tagApi.createTag(projectId, name, scopeTypeLabel);
    }

    public Completable updateProjectTemplate(String projectId, String projectTemplate) {
        return projectRemote.removeProjectTag(projectId, projectTemplate);
    }

    public Observable<List<Project>> getProjects(String tagIds) {
        return projectRemote.listAllProjects(tagIds);
    }

    public Observable<Project> updateProject(String projectId, ProjectEditRequest request) {
        return projectRemote.updateProject(projectId, request);
    }

    public Completable updateCustomFieldIds(String projectId, CustomFieldIds ids) {
        return projectRemote.setCustomFieldIds(projectId, ids);
    }

    public Completable updateCustomFieldValue(String projectId, String customFieldId, ValueBody body) {
        return projectRemote.setCustomFieldValue(projectId, customFieldId, body);
    }

    public Single<Project> uploadProjectFiles(String projectId, String customFieldId, List<Work> works) {
        return projectRemote.updateProjectCustomFile(projectId, customFieldId, new FileValueBody(works));
    }

    public Observable<Activity> getProjectActivityByDegree(String lastOrgId, ProjectStatusDegreeType projectId, String settings, String newState, List<String> action, boolean createIfNotExists) {
        return projectRemote.createProjectActivity(lastOrgId, projectId.getValue(), settings, newState, action, createIfNotExists);
    }

    public Observable<List<Task>> getProjectTasks(String projectId, int limit, int fields, String forkFrom, String isArchived, boolean isDone) {
        return projectRemote.listTasksFiltered(projectId, limit, fields, forkFrom, isArchived, isDone);
    }

    public Observable<List<Activity>> getProjectActivities(String projectId, int from, int to) {
        return projectRemote.listProjectActivityFeed(projectId, from, to);
    }

    public Observable<List<Activity>> getProjectActivitiesFirst(String projectId) {
        return projectRemote.listProjectActivityFeed(projectId, 1, 1);
    }

    public Observable<List<ProjectActivity>> getProjectActivitiesPaged(String projectId, int currentPage, int limit, String order) {
        return projectRemote.listProjectActivities(projectId, currentPage, limit, order);
    }

    public Observable<ReportSummary> getProjectReport(String organizationId) {
        return projectRemote.getReportSummary(organizationId);
    }

    public Observable<ReportResponse> getProjectReportResponse(String projectId) {
        return projectRemote.getReport(projectId);
    }

    public Observable<ReportPoints> getReportPoints(String startTime, String subPath, String topic, String sourceTypeLabel) {
        return projectRemote.getReportPoints(startTime, subPath, topic, sourceTypeLabel);
    }

    private static boolean matchesProjectTagId(String projectId, ProjectTagCount count) throws Exception {
        return Objects.equals(projectId, count.getProjectTagId());
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable.getMessage(), throwable);
    }

    private static Integer zeroOnError(Throwable throwable) throws Exception {
        return 0;
    }

    public Single<Integer> getProjectTagCount(String orgId, String projectId) {
        ProjectTagCountRequest request = new ProjectTagCountRequest(Collections.singletonList(projectId));
        // Requests counts for the single id and keeps the first entry whose project tag id
        // matches. doOnError sits before firstOrError, so only request failures are logged. Both a
        // request failure and a missing match (NoSuchElementException from firstOrError) end as 0.
        return projectRemote.countProjectTags(orgId, request)
                .flatMapObservable(Observable::fromIterable)
                .filter(count -> matchesProjectTagId(projectId, count))
                .map(ProjectTagCount::getProjectCount)
                .doOnError(ProjectGroup::logError)
                .firstOrError()
                .onErrorReturn(ProjectGroup::zeroOnError);
    }

    public Single<List<TaskBoardGroup>> getTaskBoardGroups(String projectId, String taskboardId) {
        return projectRemote.listTaskBoardGroups(projectId, taskboardId);
    }

    public Single<PagedResponse<TaskGroupInfo>> getTaskGroupInfos(String orgId, String scope, List<String> taskIds, String type, List<TaskBoard> taskboard) {
        VerifyTaskGroupRequest request = new VerifyTaskGroupRequest();
        request.setScope(scope);
        request.setTaskIds(taskIds);
        // The type "common" sends an empty query. Any other value is spliced in raw as a task list
        // id: "L1" gives "_tasklistId = L1".
        if ("common".equals(type)) {
            request.setTql("");
        } else {
            request.setTql("_tasklistId = " + type);
        }
        request.setGroups(taskboard);
        return projectRemote.verifyTaskGroups(orgId, request);
    }

    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        return projectRemote.getWorkCalendar(projectId);
    }

    public Single<TaskPriorityConfig> getTaskPriorityConfig(String projectId, String task) {
        return projectRemote.getProjectTaskPriority(projectId, task);
    }

    public Single<List<Tag>> getTagsByProject(String task) {
        return tagApi.fetchTagsByProject(task);
    }

    public Single<List<KanbanConfig>> getKanbanConfigs(String task) {
        return projectRemote.listKanbanConfigs(task);
    }

    public Single<PagedResponse<TaskFlow>> getTaskFlows(String projectId, boolean project) {
        return projectRemote.listTaskFlows(projectId, project);
    }

    public Single<List<TaskRemind>> getProjectReminds(String taskRemindList) {
        // A failed request becomes an empty list before the map runs, so errors thrown by the
        // labelling step are not caught here.
        return projectRemote.listTaskReminders(taskRemindList).onErrorReturn(ProjectGroup::emptyRemindsOnError).map(ProjectGroup::addSourceLabelsToReminds);
    }

    private static List<TaskRemind> emptyRemindsOnError(Throwable throwable) throws Exception {
        return new ArrayList<>();
    }

    private static List<TaskRemind> addSourceLabelsToReminds(List<TaskRemind> result) throws Exception {
        // A single list holding "source:project" is created per call, and every remind with null
        // or empty labels gets that same list instance. Reminds that already have labels keep
        // them.
        ArrayList<String> labels = new ArrayList<>();
        labels.add("source:project");
        return IterableKt.map(result, remindList -> addSourceLabel(labels, remindList));
    }

    private static TaskRemind addSourceLabel(ArrayList<String> labels, TaskRemind remindList) {
        if (remindList.getLabels() == null || remindList.getLabels().isEmpty()) {
            remindList.setLabels(labels);
        }
        return remindList;
    }

    public Completable setProjectArchived(String projectId, boolean archived) {
        return projectRemote.updateProjectVisibility(projectId, archived);
    }

    public Completable archiveProject(String projectId) {
        return projectRemote.cancelProjectStar(projectId);
    }

    public Completable setProjectOwner(String projectId, String description) {
        return projectRemote.setProjectOwner(projectId, description);
    }

    public Single<InviteInfo> getInviteInfo(String projectId) {
        return projectRemote.getInviteInfo(projectId);
    }

    public Completable followProject(String projectId) {
        return projectRemote.archiveProject(projectId);
    }

    public Completable unfollowProject(String projectId) {
        return projectRemote.pinProject(projectId);
    }

    public Completable dismissProject(String projectId) {
        return projectRemote.leaveProject(projectId);
    }

    public Completable resumeProject(String projectId) {
        return projectRemote.restoreProject(projectId);
    }

    public Completable leaveProject(String projectId) {
        return projectRemote.unpinProject(projectId);
    }

    /** Subscribes the user's projects to the messaging socket with the given id. */
    public Completable deleteProjectRecord(String sid) {
        return projectRemote.deleteProject(sid);
    }

    public Observable<ProjectPushStatusResponse> getProjectPushStatus(String firstTimeFetch, boolean username) {
        return projectRemote.getPushStatus(firstTimeFetch, username);
    }

    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return projectRemote.getProjectAccess(projectId);
    }

    public Single<OrgFeatureResponse> getOrgFeatures(String from, String apiName) {
        new StringBuilder().append("getOrgFeatures orgId: ").append(from).append(" features: ").append(apiName);
        // A non-null result is merged into the global grayscale flags: keys that already exist are
        // overwritten, and none are removed. A null result is only logged.
        return projectRemote.getOrgFeatures(from, apiName).map(source -> {
            if (source.getResult() != null) {
                GrayscaleService.INSTANCE.getBooleanFlags().putAll(source.getResult());
            } else {
                Log.e(TAG, "getOrgFeatures result is null");
            }
            return source;
        }).onErrorReturn(source -> {
            new StringBuilder().append("getOrgFeatures error: ").append(source.getMessage());
            return new OrgFeatureResponse(new HashMap<>());
        });
    }

    public Single<List<StandardIntegration>> createStandardIntegrations(List<RelateFeatureItem> relateFeatures, String orgId) {
        // Sends one request per item. flatMap can deliver results out of order. On the first error
        // the other requests are disposed and the stream ends quietly, so the list holds only
        // integrations emitted before that error.
        return Observable.fromIterable(relateFeatures).flatMap(relateFeature -> createStandardIntegration(orgId, relateFeature)).onErrorResumeNext(Observable.empty()).toList();
    }

    private ObservableSource<StandardIntegration> createStandardIntegration(String orgId, RelateFeatureItem relateFeature) throws Exception {
        StandardIntegrationRequest.Data data = new StandardIntegrationRequest.Data(relateFeature.title, relateFeature.redirectUrl, relateFeature.thumbnailUrl, orgId);
        StandardIntegrationRequest request = new StandardIntegrationRequest(data);
        return projectApi.createStandardIntegration(request);
    }

    public Single<Result<RelateFeatureItemData>> getRelateFeatures(Map<String, String> params, String pageToken, String version) {
        return projectApi.getRelateFeatureItems(params, pageToken, version);
    }

    public Single<Result<RelateFeatureMenuData>> getRelateMenus(Map<String, String> params, String version) {
        return projectApi.getRelateFeatureMenus(params, version);
    }

    public Observable<List<Member>> getActiveMembers(String id) {
        return getActiveMembersFiltered(id, true);
    }

    public Observable<List<Member>> getActiveMembersFiltered(String id, boolean memberType) {
        // When the flag is true, every member is kept. When it is false, only members with a
        // non-blank name are kept. getActiveMembers passes true, so it filters nothing.
        return memberApi.listMembersByRole(id).flatMap(Observable::fromIterable)
                .filter(role -> includeMemberByNameOrFlag(memberType, role)).toList().toObservable();
    }

    private static boolean includeMemberByNameOrFlag(boolean stopWhenEmpty, Member role) throws Exception {
        return stopWhenEmpty || !ValidationUtils.isBlank(role.getName());
    }

    public Observable<List<Member>> getProjectMembers(String organizationId) {
        return getFilteredMembers(organizationId, true);
    }

    public Observable<List<Member>> getFilteredMembers(String role, boolean organization) {
        // Same flag rule as getActiveMembersFiltered, applied to the project member listing.
        // getProjectMembers passes true.
        return memberApi.listProjectMembers(role).flatMap(Observable::fromIterable)
                .filter(teams -> includeMemberByName(organization, teams)).toList().toObservable();
    }

    private static boolean includeMemberByName(boolean newRoleId, Member teams) throws Exception {
        return newRoleId || !ValidationUtils.isBlank(teams.getName());
    }

    public Observable<List<Feature>> getProjectFeatures(String from, String sourcePage) {
        return getFeaturesWithOptions(from, sourcePage, true, false);
    }

    public Observable<List<Feature>> getFeaturesWithOptions(String from, String sourcePage, boolean sizeLimit, boolean successListener) {
        // Each feature first goes through setScrumFeatureOrder, and its return value replaces the
        // feature. Only open features stay, and when sizeLimit is true they must also pass the
        // white-list check with successListener. The output is sorted by ascending order.
        // getProjectFeatures passes true and false.
        return projectApi.listTeamFeatures(from, sourcePage).map(response -> response.result)
                .flatMap(Observable::fromIterable)
                .map(Feature::setScrumFeatureOrder)
                .filter(teams -> isFeatureVisible(sizeLimit, successListener, teams))
                .toSortedList((teams, teams2) -> Integer.compare(teams.order, teams2.order)).toObservable();
    }

    private static boolean isFeatureVisible(boolean sizeLimit, boolean successListener, Feature teams) throws Exception {
        return teams.isOpen() && (!sizeLimit || Feature.isInWhiteList(teams, successListener));
    }

    public Observable<List<Feature>> getOrgFeaturesFiltered(String orgId, String type) {
        return projectApi.listTeamFeatures(orgId, type).map(response -> response.result).flatMap(Observable::fromIterable)
                .filter(teams -> isOfficialAppVisible(teams)).toList().toObservable();
    }

    private static boolean isOfficialAppVisible(Feature teams) throws Exception {
        // Keeps features that are open, pass isTbOfficialApp, and fail the white-list check run
        // with false.
        return teams.isOpen() && Feature.isTbOfficialApp(teams) && !Feature.isInWhiteList(teams, false);
    }

    public Completable setProjectSubscription(String subscribeType, boolean target) {
        // A true target routes the id to followProject, and false routes it to unfollowProject.
        if (target) {
            return followProject(subscribeType);
        } else {
            return unfollowProject(subscribeType);
        }
    }

    public Completable updateProjectSettings(String projectId, String role) {
        return projectRemote.removeTagMember(projectId, role);
    }

    public Completable updateProjectNotify(String projectId, String forkFrom, boolean isArchived) {
        return projectRemote.setTaskFlowEnabled(projectId, forkFrom, isArchived);
    }

    /** Removes the member from the project, keeping the user as a fake-role member when asked. */
    public Completable updateProjectVisibility(String projectId, String memberId, boolean keepAsFakeRoleMember) {
        return projectRemote.setProjectPermission(projectId, memberId, keepAsFakeRoleMember);
    }

    /** Stars the project for the organization's user, or takes the star off. */
    public Completable updateProjectPermission(String orgId, String projectId, boolean star) {
        return projectRemote.setProjectNotify(orgId, projectId, star);
    }

    public Observable<List<Task>> getTasksPaged(String projectId, int projectTagId, int fields, String role, String forkFrom) {
        return projectRemote.listProjectTasks(projectId, projectTagId, fields, role, forkFrom);
    }

    public Completable setProjectLocked(String projectId, String orgId, boolean type) {
        return projectRemote.setProjectFavorite(projectId, orgId, type);
    }

    public Observable<List<Task>> getProjectTasksPage(String projectId, int page, int fields) {
        return projectRemote.listTasksPage(projectId, page, fields);
    }

    public Observable<List<Task>> getProjectTasksByStatus(String projectId, int page, int fields) {
        return projectRemote.listTasksByRange(projectId, page, fields);
    }

    public Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String projectId, String projectList) {
        return projectRemote.listTagMembers(projectId, projectList, 30);
    }

    public Single<InviteLink> getInviteLink(ObjectType project, String projectId) {
        // ObjectTypeMapper turns the object type into the path segment the invite link request
        // expects.
        String outWorkspaceId = ObjectTypeMapper.toApiPath(project);
        return projectRemote.getProjectInviteLink(outWorkspaceId, projectId);
    }

    public Single<InviteLinkPersonal> getInviteLinkPersonal(String projectId) {
        return projectRemote.getPersonalInviteLink(projectId);
    }

    public Project getGlobalEventProject() {
        // Each cached project is read from the user preferences under its own fixed key, and the
        // matching clear method removes only that key.
        return SharedPrefProvider.getObject(SharedPrefProvider.getUserSharedPref(), "globalEventProject", Project.class);
    }

    public Project getGlobalPostProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getUserSharedPref(), "globalPostProject", Project.class);
    }

    public Project getGlobalWorkProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getUserSharedPref(), "globalWorkProject", Project.class);
    }

    public Project getGlobalTaskProject() {
        return SharedPrefProvider.getObject(SharedPrefProvider.getUserSharedPref(), "globalTaskProject", Project.class);
    }

    public void clearGlobalEventProject() {
        SharedPrefProvider.getUserSharedPref().edit().remove("globalEventProject").apply();
    }

    public void clearGlobalPostProject() {
        SharedPrefProvider.getUserSharedPref().edit().remove("globalPostProject").apply();
    }

    public void clearGlobalWorkProject() {
        SharedPrefProvider.getUserSharedPref().edit().remove("globalWorkProject").apply();
    }

    public void clearGlobalTaskProject() {
        SharedPrefProvider.getUserSharedPref().edit().remove("globalTaskProject").apply();
    }

    public String getLastWorkspaceId() {
        // A missing value gives "", and one fixed id is also mapped to "". Callers therefore see
        // that id the same as no saved workspace.
        String key = SharedPrefProvider.getUserSharedPref().getString("last_workspace_id", "");
        if ("000000000000000000000405".equals(key)) {
            key = "";
        }
        return key;
    }

    private ObservableSource<String> resolveProjectIdFromOrgParts(String[] parts) throws Exception {
        // parts comes from parseOriginUrl: index 0 is the code and index 1 is the sign.
        return fetchProjectIdByOrg(parts[0], parts[1]);
    }

    private ObservableSource<String> resolveProjectIdFromParts(String[] parts) throws Exception {
        return fetchProjectIdByUrl(parts[0], parts[1]);
    }

    public Observable<String> resolveQrCodeToProjectName(String url) {
        // Any short link is expanded first. The resulting URL is parsed into code and sign, where
        // exceptions thrown inside map become onError. The stream then emits the _id of the
        // project that getProject returns.
        return parseQrCodeUrl(url)
                .map((originUrl) -> parseOriginUrl(originUrl))
                .flatMap((parts) -> resolveProjectIdFromParts(parts));
    }

    public Observable<String> resolveQrCodeToProjectId(String url) {
        // Same pipeline as resolveQrCodeToProjectName, except the last lookup is getProjectByName.
        return parseQrCodeUrl(url)
                .map((originUrl) -> parseOriginUrl(originUrl))
                .flatMap((parts) -> resolveProjectIdFromOrgParts(parts));
    }

    public Observable<String> fetchProjectIdByUrl(String orgId, String projectId) {
        return projectRemote.getProject(orgId, projectId).map(Project::get_id);
    }

    public Observable<String> fetchProjectIdByOrg(String orgId, String projectId) {
        return projectRemote.getProjectByName(orgId, projectId).map(Project::get_id);
    }

    private static SingleSource<String> resolveSnapperToken(UserSession userSession, String token) throws Exception {
        // An empty stored token triggers a user refresh and takes its first emitted token. If the
        // refresh emits nothing, toSingle signals NoSuchElementException.
        if (ValidationUtils.isEmpty(token)) {
            return userSession.refreshUser().map(User::getSnapperToken).elementAt(0L).toSingle();
        }
        return Single.just(token);
    }

    /**
     * Returns a boxed Boolean so it can serve as the predicate in getProjectPermissionBindings.
     */
    private static Boolean isNullString(String s) {
        return s == null;
    }

    private static Boolean matchesScenarioConfig(String scenario, KanbanConfig config) {
        return Objects.equals(scenario, config.getScenariofieldconfigId());
    }

    private Observable<String> parseQrCodeUrl(String qrCodeUrl) {
        URL url;
        // A malformed URL is logged and turned into an IllegalStateException error rather than
        // thrown.
        try {
            url = new URL(qrCodeUrl);
        } catch (MalformedURLException e) {
            LogUtils.error(TAG, e, e);
            return Observable.error(new IllegalStateException("invalid qr code url"));
        }

        final String host = url.getHost();
        // For the two short-link hosts, the protocol, the host and the text after the last "/" are
        // sent for expansion; a URL ending in "/abc" sends "abc". Any other host passes through
        // unchanged.
        if ("tburl.in".equals(url.getHost()) || "url.project.ci".equals(url.getHost())) {
            final String protocol = url.getProtocol();
            final String shortUrl = qrCodeUrl.substring(qrCodeUrl.lastIndexOf("/") + 1);
            return projectRemote.getProjectExportUrl(protocol, host, shortUrl);
        } else {
            return Observable.just(qrCodeUrl);
        }
    }

    private String[] parseOriginUrl(final String originUrl) {
        // A blank input or a URI with no authority throws NullPointerException. A missing code or
        // sign throws InvalidParameterException.
        if (ValidationUtils.isBlank(originUrl)) {
            throw new NullPointerException("originUrl is null");
        }
        final Uri uri = Uri.parse(originUrl);
        if (ValidationUtils.isBlank(uri.getAuthority())) {
            throw new NullPointerException("originUrl is not valid Uri with authority");
        }

        // getQueryParameter decodes the value. If "next" is present, the method recurses on it and
        // ignores code and sign at this level; a URL whose next holds "?code=c&sign=s" yields [c,
        // s]. A whitespace-only next passes isEmpty and then fails the blank check in the
        // recursive call.
        final String next = uri.getQueryParameter("next");
        if (ValidationUtils.isEmpty(next)) {
            final String code = uri.getQueryParameter("code");
            final String sign = uri.getQueryParameter("sign");
            if (ValidationUtils.isBlank(code) || ValidationUtils.isBlank(sign)) {
                throw new InvalidParameterException("fail to get parameter in originUrl");
            }
            return new String[]{code, sign};
        } else {
            return parseOriginUrl(next);
        }
    }

}
