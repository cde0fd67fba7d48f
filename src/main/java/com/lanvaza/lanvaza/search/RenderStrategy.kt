/*
 * Joins a member's team names with " - ", for example "A - B"; null or empty teams give null.
 */
package com.lanvaza.lanvaza.search

import com.lanvaza.model.Member

object RenderStrategy {

    fun joinTeamNames(member: Member): String? {
        return if (member.teams == null || member.teams.isEmpty()) {
            null
        } else member.teams.map { it.name }.joinToString(" - ")
    }
}
