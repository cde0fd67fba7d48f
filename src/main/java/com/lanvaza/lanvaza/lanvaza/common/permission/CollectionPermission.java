/*
 * Decides a user's rights over one collection. Creating collections or work follows the project
 * list alone. Update, move, archive and delete also pass when the user created the collection.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.lanvaza.model.Collection;

public class CollectionPermission {
    private ProjectPermission projectPermission;
    private Collection collection;
    private String userId;

    public CollectionPermission(ProjectPermission projectPermission, Collection collection, String userId) {
        this.projectPermission = projectPermission;
        this.collection = collection;
        // A null collection is swapped for a new Collection, so the creator checks below can call
        // get_creatorId without dereferencing null.
        if(this.collection==null){
            this.collection = new Collection();
        }
        this.userId = userId;
    }

    public boolean canCollectionPost() {
        return projectPermission.canCollectionPost();
    }

    /**
     * String.equals returns false for a null creator id, so an unset creator never grants access
     * here.
     */
    public boolean canCollectionPUt() {
        return projectPermission.canCollectionPut() || userId.equals(collection.get_creatorId());
    }

    public boolean canCollectionPutMove() {
        return projectPermission.canCollectionPutMove() || userId.equals(collection.get_creatorId());
    }

    public boolean canCollectionPutArchive() {
        return projectPermission.canCollectionPutArchive() || userId.equals(collection.get_creatorId());
    }


    public boolean canCollectionDel() {
        return projectPermission.canCollectionDel() || userId.equals(collection.get_creatorId());
    }

    public boolean canWorkPost() {
        return projectPermission.canWorkPost();
    }

}
