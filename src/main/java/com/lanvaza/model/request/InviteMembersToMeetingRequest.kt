/*
 * Wraps a required, non-null list of member ids sent as memberIds.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class InviteMembersToMeetingRequest(
    @SerializedName("memberIds")
    val memberIds: List<String>)
