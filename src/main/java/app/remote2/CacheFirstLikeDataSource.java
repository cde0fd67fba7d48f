/*
 * Reads JSON cache-first. The local source is subscribed first, and the network source is tried
 * only if the local one completes without an item. The network item is written into the local
 * cache before it is emitted.
 */
package app.remote2;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import api2.JsonApi;

import app.local.CacheLikeDataSource;
import app.remote.UserNetworkRepository;

public class CacheFirstLikeDataSource implements JsonApi {
    private final JsonApi remoteSource = new UserNetworkRepository();
    private final JsonApi localSource = new CacheLikeDataSource();

    @Override
    public Observable<JsonObject> getJsonByKey(String projectId) {
        Observable<JsonObject> remote = remoteSource.getJsonByKey(projectId).doOnNext(this::cacheAfterFetch);
        // A local hit ends the stream after one item, so the remote is never subscribed. A local
        // error propagates without falling back to the network.
        return Observable.concat(localSource.getJsonByKey(projectId), remote).firstElement().toObservable();
    }

    @Override
    public Observable<JsonObject> getJson() {
        Observable<JsonObject> remote = remoteSource.getJson().doOnNext(this::cacheAfterLoad);
        return Observable.concat(localSource.getJson(), remote).firstElement().toObservable();
    }

    @Override
    public void cacheAfterFetch(JsonObject json) {
        localSource.cacheAfterFetch(json);
    }

    @Override
    public void cacheAfterLoad(JsonObject json) {
        localSource.cacheAfterLoad(json);
    }

}
