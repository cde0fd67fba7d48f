/*
 * Answers PhoneVerificationService checks by forwarding them to a PhoneCheckRepository created per
 * instance: whether the phone is verified, and whether an app is installed in an organization. A
 * null appId is passed on unchanged.
 */
package app.remote2

import api2.PhoneVerificationService
import app.remote.PhoneCheckRepository
import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse
import io.reactivex.Single

class VerificationRepository : PhoneVerificationService {
    private val api = PhoneCheckRepository()

    override fun checkPhoneVerified(): Single<CheckPhoneVerifiedResponse> = api.checkPhoneVerified()

    override fun checkAppInstalledInOrganization(
        organizationId: String,
        appId: String?
    ): Single<CheckAppInstallationOfOrganizationResponse> =
        api.checkAppInstalledInOrganization(organizationId, appId)
}
