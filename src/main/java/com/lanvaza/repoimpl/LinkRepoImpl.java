/*
 * Deletes links and reads link details, parent links and linked objects by forwarding each call to
 * a network implementation and returning its stream unchanged.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.ObjectLink;
import com.lanvaza.repo.LinkRepo;
import com.lanvaza.repoimpl.network.LinkRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class LinkRepoImpl implements LinkRepo {
    private LinkRepo networkRepo = new LinkRepoNetworkImpl();

    @Override
    public Completable deleteLink(String linkId) {
        return this.networkRepo.deleteLink(linkId);
    }

    @Override
    public Observable<ObjectLink> getLinkDetail(String parentId, String parentType, String linkedId, String linkedType) {
        // Identifies a link by both of its ends, each given as an id and a type, forwarded in that
        // order.
        return this.networkRepo.getLinkDetail(parentId, parentType, linkedId, linkedType);
    }

    @Override
    public Observable<List<ObjectLink>> getParentLinks(String objectId, String objectType) {
        // Both this call and getLinkedObjects take the same object id and type and differ only in
        // which direction of links the network call returns.
        return this.networkRepo.getParentLinks(objectId, objectType);
    }

    @Override
    public Observable<List<ObjectLink>> getLinkedObjects(String objectId, String objectType) {
        return this.networkRepo.getLinkedObjects(objectId, objectType);
    }
}
