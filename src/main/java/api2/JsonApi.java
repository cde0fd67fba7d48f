/*
 * Exposes Gson JsonObject data through two Observable reads, one of them keyed, and two void
 * methods that take a JsonObject to cache.
 */
package api2;

public interface JsonApi {
    io.reactivex.Observable<com.google.gson.JsonObject> getJsonByKey(String key);

    io.reactivex.Observable<com.google.gson.JsonObject> getJson();

    void cacheAfterFetch(com.google.gson.JsonObject json);

    void cacheAfterLoad(com.google.gson.JsonObject json);
}
