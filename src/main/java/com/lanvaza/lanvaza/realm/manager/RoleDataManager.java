/*
 * Keeps roles in the local Realm database, converting a Role model to a RealmRole row and back.
 * Permission strings are stored as a RealmList of RealmString wrappers and unwrapped into a String
 * array on read. Every write also stamps the row with the current time as its write time.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmRole;
import com.lanvaza.lanvaza.realm.object.RealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class RoleDataManager extends DataManager<Role> {

    /**
     * Opens a Realm, fetches the role whose _id equals roleId through querySingle, and closes the
     * Realm before returning. ProjectDataManager calls this once for every project it reads.
     */
    public Role getRoleById(String roleId) {
        Realm foreRealm = RealmProvider.getRealm();
        Role role = querySingle(foreRealm.where(RealmRole.class).equalTo("_id", roleId));
        foreRealm.close();
        return role;
    }

    @Override
    protected RealmObject createRealmObject(Role obj) {
        RealmRole realmRole = new RealmRole();
        realmRole.set_id(obj.get_id());
        realmRole.set_creatorId(obj.get_creatorId());
        realmRole.setName(obj.getName());

        // A null permissions array leaves the list unset, while an empty array stores an empty
        // list. Order is kept, so ["read", "write"] becomes two RealmString items in that order.
        if (obj.getPermissions() != null) {
            RealmList<RealmString> permissions = new RealmList<>();
            for (String permissionStr : obj.getPermissions()) {
                permissions.add(new RealmString(permissionStr));
            }
            realmRole.setPermissions(permissions);
        }

        realmRole.set_organizationId(obj.get_organizationId());
        if (obj.getCreated() != null) {
            realmRole.setCreated(obj.getCreated().getTime());
        }
        // Write time comes from the clock at conversion, not from the model, so each insert or
        // update refreshes it.
        realmRole.setWriteTime(System.currentTimeMillis());
        return realmRole;
    }

    @Override
    protected Role createObjectFromRealm(RealmObject realmObject) {
        Role role = null;
        if (realmObject instanceof RealmRole) {
            RealmRole realmRole = (RealmRole) realmObject;
            role = new Role();
            role.set_id(realmRole.get_id());
            role.set_creatorId(realmRole.get_creatorId());
            role.setName(realmRole.getName());

            // Each wrapped value is copied into an array of the same size, index by index; two
            // stored items give a two-element array.
            String[] permissions = new String[realmRole.getPermissions().size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = realmRole.getPermissions().get(i).getValue();
            }
            role.setPermissions(permissions);

            role.set_organizationId(realmRole.get_organizationId());
            // A value of 0 in either timestamp means no date and reads back as null.
            role.setCreated(realmRole.getCreated() != 0 ? new Date(realmRole.getCreated()) : null);
            role.setWriteTime(realmRole.getWriteTime() != 0 ? new Date(realmRole.getWriteTime()) : null);
        }
        return role;
    }
}
