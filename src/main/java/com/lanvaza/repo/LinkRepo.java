/*
 * Declares link operations: deleting a link by id, reading one link's detail, and listing links by
 * parent or linked id. The lists arrive as a single Observable emission of a List.
 */
package com.lanvaza.repo;

import com.lanvaza.model.ObjectLink;
import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of LinkRepo, as its implementations provide them:
 * LinkRepoImpl, LinkRepoNetworkImpl.
 */
public interface LinkRepo {
    Completable deleteLink(String linkId);

    /**
     * Needs the link, parent and linked ids plus a linked type, all Strings, so the order must
     * match.
     */
    Observable<ObjectLink> getLinkDetail(String linkId, String parentId, String linkedId, String linkedType);

    Observable<List<ObjectLink>> getParentLinks(String organizationId, String parentId);

    Observable<List<ObjectLink>> getLinkedObjects(String linkId, String linkedId);
}
