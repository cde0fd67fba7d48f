/*
 * Decides what a user may do with one collection by combining project-level keys from
 * ProjectPermission with creator ownership. Delete, update and archive also pass for the
 * collection's creator, while creating collections or works rests on the project keys alone.
 */
package com.lanvaza.permission;

import com.lanvaza.model.Collection;

public class CollectionPermission {

    private ProjectPermission permission;
    private Collection collection;
    private String userId;

    public CollectionPermission(ProjectPermission permission, Collection collection, String userId) {
        this.permission = permission;
        this.collection = collection;
        // Swaps a null collection for an empty one, so the creator checks can still call
        // get_creatorId on it.
        if (this.collection == null) {
            this.collection = new Collection();
        }
        this.userId = userId;
    }

    public boolean canDel() {
        return permission.canCollectionDel() || userId.equals(collection.get_creatorId());
    }

    public boolean canPut() {
        return permission.canCollectionPut() || userId.equals(collection.get_creatorId());
    }

    public boolean canPost() {
        return permission.canCollectionPost();
    }

    public boolean canPutArchive() {
        return permission.canCollectionPutArchive() || userId.equals(collection.get_creatorId());
    }

    public boolean canWorkPost() {
        return permission.canWorkPost();
    }
}
