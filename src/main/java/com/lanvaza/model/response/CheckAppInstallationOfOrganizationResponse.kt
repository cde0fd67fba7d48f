/*
 * Reply that nests under result whether the app is installed for an organization.
 */
package com.lanvaza.model.response

data class CheckAppInstallationOfOrganizationResponse(val result: Result) {

    data class Result(
        val isInstalled: Boolean
    )
}
