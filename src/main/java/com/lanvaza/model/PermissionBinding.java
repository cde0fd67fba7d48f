/*
 * Holds a member's permission binding in a project: the project id, a level, the member's role id,
 * external role ids and a list of permission strings. Only the level has a setter; every other
 * field can only be read here.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class PermissionBinding implements Serializable {

    private String _projectId;
    private List<String> externalRoleIds;
    private String level;
    private String memberRoleId;
    private List<String> permissions;

    public String get_projectId() {
        return _projectId;
    }

    public List<String> getExternalRoleIds() {
        return externalRoleIds;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMemberRoleId() {
        return memberRoleId;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
