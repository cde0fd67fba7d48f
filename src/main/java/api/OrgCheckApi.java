/*
 * Two Retrofit pre-checks for organizations, each answered once through a Single: a parameterless
 * check at v1/createOrgCheck, and an app check keyed by organization id in the path and appId in
 * the query.
 */
package api;

import com.lanvaza.model.response.CheckAppInstallationOfOrganizationResponse;
import com.lanvaza.model.response.CheckPhoneVerifiedResponse;

import io.reactivex.Single;

import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrgCheckApi {
    @retrofit2.http.GET("v1/createOrgCheck")
    Single<CheckPhoneVerifiedResponse> checkPhoneVerified();

    @retrofit2.http.GET("v1/organization/{organizationId}/app")
    Single<CheckAppInstallationOfOrganizationResponse> checkAppInstalled(@Path("organizationId") String organizationId, @Query("appId") String appId);

}
