package app.local;

import api2.ObjectLinkApi;

import com.lanvaza.model.ObjectLink;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Local side of app.remote2.ObjectLinkRepository. Object links have no table in the database, so
 * every call is the network's: Observables complete empty and Completables fail with
 * UnsupportedOperationException, the way the other local caches answer what they don't hold.
 */
public class ObjectLinkRepositoryImpl implements ObjectLinkApi {

    @Override
    public Completable deleteObjectLink(String id) {
        return Completable.error(new UnsupportedOperationException("local object link cache does not serve deleteObjectLink"));
    }

    @Override
    public Observable<ObjectLink> createObjectLink(String projectId, String key, String description, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ObjectLink>> getObjectLinks(String objectType, String key) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ObjectLink>> getReverseObjectLinks(String objectType, String key) {
        return Observable.empty();
    }
}
