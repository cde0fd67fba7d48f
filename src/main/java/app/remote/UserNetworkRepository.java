/*
 * Fetches JSON configuration over the network for JsonApi callers: keyed lookups go to the A/B
 * test API and unkeyed ones go to the core API's user config. Both APIs are looked up from the
 * shared factory on every call, and the two cache hooks discard their input.
 */
package app.remote;

import com.google.gson.JsonObject;
import com.lanvaza.client.factory.CoreApiFactory;

import io.reactivex.Observable;

import api.AbTestApi;
import com.lanvaza.client.api.CoreApi;
import api2.JsonApi;

public class UserNetworkRepository implements JsonApi {

    @Override
    public Observable<JsonObject> getJsonByKey(String context) {
        AbTestApi abTestApi = getUserApi();
        Observable<JsonObject> empty = Observable.empty();
        // If the factory yields no A/B test API, the caller gets an empty Observable that
        // completes without emitting. Otherwise the request runs on the io scheduler. getJson
        // handles a null core API the same way.
        return abTestApi != null ? abTestApi.getAbTests(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()) : empty;
    }

    @Override
    public Observable<JsonObject> getJson() {
        CoreApi getMineApi = getWorkApi();
        Observable<JsonObject> empty = Observable.empty();
        return getMineApi != null ? getMineApi.getUserConfig().subscribeOn(io.reactivex.schedulers.Schedulers.io()) : empty;
    }

    /**
     * The cache hooks are no-ops, so JSON fetched or loaded through this repository is never
     * stored here.
     */
    @Override
    public void cacheAfterFetch(JsonObject json) {
        // do nothing
    }

    @Override
    public void cacheAfterLoad(JsonObject json) {
        // do nothing
    }

    private AbTestApi getUserApi() {
        return CoreApiFactory.getSharedInstance().createAbTestApi();
    }

    private CoreApi getWorkApi() {
        return CoreApiFactory.getSharedInstance().getCoreApi();
    }
}
