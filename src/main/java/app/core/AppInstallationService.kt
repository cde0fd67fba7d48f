/*
 * Gives two yes-or-no answers, whether an app is installed in an organization and whether phone
 * verification can be skipped, by mapping responses from a VerificationRepository that each
 * instance creates. Errors pass through unchanged.
 */
package app.core

import api2.PhoneVerificationService
import app.remote2.VerificationRepository
import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse
import com.lanvaza.model.response.CheckPhoneVerifiedResponse
import io.reactivex.Single

class AppInstallationService {
    private val appShellRepo: PhoneVerificationService =
        VerificationRepository()
    
    fun checkAppInstallation(organizationId: String, appId: String?): Single<Boolean> =
        appShellRepo.checkAppInstalledInOrganization(organizationId, appId)
            .map(::extractInstalled)
    
    /**
     * The boolean emitted is the response's skipVerifyCode flag.
     */
    fun checkPhoneVerified(): Single<Boolean> =
        appShellRepo.checkPhoneVerified()
            .map(::extractSkipVerifyCode)
    
    private fun extractInstalled(response: CheckAppInstallationOfOrganizationResponse): Boolean =
        response.result.isInstalled
    
    
    private fun extractSkipVerifyCode(response: CheckPhoneVerifiedResponse): Boolean =
        response.result.skipVerifyCode
}
