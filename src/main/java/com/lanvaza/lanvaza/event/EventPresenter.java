/*
 * Loads one event together with its project or organization context, its scene field configs,
 * custom fields, likes, project members and linked-object count, and hands each result to an
 * EventEditView. It also sends user edits (title, location, tags, reminders, recurrence, dates,
 * followers, custom fields, scene config) through EventLogic and the other repositories, then
 * patches the local event from the responses. The fields event, project, organization,
 * sceneFieldConfigs, sceneFieldConfig, customFields and members are shared state, filled mostly in
 * callbacks observed on SchedulerProvider.mainThread(). fetchEvent must succeed first, because
 * most methods dereference event without a check; loadAllEventData then supplies project or
 * organization data. After most local changes the view's setFavorite is called with the negation
 * of isEventComplete.
 */
package com.lanvaza.lanvaza.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.EventLogic;
import app.core.MeetingRepository;
import app.core.ObjectLinkRepository;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.UserSession;
import app.event.EventEditView;
import app.node.permission.EventPermissionChecker;
import app.notification3.DefaultAppSettingProvider;
import app.remote.ObjectTypeMapper;
import com.lanvaza.lanvaza.R;
import schedulers.SchedulerProvider;

import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.EventDelta;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.ReminderRequest;
import com.lanvaza.model.request.RepeatEventLikeRequest;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.GetMeetingInfoResponse;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.StartMeetingResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import lanvaza.error.ErrorConsumer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.javatuples.Pair;

/**
 * Presenter for a single event screen. fieldState is the shared EventPermissionChecker that
 * receives the event, the project and the organization permissions as each one arrives.
 */
public class EventPresenter extends BasePresenter {
    /**
     * Used only by logConflictError; logTitleError passes its own literal tag instead.
     */
    private static final String TAG = "e";
    /**
     * Assigned only through setEvent, so fieldState always sees the same event. It is null until
     * fetchEvent succeeds, and applyEventDelta is the only public method that checks it for null.
     */
    Event event;
    /**
     * Set in onSceneConfigAndProjectLoaded and left null for events without a project.
     * filterInvitableMembers, notifyNewFollowers, isProjectArchived and getOrganizationId each
     * branch on it.
     */
    Project project;
    /**
     * Active project members from loadMembers, extended by ProjectGroup.mergeMembers after
     * non-members are added. It is null until loaded, and it decides which invitees are flagged as
     * outside the project.
     */
    protected List<Member> members;
    /**
     * Every scene config the project has for "event"; the active one is picked from it.
     */
    protected List<ProjectSceneFieldConfig> sceneFieldConfigs;
    /**
     * The config in use. ensureDefaultSceneConfig picks it, configEmit supplies a fixed one, and
     * switchSceneFieldConfig replaces it optimistically.
     */
    protected ProjectSceneFieldConfig sceneFieldConfig;
    protected Member currentMember = new Member();
    ProjectGroup dataLogic;
    EventLogic eventLogic;
    private EventEditView view;
    /**
     * Project custom field definitions. bindSceneFieldsToCustomFields fills them with this event's
     * values and links them to scene fields.
     */
    private List<CustomField> customFields;
    private final ObjectLinkRepository relationLogic;
    private final OrganizationLogic organizationLogic;
    private final MeetingRepository meetingLogic;
    private final EventPermissionChecker fieldState;
    /**
     * Set only by loadOrganization, which runs only on the no-project path; getOrganizationId
     * reads it there.
     */
    private Organization organization;
    public EventPresenter(EventEditView view, UserSession authLogic) {
        this.view = view;
        this.eventLogic = new EventLogic();
        this.dataLogic = new ProjectGroup();
        this.relationLogic = new ObjectLinkRepository();
        this.organizationLogic = new OrganizationLogic();
        this.meetingLogic = new MeetingRepository();
        this.authLogic = authLogic;
        // currentMember carries only the user id. It is used as an equality key in contains and
        // equals checks against follower and member lists.
        currentMember.set_id(getUserId());
        this.fieldState = new EventPermissionChecker(getUserId());
    }

    // Events without a project use a fixed scene config with content and location fields.
    private static void configEmit(ObservableEmitter<ProjectSceneFieldConfig> action) throws Exception {
        // Emits exactly one config and then completes, so the ignoreElements in
        // createSceneConfigStream completes right after onSceneConfigLoaded. With these two
        // fields, checkRequiredSceneFields requires content first and then location.
        ProjectSceneFieldConfig sceneFieldConfig = new ProjectSceneFieldConfig();
        List<SceneField> list = new ArrayList();

        SceneField sceneField = new SceneField();
        sceneField.setFieldType("content");
        list.add(sceneField);

        SceneField sceneField1 = new SceneField();
        sceneField1.setFieldType("location");
        list.add(sceneField1);

        sceneFieldConfig.setSceneField(list);
        action.onNext(sceneFieldConfig);
        action.onComplete();
    }

    /**
     * Converts a start-meeting response into the meeting-info shape, so onMeetingStarted and
     * onMeetingInfoLoaded can both feed view.showMeetingInfo.
     */
    private static GetMeetingInfoResponse toMeetingInfo(StartMeetingResponse it) throws Exception {
        return new GetMeetingInfoResponse(it.getMeetingCode(), it.getUuid(), 0);
    }

    /**
     * A route whose project id is the literal "id_no_project" targets the whole organization. For
     * example, project "id_no_project" with organization "o1" yields repeatAll true and groupId
     * "o1", while project "p1" yields repeatAll false and groupId "p1". Both leaveEvent and
     * deleteEvent use this.
     */
    @NonNull
    private EventLogic.RepeatTarget buildRouteParams(Route route) {
        EventLogic.RepeatTarget repeatTarget = new EventLogic.RepeatTarget();
        if ("id_no_project".equals(route.getProjectId())) {
            repeatTarget.repeatAll = true;
            repeatTarget.groupId = route.getOrganizationId();
        } else {
            repeatTarget.repeatAll = false;
            repeatTarget.groupId = route.getProjectId();
        }
        return repeatTarget;
    }

