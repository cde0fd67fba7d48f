package com.lanvaza.repo;

import com.lanvaza.model.Role;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of RoleRepo, as its implementations provide them:
 * RoleNetworkImpl, RoleRepoDbImpl, RoleRepoImpl.
 */
public interface RoleRepo {
    void cacheRoles(List<Role> roles);

    io.reactivex.Observable<List<Role>> getRoles(String organizationId, String type);

    io.reactivex.Observable<List<Role>> getDefaultRoles(String organizationId);

    io.reactivex.Maybe<Role> getRole(String roleId, String key, String path, String type);
}
