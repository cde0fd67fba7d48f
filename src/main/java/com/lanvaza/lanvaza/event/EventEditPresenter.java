/*
 * Builds and submits a new calendar event, tying it to a project, or to no project, through a
 * route object. Setup starts in the constructor and continues in setUser, which reads recent
 * routes from user preferences and then either binds the given project or falls back to a stored
 * or no-project route. Binding a project starts four independent async loads (members, tags,
 * custom fields, scene field configs), and each one delivers on the main thread and folds its
 * result into the shared event. The view's setters keep the event and the required-field "filled"
 * flags current for canSubmit. submit then saves the event, optionally starts a meeting for it,
 * and shows the result.
 */
package com.lanvaza.lanvaza.event;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.User;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.StartMeetingResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.core.EventLogic;
import app.core.MeetingRepository;
import app.core.ProjectGroup;

import app.event.EventDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class EventEditPresenter extends BasePresenter {
    private static final String TAG = "c";
    /**
     * Created in the constructor; checkEventConflict and submit both go through this instance.
     */
    EventLogic eventLogic;
    Project project;
    ProjectGroup projectService;
    MeetingRepository meetingLogic;
    Route route;
    ProjectGroupChatChecker groupChatChecker;
    protected List<ProjectSceneFieldConfig> sceneFieldConfigs;
    protected ProjectSceneFieldConfig sceneFieldConfig;
    List<CustomField> customFields;
    private EventDetailView view;
    /**
     * Recent routes split by workspace: those whose organization is the current workspace, and all
     * others, which are only carried through so a save does not drop them.
     */
    private List<Route> workspaceRoutes, otherRoutes;
    /**
     * Last conflict-check flag passed to setDateRange; setInvolves reuses it when it re-runs the
     * conflict check.
     */
    private Boolean conflictCheck = true;
    /**
     * Reminders are kept separately for timed and all-day mode so toggleAllDay can restore the
     * last choice for each mode; timed mode starts with the single Reminder(15), all-day mode with
     * none.
     */
    private Event.Reminder[] reminders = {new Event.Reminder(15)}, allDayReminders = {};

    private Event event;
    private List<CustomField> localCustomFields;
    /**
     * Set by addUserToInvolves whether or not the user is actually added to involves; exposed
     * through getMember.
     */
    private Member member;
    private boolean startMeetingEnabled;
    private UserCollectionData involves;
    private List<Tag> tags;

    /**
     * The event starts with the timed-mode reminders; a non-null filterMemberList seeds the
     * involved members, and loadProjectMembers can later trim them to the project's members.
     */
    public EventEditPresenter(EventDetailView view, Project project, List<Member> filterMemberList) {
        this.project = project;
        this.view = view;
        eventLogic = new EventLogic();
        projectService = new ProjectGroup();
        meetingLogic = new MeetingRepository();
        event = new Event();
        event.setReminders(reminders);
        involves = new UserCollectionData();
        localCustomFields = new ArrayList<>();
        if (filterMemberList != null) {
            involves.setMembers(filterMemberList);
        }
    }

    /**
     * Runs only when the event has no project or has a project id set, and only when both Date
     * fields are set and end is strictly after start. These are the timed-mode fields, so an
     * all-day edit that only set the all-day strings skips the check. Recurrence counts as present
     * only when the array is non-empty.
     */
    private void checkEventConflict(Boolean conflictCheck) {
        if (!(EventLogic.hasNoProject(event) || event.get_projectId() != null)) {
            return;
        }
        if (event.getEndDate() == null || event.getStartDate() == null || event.getEndDate().getTime() <= event.getStartDate().getTime()) {
            return;
        }
        eventLogic.checkTimeConflict(DateKt.formatIsoDate(EventLogic.getEventDate(event, true)), DateKt.formatIsoDate(EventLogic.getEventDate(event, false)),
                event.isAllDay(), event.getRecurrence(), event.get_projectId(), event.get_organizationId(), event.get_id(), event.getRecurrence() != null && event.getRecurrence().length > 0, conflictCheck,
                event.getInvolveMembers() == null ? null : Arrays.asList(event.getInvolveMembers()), event.getInvolveGroups() == null ? null : Arrays.asList(event.getInvolveGroups()),
                event.getInvolveTeams() == null ? null : Arrays.asList(event.getInvolveTeams()))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(EventEditPresenter.this::onStartRequest)
                .subscribe(this::onConflictInfo, EventEditPresenter::logConflictError);

    }

    /**
     * Results go to filterInvolveMembers, which keeps only the involved members who belong to the
     * project.
     */
    private void loadProjectMembers(String projectId) {
        projectService.getProjectMembers(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::filterInvolveMembers);
    }

    private void loadSceneFieldConfigs(String projectId) {
        projectService.getSceneFieldConfigs(projectId, "event", false)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onSceneFieldConfigsLoaded);
    }

    /**
     * Wraps the user as a Member whose member id and id are both the user id. The member is
     * inserted at the front of involves only when there is no project or the project's role check
     * passes, and the event's member ids are rewritten before setInvolves so both stay in step.
     */
    private void addUserToInvolves(User user) {
        member = new Member();
        member.set_memberId(user.get_id());
        member.set_id(user.get_id());
        member.setName(user.getName());
        member.setAvatarUrl(user.getAvatarUrl());
        if (project == null || ProjectGroup.isProjectRoleRestricted(project)) {
            involves.getMembers().add(0, member);
            event.setInvolveMembers(involves.getMemberIds().toArray(new String[0]));
            setInvolves(involves);
        }
    }

    private boolean hasTitle() {
        return !StringUtils.isEmpty(event.getTitle());
    }

    private void onEventSaved(Event event) throws Exception {
        view.showEvent(event);
    }

    /**
     * Drops the meeting response so the chain downstream of createMeetingIfNeeded still carries
     * the event itself.
     */
    private static Event mapStartMeetingResponse(Event event, StartMeetingResponse ignore) throws Exception {
        return event;
    }

    private void onStartRequest(Disposable disposable) throws Exception {
        view.setFavoriteState(true);
    }

    private void onConflictInfo(EventTimeConflictInfo eventTimeConflictInfo) throws Exception {
        view.showTimeConflict(eventTimeConflictInfo);
    }

    private static void logConflictError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "detect event conflict failed", throwable);
    }

    /**
     * Empty or null results are ignored, leaving any previous configs in place. The first config
     * is applied only when none was chosen yet, so a config set earlier through initWithRoute is
     * kept.
     */
    private void onSceneFieldConfigsLoaded(List<ProjectSceneFieldConfig> sceneFieldConfigs) throws Exception {
        if (sceneFieldConfigs == null || sceneFieldConfigs.isEmpty()) {
            return;
        }
        this.sceneFieldConfigs = sceneFieldConfigs;
        if (sceneFieldConfig == null) {
            setSceneFieldConfig(sceneFieldConfigs.get(0));
        }
        view.showSceneFields(sceneFieldConfig, isSceneFieldsHidden(), project);
    }

    /**
     * Custom fields and scene configs arrive independently; applyCustomFields runs from both this
     * callback and setSceneFieldConfig, so whichever result arrives last produces the final list.
     */
    private void onCustomFieldsLoaded(List<CustomField> customFields) throws Exception {
        this.customFields = customFields;
        applyCustomFields();
    }

    private void onTagsLoaded(List<Tag> tags) throws Exception {
        this.tags = tags;
        updateTags();
    }

    private void onMembersFiltered(List<Member> members) throws Exception {
        setInvolves(new UserCollectionData(members));
    }

    /**
     * Routes must be loaded first, because the workspaceRoutes check below reads the list they
     * fill. The order of preference is a given unarchived project, then the most recent route
     * stored for this workspace, then a fallback no-project route in the last workspace.
     */
    private void loadRouteAfterSetup() {
        loadRoutesFromPrefs();
        if (project != null && !project.isArchived()) {
            setProject(project);
            return;
        }
        if (!workspaceRoutes.isEmpty()) {     // 本地存储下来的 routes
            route = workspaceRoutes.get(0);
            if (ProjectGroup.isNoProjectId(route.getProjectId())) {
                project = null;
                sceneFieldConfig = null;
                // Both project and config are cleared before applyNoProjectRoute, which shows the
                // scene fields for the current, now null, config as hidden.
                applyNoProjectRoute();
            } else {
                loadProject(route.getProjectId());
            }
            return;
        }
        // Fallback when nothing is stored: a route with no logo and no name under the
        // "id_no_project" project id.
        route = new Route(null, projectService.getLastWorkspaceId(), "id_no_project", null, false, 3);
        applyNoProjectRoute();
    }

    private void loadCustomFields(String projectId) {
        projectService.getCustomFields(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onCustomFieldsLoaded);
    }

    private void loadProject(String projectId) {
        projectService.getProjectById(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(throwable -> view.hideLoading())
                .subscribe(this::setProject);
    }

    /**
     * Stored routes are a JSON list under "global_add_event". Entries with a blank project id are
     * dropped. The rest are split by comparing their organization to getWorkspaceId, which is
     * empty rather than null when no workspace is stored, so equals cannot throw.
     */
    private void loadRoutesFromPrefs() {
        String workspaceId = getWorkspaceId();
        Type type = new TypeToken<ArrayList<Route>>() {
        }.getType();
        List<Route> latestRoutes = SharedPrefProvider.getObjectOfType(SharedPrefProvider.getUserSharedPref(), "global_add_event", type);
        if (latestRoutes == null) {
            latestRoutes = new ArrayList<>();
        }
        workspaceRoutes = new ArrayList<>();
        otherRoutes = new ArrayList<>();
        for (Route route : latestRoutes) {
            if (StringUtils.isBlank(route.getProjectId())) {
                continue;
            }
            if (workspaceId.equals(route.getOrganizationId())) {
                workspaceRoutes.add(route);
            } else {
                otherRoutes.add(route);
            }
        }
    }

    /**
     * Makes the event workspace-only: no project id, the route's organization, and visibility
     * limited to "involves".
     */
    private void applyNoProjectRoute() {
        event.set_projectId(null);
        event.set_organizationId(route.getOrganizationId());
        event.setVisible("involves");
        view.showEmpty();
        view.hideLoading();
        view.showSceneFields(sceneFieldConfig, true, project);
    }

    /**
     * setContent and setTagIds also reset the content and tag "filled" flags on whichever scene
     * config is current.
     */
    private void clearContentAndTags() {
        setContent("");
        setTagIds(null);
    }

    /**
     * A null project is ignored and leaves everything unchanged. For an unarchived project that
     * passes the group-chat check, the event is bound to the project, the route is recorded as
     * most recent and the four project loads start. Otherwise the route is removed from the recent
     * list. Loading is hidden in both cases.
     */
    private void setProject(Project project) {
        if (project == null) {
            return;
        }
        this.project = project;
        this.groupChatChecker = new ProjectGroupChatChecker(project);
        route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), ProjectGroup.isTaskflowProject(project), 3);

        if (!project.isArchived() && groupChatChecker.isLegacyOptionOne()) {
            event.set_projectId(project.get_id());
            event.setVisible("members");
            addRecentRoute(route);
            view.showError(route.getProjectName());
            loadProjectMembers(project.get_id());
            loadTags();
            loadCustomFields(project.get_id());
            loadSceneFieldConfigs(project.get_id());
        } else {
            removeRoute(route);
        }
        view.hideLoading();
    }

    /**
     * Removes every entry equal to the new route, then puts it first and persists. For example,
     * [A, B, C] plus B gives [B, A, C]. A list that was never loaded is created on the spot.
     */
    private void addRecentRoute(Route latestRoute) {
        if (latestRoute == null) {
            return;
        }
        if (workspaceRoutes == null) {
            workspaceRoutes = new ArrayList<>();
        } else {
            ListIterator<Route> iterator = workspaceRoutes.listIterator();
            while (iterator.hasNext()) {
                if (latestRoute.equals(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        workspaceRoutes.add(0, latestRoute);
        saveRoutesToPrefs();
    }

    /**
     * When the meeting flag is on, the meeting is started for the saved event's id and title in
     * the current workspace. Either way, the emitted value is the event.
     */
    private MaybeSource<? extends Event> createMeetingIfNeeded(Event event) {
        return startMeetingEnabled
                ? meetingLogic.startMeeting(getWorkspaceId(), event.getTitle(), event.get_id(), BoundToObjectType.event.toString())
                .map(response -> mapStartMeetingResponse(event, response)).toMaybe() : Maybe.just(event);
    }

    /**
     * Keeps the current involved members, in their order, that also appear in the project member
     * list by Member.equals. The filtered list then replaces involves through onMembersFiltered.
     */
    private void filterInvolveMembers(List<Member> members) {
        Observable.fromIterable(involves.getMembers())
                .filter(members::contains)
                .toList()
                .toObservable()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onMembersFiltered);
    }

    String getWorkspaceId() {
        // Falls back to an empty string when no workspace id is stored.
        String workspaceId = SharedPrefProvider.getUserSharedPref().getString("last_workspace_id", "");
        // this id counts as no workspace
        if ("000000000000000000000405".equals(workspaceId)) {
            workspaceId = "";
        }
        return workspaceId;
    }

    public Route getRoute() {
        return route;
    }

    public Event getEvent() {
        return event;
    }

    public Member getMember() {
        return member;
    }

    public Project getProject() {
        return project;
    }

    public void setUser(User user) {
        addUserToInvolves(user);
        loadRouteAfterSetup();
    }

    /**
     * True when there is no config, no field list, or every required field is flagged filled. The
     * flags are kept by updateFilledState, setCustomFieldValues and updateCustomField.
     */
    boolean isSceneFieldsFilled() {
        if (sceneFieldConfig == null || sceneFieldConfig.getSceneField() == null) {
            return true;
        }
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (sceneField.isRequired() && !sceneField.isFilled()) {
                return false;
            }
        }
        return true;
    }

    public boolean isStartMeeting() {
        return startMeetingEnabled;
    }

    /**
     * Requires project to be non-null; it is called only from setProject after the project is
     * assigned.
     */
    public void loadTags() {
        projectService.getProjectTagList(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onTagsLoaded);
    }

    /**
     * Shows loading while no route is known yet; otherwise it shows the visibility mode and the
     * involved users for the route's project.
     */
    void notifyRouteChanged() {
        if (route == null) {
            view.showLoading();
        } else {
            view.showUsers(event.getVisible(), route.getProjectId(), involves);
        }
    }

    /**
     * Persists only if an equal entry was actually removed, so an unknown route causes no write.
     */
    public void removeRoute(Route removedRoute) {
        if (removedRoute == null || workspaceRoutes == null) {
            return;
        }
        if (workspaceRoutes.remove(removedRoute)) {
            saveRoutesToPrefs();
        }
    }

    /**
     * Rebuilds the event's custom field list from scratch. A local config takes every loaded
     * field. Otherwise only fields that match a scene field by id are kept, taking that scene
     * field's role and actor limits and being linked back to it, and setCustomFieldValues and
     * updateCustomField later look fields up through that link. The list is empty until both
     * fields and config are present.
     */
    void applyCustomFields() {
        localCustomFields.clear();
        if (customFields != null && sceneFieldConfig != null) {
            final boolean isLocal = sceneFieldConfig.isLocal();
            for (CustomField customField : customFields) {
                if (isLocal) {
                    localCustomFields.add(customField);
                } else {
                    for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                        if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                            customField.set_roleIds(sceneField.get_roleIds());
                            customField.setAllowedRoleIds(sceneField.getAllowedRoleIds());
                            customField.setAllowedMemberIdentityIds(sceneField.getAllowedMemberIdentityIds());
                            customField.setAllowedActors(sceneField.getAllowedActors());
                            customField.setCustomFieldEntityId(sceneField.getCustomfieldentityId());
                            sceneField.setCustomField(customField);
                            localCustomFields.add(customField);
                            break;
                        }
                    }
                }
            }
        }
        event.setCustomFields(localCustomFields);
        view.showEventAt(event, 2);
    }

    /**
     * Expects workspaceRoutes to have been created by loadRoutesFromPrefs or addRecentRoute.
     * Other-workspace routes are appended after this workspace's routes so they survive the
     * rewrite of the shared key.
     */
    public void saveRoutesToPrefs() {
        // the current route goes first
        if (route != null && this.workspaceRoutes.contains(route)) {
            if (this.workspaceRoutes.remove(route)) {
                this.workspaceRoutes.add(0, route);
            }
        }
        List<Route> routeList = this.workspaceRoutes.subList(0, workspaceRoutes.size());
        List<Route> save = new ArrayList<>();
        save.addAll(routeList);
        if (this.otherRoutes != null) {
            save.addAll(otherRoutes);
        }
        SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(), "global_add_event", save);
    }

    /**
     * Applying a config resets content and tags, so their "filled" flags are set on the new
     * config, and it rebuilds the custom fields against the new config before the view redraws.
     */
    public void setSceneFieldConfig(ProjectSceneFieldConfig sceneFieldConfig) {
        this.sceneFieldConfig = sceneFieldConfig;
        clearContentAndTags();
        applyCustomFields();
        if (sceneFieldConfig == null) {
            event.setSceneFieldConfigId(null);
        } else {
            event.setSceneFieldConfigId(sceneFieldConfig.get_id());
        }
        view.showSceneFields(sceneFieldConfig, isSceneFieldsHidden(), project);
    }

    /**
     * The config is applied before the route is resolved. A no-project route is recorded as recent
     * right away, while a project route is recorded only once loadProject delivers the project to
     * setProject.
     */
    public void initWithRoute(Route route, ProjectSceneFieldConfig sceneFieldConfig) {
        this.route = route;
        setSceneFieldConfig(sceneFieldConfig);
        if (ProjectGroup.isNoProjectId(route.getProjectId())) {
            project = null;
            this.sceneFieldConfig = null;
            addRecentRoute(route);
            applyNoProjectRoute();
        } else {
            loadProject(route.getProjectId());
        }
    }

    public void setContent(String content) {
        event.setContent(content);
        updateFilledState("content", !StringUtils.isBlank(content));
        view.showEventAt(event, 2);
        view.hideLoading();
    }

    /**
     * All-day mode stores formatted date strings, and timed mode stores the Date objects; submit
     * later clears whichever pair does not match the mode.
     */
    void setDateRange(Date startDate, Date endDate, Boolean conflictCheck) {
        if (event.isAllDay()) {
            event.setAllDayStart(EventLogic.formatDate(false, true, startDate));
            event.setAllDayEnd(EventLogic.formatDate(false, true, endDate));
        } else {
            event.setStartDate(startDate);
            event.setEndDate(endDate);
        }
        this.conflictCheck = conflictCheck;
        checkEventConflict(conflictCheck);
        view.showEventAt(event, 1);
    }

    void setLocation(String location) {
        event.setLocation(location);
        updateFilledState("location", !StringUtils.isBlank(location));
        view.hideLoading();
    }

    /**
     * Saves the array as the current mode's preference as well as on the event.
     */
    void setReminders(Event.Reminder[] reminders) {
        if (event.isAllDay()) {
            this.allDayReminders = reminders;
        } else {
            this.reminders = reminders;
        }
        event.setReminders(reminders);
        view.showEventAt(event, 1);
    }

    void setRecurrence(String[] recurrence) {
        event.setRecurrence(recurrence);
        view.showEventAt(event, 1);
    }

    /**
     * A null or empty array marks the tag field unfilled; updateTags then resolves the ids against
     * the loaded tags.
     */
    void setTagIds(String[] tagIds) {
        event.setTagIds(tagIds);
        updateFilledState("tag", tagIds != null && tagIds.length > 0);
        updateTags();
        view.hideLoading();
    }

    public void setTitle(String title) {
        event.setTitle(title);
    }

    /**
     * A null or empty collection clears only the id arrays, leaving followers and the team and
     * group lists as they were. Otherwise ids and objects are set side by side and the conflict
     * check re-runs with the last flag from setDateRange.
     */
    public void setInvolves(UserCollectionData involves) {
        this.involves = involves;
        if (involves == null || involves.isEmpty()) {
            event.setInvolveMembers(null);
            event.setInvolveTeams(null);
            event.setInvolveGroups(null);
            return;
        }
        event.setInvolveMembers(this.involves.getMemberIds().toArray(new String[involves.getMembers().size()]));
        event.setFollowers(this.involves.getMembers());
        event.setInvolveTeams(this.involves.getTeamIds().toArray(new String[involves.getTeams().size()]));
        event.setInvolveTeamList(this.involves.getTeams());
        event.setInvolveGroups(this.involves.getGroupIds().toArray(new String[involves.getGroups().size()]));
        event.setInvolveGroupList(this.involves.getGroups());
        checkEventConflict(conflictCheck);
        view.showEventAt(event, 1);
    }

    /**
     * Marks only the first scene field of the given type; it does nothing when no config is set.
     */
    void updateFilledState(String fieldType, boolean filled) {
        if (sceneFieldConfig == null || sceneFieldConfig.getSceneField() == null) {
            return;
        }
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (fieldType.equals(sceneField.getFieldType())) {
                sceneField.setFilled(filled);
                break;
            }
        }
    }

    /**
     * Keeps the order of the event's tag ids and drops ids missing from the loaded tags. For
     * example, ids [t2, t9] with loaded tags {t1, t2} give [t2]. Before tags load, the list is
     * empty.
     */
    void updateTags() {
        List<Tag> selectTagList = new ArrayList<>();
        if (tags != null && event.getTagIds() != null) {
            for (String tagId : event.getTagIds()) {
                for (Tag tag : tags) {
                    if (tag.get_id().equals(tagId)) {
                        selectTagList.add(tag);
                        break;
                    }
                }
            }
        }
        event.setTags(selectTagList);
        view.showEventAt(event, 2);
    }

    /**
     * Clearing the unused date pair means the saved event carries only the dates of its current
     * mode.
     */
    public void submit() {
        if (event.isAllDay()) {
            event.setStartDate(null);
            event.setEndDate(null);
        } else {
            event.setAllDayStart(null);
            event.setAllDayEnd(null);
        }
        // An event in a personal workspace with no project is rejected with a toast and is not
        // saved.
        if (OrganizationLogic.isPersonalWorkspaceId(event.get_organizationId()) && event.get_projectId() == null) {
            ToastUtils.showToastRes(R.string.org_permission_check_create_event);
            return;
        }
        // The recurrence is converted for the current all-day mode before saving. An empty
        // organization is replaced by the last or personal workspace id.
        event.setRecurrence(EventLogic.convertRecurrence(event.getRecurrence(), event.isAllDay(), true));
        if (TextUtils.isEmpty(event.get_organizationId())) {
            event.set_organizationId(OrganizationLogic.getLastOrPersonalWorkspaceId());
        }
        eventLogic.getEventRecord(event)
                .flatMap(EventEditPresenter.this::createMeetingIfNeeded)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(EventEditPresenter.this::onEventSaved);
    }

    public void setVisible(String type) {
        this.event.setVisible(type);
    }

    /**
     * Hidden when there is no config, when the config belongs to the no-project id, or when
     * exactly one config exists and it is marked not displayed.
     */
    boolean isSceneFieldsHidden() {
        boolean singleSceneFieldConfig = sceneFieldConfigs != null && sceneFieldConfigs.size() == 1;
        return sceneFieldConfig == null || ProjectGroup.isNoProjectId(sceneFieldConfig.get_projectId())
                || (singleSceneFieldConfig && !sceneFieldConfigs.get(0).isDisplayed());
    }

    /**
     * A no-project event needs only a title and a route. A project event also needs the group-chat
     * checker, set by setProject, to pass, and every required scene field to be filled.
     */
    public boolean canSubmit() {
        boolean canSubmit;
        if (EventLogic.hasNoProject(event)) {
            canSubmit = hasTitle() && route != null;
        } else {
            canSubmit = hasTitle() && route != null && groupChatChecker != null && groupChatChecker.isLegacyOptionOne() && isSceneFieldsFilled();
        }
        return canSubmit;
    }

    /**
     * Each branch copies the dates into the other mode's fields only when those fields are still
     * empty, so values set earlier are not overwritten. The flag is flipped last because both
     * branches test the old value.
     */
    void toggleAllDay() {
        if (!event.isAllDay()) {
            if (event.getStartDate() != null && event.getEndDate() != null && event.getAllDayStart() == null && event.getAllDayEnd() == null) {
                String allDayStart = EventLogic.formatDate(false, true, event.getStartDate());
                String allDayEnd = EventLogic.formatDate(false, true, event.getEndDate());
                event.setAllDayStart(allDayStart);
                event.setAllDayEnd(allDayEnd);
            }
            event.setReminders(allDayReminders);
        } else {
            if (event.getAllDayStart() != null && event.getAllDayEnd() != null && event.getStartDate() == null && event.getEndDate() == null) {
                event.setStartDate(EventLogic.getEventDate(event, true));
                event.setEndDate(EventLogic.getEventDate(event, false));
            }
            event.setReminders(reminders);
        }
        event.setAllDay(!event.isAllDay());
        view.showEventAt(event, 1);
    }

    public void setStartMeeting(boolean startMeetingEnabled) {
        this.startMeetingEnabled = startMeetingEnabled;
    }

    /**
     * Requires a current scene config. A scene field counts as filled when the list is non-null
     * and non-empty. The local list is updated as well, because that list is what the event
     * submits.
     */
    public void setCustomFieldValues(String customFieldId, List<CustomFieldValue> customFieldValues) {
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (!sceneField.getFieldType().equals("customfield")) {
                continue;
            }
            CustomField customField = sceneField.getCustomField();
            if (customField == null || !customField.get_customfieldId().equals(customFieldId)) {
                continue;
            }
            customField.setCustomFieldValues(customFieldValues);
            sceneField.setFilled(customFieldValues != null && customFieldValues.size() > 0);
            break;
        }
        for (CustomField customField : localCustomFields) {
            if (customField.get_customfieldId().equals(customFieldId)) {
                customField.setCustomFieldValues(customFieldValues);
                break;
            }
        }
        event.setCustomFields(localCustomFields);
        view.showEventAt(event, 2);
        view.hideLoading();
    }

    /**
     * Copies the values and work values of the edited field into the matching cached field, first
     * in the scene config and then in the local list. Cached entries with a null id are skipped
     * rather than compared.
     */
    public void updateCustomField(final CustomField customField) {
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (!"customfield".equals(sceneField.getFieldType())) {
                continue;
            }
            CustomField cacheCustomField = sceneField.getCustomField();
            if (cacheCustomField == null || cacheCustomField.get_customfieldId() == null
                    || !cacheCustomField.get_customfieldId().equals(customField.get_customfieldId())) {
                continue;
            }
            cacheCustomField.setCustomFieldValues(customField.getCustomFieldValues());
            cacheCustomField.setWorkValues(customField.getWorkValues());
            sceneField.setFilled(customField.isFilled());
            break;
        }

        for (CustomField cacheCustomField : localCustomFields) {
            if (cacheCustomField == null || cacheCustomField.get_customfieldId() == null
                    || !cacheCustomField.get_customfieldId().equals(customField.get_customfieldId())) {
                continue;
            }
            cacheCustomField.setCustomFieldValues(customField.getCustomFieldValues());
            cacheCustomField.setWorkValues(customField.getWorkValues());
            break;
        }
        event.setCustomFields(localCustomFields);
        view.showEventAt(event, 2);
        view.hideLoading();
    }

    /**
     * Returns an empty string rather than null when no config is chosen.
     */
    public String getSceneFieldConfigId() {
        if (sceneFieldConfig == null) {
            return "";
        }
        return sceneFieldConfig.get_id();
    }
}
