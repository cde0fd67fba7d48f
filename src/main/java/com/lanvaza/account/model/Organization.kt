/*
 * Maps an organization JSON object through Gson into Serializable models, with plan, change
 * counters and named dividers nested inside.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson then keeps these
 * defaults for missing keys, while an explicit JSON null still overwrites nullable fields.
 */
data class Organization(
        @JsonKey("_id") var _id: String? = null,
        @JsonKey("name") var name: String? = null,
        @JsonKey("description") var description: String? = null,
        @JsonKey("created") var created: Date? = null,
        @JsonKey("updated") var updated: Date? = null,
        @JsonKey("logo") var logo: String? = null,
        @JsonKey("plan") var plan: Plan? = null,
        @JsonKey("change") var change: Change? = null,
        @JsonKey("projectsCount") var projectsCount: Int = 0,
        @JsonKey("membersCount") var membersCount: Int = 0,
        @JsonKey("activeness") var activeness: Float = 0F,
        @JsonKey("dividers") var dividers: ArrayList<Divider>? = null,
        @JsonKey("_roleId") var _roleId: String? = null
) : Serializable {

    data class Divider(
            @JsonKey("name") var name: String? = null,
            @JsonKey("pos") var pos: Int? = 0
    ) : Serializable

    /**
     * Each field here is nullable with a zero default, so missing and null values stay distinct.
     */
    data class Change(
            @JsonKey("project") var project: Int? = 0,
            @JsonKey("member") var member: Int? = 0,
            @JsonKey("activeness") var activeness: Float? = 0F
    ) : Serializable
}
