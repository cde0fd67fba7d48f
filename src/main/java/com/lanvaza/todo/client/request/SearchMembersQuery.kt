package com.lanvaza.todo.client.request

import a4.c_2
import com.lanvaza.model.Team

/**
 * Every field is nullable; only query is annotated and only query has a default.
 */
data class SearchMembersQuery(
    val organizationId: String?,
    @field:c_2("q") val query: String? = "",
    val pageToken: String?,
    val pageSize: String?,
    val userIds: List<String>?,
    val teamIds: List<String>?,
    val withJoinedTeams: Team?,
    val filter: String?
)
