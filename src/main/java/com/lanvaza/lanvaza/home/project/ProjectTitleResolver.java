package com.lanvaza.lanvaza.home.project;

import androidx.annotation.StringRes;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;

import app.core.ProjectGroup;

import kotlin.collections.ArraysKt;

/**
 * Stateless singleton that maps a screen origin or a feature to a title string resource. Use the
 * shared instance.
 */
public final class ProjectTitleResolver {
    public static final ProjectTitleResolver instance = new ProjectTitleResolver();

    private ProjectTitleResolver() {
    }

    /**
     * A null origin or any origin not listed here falls back to the default title resource.
     */
    @StringRes
    public final int originTitleRes(String origin) {
        if (origin != null) {
            switch (origin) {
                case "ORIGIN_HOME_NAVIGATION":
                    return 2131821046;
                case "ORIGIN_EXPLORE_TEMPLATE_LIST":
                    return 2131821021;
                case "ORIGIN_PROJECTS_I_FOLLOWED_LIST":
                    return 2131821025;
                default:
                    break;
            }
        }

        return 2131821047;
    }

    /**
     * A null feature, a null feature type and an unknown type all get the same fallback resource.
     */
    @StringRes
    public final int featureTitleRes(Feature feature) {
        String featureType;
        if (feature != null) {
            featureType = feature.featureType;
        } else {
            featureType = null;
        }

        if (featureType != null) {
            switch (featureType) {
                case "TYPE_INBOX_FEATURE":
                    return 2131820942;
                case "TYPE_CALENDAR_FEATURE":
                    return 2131820903;
                case "TYPE_VIDEO_MEETING":
                    return 2131820983;
                case "TYPE_CHAT_FEATURE":
                    return 2131820905;
                case "TYPE_HISTORY":
                    return 2131820963;
                case "TYPE_ME_FEATURE":
                    return 2131820936;
                // Organization features share one type, so the URL decides the title. Members is
                // checked first, then board, analytics and dashboard. Any other URL gets the
                // fallback.
                case "TYPE_ORG_FEATURE":
                    if (ProjectGroup.isOrganizationMembersUrl(feature.url)) {
                        return 2131820938;
                    }

                    if (ProjectGroup.isProjectBoardUrl(feature.url)) {
                        return 2131820954;
                    } else if (ProjectGroup.isAnalyticsUrl(feature.url)) {
                        return 2131820897;
                    } else {
                        return ProjectGroup.isDashboardUrl(feature.url) ? 2131820969 : 2131820940;
                    }
                case "TYPE_PROJECT_FEATURE":
                    return 2131820955;
                default:
                    return 2131820940;
            }
        } else {
            return 2131820940;
        }
    }

    /**
     * True only when the role's permission array contains the member-post permission. A null
     * organization, role or array means false.
     */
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
                return ArraysKt.contains(permissions, "organization.post.member");
            }
        }

        return false;
    }
}
