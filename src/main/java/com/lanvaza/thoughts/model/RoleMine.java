package com.lanvaza.thoughts.model;

/**
 * The caller's own role on a workspace or node (".../role:getMine"). _id is the role's id; role ids
 * are ordered, so callers compare them (ObjectIds.compare, RoleUtils.compareRole) to decide what the
 * user may do.
 */
public class RoleMine {
    public String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
