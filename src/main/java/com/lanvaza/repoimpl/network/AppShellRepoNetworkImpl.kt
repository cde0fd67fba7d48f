/*
 * Implements AppShellRepo by passing each call straight to an OrgCheckApi and returning its Single
 * unchanged. The api getter asks CoreApiFactory for an instance on every access instead of keeping
 * one.
 */
package com.lanvaza.repoimpl.network

import api.OrgCheckApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse
import com.lanvaza.repo.AppShellRepo
import io.reactivex.Single

internal class AppShellRepoNetworkImpl : AppShellRepo {

    private val api: OrgCheckApi
        get() = CoreApiFactory.getInstance().createOrgCheckApi()

    override fun checkPhoneVerified(): Single<CheckPhoneVerifiedResponse> {
        return api.checkPhoneVerified()
    }

    /**
     * appId may be null and is forwarded as it is.
     */
    override fun checkAppInstallationOfOrganization(organizationId: String, appId: String?): Single<CheckAppInstallationOfOrganizationResponse> {
        return api.checkAppInstalled(organizationId, appId)
    }

}
