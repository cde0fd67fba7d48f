package com.lanvaza.model.request

import a4.c_2

/**
 * memberIds is required and non-null, though it may still be empty.
 */
data class InviteMembersToMeetingRequest(
    @c_2("memberIds")
    val memberIds: List<String>)
