/*
 * Serves roles from a local store while they are under one day old, and otherwise falls back to
 * the network, caching what it returns. Freshness comes from each role's write time. A list counts
 * as fresh only if it is non-empty and every role in it is fresh.
 */
package app.remote2;

import app.remote.NetworkRoleRepository;

import com.lanvaza.model.Role;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api2.RoleService;
import app.local.RoleRepository;

public class RoleFacade implements RoleService {
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private final RoleService remote = new NetworkRoleRepository();
    private final RoleService local = new RoleRepository();


    private boolean isStale(Role role) {
        Date writeTime = role != null ? role.getWriteTime() : null;
        // A missing role or write time counts as stale. Because the test is >= DAY_MILLIS, a role
        // written 23 hours ago is fresh and one written exactly 24 hours ago is stale.
        return writeTime == null || new Date().getTime() - writeTime.getTime() >= DAY_MILLIS;
    }

    private boolean isFresh(Role it) throws Exception {
        return !this.isStale(it);
    }


    private static boolean matchesRoleId(String roleId, String bypassId, Role it) throws Exception {
        // Matches when the role id equals either argument; a role with a null id never matches.
        return it.get_id() != null && (it.get_id().equals(roleId) || it.get_id().equals(bypassId));
    }


    private boolean areRolesFresh(List<Role> it) throws Exception {
        if (it != null && !it.isEmpty()) {
            boolean anyStale = false;
            for (Role role : it) {
                if (isStale(role)) {
                    anyStale = true;
                    break;
                }
            }
            return !anyStale;
        } else {
            // An empty or null list is treated as not fresh, so the read goes to the network
            // instead of returning nothing.
            return false;
        }
    }


    private boolean areRolesFreshOnRefresh(List<Role> it) throws Exception {
        if (it != null && !it.isEmpty()) {
            boolean anyStale = false;
            for (Role role : it) {
                if (isStale(role)) {
                    anyStale = true;
                    break;
                }
            }
            return !anyStale;
        } else {
            return false;
        }
    }

    @Override
    public void cacheRoles(List<Role> roles) {
        // Skips null and empty lists, so an empty network answer never writes to the local store.
        if (roles != null && !roles.isEmpty()) {
            this.local.cacheRoles(roles);
        }
    }

    @Override
    public Maybe<Role> createRole(String projectId, String objectType, String objectId, String roleId) {
        // A fresh local role is returned as is. Otherwise the network list for the object is
        // cached and flattened, and the first role matching projectId or roleId is emitted, or
        // nothing if none match.
        return this.local
                .createRole(projectId, objectType, objectId, roleId)
                .filter(it -> this.isFresh(it))
                .switchIfEmpty(
                        this.remote.listRoles(objectType, objectId)
                                .doOnNext(this::cacheRoles)
                                .flatMap(Observable::fromIterable)
                                .filter(it -> matchesRoleId(projectId, roleId, it))
                                .firstElement()
                );

    }

    @Override
    public Observable<List<Role>> listRoles(String projectId, String objectId) {
        // concatWith subscribes to the network only after the filtered local stream completes, and
        // firstElement stops at the first list, so a fresh local list means no network request.
        return this.local.listRoles(projectId, objectId)
                .filter(it -> this.areRolesFreshOnRefresh(it))
                .concatWith(
                        this.remote.listRoles(projectId, objectId)
                                .doOnNext(this::cacheRoles)
                )
                .firstElement()
                .toObservable();
    }


    @Override
    public Observable<List<Role>> listRolesByProject(String projectId) {
        return this.local.listRolesByProject(projectId)
                .filter(it -> this.areRolesFresh(it))
                .concatWith(
                        this.remote.listRolesByProject(projectId)
                                .doOnNext(this::cacheRoles)
                )
                .firstElement()
                .toObservable();
    }


}
