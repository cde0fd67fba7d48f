/*
 * Drives the home screen. onStart sets the management and account-edit flags on the view,
 * refreshes the user, loads notifications and loads the feature list for the current workspace,
 * showing the visible subset once loading completes. The presenter tracks a current workspace and
 * an optional list of known workspaces, which switchWorkspace, updateWorkspaces and
 * loadOrganization change. Avatar uploads report back through the FileUploader listener: success
 * refreshes the user and saves account info with the new thumbnail URL, and failure puts back the
 * previous avatar and dismisses loading. openFeature picks a target screen from the feature's type
 * string.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.meeting.entrance.MeetingEntranceActivity;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.User;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.calendar.CalendarActivity;
import com.lanvaza.lanvaza.chat.ChatMessageActivity;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.history.HistoryActivity;
import com.lanvaza.lanvaza.home.project.ProjectsWithCategoryActivity;
import com.lanvaza.lanvaza.me.MeActivity;
import com.lanvaza.lanvaza.notifications.InboxActivity;
import com.lanvaza.lanvaza.todo.TodoListActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;

import app.common.Analytics;
import app.bridge.FeatureLauncher;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.deeplink.DeepLinkHandler;
import app.notification3.DefaultAppSettingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import schedulers.SchedulerProvider;

public class HomePresenter extends BasePresenter implements FileUploader.IFileUploaderListener {
    private static final String TAG = "i5";

    private HomeView view;
    private HomeFeatureManager featureRepository;
    private Workspace workspace;
    private User currentUser;
    /**
     * Starts as an empty list. setAllFeatures replaces the reference with each loaded list, while
     * updateFeatures clears and refills whichever list is current in place.
     */
    private List<Feature> allFeatures;
    /**
     * Subset of allFeatures chosen by HomeFeatureManager.takeVisibleFeatures for the current
     * workspace id; it stays null until the first refresh or update.
     */
    private List<Feature> visibleFeatures;
    @Nullable
    private List<Workspace> workspaces;
    /**
     * Passed to the projects screen by openFeature; updateStarProjectTag changes it in place.
     */
    private ProjectTag starProjectTag = ProjectTag.makeMyStarProjectTag();
    private OrganizationLogic organizationLogic;

    public HomePresenter(HomeView view, Workspace workspace, @Nullable List<Workspace> workspaces) {
        this.view = view;
        this.workspace = workspace;
        allFeatures = new ArrayList<>();
        this.workspaces = workspaces;
        featureRepository = HomeFeatureManager.getInstance();
        organizationLogic = new OrganizationLogic();
    }

    /**
     * Error path for account saving and for the user refresh after an upload. It ignores the
     * throwable, shows the avatar URL of the last known user if there is one, and ends the loading
     * state.
     */
    private void restoreAvatar(Throwable throwable) throws Exception {
        if (currentUser != null) {
            view.setAvatarUrl(currentUser.getAvatarUrl());
        }
        view.dismissLoading();
    }

    /**
     * Receives the freshly refreshed user from uploadSuc and saves that user's profile with the
     * uploaded file's thumbnail URL as the new avatar.
     */
    private void onAvatarUploaded(FileUploadResponse fileUploadResponse, User currentUser) throws Exception {
        saveAccountInfo(currentUser, FileResponseHelper.convertWork(fileUploadResponse).getThumbnailUrl());
    }

    /**
     * Copies the name, title, phone, location, website and birthday from the user and replaces
     * only the avatar URL. A null user returns early without dismissing loading; otherwise
     * onAccountSaved or restoreAvatar ends the loading state.
     */
    private void saveAccountInfo(User user, String avatarUrl) {
        if (user == null) {
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setName(user.getName());
        accountInfo.setTitle(user.getTitle());
        accountInfo.setPhone(user.getPhone());
        accountInfo.setLocation(user.getLocation());
        accountInfo.setWebsite(user.getWebsite());
        accountInfo.setBirthday(user.getBirthday());
        accountInfo.setAvatarUrl(avatarUrl);
        accountLogic.updateAccountInfo(accountInfo)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onAccountSaved, throwable -> restoreAvatar(throwable));
    }

    public void loadCurrentUser() {
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onUserLoaded);
    }

    /**
     * Used as the completion callback of the feature load in onStart, so it filters and shows the
     * last list stored by setAllFeatures.
     */
    private void refreshFeatures() {
        visibleFeatures = HomeFeatureManager.takeVisibleFeatures(workspace.id, allFeatures);
        view.showFeatures(allFeatures, visibleFeatures);
    }

    private void onUserLoaded(User user) throws Exception {
        setCurrentUser(user);
        view.showUserInfo(user);
    }

    /**
     * Called once per emitted list; each call replaces the stored reference, and nothing reaches
     * the view until the load completes.
     */
    private void setAllFeatures(List list) throws Exception {
        allFeatures = list;
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable.getMessage(), throwable);
    }

    void loadOrganization(String organizationId) {
        organizationLogic
                .getOrganizationOrFirst(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::replaceWorkspace);
    }

    /**
     * Wraps the organization in a Workspace and replaces every known entry with the same id. When
     * no entry matches, nothing is added, and the current workspace field is never touched here.
     */
    private void replaceWorkspace(Organization orign) throws Exception {
        if (workspaces == null) {
            return;
        }
        Workspace workspace = new Workspace(orign);
        for (int i = 0; i < workspaces.size(); i++) {
            if (Objects.equals(workspace.id, workspaces.get(i).id)) {
                workspaces.set(i, workspace);
            }
        }
    }

    /**
     * Does nothing when the selected workspace has the same id as the current one. Otherwise it
     * records the visit, saves the new workspace and tells the view its position in the known
     * list.
     */
    void switchWorkspace(Workspace selectedWorkspace) {
        if (this.workspace == null || !Objects.equals(selectedWorkspace.id, this.workspace.id)) {
            this.workspace = selectedWorkspace;
            // getLastWorkspaceId is read before saveLastWorkspace runs, so the visit is marked for
            // the previously saved workspace id; the result is subscribed to but not awaited.
            organizationLogic.markOrganizationVisitor(OrganizationLogic.getLastWorkspaceId(), session.getUserId()).subscribe();
            organizationLogic.saveLastWorkspace(selectedWorkspace);
            // Stays -1 when workspaces is null or holds no match. Because the loop does not break,
            // the last match wins: for ids [x, y, z] selecting y gives 1.
            int index = -1;
            if (workspaces != null) {
                for (int i = 0; i < workspaces.size(); i++) {
                    if (Objects.equals(workspaces.get(i).id, selectedWorkspace.id)) {
                        index = i;
                    }
                }
            }
            view.selectWorkspaceIndex(index);
        }
    }

    /**
     * A null list is ignored completely. Otherwise the known list is replaced, and the current
     * workspace becomes whatever IterableKt.findFirst returns for an entry whose id equals orgId.
     */
    void updateWorkspaces(List<Workspace> allWorkspaces, String orgId) {
        if (allWorkspaces != null) {
            workspaces = allWorkspaces;
            workspace = IterableKt.findFirst(allWorkspaces, workspace -> isSameWorkspace(orgId, workspace));
        }
    }

    private static Boolean isSameWorkspace(String orgId, Workspace ws) {
        return Objects.equals(ws.id, orgId);
    }

    public void setStarProjectTag(ProjectTag starProjectTag) {
        this.starProjectTag = starProjectTag;
    }

    public void setCurrentUser(User user) {
        this.currentUser = user;
    }

    /**
     * A null list leaves everything unchanged. Refilling in place keeps the same list object, and
     * filtering needs a non-null current workspace.
     */
    void updateFeatures(List<Feature> featureList) {
        if (featureList != null) {
            allFeatures.clear();
            allFeatures.addAll(featureList);
            visibleFeatures = HomeFeatureManager.takeVisibleFeatures(workspace.id, allFeatures);
            view.showFeatures(allFeatures, visibleFeatures);
        }
    }

    public void updateStarProjectTag(ProjectTag tag) {
        // Copies the star state and starred object id only when the incoming tag has the same id;
        // tags with other ids are ignored.
        if (starProjectTag.get_id().equals(tag.get_id())) {
            starProjectTag.setStar(tag.isStar());
            starProjectTag.setStarredObjectId(tag.getStarredObjectId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // True only when a workspace and its organization exist and the organization's role level
        // is not a managed role id.
        view.setCanManage(workspace != null
                && workspace.org != null
                && !RolePermissions.isManagedRoleId(workspace.org.getRoleLevel()));
        view.setEditAccountEnabled(DefaultAppSettingProvider.getInstance().getSetting().editAccount);
        loadCurrentUser();
        loadNotifications();
        // Without a workspace, no features are loaded and the view keeps its current feature
        // display.
        if (workspace != null) {
            featureRepository.loadFeatureList(workspace.id, true)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::setAllFeatures, HomePresenter::logError, this::refreshFeatures);
        }
    }

    /**
     * Types that match no branch are ignored. Organization and project features dereference
     * workspace.org, so they need a current workspace with an organization.
     */
    void openFeature(Feature feature, Context context) {
        if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
            String featureUrl = feature.url;
            // URLs in the app's own scheme go to the deep-link handler with the organization's id
            // and name; any other URL is opened by FeatureLauncher.
            if (ProjectGroup.isLanvazaScheme(featureUrl)) {
                DeepLinkHandler.startViewIntent(context, featureUrl, workspace.org.get_id(), workspace.org.getName());
            } else {
                FeatureLauncher launcher = new FeatureLauncher(context);
                launcher.open(feature, workspace.org);
            }
        } else if ("TYPE_PROJECT_FEATURE".equals(feature.featureType)) {
            ProjectsWithCategoryActivity.start2(context, starProjectTag, workspace.org);
        } else if ("TYPE_ME_FEATURE".equals(feature.featureType)) {
            MeActivity.launch(context);
        } else if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
            InboxActivity.launch(context);
        } else if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
            ChatMessageActivity.launch(context);
        } else if ("TYPE_CALENDAR_FEATURE".equals(feature.featureType)) {
            CalendarActivity.launch(context);
        } else if ("TYPE_VIDEO_MEETING".equals(feature.featureType)) {
            MeetingEntranceActivity.start(context, workspace.id);
        } else if ("TYPE_HISTORY".equals(feature.featureType)) {
            HistoryActivity.launch(context);
        } else if ("TYPE_TODO".equals(feature.featureType)) {
            TodoListActivity.launch(context);
        }
    }

    public void loadNotifications() {
        session.fetchCrossNotify()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showCrossNotify);
    }

    private void onAccountSaved(AccountInfo accountInfo) throws Exception {
        view.dismissLoading();
    }

    @Override
    public void uploadFailed(String fname) {
        if (currentUser != null) {
            view.setAvatarUrl(currentUser.getAvatarUrl());
        }
        view.dismissLoading();
    }

    @Override
    public void uploadProgress(float progress, long total, long size) {
        // Turns the fraction into a truncated percentage: 0.456 gives 45.6, which the int cast
        // makes 45, shown as "45%".
        view.showUploadProgress((int) (progress * 100) + "%");
    }

    @Override
    public void uploadSuc(String fname, FileUploadResponse fileUploadResponse, String cloudType) {
        Analytics.newEvent()
                .putResource(R.string.a_event_member, R.string.a_evalue_avatar)
                .put(R.string.a_eprop_category, cloudType)
                .track(R.string.a_ename_upload_avatar);
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(user -> onAvatarUploaded(fileUploadResponse, user), this::restoreAvatar);
    }
}
