package team.icon

import androidx.annotation.DrawableRes
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.model.AppSetting
import com.lanvaza.model.Team

class TeamIconResolver(private val source: Team) {

    /**
     * Read from the provider on every access, so a changed setting applies without a new resolver.
     */
    private val appSetting: AppSetting
        get() = DefaultAppSettingProvider.getInstance().setting

    /**
     * Only the first comma-separated token counts, e.g. "icon-team-bus,icon-team-pen" gives
     * "icon-team-bus".
     */
    private fun resolveStyle(): String = source.style.run {
        if (isNullOrBlank())
            ""
        else
            this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(0).orEmpty()
    }.run {
        // Climbs the parent chain until a non-blank style is found; the result is still blank when
        // no ancestor has one.
        var temp = this
        var tempTeam = source.parent
        while (temp.isBlank() && tempTeam != null) {
            temp = tempTeam.style.run {
                // A parent with no style keeps temp blank, so the loop moves on to that parent's
                // parent.
                if (isNullOrBlank())
                    temp
                else
                    this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrNull(0).orEmpty()
            }
            tempTeam = tempTeam.parent
        }
        temp
    }

    /**
     * 优先展示自身的icon，如果自身未设置，使用父级的icon显示
     */
    @DrawableRes
    fun getIconResId(): Int = getIconResource(resolveStyle())

    /**
     * Null when member counts are hidden; otherwise the size of hasMembers is preferred over
     * membersCount.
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

        private val iconResourceMap: HashMap<String, Int> = hashMapOf(
                TEAM_STYLE_TIE to 2131231832,
                TEAM_STYLE_STAMP to 2131231829,
                TEAM_STYLE_TERMINAL to 2131231831,
                TEAM_STYLE_NOTEBOOK to 2131231826,
                TEAM_STYLE_FLAG to 2131231820,
                TEAM_STYLE_LOCATION to 2131231822,
                TEAM_STYLE_LOUDSPEAKER to 2131231823,
                TEAM_STYLE_BULB to 2131231815,
                TEAM_STYLE_COMPASS to 2131231819,
                TEAM_STYLE_BRIEFCASE to 2131231813,
                TEAM_STYLE_PEN to 2131231827,
                TEAM_STYLE_GRAPH to 2131231821,
                TEAM_STYLE_TALK to 2131231830,
                TEAM_STYLE_CAMERA to 2131231818,
                TEAM_STYLE_BUILDING to 2131231814,
                TEAM_STYLE_BUS to 2131231816,
                TEAM_STYLE_CALCULATOR to 2131231817,
                TEAM_STYLE_MEDAL to 2131231824
        )

        /**
         * Matching ignores case because every key is lowercase; an unknown or blank name falls
         * back to an entry of the map instead of failing.
         */
        @DrawableRes
        fun getIconResource(iconName: String): Int = iconResourceMap[iconName.lowercase()]
                ?: iconResourceMap.entries.last().value!!
    }
}
