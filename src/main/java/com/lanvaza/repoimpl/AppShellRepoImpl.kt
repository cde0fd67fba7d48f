/*
 * Implements AppShellRepo by passing both checks to one AppShellRepoNetworkImpl, created with each
 * instance. Its Single results and errors come back unchanged.
 */
package com.lanvaza.repoimpl

import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse
import com.lanvaza.repo.AppShellRepo
import com.lanvaza.repoimpl.network.AppShellRepoNetworkImpl

import io.reactivex.Single

class AppShellRepoImpl : AppShellRepo {
    private val networkRepo = AppShellRepoNetworkImpl()

    override fun checkPhoneVerified(): Single<CheckPhoneVerifiedResponse> =
        networkRepo.checkPhoneVerified()

    /**
     * appId may be null and is passed on as it is.
     */
    override fun checkAppInstallationOfOrganization(
        organizationId: String,
        appId: String?
    ): Single<CheckAppInstallationOfOrganizationResponse> =
        networkRepo.checkAppInstallationOfOrganization(
            organizationId,
            appId
        )
}
