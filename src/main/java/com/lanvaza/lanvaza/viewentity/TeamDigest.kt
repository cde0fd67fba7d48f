/*
 * Wraps a Team for display, giving its name, an optional member count and a drawable for its icon.
 * The icon is found in two steps: resolveIconStyle picks a style name from the team or its
 * ancestors, then the companion's map turns that name into a drawable, with a fallback for unknown
 * names. Whether a member count is shown depends on the app setting, which is read fresh from
 * AppSettingAgent on each call.
 */
package com.lanvaza.lanvaza.viewentity

import androidx.annotation.DrawableRes
import com.lanvaza.model.AppSetting
import com.lanvaza.model.Team
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.agent.AppSettingAgent

class TeamDigest(private val source: Team) {
    private val currentAppSetting: AppSetting
        get() = AppSettingAgent.getInstance().setting

    // First style entry of the team, falling back to the nearest ancestor that has one.
    private fun resolveIconStyle(): String {
        // For "icon-team-pen,blue" this gives "icon-team-pen". A null or blank style, or a leading
        // comma, leaves it empty, so the walk through the parents runs.
        var iconStyle = source.style?.takeIf(String::isNotBlank)?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.getOrNull(0)?.orEmpty().orEmpty()

        var parent: Team.ParentTeam? = source.parent
        while (iconStyle.isBlank() && parent != null) {
            parent.style?.takeIf(String::isNotBlank)?.let { style ->
                iconStyle = style.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(0).orEmpty()
            }
            parent = parent.parent
        }

        return iconStyle
    }

    @DrawableRes
    fun iconResId(): Int {
        val iconStyle = resolveIconStyle()
        return iconResIdFor(iconStyle)
    }

    fun memberCount(): Int? =
            if (currentAppSetting.showMemberCount) source.hasMembers?.size ?: source.membersCount else null

    fun name(): String = source.name

    companion object {
        private val iconNameResourceMap = hashMapOf(
                "icon-team-tie" to R.drawable.ic_login_logo_team_tie,
                "icon-team-stamp" to R.drawable.ic_login_logo_team_stamp,
                "icon-team-terminal" to R.drawable.ic_login_logo_team_terminal,
                "icon-team-notebook" to R.drawable.ic_login_logo_team_notebook,
                "icon-team-flag" to R.drawable.ic_login_logo_team_flag,
                "icon-team-location" to R.drawable.ic_login_logo_team_location,
                "icon-team-loudspeaker" to R.drawable.ic_login_logo_team_loudspeaker,
                "icon-team-bulb" to R.drawable.ic_login_logo_team_bulb,
                "icon-team-compass" to R.drawable.ic_login_logo_team_compass,
                "icon-team-briefcase" to R.drawable.ic_login_logo_team_briefcase,
                "icon-team-pen" to R.drawable.ic_login_logo_team_pen,
                "icon-team-graph" to R.drawable.ic_login_logo_team_graph,
                "icon-team-talk" to R.drawable.ic_login_logo_team_talk,
                "icon-team-camera" to R.drawable.ic_login_logo_team_camera,
                "icon-team-building" to R.drawable.ic_login_logo_team_building,
                "icon-team-bus" to R.drawable.ic_login_logo_team_bus,
                "icon-team-calculator" to R.drawable.ic_login_logo_team_calculator,
                "icon-team-medal" to R.drawable.ic_login_logo_team_medal
        )

        fun iconResIdFor(iconName: String): Int = iconNameResourceMap.let {
            // The name is matched case-insensitively. An unknown or empty name falls back to the
            // first entry in the HashMap's iteration order, which may not be the first one listed.
            it[iconName.lowercase()] ?: it.entries.first().value!!
        }
    }
}
