/*
 * Gives the display data for a team. The icon comes from the first comma-separated entry of the
 * team's own style, or of the nearest ancestor that has one, and that name is matched
 * case-insensitively against a fixed table of style names. The member count appears only when the
 * app setting allows it, and the size of the loaded member list is preferred over the stored
 * count.
 */
package team.icon

import androidx.annotation.DrawableRes
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.lanvaza.R
import com.lanvaza.model.AppSetting
import com.lanvaza.model.Team

class TeamIconResolver(private val source: Team) {

    /**
     * Read through the provider on every access, so a changed setting takes effect on the next
     * getMemberCount call.
     */
    private val appSetting: AppSetting
        get() = DefaultAppSettingProvider.getInstance().setting

    /**
     * Example: the style "icon-team-bus,red" splits into ["icon-team-bus","red"] and yields
     * "icon-team-bus". A null or blank style, or one that starts with a comma, yields "", which
     * sends the search up to the parents.
     */
    private fun resolveStyle(): String = source.style.run {
        if (isNullOrBlank())
            ""
        else
            this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(0).orEmpty()
    }.run {
        var resolvedStyle = this
        var ancestor = source.parent
        // Climbs one parent at a time until a non-blank style is found or the chain ends; a team
        // with no styled ancestor gives "".
        while (resolvedStyle.isBlank() && ancestor != null) {
            resolvedStyle = ancestor.style.run {
                // A parent with no style keeps resolvedStyle blank, so the loop moves on to that parent's
                // parent.
                if (isNullOrBlank())
                    resolvedStyle
                else
                    this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(0).orEmpty()
            }
            ancestor = ancestor.parent
        }
        resolvedStyle
    }

    /**
     * 优先展示自身的icon，如果自身未设置，使用父级的icon显示
     */
    @DrawableRes
    fun getIconResId(): Int = getIconResource(resolveStyle())

    /**
     * Null when the setting hides counts; otherwise the size of hasMembers, or membersCount when
     * hasMembers is null.
     */
    fun getMemberCount(): Int? = if (appSetting.showMemberCount)
        (source.hasMembers?.size ?: source.membersCount)
    else
        null

    fun getName(): String = source.name

    companion object {

        private const val TEAM_STYLE_BRIEFCASE = "icon-team-briefcase"
        private const val TEAM_STYLE_MEDAL = "icon-team-medal"
        private const val TEAM_STYLE_BUILDING = "icon-team-building"
        private const val TEAM_STYLE_TIE = "icon-team-tie"
        private const val TEAM_STYLE_CAMERA = "icon-team-camera"
        private const val TEAM_STYLE_COMPASS = "icon-team-compass"
        private const val TEAM_STYLE_GRAPH = "icon-team-graph"
        private const val TEAM_STYLE_FLAG = "icon-team-flag"
        private const val TEAM_STYLE_LOCATION = "icon-team-location"
        private const val TEAM_STYLE_LOUDSPEAKER = "icon-team-loudspeaker"
        private const val TEAM_STYLE_BULB = "icon-team-bulb"
        private const val TEAM_STYLE_STAMP = "icon-team-stamp"
        private const val TEAM_STYLE_NOTEBOOK = "icon-team-notebook"
        private const val TEAM_STYLE_PEN = "icon-team-pen"
        private const val TEAM_STYLE_BUS = "icon-team-bus"
        private const val TEAM_STYLE_CALCULATOR = "icon-team-calculator"
        private const val TEAM_STYLE_TALK = "icon-team-talk"
        private const val TEAM_STYLE_TERMINAL = "icon-team-terminal"

        /**
         * Every key is lower case, which matches the lowercase() applied in getIconResource.
         */
        private val iconResourceMap: HashMap<String, Int> = hashMapOf(
                TEAM_STYLE_TIE to R.drawable.ic_team_tie,
                TEAM_STYLE_STAMP to R.drawable.ic_team_stamp,
                TEAM_STYLE_TERMINAL to R.drawable.ic_team_terminal,
                TEAM_STYLE_NOTEBOOK to R.drawable.ic_team_notebook,
                TEAM_STYLE_FLAG to R.drawable.ic_team_flag,
                TEAM_STYLE_LOCATION to R.drawable.ic_team_location,
                TEAM_STYLE_LOUDSPEAKER to R.drawable.ic_team_loudspeaker,
                TEAM_STYLE_BULB to R.drawable.ic_team_bulb,
                TEAM_STYLE_COMPASS to R.drawable.ic_team_compass,
                TEAM_STYLE_BRIEFCASE to R.drawable.ic_team_briefcase,
                TEAM_STYLE_PEN to R.drawable.ic_team_pen,
                TEAM_STYLE_GRAPH to R.drawable.ic_team_graph,
                TEAM_STYLE_TALK to R.drawable.ic_team_talk,
                TEAM_STYLE_CAMERA to R.drawable.ic_team_camera,
                TEAM_STYLE_BUILDING to R.drawable.ic_team_building,
                TEAM_STYLE_BUS to R.drawable.ic_team_bus,
                TEAM_STYLE_CALCULATOR to R.drawable.ic_team_calculator,
                TEAM_STYLE_MEDAL to R.drawable.ic_team_medal
        )

        /**
         * "Icon-Team-Bus" lowercases to a match. "" or an unlisted name misses and returns the
         * value of the last entry in HashMap iteration order, which follows hashing rather than
         * the order the entries are written above.
         */
        @DrawableRes
        fun getIconResource(iconName: String): Int = iconResourceMap[iconName.lowercase()]
                ?: iconResourceMap.entries.last().value!!
    }
}
