/*
 * Sends one string as the "data" query parameter of a GET to the tracking path.
 */
package com.lanvaza.lanvaza.client.apis;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface SpiderApi {
    @GET("/api/track")
    Observable<Object> spider(@Query("data") String data);
}
