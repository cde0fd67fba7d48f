/*
 * Checks through the shared factory's org-check API whether the phone is verified and whether an
 * app is installed in an organization, and returns the responses unchanged.
 */
package app.remote

import api.OrgCheckApi
import api2.PhoneVerificationService
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse
import io.reactivex.Single

class PhoneCheckRepository : PhoneVerificationService {

    private fun getVerificationApi(): OrgCheckApi {
        return CoreApiFactory.getSharedInstance().createOrgCheckApi()
    }

    override fun checkPhoneVerified(): Single<CheckPhoneVerifiedResponse> {
        return getVerificationApi().checkPhoneVerified()
    }

    override fun checkAppInstalledInOrganization(
        organizationId: String,
        appId: String?
    ): Single<CheckAppInstallationOfOrganizationResponse> {
        // appId may be null and is passed on as it is.
        return getVerificationApi().checkAppInstalled(organizationId, appId)
    }
}
