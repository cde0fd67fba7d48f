/*
 * Retrofit call that checks an organization's binding status and emits one response through a
 * Single.
 */
package api;

import com.lanvaza.model.response.CheckBindDingTalkResp;

import io.reactivex.Single;

import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DingTalkApi {
    /**
     * The same organization id fills both the path and the organizationid query, and the caller's
     * long is sent as the _ query parameter.
     */
    @retrofit2.http.GET("organization/{id}/checkBind")
    Single<CheckBindDingTalkResp> checkBindDingTalk(@Path("id") String organizationId,
                                                  @Query("organizationid") String organizationId2,
                                                  @Query("_") long timestamp);
}
