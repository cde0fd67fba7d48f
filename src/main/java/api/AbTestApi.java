/*
 * Retrofit GET that fetches a user's A/B test data as a raw Gson JsonObject.
 */
package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Path;

public interface AbTestApi {

    @retrofit2.http.GET("api/v1/abtests/{userId}")
    Observable<JsonObject> getAbTests(@Path("userId") String userId);
}
