package app.draft;

import com.lanvaza.model.Collection;

/**
 * Collection here is com.lanvaza.model.Collection, not java.util.Collection.
 */
public interface CollectionRepository extends BaseRepository<Collection> {


    /**
     * @param projectId project的id
     */
    void getCollectionByProjectId(String projectId);

    void saveCollection(Collection collection);
}
