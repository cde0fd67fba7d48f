/*
 * Turns a navigation Feature into the Fragment that shows it, using the workspace and project tag
 * as arguments. Organization features are routed by URL to a built-in screen and fall back to a
 * web view. All other features are routed by featureType, and an unknown type yields null, which
 * callers must handle.
 */
package com.lanvaza.lanvaza.home;

import androidx.fragment.app.Fragment;

import com.lanvaza.flutter.FlutterPage;
import com.lanvaza.flutter.FlutterRouter;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.meeting.entrance.MeetingEntranceFragment;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.calendar.CalendarFragment;
import app.message.list.MessageListFragment;
import app.history.HistoryFragment;
import com.lanvaza.lanvaza.home.project.ProjectGroupFragment;
import app.webview.WebViewFragment;
import app.tasks.MainTabsFragment;
import com.lanvaza.lanvaza.member.NewMemberFragment;
import app.notification.InboxFragment;
import report.OrgStatisticsFragment;
import com.lanvaza.lanvaza.organization.report.ReportListFragment;
import app.bridge.FeatureLauncher;
import app.projectmanager.ProjectManagerFragment;
import app.common.Analytics;
import com.lanvaza.todo.R;
import com.lanvaza.todo.ui.list.TodoListFragment;

import java.util.HashMap;
import java.util.Map;

public class CustomNavigationFragmentFactory {
    public static Fragment createFragment(Feature feature, Workspace workspace, ProjectTag projectTag) {
        Fragment fragment = null;
        // Organization features need workspace.org to be non-null. The URL checks run in order,
        // and the first match wins.
        if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
            if (ProjectLogic.isOrganizationDashboardUrl(feature.url)) {
                fragment = OrgStatisticsFragment.newInstance(workspace.org.get_id(),
                        workspace.org.getName(), true);
            } else if (ProjectLogic.isOrganizationAnalyticsUrl(feature.url)) {
                fragment = ReportListFragment.newInstance(workspace.org.get_id(), true);
            } else if (ProjectLogic.isOrganizationMembersUrl(feature.url)) {
                fragment = NewMemberFragment.newInstance(workspace.org.get_id(), true);
            } else if (ProjectLogic.isOrganizationProjectBoardUrl(feature.url)) {
                fragment = ProjectManagerFragment.newInstance(workspace.org.get_id(), true);
            } else {
                // Any other organization URL has its parameters filled in from the organization
                // and opens in a web view titled with the feature name.
                String tiped = FeatureLauncher.replaceParams(feature.url, workspace.org);
                fragment = WebViewFragment.newInstance(feature.name, tiped);
            }
        } else {
            // featureType must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (feature.featureType) {
                case "TYPE_HISTORY":
                    fragment = HistoryFragment.newInstance();
                    break;
                case "TYPE_TODO":
                    fragment = TodoListFragment.newInstance(workspace.id);
                    break;
                case "TYPE_CALENDAR_FEATURE":
                    fragment = CalendarFragment.newInstance();
                    break;
                case "TYPE_PROJECT_FEATURE": {
                    // Organizations with project categories open the project group list only when
                    // categories are enabled, recording an analytics event first; otherwise they
                    // get the expired screen. Organizations without project categories go straight
                    // to the project group list.
                    boolean hasProjectCategories = OrganizationLogic.hasProjectCategories(workspace.org);
                    if (hasProjectCategories) {
                        boolean categoryEnabled = OrganizationLogic.isCategoryEnabled(workspace.org);
                        if (categoryEnabled) {
                            Analytics.EventBuilder builder = Analytics.newEvent();
                            builder.putResource(R.string.a_eprop_app, R.string.a_control_side_bar);
                            builder.putResource(R.string.a_eprop_template_id, R.string.text_project_select_fragment_4eb);
                            // The event category comes from the organization's role level through
                            // getRoleLevelTitleRes.
                            builder.putResource(R.string.a_eprop_category, getRoleLevelTitleRes(workspace.org));
                            builder.track(R.string.a_event_open_view_history_settings);
                            fragment = ProjectGroupFragment.newInstance(projectTag, workspace.org);
                        } else {
                            fragment = OrgExpiredFragment.newInstance(workspace.org);
                        }
                    } else {
                        fragment = ProjectGroupFragment.newInstance(projectTag, workspace.org);
                    }
                    break;
                }
                case "TYPE_INBOX_FEATURE":
                    fragment = InboxFragment.newInstance();
                    break;
                case "TYPE_ME_FEATURE":
                    fragment = MainTabsFragment.create();
                    break;
                case "TYPE_PAN": {
                    Map<String, Object> params = new HashMap<>();
                    params.put("isTabBar", true);
                    fragment = FlutterRouter.createFragment(FlutterPage.DRIVE_HOME, params);
                    break;
                }
                case "TYPE_CHAT_FEATURE":
                    fragment = MessageListFragment.newInstance();
                    break;
                case "TYPE_VIDEO_MEETING": {
                    fragment = MeetingEntranceFragment.Companion.newInstance(workspace.id);
                    break;
                }
                default:
                    break;
            }
        }
        return fragment;
    }

    /**
     * Maps the organization's role level to an analytics category string. Levels "1" and "2" each
     * get their own resource, while a null organization or any other level gets the default.
     * getRoleLevel must not return null, because the switch would throw.
     */
    private static int getRoleLevelTitleRes(Organization organization) {
        if (organization == null) {
            return R.string.a_category_login_phone_email;
        }
        switch (organization.getRoleLevel()) {
            case "1":
                return R.string.a_category_International;
            case "2":
                return R.string.a_category_others;
            default:
                return R.string.a_category_login_phone_email;
        }
    }
}
