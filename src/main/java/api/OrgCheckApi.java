package api;

import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse;
import com.lanvaza.model.response.CheckPhoneVerifiedResponse;

import io.reactivex.a0_2;

import jl.s_2;
import jl.t_2;

public interface OrgCheckApi {
    @jl.f_2("v1/createOrgCheck")
    a0_2<CheckPhoneVerifiedResponse> checkPhoneVerified();

    /**
     * organizationId fills {organizationId} in the path; appId is sent as a separately named
     * parameter.
     */
    @jl.f_2("v1/organization/{organizationId}/app")
    a0_2<CheckAppInstallationOfOrganizationResponse> checkAppInstalled(@s_2("organizationId") String organizationId, @t_2("appId") String appId);

}
