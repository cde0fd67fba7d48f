/*
 * Looks up roles cache-first. Each read tries the database repository and discards results that
 * lack a write time or are a day old or more; otherwise it falls back to the network repository.
 * Network lists are written back to the database through cacheRoles.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Role;
import com.lanvaza.repo.RoleRepo;
import com.lanvaza.repoimpl.db.RoleRepoDbImpl;
import com.lanvaza.repoimpl.network.RoleNetworkImpl;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoleRepoImpl implements RoleRepo {
    /**
     * The limit is one day, or 86,400,000 ms, measured from each role's write time.
     */
    private static final long CACHE_TTL_MILLIS = TimeUnit.DAYS.toMillis(1L);
    private final RoleRepo networkRepo = new RoleNetworkImpl();
    private final RoleRepo dbRepo = new RoleRepoDbImpl();

    @Override
    public Maybe<Role> getRole(String _roleId, String _key, String v3Path, String type) {
        // An expired cached role yields an empty Maybe here, which is what lets switchIfEmpty
        // reach the network.
        Maybe<Role> dbMaybe = dbRepo.getRole(_roleId, _key, v3Path, type)
                .filter(role -> isUsable(role));
        // The whole fetched list is cached, not only the matching role, before the search below.
        Observable<List<Role>> networkObservable = networkRepo
                .getRoles(_key, v3Path)
                .doOnNext(this::cacheRoles);
        Maybe<Role> networkMaybe = networkObservable.flatMap(Observable::fromIterable)
                .filter(role1 -> {
                    if (role1.get_id() == null) {
                        return false;
                    }
                    // A role matches when its id equals either _roleId or type. The first match in
                    // list order wins, and a null id never matches.
                    return role1.get_id().equals(_roleId) || role1.get_id().equals(type);
                }).firstElement();
        // The network is subscribed only when the database Maybe completes empty; if no fetched
        // role matches, the result is empty too.
        return dbMaybe.switchIfEmpty(networkMaybe);
    }

    private boolean isUsable(Role role) throws Exception {
        return !isExpired(role);
    }

    @Override
    public void cacheRoles(List<Role> roles) {
        // Null or empty lists are ignored, so an empty network reply never reaches the database.
        if (roles != null && !roles.isEmpty()) {
            dbRepo.cacheRoles(roles);
        }
    }

    @Override
    public Observable<List<Role>> getRoles(String v3Path, String type) {
        Observable<List<Role>> dbObservable = dbRepo
                .getRoles(v3Path, type)
                .filter(roles -> isAllCurrent(roles));
        Observable<List<Role>> networkObservable = networkRepo
                .getRoles(v3Path, type)
                .doOnNext(this::cacheRoles);
        // firstElement takes the database list when it passes isAllCurrent; otherwise it emits the
        // network list, which is cached first.
        return dbObservable
                .concatWith(networkObservable)
                .firstElement()
                .toObservable();
    }

    @Override
    public Observable<List<Role>> getDefaultRoles(String orgId) {
        Observable<List<Role>> dbObservable = dbRepo.getDefaultRoles(orgId).filter(roles -> isAllFresh(roles));
        Observable<List<Role>> networkObservable = networkRepo.getDefaultRoles(orgId).doOnNext(this::cacheRoles);
        return dbObservable
                .concatWith(networkObservable)
                .firstElement()
                .toObservable();
    }

    /**
     * A null or empty list counts as stale, so it never stands in for a network result, and one
     * expired role rejects the whole list. isAllCurrent applies the same rule.
     */
    private boolean isAllFresh(List<Role> roles) throws Exception {
        if (roles == null || roles.size() == 0) {
            return false;
        }
        for (Role role : roles) {
            if (isExpired(role)) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllCurrent(List<Role> roles) throws Exception {
        if (roles == null || roles.size() == 0) {
            return false;
        }
        for (Role role : roles) {
            if (isExpired(role)) {
                return false;
            }
        }
        return true;
    }

    private boolean isExpired(Role role) {
        Date date = null;
        if (role != null) {
            date = role.getWriteTime();
        }
        // For example, a role written 25 hours ago gives 90,000,000 ms, which is at least
        // 86,400,000, so it is expired. At 23 hours it is fresh, and exactly 24 hours counts as
        // expired.
        return (date == null || CACHE_TTL_MILLIS <= new Date().getTime() - date.getTime());
    }
}
