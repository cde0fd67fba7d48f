/*
 * Declares Retrofit GET calls that resolve a short code to its original link and read pull
 * requests, issues, merge requests, a ticket list and a public timeline, each as an RxJava
 * Observable. No host appears here, so the base URL each path is sent to is set by the RestAdapter
 * that builds the implementation.
 */
package com.lanvaza.lanvaza.client.apis;

import com.lanvaza.lanvaza.client.response.QRCodeResponse;
import com.lanvaza.model.integration.Github;
import com.lanvaza.lanvaza.model.integration.Gitlab;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.lanvaza.model.integration.Zendesk;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface QRCodeApi {
    @GET("/codes/{shortCode}")
    Observable<QRCodeResponse> getOriginLink(@Path("shortCode") String shortCode);

    /**
     * state is passed through as a query filter; the repository is picked by owner and repo in the
     * path.
     */
    @GET("/repos/{owner}/{repo}/pulls")
    Observable<List<Github>> getGithubPullRequests(@Path("owner") String owner,
                                                   @Path("repo") String repo,
                                                   @Query("state") String state);

    @GET("/repos/{owner}/{repo}/issues")
    Observable<List<Github>> getGithubIssues(@Path("owner") String owner,
                                             @Path("repo") String repo);

    /**
     * The project id goes in the path and the private token as a query parameter.
     */
    @GET("/projects/{id}/merge_requests")
    Observable<List<Gitlab>> getGitlabMergeRequests(@Path("id") String id,
                                                    @Query("private_token") String privateToken,
                                                    @Query("state") String state);

    @GET("/v2/tickets.json")
    Observable<Zendesk> getZendeskList();

    /**
     * count is an int query parameter, sent as its decimal text.
     */
    @GET("/public_timeline.json")
    Observable<Weibo> getWeibo(@Query("access_token") String accessToken,
                               @Query("count") int count);
}
