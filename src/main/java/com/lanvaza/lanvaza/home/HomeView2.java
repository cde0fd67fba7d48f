/*
 * Callbacks through which the home presenter pushes state to the home screen: the user, workspaces
 * and tabs, badge and chat counts, join results and dialogs.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.Feature;
import com.lanvaza.model.User;
import com.lanvaza.model.Workspace;

import java.util.List;

public interface HomeView2 extends BaseView {
    void updateBadgeCounts(int badgeCounts, boolean showAnimation);
    void updateInboxBadge(User.Badge badge);
    void updateInboxFeature(int inboxCount, int inboxIndex, boolean showAnimation);
    void showBadge(User.Badge badge);
    void onNotificationEvent(UpgradeVersionInfo info);
    void showError(Throwable throwable);
    void showEmptyGroupChat();
    void updateUser(User user);
    void updateFeatures(Workspace workspace, List<Feature> features);
    void updateWorkspaceView(Workspace workspace);
    /**
     * HomePresenter2 passes true with the org id when the org is not found, and false with an
     * empty string after features load.
     */
    void setOrganizationState(boolean isVisible, String orgId);
    void refreshWorkspaceView(Workspace workspace);
    void showChatFeature();
    void showNotLoggedIn();
    /**
     * title receives the chat tab's index from indexOfFeature.
     */
    void updateChatFeature(int chatCount, int title, boolean showAnimation);
    /**
     * title receives the me tab's index.
     */
    void updateMeFeature(int meCount, int title);
    void updateWorkspaces(Workspace workspace, List<Workspace> workspaces);
    void initViews();
    void setLoadingState(boolean visible);
    void showNoWorkspace();
    void refreshMenu();
    void showJoinResult(String id, String type);
    void showAnniversaryDialog();
    void showCrossNotify(CrossNotify crossNotify);
}
