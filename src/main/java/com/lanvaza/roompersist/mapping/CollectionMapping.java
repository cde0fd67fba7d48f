/*
 * Turns a Collection model into a CollectionEntity for storage; only this direction is provided
 * here. Each entity field is filled from the matching getter, and a null Collection gives null
 * rather than an empty entity.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Collection;
import com.lanvaza.roompersist.entity.CollectionEntity;

public class CollectionMapping {
    /**
     * Callers must check for a null result before handing it on for storage.
     */
    public static CollectionEntity toCollectionEntity(Collection collection) {
        if (collection != null) {
            CollectionEntity entity = new CollectionEntity();
            entity.id = collection.get_id();
            entity.created = collection.getCreated();
            entity.parentId = collection.get_parentId();
            entity.projectId = collection.get_projectId();
            entity.colorRGBA = collection.getColorRGBA();
            entity.color = collection.getColor();
            entity.title = collection.getTitle();
            entity.updated = collection.getUpdated();
            entity.created = collection.getCreated();
            entity.isArchived = collection.isArchived();
            entity.workCount = collection.getWorkCount();
            entity.collectionCount = collection.getCollectionCount();
            return entity;
        } else {
            return null;
        }
    }
}
