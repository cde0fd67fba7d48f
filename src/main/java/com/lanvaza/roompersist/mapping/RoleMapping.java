/*
 * Converts between the Role model and its RoleEntity storage form in both directions, and returns
 * null for null input. In the entity, dates are kept as epoch milliseconds, with 0 meaning no
 * date. The permission array is kept as a list.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Role;
import com.lanvaza.roompersist.entity.RoleEntity;

import java.util.Arrays;
import java.util.Date;

public class RoleMapping {

    /**
     * Builds a Role from a stored row. A null permissions list leaves the role's permissions unset
     * rather than turning them into an empty array.
     */
    public static Role toRole(RoleEntity roleEntity) {
        Role role = null;

        if (roleEntity != null) {
            role = new Role();
            role.set_id(roleEntity.roleId);
            role.setLevel(roleEntity.level);
            role.set_creatorId(roleEntity.creatorId);
            role.setName(roleEntity.name);
            role.set_organizationId(roleEntity.organizationId);
            role.setRoleType(roleEntity.roleType);
            role.setDefault(roleEntity.isDefault);

            if (roleEntity.permissions != null) {
                role.setPermissions(roleEntity.permissions.toArray(new String[roleEntity.permissions.size()]));
            }
            // A timestamp of 0 becomes a null Date, so 0 is the entity's marker for an absent
            // value.
            role.setCreated(roleEntity.created != 0 ? new Date(roleEntity.created) : null);
            role.setWriteTime(roleEntity.writeTime != 0 ? new Date(roleEntity.writeTime) : null);
        }

        return role;
    }

    public static RoleEntity toRoleEntity(Role role) {
        RoleEntity roleEntity = null;

        if (role != null) {
            roleEntity = new RoleEntity();
            roleEntity.roleId = role.get_id();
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
            // writeTime is set from the current clock on every conversion and ignores the role's
            // own writeTime, so it records when this entity was built.
            roleEntity.writeTime = new Date().getTime();
            roleEntity.isDefault = role.isDefault();

        }

        return roleEntity;
    }
}
