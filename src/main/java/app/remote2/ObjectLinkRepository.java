/*
 * Forwards creating, deleting and both lookups of links between objects to a network-backed
 * implementation. Each call returns the remote stream unchanged, and no method here uses the cache
 * delegate.
 */
package app.remote2;

import com.lanvaza.model.ObjectLink;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import api2.ObjectLinkApi;
import app.local.ObjectLinkRepositoryImpl;
import app.remote.NetworkObjectLinkRepository;

public class ObjectLinkRepository implements ObjectLinkApi {

    private ObjectLinkApi remote = new NetworkObjectLinkRepository();
    private ObjectLinkApi cache = new ObjectLinkRepositoryImpl();

    @Override
    public Completable deleteObjectLink(String linkId) {
        return remote.deleteObjectLink(linkId);
    }

    @Override
    public Observable<ObjectLink> createObjectLink(String objectId, String objectType, String linkedObjectId, String linkedObjectType) {
        return remote.createObjectLink(objectId, objectType, linkedObjectId, linkedObjectType);
    }

    @Override
    public Observable<List<ObjectLink>> getObjectLinks(String objectType, String objectId) {
        return remote.getObjectLinks(objectType, objectId);
    }

    /**
     * Takes arguments in the same (objectType, objectId) order as getObjectLinks; only the remote
     * method called is different.
     */
    @Override
    public Observable<List<ObjectLink>> getReverseObjectLinks(String objectType, String objectId) {
        return remote.getReverseObjectLinks(objectType, objectId);
    }
}
