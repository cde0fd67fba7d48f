package com.lanvaza.model.request

import a4.c_2

/**
 * Defaults to an empty list, but the type still admits null.
 */
data class InviteExistedMemberToProjectRequest(
    @c_2("userIds")
    var userIds: List<String>? = emptyList()
)
