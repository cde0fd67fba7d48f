/*
 * Gson-mapped Serializable workspace, backed either by an organization or by a personal space that
 * has no organization and the fixed PERSONAL_ORGANIZATION_ID id.
 */
package com.lanvaza.account.model

import com.google.gson.annotations.SerializedName as JsonKey
import android.content.Context
import com.lanvaza.account.R
import java.io.Serializable

data class Workspace(
        @JsonKey("id")
        var id: String? = null,
        @JsonKey("name")
        var name: String? = null,
        @JsonKey("org")
        var org: Organization? = null,
        @JsonKey("isPersonal")
        var isPersonal: Boolean = false) : Serializable {

    /**
     * Builds a non-personal workspace whose id comes from the organization's _id and whose name
     * comes from its name.
     */
    constructor(organization: Organization) :
            this(organization._id, organization.name, organization, false)

    companion object {
        const val PERSONAL_ORGANIZATION_ID = "PERSONAL_ORGANIZATION_ID"

        // The Context is used only to fetch the localized name, and org stays null.
        fun makePersonalSpace(context: Context): Workspace {
            return Workspace(
                    PERSONAL_ORGANIZATION_ID,
                    context.getString(R.string.account_personal_workspace),
                    null,
                    true)
        }
    }
}
