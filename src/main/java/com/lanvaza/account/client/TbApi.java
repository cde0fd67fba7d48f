/*
 * Lists the user's organizations, creates an organization, and stores a user's industry role
 * labels under their id in the preferences path.
 */
package com.lanvaza.account.client;

import com.lanvaza.account.model.Organization;
import com.lanvaza.account.request.NewOrgReq;
import com.lanvaza.account.request.RoleLabelsReq;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TbApi {

    /**
     * The withCounts=true query is fixed in the path, so every call asks for counts.
     */
    @GET("organizations?withCounts=true")
    Single<List<Organization>> getOrganizations();

    @POST("organizations")
    Single<Organization> newOrganization(@Body NewOrgReq body);

    @PUT("preferences/{userId}/industry-labels")
    Completable sendUserRoleLabels(@Path("userId") String userId, @Body RoleLabelsReq body);
}
