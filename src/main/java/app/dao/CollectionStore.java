/*
 * Stores Collection models through CollectionDao, converting each one with
 * CollectionMapper.toCollectionEntity before every insert or delete. insert and update both go
 * through saveCollection. insertAll writes the whole list in one dao call, while batchDelete
 * deletes item by item.
 */
package app.dao;

import app.convert2.CollectionMapper;
import app.dao2.CollectionDao;
import app.draft.CollectionRepository;

import com.lanvaza.model.Collection;
import com.lanvaza.roompersist.entity.CollectionEntity;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class CollectionStore implements CollectionRepository {
    /**
     * Dao supplied by the constructor and used by every method in the class.
     */
    CollectionDao collectionDao;

    public CollectionStore(CollectionDao collectionDao) {
        this.collectionDao = collectionDao;
    }

    @Override
    public void saveCollection(Collection collection) {
        this.collectionDao.insert(CollectionMapper.toCollectionEntity(collection));
    }

    @Override
    public void getCollectionByProjectId(String projectId) {
        this.collectionDao.deleteByParentId(projectId);
    }

    @Override
    public void insertAll(List<Collection> list) {
        // The list is converted in full first, so all rows go to the dao in one insert call
        // instead of one call per item.
        List<CollectionEntity> toCollectionEntity = IterableKt.map(list, CollectionMapper::toCollectionEntity);

        if (toCollectionEntity != null) {
            this.collectionDao.insert(toCollectionEntity.toArray(new CollectionEntity[toCollectionEntity.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Collection; a row with the same id is replaced.
     */
    @Override
    public void insert(Collection entity) {
        saveCollection(entity);
    }

    @Override
    public void update(Collection entity) {
        saveCollection(entity);
    }

    @Override
    public void delete(Collection entity) {
        this.collectionDao.delete(CollectionMapper.toCollectionEntity(entity));
    }

    @Override
    public void batchDelete(List<Collection> list) {
        // One dao delete per collection, so each call converts and deletes a single row.
        for (Collection item : list) {
            delete(item);
        }
    }
}
