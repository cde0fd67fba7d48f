/*
 * Maps an origin string, and a feature's type (plus, for organization features, its URL), to
 * string resource IDs for titles, and checks whether an organization's role grants one permission.
 * A single shared instance is held in a static field and the class keeps no other state. Each
 * method treats a null argument the same as an unknown value: it returns the fallback resource or
 * false.
 */
package com.lanvaza.lanvaza.home.project;

import androidx.annotation.StringRes;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;

import app.core.ProjectGroup;

import kotlin.collections.ArraysKt;

public final class ProjectTitleResolver {
    /**
     * Single shared instance; the private constructor below stops other code from creating more.
     */
    public static final ProjectTitleResolver instance = new ProjectTitleResolver();

    private ProjectTitleResolver() {
    }

    @StringRes
    public final int originTitleRes(String origin) {
        // A null or unrecognised origin falls through to a_control_none.
        if (origin != null) {
            switch (origin) {
                case "ORIGIN_HOME_NAVIGATION":
                    return R.string.a_control_navigation_bar_button_item;
                case "ORIGIN_EXPLORE_TEMPLATE_LIST":
                    return R.string.a_control_explore_templates;
                case "ORIGIN_PROJECTS_I_FOLLOWED_LIST":
                    return R.string.a_control_followed;
                default:
                    break;
            }
        }

        return R.string.a_control_none;
    }

    @StringRes
    public final int featureTitleRes(Feature feature) {
        String featureType;
        if (feature != null) {
            featureType = feature.featureType;
        } else {
            featureType = null;
        }

        // A null feature or a feature with a null type gives a_category_none, the same as an
        // unknown type.
        if (featureType != null) {
            switch (featureType) {
                case "TYPE_INBOX_FEATURE":
                    return R.string.a_category_notifications;
                case "TYPE_CALENDAR_FEATURE":
                    return R.string.a_category_calendar;
                case "TYPE_VIDEO_MEETING":
                    return R.string.a_category_video_meetings;
                case "TYPE_CHAT_FEATURE":
                    return R.string.a_category_chat;
                case "TYPE_HISTORY":
                    return R.string.a_category_recently_viewed;
                case "TYPE_ME_FEATURE":
                    return R.string.a_category_me;
                case "TYPE_ORG_FEATURE":
                    // Organization features are told apart by URL, checked in the order members,
                    // project board, analytics, dashboard; the first match wins, and no match
                    // gives a_category_none.
                    if (ProjectGroup.isOrganizationMembersUrl(feature.url)) {
                        return R.string.a_category_members;
                    }

                    if (ProjectGroup.isProjectBoardUrl(feature.url)) {
                        return R.string.a_category_project_board;
                    } else if (ProjectGroup.isAnalyticsUrl(feature.url)) {
                        return R.string.a_category_analysis;
                    } else {
                        return ProjectGroup.isDashboardUrl(feature.url) ? R.string.a_category_statistics : R.string.a_category_none;
                    }
                case "TYPE_PROJECT_FEATURE":
                    return R.string.a_category_projects;
                default:
                    return R.string.a_category_none;
            }
        } else {
            return R.string.a_category_none;
        }
    }

    public final boolean hasMemberPostPermission(Organization organization) {
        Role role;
        if (organization != null) {
            role = organization.getRole();
        } else {
            role = null;
        }

        if (role != null) {
            String[] permissions = role.getPermissions();
            if (permissions != null) {
                // True only when organization, role and permissions are all non-null and the array
                // holds exactly "organization.post.member"; any missing link gives false.
                return ArraysKt.contains(permissions, "organization.post.member");
            }
        }

        return false;
    }
}
