/*
 * Stateless lookups used through the shared instance. One maps a screen-origin string to a title
 * string resource. One maps a Feature to a title resource by its type, and for organization
 * features also by its URL. One tests an organization role's permissions. Each method falls back
 * to a fixed default instead of failing on null or unknown input.
 */
package com.lanvaza.lanvaza.home.project;

import androidx.annotation.StringRes;

import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.R;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;

@Metadata
public final class BusinessUtil {

    private BusinessUtil() {
    }

    /**
     * Switches on hashCode and then confirms with equals, as a string switch does, because
     * different strings can share a hash. Null or any unlisted origin yields cmd_create; for
     * example "ORIGIN_EXPLORE_TEMPLATE_LIST" gives template_preview.
     */
    @StringRes
    public final int getOriginTitleRes(String origin) {
        if (origin != null) {
            switch (origin.hashCode()) {
                case -1872307621:
                    if (origin.equals("ORIGIN_HOME_NAVIGATION")) {
                        return R.string.template_explore;
                    }
                    break;
                case -993568738:
                    if (origin.equals("ORIGIN_EXPLORE_TEMPLATE_LIST")) {
                        return R.string.template_preview;
                    }
                    break;
                case 161336107:
                    if (origin.equals("ORIGIN_PROJECTS_I_FOLLOWED_LIST")) {
                        return R.string.cmd_follow;
                    }
                    break;
            }
        }
        return R.string.cmd_create;
    }

    /**
     * Starts from home_tab_no_name and keeps it when the feature is null, when its featureType is
     * null, or when the type is unlisted.
     */
    @StringRes
    public final int getFeatureTitleRes(Feature feature) {
        int titleRes = R.string.home_tab_no_name;
        String featureType = feature != null ? feature.featureType : null;
        if (featureType != null) {
            switch (featureType) {
                case "TYPE_ME_FEATURE": {
                    titleRes = R.string.lanvaza_work_text;
                    break;
                }
                case "TYPE_ORG_FEATURE": {
                    // The URL checks run in this order and the first match wins; an organization
                    // URL that matches none of them keeps the default title.
                    if (ProjectLogic.isOrganizationMembersUrl(feature.url)) {
                        titleRes = R.string.messagelist_contact;
                    } else if (ProjectLogic.isOrganizationProjectBoardUrl(feature.url)) {
                        titleRes = R.string.title_org_project_board;
                    } else if (ProjectLogic.isOrganizationAnalyticsUrl(feature.url)) {
                        titleRes = R.string.organization_nav_data;
                    } else if (ProjectLogic.isOrganizationDashboardUrl(feature.url)) {
                        titleRes = R.string.task_status_dashboard;
                    }
                    break;
                }
                case "TYPE_PROJECT_FEATURE": {
                    titleRes = R.string.trend_projects;
                    break;
                }
                case "TYPE_CHAT_FEATURE": {
                    titleRes = R.string.message_list_group;
                    break;
                }
                case "TYPE_CALENDAR_FEATURE": {
                    titleRes = R.string.app_agenda_name;
                    break;
                }
                case "TYPE_VIDEO_MEETING": {
                    titleRes = R.string.vc_home_title;
                    break;
                }
                case "TYPE_INBOX_FEATURE":{
                    titleRes = R.string.title_top_inbox_action;
                    break;
                }
                case "TYPE_HISTORY":{
                    titleRes = R.string.open_from_recent_text;
                    break;
                }
            }
        }
        return titleRes;
    }

    public final boolean hasMemberPostPermission(Organization organization) {
        // Returns false if the organization, its role or the role's permission array is null.
        // Otherwise it returns true only when the array holds an exact "organization.post.member"
        // entry.
        if (organization != null) {
            Role role = organization.getRole();
            if (role != null) {
                String[] permissions = role.getPermissions();
                if (permissions != null) {
                    return ArraysKt.contains(permissions, "organization.post.member");
                }
            }
        }
        return false;
    }

    /**
     * Sole instance: the constructor is private, so callers reach these methods through this
     * field.
     */
    public static final BusinessUtil instance = new BusinessUtil();

}
