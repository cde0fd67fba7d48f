package api2;

import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse;
import com.lanvaza.model.response.CheckPhoneVerifiedResponse;

import io.reactivex.Single;

/**
 * Service for phone verification - checks if the user has a verified phone and if an app is installed in the org.
 */
public interface PhoneVerificationService {

    /**
     * Takes no arguments and emits one response or an error.
     */
    Single<CheckPhoneVerifiedResponse> checkPhoneVerified();

    /**
     * The organization id comes first, then the app id. Both are Strings, so order matters.
     */
    Single<CheckAppInstallationOfOrganizationResponse> checkAppInstalledInOrganization(String organizationId, String appId);
}
