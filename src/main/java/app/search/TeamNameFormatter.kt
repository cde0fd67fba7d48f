/*
 * Joins a member's team names with " - ", or returns null when the team list is null or empty.
 */
package app.search

import com.lanvaza.model.Member
import com.lanvaza.model.Team

object TeamNameFormatter {
    fun getTeamNames(member: Member): String? {
        val teams: List<Team>? = member.teams
        return if (teams != null && !teams.isEmpty()) {
            member.teams.map {
                it.name
            }.joinToString(" - ")
        } else null
    }
}
