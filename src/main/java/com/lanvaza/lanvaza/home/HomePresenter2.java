/*
 * Drives the home screen. On creation it checks login and starts the user, lab, privacy and
 * grayscale loads, then runs a fixed sequence of Completables: notification apps, preferences, the
 * starred-project tag and the organization list, ending with a chosen workspace. The selection is
 * held in currentWorkspace, next to the workspaces list and the features list of visible tabs.
 * selectWorkspace, setWorkspace and switchOrganization write these fields, and the index and badge
 * helpers read features to decide which tab shows which count. Results are observed on the main
 * thread and go to HomeView2, and most load streams turn errors into completion so one failed step
 * does not stop the next. The class also joins projects through QR codes or invite tokens.
 */
package com.lanvaza.lanvaza.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lanvaza.MessagingProxy;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.domain.grayscale.GrayscaleService;
import com.lanvaza.client.exceptions.HttpBadRequestException;
import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.Feature;
import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Preference;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.User;
import com.lanvaza.model.Workspace;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.OrgFeatureResponse;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.notifications.client.NotificationsSetup;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.account.AccountTransferActivity;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.common.event.FeatureEvent;
import com.lanvaza.lanvaza.common.event.WorkspaceListEvent;
import com.lanvaza.lanvaza.lab.LabEngine;
import com.lanvaza.lanvaza.setting.privacy.PrivacySettingPresenter;
import com.lanvaza.lanvaza.setting.privacy.PrivacySettingView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.NotificationService;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.ServiceHolder;
import app.core.UserSettings;

import app.common.Analytics;
import com.lanvaza.lanvaza.util.PushUtil;
import app.common.AttentionListPresenter;

import app.deeplink.DeepLinkHandler;

import app.inbox.App;

import app.config.AppManager;

import app.image.AppConfig;

import app.notification3.DefaultAppSettingProvider;

import app.rxbus.RxBus;

import rxutil.EmptyConsumers;

import analytics.TrackingHelper;

import app.upgrade.NotificationCenter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import schedulers.SchedulerProvider;

public class HomePresenter2 extends BasePresenter {
  private static final String TAG = "m4";

  private HomeView2 view;

  private InviteInfo inviteInfo;
  /**
   * Replaced as a whole by saveOrganizations or by the locally saved list, but switchOrganization
   * appends to it in place. It is null until one of these runs, which is why getWorkspaces
   * substitutes an empty list.
   */
  private List<Workspace> workspaces;
  /**
   * Visible tabs of the current workspace, in tab order. Positions found by indexOfFeature in this
   * list are the indices passed to the view's count updates.
   */
  private List<Feature> features;

  /**
   * Stays null when neither the requested id nor findCurrentWorkspace yields a workspace.
   * checkWorkspaceSelected, applyWorkspaceData and showChatEntry test for that.
   */
  @Nullable
  private Workspace currentWorkspace;
  private UserSettings preferenceStore;
  private RolePermissions permissionHelper;

  // 群聊应用服务
  private ProjectGroup groupChatService = new ProjectGroup();
  private ServiceHolder messageService = new ServiceHolder();

  // 应用内通知服务
  private NotificationService notificationService = new NotificationService();

  private OrganizationLogic organizationLogic;
  /**
   * Starts true. It becomes false when the org's role level has a system role id set, or when the
   * org lookup answers not found. Read through canManage.
   */
  private boolean canManageWorkspace = true;
  private boolean showPersonalTips = true;

  /**
   * Last counts given to updateChatCount and updateInboxCount. They are kept so they can be
   * re-applied at the new tab positions after a workspace's features reload.
   */
  private int chatCount;
  private int inboxCount;
  /**
   * Replaced by a fresh default tag each time loadMyStarProjectTagStream is subscribed.
   */
  private ProjectTag myStarProjectTag = ProjectTag.makeMyStarProjectTag();

  /**
   * Only stores the view and creates helpers; nothing loads until onCreateHome.
   */
  public HomePresenter2(HomeView2 view) {
    this.view = view;
    preferenceStore = new UserSettings();
    organizationLogic = new OrganizationLogic();
    permissionHelper = new RolePermissions();
  }

  void stopMessaging() {
    MessagingProxy.stopMessaging();
  }

  /**
   * A string the deep-link handler recognizes is opened directly. Anything else is resolved to a
   * project through groupChatService while a progress dialog shows, and doOnTerminate closes the
   * dialog on both success and error.
   */
  public void openProject(Context context, final String projectId) {
    if (!DeepLinkHandler.canHandleShareUrl(projectId)) {
      view.showProgressDialog(R.string.wait);
      groupChatService.resolveQrCodeToProjectName(projectId)
          .observeOn(SchedulerProvider.mainThread())
          .doOnTerminate(this::dismissProgress)
          .subscribe(this::onProjectJoined, HomePresenter2::onProjectJoinError);
    } else {
      DeepLinkHandler.handleShareUrl(context, projectId);
    }
  }

