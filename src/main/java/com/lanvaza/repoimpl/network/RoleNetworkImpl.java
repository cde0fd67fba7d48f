/*
 * Reads roles over the network through CoreApi and derives default roles by filtering the
 * organization role list; cacheRoles throws UnsupportedOperationException.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Role;
import com.lanvaza.repo.RoleRepo;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class RoleNetworkImpl implements RoleRepo {
    private CoreApi getRoleApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public void cacheRoles(List<Role> roles) {
        throw new UnsupportedOperationException("Network not support cache Role");
    }

    @Override
    @Deprecated
    public Maybe<Role> getRole(String organizationId, String projectId, String roleId, String type) {
        CoreApi coreApi = getRoleApi();
        Maybe<Role> empty = Maybe.empty();
        // If the factory gives no CoreApi, the Maybe completes empty; otherwise the Single result
        // becomes a one-item Maybe.
        return coreApi != null ? coreApi.getRole(organizationId).toMaybe() : empty;
    }

    @Override
    public io.reactivex.Observable<List<Role>> getRoles(String organizationId, String type) {
        CoreApi coreApi = getRoleApi();
        io.reactivex.Observable<List<Role>> observable = io.reactivex.Observable.empty();
        // Same null guard as getRole: without an API, the Observable completes with no items.
        return coreApi != null ? coreApi.getRoles(organizationId, type) : observable;
    }

    @Override
    public io.reactivex.Observable<List<Role>> getDefaultRoles(String organizationId) {
        // Flattens every emitted list, keeps roles whose isDefault is true and collects them into
        // one list emitted when the source completes; with no match, an empty list is emitted.
        return getRoles(organizationId, "organization")
                .flatMap(io.reactivex.Observable::fromIterable)
                .filter(Role::isDefault)
                .toList().toObservable();
    }
}
