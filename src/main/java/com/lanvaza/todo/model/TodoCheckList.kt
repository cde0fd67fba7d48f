/*
 * Holds one checklist's serializable fields, each nullable with a null default, so a list can be
 * built from any subset of them. The item count is kept as a string and checked through
 * isEmptyCount.
 */
package com.lanvaza.todo.model

import java.io.Serializable

data class TodoCheckList(
    val id: Long? = null,
    val name: String? = null,
    val nameI18n: String? = null,
    val description: String? = null,
    val color: String? = null,
    val icon: String? = null,
    val projectId: Long? = null,
    val orgId: String? = null,
    val creatorId: String? = null,
    var modifierId: String? = null,
    val gmtCreate: String? = null,
    val gmtModified: String? = null,
    var backgroundColor: String? = null,
    var backgroundImage: String? = null,
    var count: String? = null
) : Serializable {

    fun isEmptyCount(): Boolean {
        // Only null, "" and exactly "0" count as empty, so "00" or " 0" would count as non-empty.
        return count.isNullOrEmpty() || count == "0"
    }

    companion object {
        const val todayId = -10002L
        const val totalId = -10005L
        const val favoriteId = -10004L
        const val lanvazaTodoId = -10001L
        const val validId = 0
    }
}
