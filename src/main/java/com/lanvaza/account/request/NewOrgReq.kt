/*
 * Organization creation body with the JSON keys "name" and "desiredMemberCount"; Gson drops a null
 * count by default.
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class NewOrgReq(
    @field:SerializedName("name")
    private val name: String,
    @field:SerializedName("desiredMemberCount")
    private val desiredMemberCount: Int?,
)
