package com.lanvaza.repo

import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse

import io.reactivex.Single

/**
 * Checks that the app shell makes before it opens: phone verification and whether an app is
 * installed in an organization.
 */
interface AppShellRepo {
    fun checkPhoneVerified(): Single<CheckPhoneVerifiedResponse>

    fun checkAppInstallationOfOrganization(organizationId: String, appId: String?): Single<CheckAppInstallationOfOrganizationResponse>
}