    /**
     * Error path of updateTitle: the failure is only logged and the view gets no prompt.
     */
    private static void logTitleError(Throwable e) throws Exception {
        LogUtils.error("EventDetailPresenter", "modify event title failed", e);
    }

    /**
     * Error path of refreshDateDisplay's conflict check: the failure is only logged and no
     * conflict is shown.
     */
    private static void logConflictError(Throwable it) throws Exception {
        LogUtils.error(TAG, "detect event conflict failed", it);
    }

    /**
     * An UnknownHostException is dropped silently; every other error goes to
     * BasePresenter.handleError.
     */
    public void onError(Throwable e) {
        if (e instanceof UnknownHostException) {
            return;
        }
        handleError(e);
    }

    /**
     * True when EventLogic.hasNoProject(event) holds; getOrganizationId uses it to choose between
     * organization and project.
     */
    public boolean isInOrganization() {
        return EventLogic.hasNoProject(event);
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return this.sceneFieldConfig;
    }

    public EventPermissionChecker getFieldState() {
        return fieldState;
    }

    public Organization getOrganization() {
        return organization;
    }

    /**
     * The event is stored and shown first. concatWith subscribes to the relation count only after
     * the Single succeeds, so a failed load shows the error and skips the count. The relations
     * Completable is built here, but it is not subscribed until then.
     */
    public void fetchEvent(String eventID) {
        eventLogic.getEvent(eventID).observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(event -> onEventLoaded(event))
                .doOnError(exp -> onEventLoadError(exp))
                .ignoreElement()
                .concatWith(loadEventRelations(eventID))
                .subscribe();
    }

    /**
     * A null id completes at once. Otherwise every list emitted for the event's linked objects
     * updates the count.
     */
    private Completable loadEventRelations(String eventID) {
        if (eventID != null) {
            return relationLogic.getObjectLinked(eventID, ObjectTypeMapper.typeNamePlural(BoundToObjectType.event))
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext(it -> onRelationsLoaded(it)).ignoreElements();
        } else {
            return Completable.complete();
        }
    }

    /**
     * Only the size of the raw list is used.
     */
    private void onRelationsLoaded(List list) throws Exception {
        view.showLinkedCount(list.size());
    }

    /**
     * Needs event to be set first, normally through fetchEvent. When EventLogic.hasNoProject is
     * true, the organization, the fixed content/location config and likes are loaded. Otherwise
     * the project and its configs come first, followed by likes and members.
     */
    public Completable loadAllEventData() {
        // mergeArray subscribes all three at once, so they can finish in any order.
        // refreshAfterLeave runs only when all three complete, and an error from any of them skips
        // it.
        if (EventLogic.hasNoProject(event)) {
            return Completable.mergeArray(
                    loadOrganization(event.get_organizationId()),
                    createSceneConfigStream(),
                    loadEventLikeList(event.get_id()))
                    .doOnComplete(() -> refreshAfterLeave());
        } else {
            // concatArray delays likes and members until project, configs and custom fields are
            // loaded. refreshAfterDelete runs only after both inner sources complete.
            return Completable.concatArray(loadProjectAndConfigs(event.get_projectId()),
                    Completable.mergeArray(loadEventLikeList(event.get_id()), loadMembers(event.get_projectId()))
                            .doOnComplete(() -> refreshAfterDelete()));
        }
    }

