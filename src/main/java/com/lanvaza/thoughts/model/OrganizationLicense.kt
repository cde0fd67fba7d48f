/*
 * Holds a license's state and expiry text as read by Gson.
 */
package com.lanvaza.thoughts.model

import com.google.gson.annotations.SerializedName

data class OrganizationLicense(@SerializedName("state") val state: String, @SerializedName("expired") val expired: String)
