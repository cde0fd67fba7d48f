package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.Date

/**
 * The signed-in account's profile, as the account server returns it under "user" and takes it
 * back when the profile is updated. Every field defaults to null, so keys missing from JSON leave
 * null; hasPassword stays nullable so an absent value is not read as false. Serializable because
 * screens pass it on through intent extras.
 */
data class AccountInfo(
        @JsonKey("_id") var id: String? = null,
        @JsonKey("name") var name: String? = null,
        @JsonKey("email") var email: String? = null,
        @JsonKey("phone") var phone: String? = null,
        @JsonKey("phoneForLogin") var phoneForLogin: String? = null,
        @JsonKey("countryCode") var countryCode: String? = null,
        @JsonKey("avatarUrl") var avatarUrl: String? = null,
        @JsonKey("title") var title: String? = null,
        @JsonKey("location") var location: String? = null,
        @JsonKey("website") var website: String? = null,
        @JsonKey("birthday") var birthday: Date? = null,
        @JsonKey("hasPassword") var hasPassword: Boolean? = null
) : Serializable
