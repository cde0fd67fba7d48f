/*
 * Holds user ids under userIds; it defaults to an empty list, but the type still allows null.
 */
package com.lanvaza.model.request

import com.google.gson.annotations.SerializedName

data class InviteExistedMemberToProjectRequest(
    @SerializedName("userIds")
    var userIds: List<String>? = emptyList()
)
