/*
 * Converts roles between the RoleEntity row and the Role model. The row stores permissions as a
 * list and times as epoch milliseconds, while the model uses a String array and Date objects. A
 * stored time of 0 stands for no date in both directions.
 */
package app.convert2;

import com.lanvaza.model.Role;

import app.model.RoleEntity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RoleConverter {

    public static Role toRole(RoleEntity roleEntity) {
        Role role = null;
        if (roleEntity != null) {
            role = new Role();
            role.set_id(roleEntity.id);
            role.setLevel(roleEntity.level);
            role.set_creatorId(roleEntity.creatorId);
            role.setName(roleEntity.name);
            role.set_organizationId(roleEntity.organizationId);
            role.setRoleType(roleEntity.roleType);
            role.setDefault(roleEntity.isDefault);
            List<String> permissions = roleEntity.permissions;
            if (permissions != null) {
                role.setPermissions(permissions.toArray(new String[permissions.size()]));
            }

            // A stored 0 reads back as null, so a role saved without a created date comes back
            // with none. A Date exactly at the epoch also stores 0 and returns null. A stored
            // value of 1000 becomes new Date(1000).
            role.setCreated(roleEntity.created != 0 ? new Date(roleEntity.created) : null);
            role.setWriteTime(roleEntity.writeTime != 0 ? new Date(roleEntity.writeTime) : null);
        }
        return role;
    }

    public static RoleEntity toRoleData(Role role) {
        RoleEntity roleEntity = null;
        if (role != null) {
            roleEntity = new RoleEntity();
            roleEntity.id = role.get_id();
            roleEntity.level = role.getLevel();
            roleEntity.creatorId = role.get_creatorId();
            roleEntity.name = role.getName();
            if (role.getPermissions() != null) {
                roleEntity.permissions = Arrays.asList(role.getPermissions());
            }
            roleEntity.organizationId = role.get_organizationId();
            roleEntity.roleType = role.getRoleType();
            if (role.getCreated() != null) {
                roleEntity.created = role.getCreated().getTime();
            }
            // writeTime is taken from the clock at the moment of conversion rather than from the
            // Role's own writeTime, so each conversion stamps the current time in milliseconds.
            roleEntity.writeTime = new Date().getTime();
            roleEntity.isDefault = role.isDefault();
        }
        return roleEntity;
    }
}
