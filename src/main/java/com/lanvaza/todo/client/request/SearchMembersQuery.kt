/*
 * Carries member search filters, paging and team options.
 */
package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName
import com.lanvaza.model.Team

/**
 * Only query is renamed (to q) and defaulted; other JSON keys keep their Kotlin names.
 */
data class SearchMembersQuery(
    val organizationId: String?,
    @field:SerializedName("q") val query: String? = "",
    val pageToken: String?,
    val pageSize: String?,
    val userIds: List<String>?,
    val teamIds: List<String>?,
    val withJoinedTeams: Team?,
    val filter: String?
)
