/*
 * Retrofit calls that fetch gray feature configurations, either in one request or page by page.
 */
package api;

import com.lanvaza.model.response.GetGrayResponse;

import io.reactivex.Single;

import retrofit2.http.Query;

public interface GrayFeatureApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative path below.
     */
    @retrofit2.http.GET("/api/users/urbs-feature-union-organizations")
    Single<GetGrayResponse> getGrayConfigs();

    @retrofit2.http.GET("v1/users/settings:unionAll?product=taskboard&client=android&channel=stable")
    Single<GetGrayResponse> getGrayConfigsByPage(@Query("pageSize") int pageSize, @Query("pageToken") String pageToken);
}
