/*
 * Holds an untyped permission list from JSON; with no setter, only deserialization fills it.
 */
package com.lanvaza.model.response;

import java.util.List;

public final class PermissionBinding {

    private List<Object> permissions;

    public PermissionBinding() {
    }

    public final List<Object> getPermissions() {
        return this.permissions;
    }
}
