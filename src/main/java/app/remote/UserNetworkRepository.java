package app.remote;

import com.google.gson.m_2;
import com.lanvaza.client.factory.CoreApiFactory;

import io.reactivex.Observable;

import api.AbTestApi;
import api.CoreApi;
import api2.JsonApi;

/**
 * Network-only JsonApi. A missing API yields an empty stream rather than an error, and caching is
 * a no-op.
 */
public class UserNetworkRepository implements JsonApi {

    @Override
    public Observable<m_2> getAbTests(String context) {
        AbTestApi abTestApi = getUserApi();
        Observable<m_2> empty = Observable.empty();
        // If the factory returns null, the empty observable completes without emitting any value.
        return abTestApi != null ? abTestApi.getAbTests(context).subscribeOn(zi.a_2.c()) : empty;
    }

    @Override
    public Observable<m_2> getUserConfig() {
        CoreApi getMineApi = getWorkApi();
        Observable<m_2> empty = Observable.empty();
        return getMineApi != null ? getMineApi.getUserConfig().subscribeOn(zi.a_2.c()) : empty;
    }

    /**
     * Unlike WorkNetworkRepository, caching here is silently ignored rather than rejected.
     */
    @Override
    public void cacheAbTests(m_2 json) {
        // do nothing
    }

    @Override
    public void cacheUserConfig(m_2 json) {
        // do nothing
    }

    private AbTestApi getUserApi() {
        return CoreApiFactory.getSharedInstance().buildAbTestApi();
    }

    private CoreApi getWorkApi() {
        return CoreApiFactory.getSharedInstance().buildCoreApi();
    }
}
