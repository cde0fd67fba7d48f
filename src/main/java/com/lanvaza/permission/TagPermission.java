/*
 * Decides whether a user may delete or edit a tag. A check passes if the project grants tag.del or
 * tag.put, or if the user is the tag's creator. The tag and userId must be non-null when a check
 * runs.
 */
package com.lanvaza.permission;

import com.lanvaza.model.Tag;

public class TagPermission {

    private ProjectPermission permission;
    private Tag tag;
    private String userId;

    public TagPermission(ProjectPermission permission, Tag tag, String userId) {
        this.permission = permission;
        this.tag = tag;
        this.userId = userId;
    }

    public boolean canDel() {
        return permission.canTagDel() || userId.equals(tag.get_creatorId());
    }

    public boolean canPut() {
        return permission.canTagPut() || userId.equals(tag.get_creatorId());
    }
}
