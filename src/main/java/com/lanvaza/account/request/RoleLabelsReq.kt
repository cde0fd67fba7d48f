/*
 * Serializes the tags list under the JSON key "industryLabels", not "tags".
 */
package com.lanvaza.account.request

import com.google.gson.annotations.SerializedName

data class RoleLabelsReq(
    @field:SerializedName("industryLabels")
    private val tags: List<String>,
)