  private void dismissProgress() throws Exception {
    view.dismissProgressDialog();
  }

  /**
   * Logs the error and shows a failure toast. Every join toast in this class uses the same
   * grayscale switch to pick between the plain and the marketing wording.
   */
  private static void onProjectJoinError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, "join project failed", throwable);
    ToastUtils
            .showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.team_group_join_fail_marketing : R.string.team_group_join_fail);
  }

  /**
   * The resolved value is reported with a fixed "project" type. joinProject instead takes the id
   * and type from the stored invite.
   */
  private void onProjectJoined(String projectId) throws Exception {
    view.showJoinResult(projectId, "project");
    ToastUtils
            .showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.team_group_join_success_marketing : R.string.team_group_join_success);
  }

  /**
   * Fetches the organization list remotely and saves it, which replaces workspaces, then selects a
   * workspace and loads its features in that order. Selection works from the workspaces field that
   * saveOrganizations has just filled.
   */
  public Completable loadOrganizationsCompletable(@Nullable String defaultOrgId) {
    return loadWorkspaceList().flatMapCompletable(workspaces -> loadOrganizationDetails(defaultOrgId, workspaces));
  }

  /**
   * An account transfer handled by AccountTransferActivity ends setup early. For a logged-in user
   * the independent loads start first, then the views are initialized, then the ordered chain
   * runs. A logged-out user only gets showNotLoggedIn.
   */
  public void onCreateHome(Context context, Intent intent) {
    if (AccountTransferActivity.handleAccountTransfer(context, intent)) {
      return;
    }

    if (AccountManager2.getInstance().isLogin()) {
      PushUtil.stopPushServices(context);

      subscribeUserEvents(context);
      loadLabFeatures();

      initPrivacySetting();

      GrayscaleService.INSTANCE.refreshGrayscale(AppConfig.isMainline())
              .subscribe(EmptyConsumers.empty());

      loadGroupChatApp();

      view.initViews();

      // concatArray subscribes to each source only after the previous one completes, so
      // preferences are stored before any workspace is selected; shouldUseCustomWorkspace reads
      // values that applyPreference writes. The arguments are evaluated before the chain starts,
      // so several things happen at once rather than in sequence: the pushToken assignment, the
      // locally saved workspace list, and refreshOrganizationTrack's request.
      Completable.concatArray(loadNotificationCenterAppInfo2()
              , loadPreferences()
              , loadMyStarProjectTagStream()
              , loadOrganizationsAndWorkspace(intent.getStringExtra("orgID"))
              , loadOrganizationsCompletable(intent.getStringExtra("orgID"))
              , refreshOrganizationTrack()
      ).subscribe(EmptyConsumers.empty());

      // An optional tab feature passed in the intent is broadcast on RxBus as a FeatureEvent after
      // the loads have been started.
      Feature selectTabFeature = intent.getParcelableExtra("select_tab_feature");
      if (selectTabFeature != null) {
        RxBus.post(new FeatureEvent(selectTabFeature));
      }
    } else {
      view.showNotLoggedIn();
    }
  }


  /**
   * Does nothing until a last workspace id has been stored. On success it only redraws the
   * workspace view with currentWorkspace; the response content is not read.
   */
  private void loadGroupChatApp() {
    if (!TextUtils.isEmpty(groupChatService.getLastWorkspaceId())) {
      groupChatService.getOrgFeatures(groupChatService.getLastWorkspaceId(), "disable-groupchat-app")
              .observeOn(SchedulerProvider.mainThread())
              .doOnSuccess(this::onOrgFeatureLoaded)
              .subscribe(EmptyConsumers.empty());
    }
  }


  /**
   * Only triggers the privacy settings load; no result comes back to this presenter.
   */
  private void initPrivacySetting() {
    new PrivacySettingPresenter(PrivacySettingView.EMPTY, new UserSettings()).loadSettings();
  }

  private void loadLabFeatures() {
    LabEngine.getInstance().loadExperiments().observeOn(SchedulerProvider.mainThread()).subscribe(EmptyConsumers.empty());
  }

  /**
   * Each emitted Preference is written into preferenceStore on the main thread. Elements are then
   * dropped and any error becomes completion, so the chain in onCreateHome continues.
   */
  private Completable loadPreferences() {
    return preferenceStore
        .fetchPreference()
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(this::applyPreference)
        .ignoreElements()
        .onErrorComplete();
  }

  /**
   * Uses the locally saved workspaces so selection can happen before the network list arrives.
   * When nothing is saved (null or empty), it completes at once and leaves workspaces unchanged.
   */
  public Completable loadOrganizationsAndWorkspace(@Nullable String defaultOrgId) {
    List<Workspace> localWorkspaces = OrganizationLogic.getAllWorkspaces();
    if (localWorkspaces != null && !localWorkspaces.isEmpty()) {
      this.workspaces = localWorkspaces;
      return Completable.concatArray(loadWorkspaceAndProjects(defaultOrgId)
          , loadWorkspaceData());
    }
    return Completable.complete();
  }

  /**
   * getOrganizationWorkspaces ignores its argument and returns the field, so for each response
   * doOnNext must rebuild the field before map reads it.
   */
  private Observable<List<Workspace>> loadWorkspaceList() {
    return organizationLogic.getOrganizations()
        .doOnNext(this::saveOrganizations)
        .map(this::getOrganizationWorkspaces);
  }

  /**
   * A null result counts as an empty list, which still replaces workspaces and persists an empty
   * list. Each Organization becomes one Workspace, in the same order.
   */
  private void saveOrganizations(OrganizationListResponse response) throws Exception {
    List<Organization> result = response.getResult();
    List<Organization> organizations = result == null ? new ArrayList<>() : result;
    workspaces = new ArrayList<>();
    for (Organization organization : organizations) {
      workspaces.add(new Workspace(organization));
    }
    OrganizationLogic.saveAllWorkspaces(workspaces);
  }

  private List<Workspace> getOrganizationWorkspaces(OrganizationListResponse response) throws Exception {
    return workspaces;
  }

  /**
   * selectWorkspace runs on subscription, then the selection check and the plan sync run on the
   * main thread. If selectWorkspace throws, the Completable ends with that error and both
   * doOnComplete steps are skipped.
   */
  private Completable loadWorkspaceAndProjects(@Nullable String defaultOrgId) {
    return Completable.fromAction(() -> selectWorkspace(defaultOrgId))
            .observeOn(SchedulerProvider.mainThread())
        .doOnComplete(this::checkWorkspaceSelected)
        .doOnComplete(this::syncOrganizationPlan);
  }

  /**
   * Under RxJava 2, fromCallable signals an error when the callable returns null, so with no
   * current workspace the error is logged and turned into completion. Otherwise every feature list
   * emitted for the workspace id is applied on the main thread.
   */
  private Completable loadWorkspaceData() {
    return Observable.fromCallable(this::getCurrentWorkspace)
        .flatMap(HomePresenter2::getWorkspaceOrganizations)
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(HomePresenter2::logWorkspaceError)
        .doOnNext(this::applyWorkspaceData)
        .ignoreElements()
        .onErrorComplete();
  }

  /**
   * The null check uses a local copy of the field. Managing is allowed for a workspace without an
   * org, or when isSystemRoleIdSet is false for the org's role level. The workspace list is
   * published both on RxBus and in WorkspaceCache before the view is updated.
   */
  private void applyWorkspaceData(List<Feature> features) throws Exception {
    Workspace workspace = currentWorkspace;
    if (workspace != null) {
      refreshOrganization(workspace);
      this.features = features;
      RxBus.post(new WorkspaceListEvent(workspaces, currentWorkspace.id));
      WorkspaceCache.setWorkspaces(workspaces);
      view.updateWorkspaces(currentWorkspace, getWorkspaces());
      view.updateFeatures(currentWorkspace, this.features);
      view.refreshWorkspaceView(currentWorkspace);
      view.updateWorkspaceView(currentWorkspace);
      canManageWorkspace = currentWorkspace.org == null || !RolePermissions.isSystemRoleIdSet(currentWorkspace.org.getRoleLevel());
      view.refreshMenu();
      subscribeBadgeCount();
      AppManager.getInstance().setCurrentOrganization(currentWorkspace.org);
    }
  }

  /**
   * The reset is deferred until subscription, which is why setWorkspace and switchOrganization put
   * this stream first in their concat.
   */
  private Completable loadMyStarProjectTagStream() {
    return Completable.fromAction(this::checkStarProjectTagFromSource);
  }

  /**
   * The token is read and stored when this method is called, not when the returned Completable is
   * subscribed. Each returned app goes through handleNotificationApp, and any error is logged and
   * turned into completion.
   */
  private Completable loadNotificationCenterAppInfo2() {
    String token = new AccountLogic().getAccessToken();
    // Without an access token the notification app lookup is skipped.
    // The token (NotificationsSetup.pushToken, which the auth header interceptor sends) must be set
    // before getAppNotifications runs.
    if (token == null) {
      LogUtils.debug(TAG, "HomePresenter2#loadNotificationCenterAppInfo() accessToken is null, which is unexpected");
      return Completable.complete();
    }
    NotificationsSetup.pushToken = token;
    return notificationService
        .getAppNotifications()
        .flatMapCompletable(HomePresenter2::mergeNotificationApps)
        .doOnError(HomePresenter2::logNotificationError)
        .onErrorComplete();
  }

  /**
   * Same order as loadOrganizationsAndWorkspace: the selection first, then the features of the
   * selected workspace.
   */
  private CompletableSource loadOrganizationDetails(@Nullable String defaultOrgId, List<Workspace> workspaceList) {
    return Completable.concatArray(
        loadWorkspaceAndProjects(defaultOrgId)
        , loadWorkspaceData()
    );
  }

  void setMyStarProjectTag(ProjectTag tag) {
    myStarProjectTag = tag;
  }

  /**
   * Runs for every user that fetchUser emits, before observeOn, so it runs on the thread fetchUser
   * emits on. It resumes the analytics that subscribeUserEvents paused.
   */
  private void onUserLogin(Context context, User user) throws Exception {
    enableBootReceiver(context);
    initReminder(context);
    onUserChanged(user);
    AppManager.getInstance().syncUser(user);
  }

  private void checkStarProjectTagFromSource() throws Exception {
    // reset to the default starred-project tag
    setMyStarProjectTag(ProjectTag.makeMyStarProjectTag());
  }

  /**
   * Acts only when no reminder setting exists. It marks the reminder as checked, stores 8:00 under
   * the hour and minute keys, and schedules the daily alarm for that same time; later logins
   * therefore keep whatever time is already stored.
   */
  private void initReminder(Context context) {
    if (!userLogic.hasReminderSetting()) {
      userLogic.saveReminderChecked(Boolean.TRUE);
      // 设置默认提醒时间为早上8点
      SharedPrefProvider.getUserSharedPref().edit()
          .putInt("tb_reminder_hourOfDay", 8)
          .putInt("tb_reminder_minute", 0).apply();
      AttentionListPresenter.scheduleDailyAlarm(context, true, 8, 0);
    }
  }

  /**
   * Enables and connects messaging. Each emitted string that ValidationUtils considers non-empty
   * makes the view show its empty group chat state.
   */
  private void initMessaging() {
    MessagingProxy.setMessagingEnabled(true);
    MessagingProxy.connectMessaging()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::checkGroupChatId);
  }

  private void checkGroupChatId(String s) throws Exception {
    if (!ValidationUtils.isEmpty(s)) view.showEmptyGroupChat();
  }

  private static void logWorkspaceError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable.getCause(), throwable);
  }

  /**
   * Maps a workspace to the stream of its visible features from HomeFeatureManager, keyed by
   * workspace id. A null workspace never gets here, because fromCallable fails first.
   */
  private static ObservableSource<List<Feature>> getWorkspaceOrganizations(Workspace workspace) throws Exception {
    return HomeFeatureManager.getInstance().observeVisibleFeatures(workspace.id);
  }

  private Workspace getCurrentWorkspace() throws Exception {
    return currentWorkspace;
  }

  private static void onUserChanged(User user) {
    Analytics.getInstance().resume();
    TrackingHelper.initSuperProperties(user);
  }

  /**
   * Enables BootReceiver; DONT_KILL_APP keeps the running process alive while the component state
   * changes.
   */
  private void enableBootReceiver(Context context) {
    ComponentName bootReceiver = new ComponentName(context, BootReceiver.class);
    context.getPackageManager().setComponentEnabledSetting(bootReceiver,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
  }

  /**
   * Analytics stays paused until onUserChanged resumes it for the first fetched user. Cross
   * notifications are only listened for after fetchUser completes.
   */
  private void subscribeUserEvents(Context context) {
    Analytics.getInstance().pause();
    userLogic.fetchUser()
        .doOnNext(u -> onUserLogin(context, u))
        .doOnComplete(this::listenMessageService)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::onUserUpdated);

    // Outside the mainline build the review stream is empty, so nothing shows. Otherwise it is
    // subscribed only when the default app setting enables the review and the current time is
    // before the fixed cutoff.
    Observable<AnniversaryReviewRes> anniversaryObservable = AppConfig.isMainline() ? userLogic.getAnniversaryReview() : Observable.empty();
    Calendar target = new GregorianCalendar(2019, 5, 20);
    if (DefaultAppSettingProvider.getInstance().getSetting().anniversaryReview && System.currentTimeMillis() < target.getTimeInMillis()) {
      anniversaryObservable.observeOn(SchedulerProvider.mainThread())
        .doOnNext(this::showAnniversaryReview)
        .subscribe(EmptyConsumers.empty());
    }
  }

  /**
   * The "anniversary_review" flag defaults to true and is cleared before the dialog opens, so the
   * dialog appears at most once per user preference store.
   */
  private void showAnniversaryReview(AnniversaryReviewRes anniversaryReviewRes) throws Exception {
    boolean showReview = SharedPrefProvider.getUserSharedPref().getBoolean("anniversary_review", true);
    if (showReview) {
      SharedPrefProvider.getUserSharedPref()
        .edit()
        .putBoolean("anniversary_review", false)
        .apply();
      view.showAnniversaryDialog();
    }
  }

  private void onUserUpdated(User user) throws Exception {
    view.updateUser(user);
  }

  /**
   * Fetches org roles only for workspaces that have an org. The result itself is discarded; only
   * errors are acted on, through handleWorkspaceError.
   */
  private void refreshOrganization(Workspace workspace) {
    if (workspace != null && workspace.org != null) {
      permissionHelper.fetchOrgRoles(workspace.org.get_id())
          .observeOn(SchedulerProvider.mainThread())
          .doOnError(error -> handleWorkspaceError(workspace, error))
          .subscribe(EmptyConsumers.empty());
    }
  }

  /**
   * After a failed feature load, fetches org roles for currentWorkspace so that a missing org
   * still reaches handleWorkspaceError.
   */
  private void onWorkspaceLoadError(Throwable throwable) throws Exception {
    refreshOrganization(currentWorkspace);
  }

  /**
   * Only a not-found response is handled. The view gets the org state with its id, management and
   * personal tips are switched off, the menu redraws and loading is hidden. Other errors change
   * nothing here.
   */
  private void handleWorkspaceError(Workspace workspace, Throwable error) throws Exception {
    if (error instanceof HttpNotFoundException) {
      view.setOrganizationState(true, workspace.org.get_id());
      canManageWorkspace = false;
      showPersonalTips = false;
      view.refreshMenu();
      view.setLoadingState(false);
    }
  }

  private static Boolean matchWorkspaceId(String workspaceId, Workspace workspace) {
    return Objects.equals(workspace.id, workspaceId);
  }

  /**
   * When shouldUseCustomWorkspace holds, the stored personal org id replaces the passed id.
   * Example: stored personal id "p1", no personal projects, tip not yet displayed, caller passes
   * "o2", so the search looks for "p1". A match goes through setWorkspace, which also loads
   * features. Without a match, findCurrentWorkspace chooses one and no features are loaded here. A
   * null id matches only a workspace whose id is null.
   */
  private void selectWorkspace(String fallbackWorkspaceId) throws Exception {
    String workspaceId = shouldUseCustomWorkspace() ? preferenceStore.getPersonalOrganizationId() : fallbackWorkspaceId;
    Workspace targetWorkspace = IterableKt.findFirst(workspaces, w -> matchWorkspaceId(workspaceId, w));
    currentWorkspace = targetWorkspace;

    if (targetWorkspace != null) {
      setWorkspace(targetWorkspace);
    } else {
      currentWorkspace = organizationLogic.findCurrentWorkspace(workspaces);
    }
  }

  private void checkWorkspaceSelected() throws Exception {
    if (currentWorkspace == null) {
      view.showNoWorkspace();
    }
  }

  /**
   * Saves the selection as the last workspace when its id is a personal workspace id or its plan
   * is not fully expired. initMessaging runs in every case, even when no workspace is selected.
   */
  private void syncOrganizationPlan() throws Exception {
    if (currentWorkspace != null && (OrganizationLogic.isPersonalWorkspaceId(currentWorkspace.id) || !OrganizationLogic.isPlanFullyExpired(currentWorkspace.org.getPlan()))) {
      organizationLogic.saveLastWorkspace(currentWorkspace);
    }
    initMessaging();
  }

  /**
   * All three must hold: no personal projects, a non-blank personal org id, and the personal org
   * tip not yet displayed.
   */
  private boolean shouldUseCustomWorkspace() {
    return !preferenceStore.hasPersonalProjects() && !ValidationUtils.isBlank(preferenceStore.getPersonalOrganizationId()) && !preferenceStore.isPersonalOrgTipDisplayed();
  }

  private void listenMessageService() {
    userLogic.getCrossNotify()
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::onCrossNotify, this::onCrossNotifyError);
  }

  private void onCrossNotifyError(Throwable t) throws Exception {
    LogUtils.error(TAG, "get cross notify failed", t);
    view.showError(t);
  }

  private void onCrossNotify(CrossNotify crossNotify) throws Exception {
    view.showCrossNotify(crossNotify);
  }

  /**
   * Ignored when no workspace list exists yet or the argument is null. The tag reset completes
   * first; then each feature list emitted for the workspace goes to onWorkspaceLoaded, and errors
   * go to onWorkspaceLoadError.
   */
  public void setWorkspace(Workspace workspace) {
    if (workspaces == null || workspace == null) {
      return;
    }

    currentWorkspace = workspace;
    loadGroupChatApp();
    Observable.concat(
        loadMyStarProjectTagStream().toObservable()
        , HomeFeatureManager.getInstance().observeVisibleFeatures(currentWorkspace.id)
            .observeOn(SchedulerProvider.mainThread())
            .doOnError(this::onWorkspaceLoadError)
            .doOnNext(this::onWorkspaceLoaded)
    ).subscribe(EmptyConsumers.empty());
  }

  /**
   * Tips show for any non-personal workspace, and for the personal one only once personal projects
   * exist. The stored chat and inbox counts and the cached badge are re-applied at the end,
   * because indexOfFeature results depend on the new feature list.
   */
  private void onWorkspaceLoaded(List<Feature> workspaces) throws Exception {
    view.setOrganizationState(false, "");
    Organization org = currentWorkspace.org;
    canManageWorkspace = org == null || !RolePermissions.isSystemRoleIdSet(org.getRoleLevel());
    showPersonalTips = !currentWorkspace.isPersonal || preferenceStore.hasPersonalProjects();
    view.refreshMenu();
    view.setLoadingState(true);
    refreshOrganization(currentWorkspace);
    features = workspaces;
    view.updateWorkspaces(currentWorkspace, getWorkspaces());
    view.updateFeatures(currentWorkspace, features);
    view.refreshWorkspaceView(currentWorkspace);
    view.updateWorkspaceView(currentWorkspace);
    updateInboxCount(inboxCount, false);
    updateChatCount(chatCount, false);
    updateBadgeCounts(AccountManager2.getInstance().getBadge(), false);
    AppManager.getInstance().setCurrentOrganization(currentWorkspace.org);
  }

  /**
   * Forwards each item from NotificationCenter to the view on the main thread.
   */
  public void loadNotificationList(Context context) {
    NotificationCenter.fetchNotifications(context)
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(view::onNotificationEvent)
        .subscribe(EmptyConsumers.empty());
  }

  /**
   * Never returns null. When the field is set it is returned as is, so callers see the same list
   * that switchOrganization appends to.
   */
  public List<Workspace> getWorkspaces() {
    return workspaces == null ? new ArrayList<>() : workspaces;
  }

  /**
   * Subscribes to badge updates. Each badge is stored in AccountManager2 and handed to
   * updateInboxBadge, whereas subscribeBadgeCount hands it to showBadge.
   */
  public void subscribeCrossNotify() {
    userLogic.getBadge()
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(this::onBadgeUpdated)
        .subscribe(EmptyConsumers.empty());
  }

  private void onBadgeUpdated(User.Badge badge) throws Exception {
    AccountManager2.getInstance().setBadge(badge);
    view.updateInboxBadge(badge);
  }

  ProjectTag getMyStarProjectTag() {
    return myStarProjectTag;
  }

  Workspace getSelectedWorkspace() {
    return currentWorkspace;
  }

  private void onOrgFeatureLoaded(OrgFeatureResponse res) throws Exception {
    view.refreshWorkspaceView(currentWorkspace);
  }

  public void subscribeBadgeCount() {
    userLogic.getBadge()
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(this::onBadgeChanged)
        .subscribe(EmptyConsumers.empty());
  }

  private void onBadgeChanged(User.Badge badge) throws Exception {
    AccountManager2.getInstance().setBadge(badge);
    view.showBadge(badge);
  }

  /**
   * The sort orders are always copied. The personal-org fields are copied only when a tips object
   * is present, so a preference without tips keeps the previously stored values that
   * shouldUseCustomWorkspace reads.
   */
  private void applyPreference(Preference preference) throws Exception {
    preferenceStore.setLibraryOrder(preference.getLibraryOrder());
    preferenceStore.setProjectOrder(preference.getProjectOrder());
    preferenceStore.setTaskCreatedSort(preference.getMyTaskCreatedSort());
    preferenceStore.setTaskExecuteSort(preference.getMyTaskExecuteSort());
    preferenceStore.setTaskInvolvesSort(preference.getMyTaskInvolvesSort());

    if (preference.getTips() != null) {
      preferenceStore.setHasPersonalProjects(preference.getHasPersonalProjects());
      preferenceStore.setPersonalOrganizationId(preference.getPersonalOrganizationId());
      preferenceStore.setPersonalOrgBannerConsumed(preference.getTips().getPersonalOrgTip_v10_6_bannerConsumed());
      preferenceStore.setPersonalOrgTipDisplayed(preference.getTips().getPersonalOrgTip_v10_6_displayed());
    }
  }

  /**
   * Linear search that returns the first index whose id equals featureId, or -1 when there are no
   * features or no match. featureId must not be null, since equals is called on it.
   */
  public int indexOfFeature(String featureId) {
    if (features == null || features.isEmpty()) {
      return -1;
    }

    for (int i = 0; i < features.size(); ++i) {
      if (featureId.equals(features.get(i).id)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Missing features or an out-of-range index keep the generic app title. Example: a project
   * feature gives title_project; an org feature whose URL has the app's own scheme and is a
   * members URL gives title_member; an org feature with any other scheme keeps the default.
   */
  public int getFeatureTitleRes(int index) {
    int resId = R.string.title_app;
    if (features == null || index < 0 || index >= features.size())
      return resId;

    Feature feature = features.get(index);
    String type = feature.featureType;

    // featureType must be non-null. Only org features with the "lanvaza" scheme map to a
    // specific title.
    if (type.equals("TYPE_ORG_FEATURE")) {
      Uri uri = Uri.parse(feature.url);
      String url = uri.toString();
      if ("lanvaza".equals(uri.getScheme())) {
        if (ProjectGroup.isDashboardUrl(url)) {
          resId = R.string.title_work;
        } else if (ProjectGroup.isOrganizationMembersUrl(url)) {
          resId = R.string.title_member;
        } else if (ProjectGroup.isAnalyticsUrl(url)) {
          resId = R.string.title_state;
        }
      }
    } else {
      if ("TYPE_PROJECT_FEATURE".equals(type)) {
        resId = R.string.title_project;
      } else if ("TYPE_ME_FEATURE".equals(type)) {
        resId = R.string.title_my;
      } else if ("TYPE_INBOX_FEATURE".equals(type)) {
        resId = R.string.title_notification;
      } else if ("TYPE_CHAT_FEATURE".equals(type)) {
        resId = R.string.title_chat;
      }
    }

    return resId;
  }

  public boolean canManage() {
    return canManageWorkspace;
  }

  /**
   * The count is stored even when no inbox tab exists, so onWorkspaceLoaded or
   * onWorkspacesReloaded can show it once the tab appears.
   */
  public void updateInboxCount(int inboxCount, boolean animate) {
    this.inboxCount = inboxCount;

    int inboxIndex = indexOfFeature("inbox_feature_id");
    if (inboxIndex != -1) {
      view.updateInboxFeature(inboxCount, inboxIndex, animate);
    }
  }

  /**
   * Same rule as the inbox count: stored first, and shown only when a chat tab exists.
   */
  public void updateChatCount(int chatCount, boolean animate) {
    this.chatCount = chatCount;

    int chatIndex = indexOfFeature("chat_feature_id");
    if (chatIndex != -1) {
      view.updateChatFeature(chatCount, chatIndex, animate);
    }
  }

  /**
   * The invite is stored first because onJoinProjectSuccess reports the invite's bound object id
   * and type, not the id the join request returns. No observeOn is applied, so the callbacks run
   * on the thread the join request emits on.
   */
  public void joinProject(String token, String signature) {
    groupChatService.getInviteInfo(token)
        .doOnSuccess(this::setInviteInfo)
        .flatMapObservable(invite -> requestJoinProject(token, signature, invite))
        .subscribe(this::onJoinProjectSuccess, HomePresenter2::onJoinProjectError);
  }

  private void setInviteInfo(InviteInfo inviteInfo) throws Exception {
    this.inviteInfo = inviteInfo;
  }

  private ObservableSource<String> requestJoinProject(String token, String signature, InviteInfo invite) throws Exception {
    return groupChatService.fetchProjectIdByUrl(token, signature);
  }

  private void onJoinProjectSuccess(String id) throws Exception {
    view.showJoinResult(inviteInfo.get_boundToObjectId(), inviteInfo.getBoundToObjectType());
    ToastUtils
            .showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.team_group_join_success_marketing : R.string.team_group_join_success);
  }

  /**
   * A bad request named "InvalidSignCode" gets the invalid-code toast and is not logged. Every
   * other error is logged and gets the general failure toast.
   */
  private static void onJoinProjectError(Throwable throwable) throws Exception {
    if (throwable instanceof HttpBadRequestException
        && "InvalidSignCode".equals(((HttpBadRequestException) throwable).getName())) {
      ToastUtils
              .showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.team_group_join_fail_invalid_marketing : R.string.team_group_join_fail_invalid);
    } else {
      LogUtils.error(TAG, "join project failed", throwable);
      ToastUtils
              .showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.team_group_join_fail_marketing : R.string.team_group_join_fail);
    }
  }

  /**
   * Unlike chat and inbox, this count is not stored, so it is not re-applied after a workspace
   * change.
   */
  public void updateMeCount(int count) {
    int meIndex = indexOfFeature("me_feature_id");
    if (meIndex != -1) {
      view.updateMeFeature(count, meIndex);
    }
  }

  /**
   * A count is added to the aggregate badge only for a section that has no tab of its own.
   * Example: private 3, normal 5, a chat tab present and no inbox tab gives 5. badge must not be
   * null.
   */
  public void updateBadgeCounts(User.Badge badge, boolean animate) {
    int badgeNumber = 0;
    int chatIndex = indexOfFeature("chat_feature_id");
    if (chatIndex == -1) {
      badgeNumber += badge.getPrivateCount();
    }

    int inboxIndex = indexOfFeature("inbox_feature_id");
    if (inboxIndex == -1) {
      badgeNumber += badge.getNormalCount();
    }

    view.updateBadgeCounts(badgeNumber, animate);
  }

  /**
   * Has no effect until a workspace is selected.
   */
  public void showChatEntry() {
    if (currentWorkspace != null) {
      view.showChatFeature();
    }
  }

  /**
   * The request is subscribed while this method runs, and the returned Completable is already
   * complete. A missing helper or a blank last workspace id skips the request. On success nothing
   * happens; on error the failure is logged by doOnError and again by the error consumer.
   */
  public Completable refreshOrganizationTrack() {
    try {
      if (organizationLogic == null) {
        return Completable.complete();
      }
      if (groupChatService == null || ValidationUtils.isBlank(groupChatService.getLastWorkspaceId())) {
        return Completable.complete();
      }

      organizationLogic.getOrganization(groupChatService.getLastWorkspaceId())
          .doOnError(HomePresenter2::logOrganizationsRefreshError)
          .subscribe(HomePresenter2::onOrganizationRefreshed, HomePresenter2::logOrganizationsTrackError);

    } catch (Exception e) {
      Log.e(TAG, "refresh organizations track failed", e);
    }
    return Completable.complete();
  }

  private static void logOrganizationsTrackError(Throwable it) throws Exception {
    LogUtils.error(TAG, "refresh organizations track error", it);
  }

  private static void onOrganizationRefreshed(Organization it) throws Exception {
  }

  private static void logOrganizationsRefreshError(Throwable s) throws Exception {
    Log.e(TAG, "refresh organizations track failed" + s);
  }

  /**
   * Stores the app id for two named apps in NotificationService's static preset fields. Other
   * names are ignored, and a later app with the same name overwrites the earlier id.
   */
  private static void handleNotificationApp(App app) throws Exception {
    if ("lanvaza".equals(app.getName())) {
      NotificationService.presetIdOne = app.getAppId();
    }
    // 私信应用
    if ("private-message".equals(app.getName())) {
      NotificationService.presetIdTwo = app.getAppId();
    }
  }

  /**
   * Walks the apps only for their side effects and completes after the last one; an empty list
   * completes at once.
   */
  private static CompletableSource mergeNotificationApps(List<App> apps) throws Exception {
    return Completable.fromObservable(Observable.fromIterable(apps)
                .doOnNext(app -> handleNotificationApp(app)));
  }

  private static void logNotificationError(Throwable t) throws Exception {
    LogUtils.error(TAG, t.getMessage(), t);
  }

  /**
   * An existing workspace whose org id equals the given org's id becomes current; a null org id
   * never matches. Otherwise a new Workspace is appended and selected. Example: with orgs a and b
   * listed, switching to c adds a third entry and selects index 2. The list is then published,
   * saved as the last workspace when personal or not fully expired, and the features are reloaded.
   */
  public void switchOrganization(Organization org) {
    if (org == null || workspaces == null) {
      return;
    }

    boolean contain = false;
    for (Workspace w : workspaces) {
      if (w.org != null && w.org.get_id() != null && w.org.get_id().equals(org.get_id())) {
        // 组织存在
        currentWorkspace = w;
        contain = true;
        break;
      }
    }
    if (!contain) {
      // 不存在添加一个Workspace
      workspaces.add(new Workspace(org));
      currentWorkspace = workspaces.get(workspaces.size() - 1);
    }
    refreshOrganization(currentWorkspace);
    RxBus.post(new WorkspaceListEvent(workspaces, currentWorkspace.id));
    WorkspaceCache.setWorkspaces(workspaces);
    if (currentWorkspace.isPersonal || !OrganizationLogic.isPlanFullyExpired(currentWorkspace.org.getPlan())) {
      organizationLogic.saveLastWorkspace(currentWorkspace);
    }

    Observable.concat(
            loadMyStarProjectTagStream().toObservable()
            , HomeFeatureManager.getInstance().observeVisibleFeatures(currentWorkspace.id)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext(this::onWorkspacesReloaded)
    ).subscribe(EmptyConsumers.empty());
  }

  /**
   * Like onWorkspaceLoaded, it re-applies the stored counts and the cached badge at the new tab
   * positions. It does not recompute the management flags, the menu or the loading state.
   */
  private void onWorkspacesReloaded(List<Feature> features) throws Exception {
    this.features = features;
    view.updateWorkspaces(currentWorkspace, getWorkspaces());
    view.updateFeatures(currentWorkspace, this.features);
    view.refreshWorkspaceView(currentWorkspace);
    updateInboxCount(inboxCount, false);
    updateChatCount(chatCount, false);
    updateBadgeCounts(AccountManager2.getInstance().getBadge(), false);
  }
}
