package com.lanvaza.thoughts.model;

/**
 * Body carrying a single role id, which Gson serializes under the key _roleId, with an empty
 * constructor and a one-argument constructor.
 */
public class RoleIdBody {
    public String _roleId;

    public RoleIdBody(){}
    public String get_roleId() {
        return _roleId;
    }

    public void set_roleId(String _roleId) {
        this._roleId = _roleId;
    }

    public RoleIdBody(String _roleId) {
        this._roleId = _roleId;
    }
}
