package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanvaza.model.Team
import team.icon.TeamIconResolver

/**
 * Image view that shows the icon TeamIconResolver picks for a team.
 */
class TeamIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defaultStyleAttr) {

    fun setTeamIcon(team: Team) {
        // The resolver is built on every call, so changes to the team show on the next call.
        val iconResolver = TeamIconResolver(team)
        setImageResource(iconResolver.getIconResId())
    }

    /**
     * A workspace team carries only its own style, so that style alone picks the icon.
     */
    fun setTeamIcon(team: com.lanvaza.thoughts.model.Team) {
        setTeamIcon(Team().apply { style = team.style })
    }

}
