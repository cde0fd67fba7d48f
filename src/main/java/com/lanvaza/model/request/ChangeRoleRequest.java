/*
 * Carries a role id as a string, set once at construction.
 */
package com.lanvaza.model.request;

public class ChangeRoleRequest {

    private String _roleId;

    public ChangeRoleRequest(String roleId) {
        _roleId = roleId;
    }

}