    /**
     * getOrganizationOrFirst is given the event's organization id; every emitted organization
     * passes through onOrganizationLoaded.
     */
    private Completable loadOrganization(String organizationId) {
        return organizationLogic.getOrganizationOrFirst(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(organization -> onOrganizationLoaded(organization))
                .ignoreElements();
    }

    /**
     * Permissions go into fieldState before showPersonInfo, so the view reads the updated state.
     */
    private void onOrganizationLoaded(Organization organization) throws Exception {
        this.organization = organization;
        // Wraps the role's permission array as a list. The organization needs a non-null role
        // here.
        fieldState.setPermissions(Arrays.asList(organization.getRole().getPermissions()));
        view.showPersonInfo(fieldState);
    }

    /**
     * Observable.create runs configEmit synchronously on subscription, so onSceneConfigLoaded runs
     * on the subscribing thread rather than after a mainThread hop.
     */
    private CompletableSource createSceneConfigStream() {
        return Observable.create(EventPresenter::configEmit)
                .doOnNext(config -> onSceneConfigLoaded(config)).ignoreElements();
    }

    /**
     * zipWith pairs the n-th configs emission with the n-th project emission. Each pair updates
     * state, and flatMapSingle then starts a fresh custom field load for it. refreshSaveState runs
     * only after the zipped stream and every custom field load complete.
     */
    public Completable loadProjectAndConfigs(String projectID) {
        return dataLogic.getSceneFieldConfigs(projectID, "event", false)
                .zipWith(dataLogic.getProjectById(projectID), Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(pair -> onSceneConfigAndProjectLoaded(pair))
                .flatMapSingle(pair -> loadCustomFieldsAfterConfig(projectID, pair))
                .ignoreElements()
                .doOnComplete(() -> refreshSaveState());
    }

    /**
     * The pair is ignored; this exists only so the custom field load follows each
     * config-and-project update.
     */
    private SingleSource<List<CustomField>> loadCustomFieldsAfterConfig(String projectID, Pair pair) throws Exception {
        return loadCustomFields(projectID);
    }

    /**
     * Only the first emission is used. onCustomFieldsLoaded runs for it before firstElement
     * disposes the source, and an empty source makes toSingle fail with NoSuchElementException.
     */
    public Single<List<CustomField>> loadCustomFields(String projectID) {
        return dataLogic.getCustomFields(projectID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(list -> onCustomFieldsLoaded(list))
                .firstElement().toSingle();
    }

    /**
     * The prompt is shown and the error still propagates. Inside loadAllEventData's mergeArray
     * this terminates the merged Completable, and its doOnComplete hook is skipped. On success the
     * view receives the like data.
     */
    public Completable loadEventLikeList(String eventID) {
        return eventLogic.likeEvent(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onLikeListError)
                .doOnSuccess(view::showLikeData)
                .ignoreElement();
    }

    private void onLikeListError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_event_presenter_f6b);
    }

    /**
     * Each emitted member list replaces members; the false flag is passed through as given.
     */
    public Completable loadMembers(String projectID) {
        return dataLogic.getActiveMembersFiltered(projectID, false)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(list -> onMembersLoaded(list))
                .ignoreElements();
    }

    public List<Member> getMembers() {
        return members;
    }

    private void onMembersLoaded(List<Member> members) throws Exception {
        this.members = members;
    }

    /**
     * If sceneFieldConfig is not set yet, binding does nothing. Later calls to
     * bindSceneFieldsToCustomFields bind these fields once a config exists.
     */
    private void onCustomFieldsLoaded(List<CustomField> fields) throws Exception {
        this.customFields = fields;
        bindSceneFieldsToCustomFields();
    }

    private void onSceneConfigLoaded(ProjectSceneFieldConfig config) throws Exception {
        this.sceneFieldConfig = config;
        // The event's own scene view is refreshed before the field list, as in every other refresh
        // path in this class.
        view.showEventSceneConfig(event, sceneFieldConfig);
        view.showSceneFieldConfig(sceneFieldConfig, shouldShowSceneFields());
    }

    private void onSceneConfigAndProjectLoaded(Pair pair) throws Exception {
        // The unchecked casts follow the zip order in loadProjectAndConfigs: value0 is the config
        // list and value1 the project.
        sceneFieldConfigs = (List<ProjectSceneFieldConfig>) pair.getValue0();
        project = (Project) pair.getValue1();
        // The project reaches fieldState before showPersonInfo below reads it.
        this.fieldState.setProject(project);

        // The active config must be chosen before the views below render it and before
        // shouldShowSceneFields runs.
        ensureDefaultSceneConfig();

        view.showEventSceneConfig(event, sceneFieldConfig);
        view.showSceneFieldConfig(sceneFieldConfig, shouldShowSceneFields());
        view.showPersonInfo(fieldState);
    }

    /**
     * For each scene field, the first custom field with the same id takes its role limits, the
     * event's values and works, and the entity id, and the scene field links back to it. break
     * stops at that first match. For example, scene fields A and B with customFields [B, C] bind
     * only B, and A keeps whatever custom field it had. Every custom field in the list needs a
     * non-null id, since equals is called on it. Re-running refreshes the shared CustomField
     * objects from the current event.
     */
    private void bindSceneFieldsToCustomFields() {
        if (sceneFieldConfig != null && sceneFieldConfig.getSceneField() != null && customFields != null && !customFields.isEmpty()) {

            for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
                for (CustomField customField : customFields) {
                    if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                        customField.set_roleIds(sceneField.get_roleIds());
                        customField.setCustomFieldValues(event.getCustomFieldValueEntity(customField.get_customfieldId()));
                        customField.setAllowedRoleIds(sceneField.getAllowedRoleIds());
                        customField.setAllowedMemberIdentityIds(sceneField.getAllowedMemberIdentityIds());
                        customField.setAllowedActors(sceneField.getAllowedActors());
                        customField.setWorkValues(event.getCustomFieldWorks(customField.get_customfieldId()));
                        customField.setCustomFieldEntityId(sceneField.getCustomfieldentityId());
                        sceneField.setCustomField(customField);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each emitted tag result of the event goes to view.showTags. There is no error consumer.
     */
    public void markEventViewed(String eventId) {
        eventLogic.getEventTags(eventId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::showTags)
                .subscribe();
    }

    // Falls back to the project's default config when the event's own config is not found.
    private void ensureDefaultSceneConfig() {
        // With a null or empty list, sceneFieldConfig keeps its previous value. When neither a
        // match nor a default exists, it becomes null, and checkRequiredSceneFields then checks
        // no scene fields.
        if (sceneFieldConfigs != null && !sceneFieldConfigs.isEmpty()) {
            sceneFieldConfig = findSceneFieldConfigForEvent();
            if (sceneFieldConfig == null) {
                sceneFieldConfig = findDefaultSceneFieldConfig();
            }
        }
    }

    /**
     * Objects.equals also matches a config whose id is null when the event has no config id.
     * Example: configs c1 and c2 with event config id c2 return c2.
     */
    @Nullable
    private ProjectSceneFieldConfig findSceneFieldConfigForEvent() {
        if (sceneFieldConfigs == null) {
            return null;
        }
        return IterableKt.findFirst(sceneFieldConfigs, config -> matchesEventSceneConfig(config));
    }

    /**
     * Returns a boxed Boolean because that is the predicate type IterableKt.findFirst takes.
     */
    private Boolean matchesEventSceneConfig(ProjectSceneFieldConfig config) {
        return Objects.equals(config.get_id(), event.getSceneFieldConfigId());
    }

    /**
     * The first config flagged isDefault, or null when none is.
     */
    private ProjectSceneFieldConfig findDefaultSceneFieldConfig() {
        if (sceneFieldConfigs == null) {
            return null;
        }
        return IterableKt.findFirst(sceneFieldConfigs, ProjectSceneFieldConfig::isDefault);
    }

    /**
     * Complete needs a non-empty recurrence, non-empty reminders and every scene field filled.
     * A null sceneFieldConfig leaves no scene fields to check.
     */
    private boolean isEventComplete() {
        // Null and empty arrays both count as not ready, and the same holds for reminders below.
        boolean recurrenceReady = event.getRecurrence() != null && event.getRecurrence().length > 0;
        boolean reminderReady = event.getReminders() != null && event.getReminders().length > 0;
        return recurrenceReady && reminderReady && checkRequiredSceneFields();
    }

    /**
     * The loop stops at the first field that is not ready, so the result is true only when every
     * checked field passes. Field types not listed leave fieldReady unchanged and never block
     * completion. Example: content filled, location empty, tag set gives content true, then
     * location false, then a stop, and the result is false. Each scene field needs a non-null
     * type, since a switch on a null String throws.
     */
    private boolean checkRequiredSceneFields() {
        boolean fieldReady = true;
        if (sceneFieldConfig == null) {
            return fieldReady;
        }
        for (SceneField sceneField : sceneFieldConfig.getSceneField()) {
            if (!fieldReady) {
                break;
            }
            switch (sceneField.getFieldType()) {
                case "location":
                    fieldReady = !ValidationUtils.isEmpty(event.getLocation());
                    break;

                case "content":
                    fieldReady = !ValidationUtils.isEmpty(event.getContent());
                    break;

                case "tag":
                    fieldReady = event.getTagIds() != null && event.getTagIds().length != 0;
                    break;

                case "customfield":
                    // Looks in the event's own custom field list, not the presenter's
                    // customFields. An empty list or no matching id counts as not filled.
                    if (event.getCustomFields() == null || event.getCustomFields().isEmpty()) {
                        fieldReady = false;
                    } else {
                        fieldReady = false;
                        for (CustomField customField : event.getCustomFields()) {
                            if (customField.get_customfieldId().equals(sceneField.get_customfieldId())) {
                                fieldReady = customField.isFilled();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        return fieldReady;
    }

    /**
     * Calls view.setFavorite with true while the event is incomplete and false once it is
     * complete; it runs when loadProjectAndConfigs completes.
     */
    private void refreshSaveState() throws Exception {
        view.setFavorite(!isEventComplete());
    }

    /**
     * Events for which EventLogic.hasNoProject is true always show scene fields. Otherwise fields
     * are hidden only when configs and the project are both loaded and there is either more than
     * one config or a single displayed one. For example, a single config with isDisplayed() false
     * keeps the fields shown.
     */
    public boolean shouldShowSceneFields() {
        boolean showSceneFields = true;
        if (!EventLogic.hasNoProject(event)) {
            // Example: two configs with the project loaded hide the fields, and one displayed
            // config hides them too. No configs, or a project that is still null, keep them shown.
            if (sceneFieldConfigs != null && sceneFieldConfigs.size() != 0 && project != null
                    && (sceneFieldConfigs.size() != 1 || sceneFieldConfigs.get(0).isDisplayed())) {
                showSceneFields = false;
            }
        }
        return showSceneFields;
    }

    /**
     * Mutates the caller's list in place. Existing followers and the current user are removed, and
     * every visited member, removed or not, gets its notInProject flag. Example: allMembers [a, b,
     * me], followers [a], members [b, me] leaves [b]; a is flagged outside the project and b
     * inside. The event's follower list must be non-null here.
     */
    public void filterInvitableMembers(List<Member> allMembers) {
        if (allMembers == null || allMembers.size() == 0) {
            return;
        }
        Iterator iterator = allMembers.iterator();
        while (iterator.hasNext()) {
            Member member = (Member) iterator.next();
            if (event.getFollowers().contains(member) || currentMember.equals(member)) {
                iterator.remove();
            }
            member.setNotInProject(members == null || !members.contains(member));
        }
        // && binds tighter than ||, so this reads: no project, or members loaded and the current
        // user among them.
        if (project == null || members != null && members.contains(currentMember)) {
            view.showInvolvers(event.getVisible(), allMembers, isFollowing());
        }
    }

    /**
     * Same check as canEditSceneField, but driven by the limits that bindSceneFieldsToCustomFields
     * copied onto the custom field. The trailing false is passed through as given.
     */
    public boolean canEditCustomField(CustomField customField) {
        return RolePermissions.canAccessProject(
                project,
                customField.getAllowedRoleIds(),
                customField.getAllowedMemberIdentityIds(),
                customField.getAllowedActors(),
                isCreator(),
                false
        );
    }

    /**
     * Checks the scene field's own role, identity and actor limits against the loaded project,
     * passing whether the current user created the event.
     */
    public boolean canEditSceneField(SceneField sceneField) {
        return RolePermissions.canAccessProject(
                project,
                sceneField.getAllowedRoleIds(),
                sceneField.getAllowedMemberIdentityIds(),
                sceneField.getAllowedActors(),
                isCreator(),
                false
        );
    }

    /**
     * An empty user id never counts as the creator.
     */
    private boolean isCreator() {
        String currentUserId = getUserId();
        return !ValidationUtils.isEmpty(currentUserId) && currentUserId.equals(event.get_creatorId());
    }

    /**
     * False while the project is unloaded or absent.
     */
    public boolean isProjectArchived() {
        return project != null && project.isArchived();
    }

    /**
     * The progress bar is shown on subscribe and dismissed on terminate, so it closes on both
     * success and error. Success prompts and then calls view.showLoading.
     */
    public void favoriteEvent(String eventID) {
        eventLogic.getFavoriteData(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onFavoriteSubscribe)
                .doOnTerminate(this::dismissDeleteProgress)
                .subscribe(this::onFavoriteSuccess, this::onFavoriteError);
    }

    /**
     * Same progress and prompt pattern as favoriteEvent, using getFavoriteEvent and its own prompt
     * strings.
     */
    public void unfavoriteEvent(String eventID) {
        eventLogic.getFavoriteEvent(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onUnfavoriteSubscribe)
                .doOnTerminate(this::dismissUnfavoriteProgress)
                .subscribe(this::onUnfavoriteSuccess, this::onUnfavoriteError);
    }

    /**
     * Goes through EventLogic.getLikes. On success a prompt is shown and the like data refreshed;
     * no progress bar is used.
     */
    public void likeEvent(String eventID) {
        eventLogic.getLikes(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onLikeSuccess, this::onLikeError);
    }

    /**
     * Goes through EventLogic.fetchLikes, with the same result handling as likeEvent but different
     * prompt strings.
     */
    public void unlikeEvent(String eventID) {
        eventLogic.fetchLikes(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onUnlikeSuccess, this::onUnlikeError);
    }

    /**
     * The request is passed through unchanged; success hands the response to
     * view.showRepeatEventLike.
     */
    public void likeRepeatEvent(String eventID, RepeatEventLikeRequest request) {
        eventLogic.updateRepeatLike(eventID, request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onRepeatLikeSuccess, this::onRepeatLikeError);
    }

    /**
     * Wrapped in the progress bar; success calls view.showRepeatError and failure calls
     * view.showEmptyEvents.
     */
    public void refreshEventDetail(String eventID) {
        eventLogic.getWork(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRefreshDetailSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(this::onEventDetailRefreshed, this::onRefreshDetailError);
    }

    /**
     * Targets the loaded event's id. The server's returned event replaces the local custom field
     * list through syncCustomFieldsFromEvent.
     */
    public void updateCustomFieldValues(String fieldKey, List<CustomFieldValue> valueList) {
        eventLogic.updateCustomFields(event.get_id(), fieldKey, valueList)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::syncCustomFieldsAfterUpdate);
    }

    /**
     * When ValidationUtils.isEmpty rejects json, an empty value list is sent; otherwise the list
     * holds one value built from json.
     */
    public void updateSingleCustomField(String fieldKey, String json) {
        List<CustomFieldValue> valueList = new ArrayList();
        if (!ValidationUtils.isEmpty(json)) {
            valueList.add(new CustomFieldValue(json));
        }
        eventLogic.createCustomFields(event.get_id(), fieldKey, valueList)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::syncCustomFieldsAfterField);
    }

    /**
     * Same request as updateSingleCustomField, but with a caller-built value list.
     */
    public void updateCustomFieldValueList(String fieldKey, List<CustomFieldValue> valueList) {
        eventLogic.createCustomFields(event.get_id(), fieldKey, valueList)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::syncCustomFieldsAfterWork);
    }

    /**
     * The progress bar wraps the fetch; success calls view.showRepeatSelection and failure
     * view.showActionFailed.
     */
    public void loadEventById(String eventID) {
        eventLogic.fetchEventById(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadEventSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(this::onEventReloaded, this::onLoadError);
    }

    public void applyEventDelta(String eventID, EventDelta update) {
        // A delta for any other event id, or one arriving before an event is loaded, is ignored.
        if (event != null && event.get_id().equals(eventID)) {
            event.mergeUpdateData(update);
            // The field list renders first. Binding then refreshes custom field values from the
            // merged event, so showEventSceneConfig sees them.
            view.showSceneFieldConfig(sceneFieldConfig, shouldShowSceneFields());
            bindSceneFieldsToCustomFields();
            view.showEventSceneConfig(event, sceneFieldConfig);
            view.onDataLoaded();
            view.setFavorite(!isEventComplete());
        }
    }

    /**
     * Only acts on a recurring event, meaning a non-null, non-empty recurrence. The passed event,
     * not the field, is sent.
     */
    public void loadRecurrenceEvent(Event event) {
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        eventLogic.addEvent(event)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRecurrenceAddSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(() -> view.showRepeatSelection(), this::onRecurrenceDeleteError);
    }

    /**
     * The server's tag ids are stored while the caller's tags array is displayed; the completeness
     * flag is then recomputed.
     */
    public void updateTags(String eventID, String[] tags) {
        eventLogic.updateTags(eventID, tags)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onTagsSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(it -> onTagsUpdated(tags, it));
    }

    /**
     * Same recurring-only guard as loadRecurrenceEvent, but goes through addEventCopy with its own
     * error callback.
     */
    public void loadRecurrenceEvents(Event event) {
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        eventLogic.addEventCopy(event)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRecurrenceCopySubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(() -> view.showRepeatSelection(), this::onRecurrenceCopyError);
    }

    public void updateFollowers(String eventId, boolean sendSMS, String newRecurrenceId, UserCollectionData collectionData) {
        // Mutates the caller's collectionData, so the request carries the follower list the event
        // had before this change.
        collectionData.setOriginFollowers(event.getFollowers());
        eventLogic.syncEvent(eventId, sendSMS, newRecurrenceId, collectionData)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onFollowersSubscribe)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onFollowersUpdated, this::onFollowersUpdateError);
    }

    /**
     * The new config is set before the request, so applySceneFieldConfig renders it on success. On
     * failure the previous config comes back only if no later switch replaced this one. Example:
     * switching A to B, then B to C, and then B's request failing leaves C in place. Errors go to
     * ErrorConsumer.
     */
    public void switchSceneFieldConfig(ProjectSceneFieldConfig config) {
        final ProjectSceneFieldConfig previousConfig = this.sceneFieldConfig;
        this.sceneFieldConfig = config;
        eventLogic.updateEventName(event.get_id(), sceneFieldConfig.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(this::applySceneFieldConfig)
                .subscribe(e -> { }, error -> {
                    if (this.sceneFieldConfig == config)
                        this.sceneFieldConfig = previousConfig;
                    new ErrorConsumer().accept(error);
                });
    }

    /**
     * The progress bar wraps the call; success calls view.showLoadingDone and failure
     * view.onEventSaved.
     */
    public void loadEventSnapshot(String eventID) {
        eventLogic.deleteEventById(eventID)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onSnapshotSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(this::onSnapshotLoaded, this::onSnapshotLoadError);
    }

    /**
     * Sends both the loaded event's id and the given eventID. The returned event's custom fields
     * replace the local ones.
     */
    public void updateRelatedWorks(String eventID, List<Work> workList) {
        eventLogic.addWorks(event.get_id(), eventID, workList)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::syncCustomFieldsFromEvent);
    }

    /**
     * Recurring-only guard; removal goes through EventLogic.deleteEvent with the passed event.
     */
    public void deleteEventRecurrence(Event event) {
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        eventLogic.deleteEvent(event)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onDeleteRecurrenceSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(this::onRecurrenceDeleted, this::onRecurrenceDeleteFailed);
    }

    /**
     * Recurring-only guard; uses EventLogic.excludeOccurrence with the passed event.
     */
    public void deleteEventSeries(Event event) {
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        eventLogic.excludeOccurrence(event)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onDeleteSeriesSubscribe)
                .doOnTerminate(view::dismissProgressBar).subscribe(this::onSeriesDeleted, this::onSeriesDeleteError);
    }

    public void checkEventChanges(String eventID, String[] reminders, Date newStartDate, Event event,
                                  boolean syncFollowers) {
        // buffer(2) groups the results in pairs, and onEventChangesChecked acts only on full
        // pairs. Example: three emissions give [e1, e2] and [e3], and only the first pair reaches
        // the view.
        eventLogic.splitRecurrence(eventID, reminders, newStartDate, event, syncFollowers)
                .buffer(2)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onChangeCheckSubscribe)
                .doOnTerminate(this::dismissChangeProgress).subscribe(this::onEventChangesChecked, this::onChangeCheckError);
    }

    /**
     * getOrganizationId needs the organization (no-project event) or the project to be loaded.
     * Both the given eventID and the loaded event's id are sent.
     */
    public void startMeeting(String eventID) {
        meetingLogic.startMeeting(getOrganizationId(), eventID, event.get_id(), BoundToObjectType.event.toString())
                .map(EventPresenter::toMeetingInfo)
                .observeOn(SchedulerProvider.mainThread()).subscribe(this::onMeetingStarted, this::onMeetingStartError);
    }

    /**
     * Nothing happens when the enableMeeting setting is off. Errors show null meeting info, as a
     * failed start does.
     */
    public void getMeetingInfo(@NonNull String eventID) {
        if (DefaultAppSettingProvider.getInstance().getSetting().enableMeeting) {
            meetingLogic.getMeetingInfo(eventID, BoundToObjectType.event)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::onMeetingInfoLoaded, this::onMeetingInfoError);
        }
    }

    /**
     * Target comes from buildRouteParams; success and failure each only prompt.
     */
    public void leaveEvent(Route route) {
        eventLogic.updateByTarget(buildRouteParams(route), event)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onRouteLeft, this::onRouteLeaveError);
    }

    /**
     * On success the view receives the still-loaded event and a prompt.
     */
    public void deleteEvent(Route route) {
        eventLogic.deleteEventByTarget(buildRouteParams(route), event)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    public void handleAppFieldClick(AppFieldType fieldType) {
        // Dispatches on the field type; types without a case do nothing.
        switch (fieldType.getType()) {
            case AppFieldType.TYPE_REPEAT: {
                view.hideDeleteDialog();
                break;
            }
            case AppFieldType.TYPE_REMIND: {
                view.openAppField();
                break;
            }
            case AppFieldType.TYPE_LOCATION: {
                view.showDeleteDialog();
                break;
            }
            case AppFieldType.TYPE_CUSTOM_FIELD: {
                view.showCustomField(fieldType.getCustomField());
                break;
            }
            case AppFieldType.TYPE_NOTE: {
                view.showTextError(fieldType.getDefaultNote());
                break;
            }
            case AppFieldType.TYPE_TAG: {
                view.onSaveSuccess();
                break;
            }
        }
    }

    /**
     * Only the config id is copied from the server's event onto the loaded one; the parameter
     * shadows the field. The refresh then follows the same order as applyEventDelta.
     */
    private void applySceneFieldConfig(Event event) throws Exception {
        this.event.setSceneFieldConfigId(event.getSceneFieldConfigId());
        view.showSceneFieldConfig(sceneFieldConfig, shouldShowSceneFields());
        bindSceneFieldsToCustomFields();
        view.showEventSceneConfig(this.event, sceneFieldConfig);
        view.onDataLoaded();
        view.setFavorite(!isEventComplete());
    }

    /**
     * Only the custom field list is taken from the returned event.
     */
    private void syncCustomFieldsFromEvent(Event event) throws Exception {
        setCustomFields(event.getCustomFields());
    }

    /**
     * Replaces the event's custom fields, re-binds them to the active scene fields, re-renders and
     * recomputes completeness.
     */
    public void setCustomFields(List<CustomField> customFields) {
        event.setCustomFields(customFields);
        bindSceneFieldsToCustomFields();
        view.showEventSceneConfig(event, sceneFieldConfig);
        view.onDataLoaded();
        view.setFavorite(!isEventComplete());
    }

    private void onFavoriteSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissDeleteProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onFavoriteSuccess(FavoriteData it) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
        view.showLoading();
    }

    private void onFavoriteError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void onUnfavoriteSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissUnfavoriteProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onUnfavoriteSuccess(FavoriteData it) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.showLoading();
    }

    private void onUnfavoriteError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onLikeSuccess(LikeData data) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_f48);
        view.showLikeData(data);
    }

    private void onLoadEventSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onLikeError(Throwable it) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_f47);
    }

    private void onRepeatLikeSuccess(RepeatEventLikeResponse it) throws Exception {
        view.showRepeatEventLike(it);
    }

    private void onRepeatLikeError(Throwable it) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_f47);
    }

    private void onUnlikeSuccess(LikeData it) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_15be);
        view.showLikeData(it);
    }

    private void onUnlikeError(Throwable it) throws Exception {
        view.onPrompt(R.string.toast_entry_detail_activity_15bd);
    }

    private void onRefreshDetailSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onEventDetailRefreshed(Event it) throws Exception {
        view.showRepeatError();
    }

    private void onRefreshDetailError(Throwable it) throws Exception {
        view.showEmptyEvents();
    }

    private void syncCustomFieldsAfterField(Event it) throws Exception {
        syncCustomFieldsFromEvent(it);
    }

    private void syncCustomFieldsAfterUpdate(Event it) throws Exception {
        syncCustomFieldsFromEvent(it);
    }

    private void syncCustomFieldsAfterWork(Event it) throws Exception {
        syncCustomFieldsFromEvent(it);
    }

    private void onEventLoaded(Event it) throws Exception {
        setEvent(it);
        view.showEventRestored(it);
    }

    private void onEventLoadError(Throwable it) throws Exception {
        view.showLoadError(it);
    }

    private void onTagsSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    /**
     * Stores the tag ids from the response but displays the names the caller passed.
     */
    private void onTagsUpdated(String[] tags, UpdateTagResponse it) throws Exception {
        event.setTagIds(it.getTagIds());
        view.showTagNames(tags);
        view.setFavorite(!isEventComplete());
    }

    private void onLocationSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissLocationProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Runs only after the server Completable completes, so a failed update leaves the local
     * location unchanged.
     */
    private void applyLocation(String it) throws Exception {
        event.setLocation(it);
        view.showSubtitle(it);
        view.setFavorite(!isEventComplete());
    }

    /**
     * The only place event is assigned, which keeps fieldState pointing at the same object.
     */
    private void setEvent(Event event) {
        this.event = event;
        this.fieldState.setEvent(event);
    }

    private void onDeleteSuccess() throws Exception {
        view.showEventCreated(event);
        view.onPrompt(R.string.text_work_detail_presenter_1040);
    }

    private void onDeleteError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_103a);
    }

    private void onEventReloaded(Event it) throws Exception {
        view.showRepeatSelection();
    }

    private void onLoadError(Throwable it) throws Exception {
        view.showActionFailed();
    }

    private void onRecurrenceAddSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onRecurrenceDeleteError(Throwable it) throws Exception {
        view.showActionFailed();
    }

    private void onRecurrenceCopySubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onRecurrenceCopyError(Throwable it) throws Exception {
        view.showActionFailed();
    }

    private void onSnapshotSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onSnapshotLoaded(Event it) throws Exception {
        view.showLoadingDone();
    }

    private void onSnapshotLoadError(Throwable it) throws Exception {
        view.onEventSaved();
    }

    private void onDeleteRecurrenceSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onRecurrenceDeleted(Event it) throws Exception {
        view.showLoadingDone();
    }

    private void onRecurrenceDeleteFailed(Throwable it) throws Exception {
        view.onEventSaved();
    }

    private void onRemindersSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissRemindersProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Copies only the reminders from the response; the rest of the local event is kept.
     */
    private void onRemindersUpdated(Event it) throws Exception {
        event.setReminders(it.getReminders());
        view.onPrompt(R.string.text_event_presenter_138a);
        view.showEventDeleted(it);
        view.setFavorite(!isEventComplete());
    }

    private void onRemindersError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_event_presenter_1389);
    }

    /**
     * All-day events extend the end to DateKt.endOfDay before both dates are sent as ISO strings.
     * The recurring flag is true for a non-empty recurrence. Null involve arrays stay null rather
     * than becoming empty lists. It runs after follower and date updates.
     */
    private void refreshDateDisplay() {
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);
        if (event.isAllDay()) {
            endDate = DateKt.endOfDay(endDate);
        }
        eventLogic.checkTimeConflict(
                DateKt.formatIsoDate(startDate),
                DateKt.formatIsoDate(endDate),
                event.isAllDay(),
                event.getRecurrence(),
                event.get_projectId(),
                event.get_organizationId(),
                event.get_id(),
                event.getRecurrence() != null && event.getRecurrence().length > 0,
                false,
                event.getInvolveMembers() == null ? null : Arrays.asList(event.getInvolveMembers()),
                event.getInvolveGroups() == null ? null : Arrays.asList(event.getInvolveGroups()),
                event.getInvolveTeams() == null ? null : Arrays.asList(event.getInvolveTeams())
        ).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onConflictCheckSubscribe)
                .subscribe(this::onConflictInfo, it -> logConflictError(it));
    }

    private void onConflictInfo(EventTimeConflictInfo it) throws Exception {
        view.showTimeConflict(it);
    }

    /**
     * Compares whole days only. allDay true always passes. Otherwise originEqualsInvolve must be
     * true and the start day must not come after the end day: start 10:00 and end 09:00 on the
     * same day pass, while a start one day later fails. A null start day passes only when allDay
     * is true.
     */
    public boolean isDateRangeValid(Date startDate, Date endDate, boolean allDay, boolean originEqualsInvolve) {
        Date startDateOnly = DateKt.startOfDay(startDate);
        if (startDateOnly != null) {
            return allDay || originEqualsInvolve && startDateOnly.compareTo(DateKt.startOfDay(endDate)) <= 0;
        } else {
            return allDay;
        }
    }

    private void onConflictCheckSubscribe(Disposable it) throws Exception {
        view.showNoTags();
    }

    private void onRecurrenceSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissRecurrenceProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Only the recurrence is copied from the response before the view and the completeness flag
     * are refreshed.
     */
    private void onRecurrenceUpdated(Event it) throws Exception {
        view.onPrompt(R.string.text_event_presenter_1388);
        event.setRecurrence(it.getRecurrence());
        view.showEventDetail(it);
        view.setFavorite(!isEventComplete());
    }

    private void onRecurrenceError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_event_presenter_1387);
    }

    private void onDeleteSeriesSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onSeriesDeleted(Event it) throws Exception {
        view.showLoadingDone();
    }

    private void onSeriesDeleteError(Throwable it) throws Exception {
        view.onEventSaved();
    }

    private void dismissTitleProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onTitleUpdated(Event it) throws Exception {
        view.showMessage(it.getTitle());
    }

    private void onTitleSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void refreshAfterDelete() throws Exception {
        view.dismissDialog();
    }

    private void onFollowersSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    /**
     * A null response counts as a failure. Visibility is overwritten only by a non-blank value.
     * The conflict check runs again because the involved members changed.
     */
    private void onFollowersUpdated(Event it) throws Exception {
        if (it != null) {
            event.setFollowers(it.getFollowers());
            event.setInvolveMembers(it.getInvolveMembers());
            if (!ValidationUtils.isBlank(it.getVisible())) {
                event.setVisible(it.getVisible());
            }
            view.showEventDetailView(it);
            view.onPrompt(R.string.text_entry_presenter_15d9);
            refreshDateDisplay();
        } else {
            view.onPrompt(R.string.text_work_detail_presenter_15d8);
        }
    }

    private void onFollowersUpdateError(Throwable it) throws Exception {
        // A VisibleErrorException goes to view.onPromptDismissed; every other error shows the
        // generic failure prompt.
        if (it instanceof VisibleErrorException) {
            view.onPromptDismissed();
        } else {
            view.onPrompt(R.string.text_work_detail_presenter_15d8);
        }
    }

    /**
     * Returns a copy, so the event's own follower list is left untouched. The current user is
     * removed only when EventLogic.hasNoProject is false and the project is not role-restricted.
     */
    ArrayList<Member> getFollowersExceptSelf(Event event) {
        ArrayList<Member> followers = new ArrayList();
        if (event.getFollowers() != null) {
            followers.addAll(event.getFollowers());
        }
        if (!EventLogic.hasNoProject(event) && !ProjectGroup.isProjectRoleRestricted(project)) {
            // ArrayList.remove(Object) drops only the first entry equal to the current user.
            followers.remove(new Member(authLogic.getCurrentUser()));
        }
        return followers;
    }

    /**
     * Without a project or loaded members, all followers are sent at once. Otherwise followers
     * outside the project are first added to it, then the full list is sent. Example: members [a,
     * b] and list [a, c] add c to the project and then send [a, c]. If adding fails, only a prompt
     * appears and the followers are not updated.
     */
    private void notifyNewFollowers(List<Member> members) {
        if (project == null || this.members == null) {
            updateFollowers(event.get_id(), false, null, new UserCollectionData(members));
        } else {
            List<Member> targetMembers = new ArrayList();
            for (Member member : members) {
                if (!this.members.contains(member)) {
                    targetMembers.add(member);
                }
            }
            if (!targetMembers.isEmpty()) {
                dataLogic.updateProjectGroups(project.get_id(), IterableKt.map(targetMembers, Member::get_id))
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnSubscribe(this::onAddMembersSubscribe)
                        .doOnTerminate(view::dismissProgressBar)
                        .subscribe(() -> onNonProjectMembersAdded(targetMembers, members),
                                it -> onAddMembersError(it));
            } else {
                updateFollowers(event.get_id(), false, null, new UserCollectionData(members));
            }
        }
    }

    private void onAddMembersSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void onNonProjectMembersAdded(List<Member> targetMembers, List<Member> allMembers) throws Exception {
        // Merging locally lets later membership checks see the newly added users without
        // reloading.
        members = ProjectGroup.mergeMembers(targetMembers, members);
        updateFollowers(event.get_id(), false, null, new UserCollectionData(allMembers));
    }

    private void onAddMembersError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_efb);
    }

    private void onMeetingStarted(GetMeetingInfoResponse it) throws Exception {
        view.showMeetingInfo(it);
    }

    private void onMeetingStartError(Throwable it) throws Exception {
        view.showMeetingInfo(null);
    }

    private void onMeetingInfoLoaded(GetMeetingInfoResponse it) throws Exception {
        view.showMeetingInfo(it);
    }

    private void onMeetingInfoError(Throwable it) throws Exception {
        view.showMeetingInfo(null);
    }

    private void onRouteLeft() throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_af6);
    }

    private void onRouteLeaveError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_af5);
    }

    /**
     * Completion hook of the no-project path in loadAllEventData: recomputes completeness and
     * dismisses the dialog.
     */
    private void refreshAfterLeave() throws Exception {
        view.setFavorite(!isEventComplete());
        view.dismissDialog();
    }

    private void onChangeCheckSubscribe(Disposable it) throws Exception {
        view.showProgressBar();
    }

    private void dismissChangeProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Casts follow the pairs produced by buffer(2) in checkEventChanges; pairs of any other size
     * are ignored.
     */
    private void onEventChangesChecked(List it) throws Exception {
        if (it != null && it.size() == 2) {
            view.showEventMoved((Event) it.get(0), (Event) it.get(1));
        }
    }

    private void onChangeCheckError(Throwable it) throws Exception {
        view.onPrompt(R.string.text_event_presenter_1387);
    }

    /**
     * Merges the returned dates into the loaded event and re-runs the conflict check for the new
     * time range.
     */
    private void onDateUpdated(Event event) throws Exception {
        this.event.updateDate(event);
        view.showEventUpdated(this.event);
        refreshDateDisplay();
    }

    /**
     * The server call goes through EventLogic.removeSource; applyLocation runs only on completion.
     */
    public void updateEventLocation(String eventID, String location) {
        eventLogic.removeSource(eventID, location)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLocationSubscribe)
                .doOnTerminate(this::dismissLocationProgress).subscribe(() -> applyLocation(location));
    }

    public void updateTitle(String eventID, String title) {
        eventLogic.getEventByRef(eventID, title).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onTitleSubscribe)
                .doOnTerminate(this::dismissTitleProgress).subscribe(this::onTitleUpdated, EventPresenter::logTitleError);
    }

    /**
     * Changes content locally only, with no server call, then recomputes completeness.
     */
    public void updateContent(String content) {
        event.setContent(content);
        view.setFavorite(!isEventComplete());
    }

    public void updateReminders(String eventID, ReminderRequest data) {
        eventLogic.updateReminder(eventID, data).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRemindersSubscribe)
                .doOnTerminate(this::dismissRemindersProgress).subscribe(this::onRemindersUpdated, this::onRemindersError);
    }

    public void updateRecurrence(String eventID, RecurrenceRequest request) {
        eventLogic.updateRecurrence(eventID, request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRecurrenceSubscribe).doOnTerminate(this::dismissRecurrenceProgress)
                .subscribe(this::onRecurrenceUpdated, this::onRecurrenceError);
    }

    /**
     * With isSelf, the caller's list is mutated to include currentMember. Duplicates are kept:
     * followers [a] with new [a, b] give [a, a, b].
     */
    public void addFollowers(List<Member> followers, boolean isSelf) {
        if (isSelf) {
            followers.add(currentMember);
        }
        List<Member> mergedFollowers = new ArrayList();
        mergedFollowers.addAll(event.getFollowers());
        mergedFollowers.addAll(followers);
        notifyNewFollowers(mergedFollowers);
    }

    public void updateDate(String eventID, boolean isAll, Date startDate, Date endDate, boolean isInvolved) {
        if (startDate != EventLogic.getEventDate(event, true) || endDate != EventLogic.getEventDate(event, false)
                || isInvolved != event.isAllDay()) {
            // Recurrence goes through EventLogic.convertRecurrence using the event's current
            // all-day flag; the returned dates are merged in onDateUpdated.
            eventLogic.updateEventDate(eventID, isAll, startDate, endDate,
                    EventLogic.convertRecurrence(event.getRecurrence(), event.isAllDay(), false), isInvolved)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::onDateUpdated);
        }
    }

    /**
     * Matches by Member equality against currentMember, which holds only the user id; a null
     * follower list gives false.
     */
    public boolean isFollowing() {
        return event.getFollowers() != null && event.getFollowers().contains(currentMember);
    }

    /**
     * Needs organization loaded for no-project events and project loaded otherwise, or it throws
     * NullPointerException.
     */
    public String getOrganizationId() {
        if (isInOrganization()) {
            return organization.get_id();
        } else {
            return project.get_organizationId();
        }
    }
}
