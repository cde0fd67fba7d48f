/*
 * Carries a role id as an int, fixed at construction.
 */
package com.lanvaza.model.request;

public class ChangeRoleIntRequest {

    private final int _roleId;

    public ChangeRoleIntRequest(int roleId) {
        _roleId = roleId;
    }

}
