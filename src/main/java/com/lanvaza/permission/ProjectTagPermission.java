/*
 * Answers whether a holder of the given project-tag keys may create a project. A null list becomes
 * an empty one, so the check then returns false.
 */
package com.lanvaza.permission;

import java.util.ArrayList;
import java.util.List;

public class ProjectTagPermission {

    private List<String> permissions;

    public ProjectTagPermission(List<String> permissions) {
        this.permissions = permissions;
        if (this.permissions == null) {
            this.permissions = new ArrayList<String>();
        }
    }

    public boolean canPostProject() {
        return permissions.contains("projecttag.post.project");
    }
}
