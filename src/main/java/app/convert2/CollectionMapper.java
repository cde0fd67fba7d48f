/*
 * Converts a model Collection into a new CollectionEntity by copying each field across one to one;
 * the conversion runs in this direction only.
 */
package app.convert2;

import com.lanvaza.model.Collection;
import com.lanvaza.roompersist.entity.CollectionEntity;

public class CollectionMapper {
    public static CollectionEntity toCollectionEntity(Collection collection) {
        // Stays null when the input is null, so callers get a null entity rather than an empty one
        // and must check for it.
        CollectionEntity result = null;
        if (collection != null) {
            result = new CollectionEntity();
            result.id = collection.get_id();
            result.created = collection.getCreated();
            result.parentId = collection.get_parentId();
            result.projectId = collection.get_projectId();
            result.colorRGBA = collection.getColorRGBA();
            result.color = collection.getColor();
            result.title = collection.getTitle();
            result.updated = collection.getUpdated();
            result.created = collection.getCreated();
            result.isArchived = collection.isArchived();
            result.workCount = collection.getWorkCount();
            result.collectionCount = collection.getCollectionCount();
        }
        return result;
    }
}
