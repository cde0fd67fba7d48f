package com.lanvaza.client.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The switches of one labs feature set, as a plain JSON object.
 */
public interface LabsApi {
    @GET("labs/{name}")
    Observable<JsonObject> getLabs(@Path("name") String labsName);
}
