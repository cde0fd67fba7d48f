/*
 * Persists Feature models through a BaseDao. The private toFeatureData converts each feature to a
 * FeatureEntity before every insert or delete. insert and update make the same dao insert, and the
 * list methods loop over single-item calls.
 */
package app.dao;

import app.dao2.BaseDao;
import app.draft.FeatureRepository;
import app.model.FeatureEntity;

import com.lanvaza.model.Feature;

import java.util.List;

public class LocalStore implements FeatureRepository {
    /**
     * BaseDao receives only FeatureEntity rows built by toFeatureData.
     */
    BaseDao dao;

    public LocalStore(BaseDao dao) {
        this.dao = dao;
    }

    @Override
    public void clear() {
    }

    /**
     * Copies nine fields onto a new entity; a field of Feature not copied here is not stored. The
     * feature passed in must be non-null because its fields are read directly.
     */
    private static FeatureEntity toFeatureData(Feature feature) {
        FeatureEntity entity = new FeatureEntity();
        entity.id = feature.id;
        entity.consumerId = feature.consumerId;
        entity.name = feature.name;
        entity.url = feature.url;
        entity.avatarUrl = feature.avatarUrl;
        entity.description = feature.description;
        entity.isLandingPage = feature.isLandingPage;
        entity.mode = feature.mode;
        entity.featureType = feature.featureType;
        return entity;
    }

    /**
     * Writes one feature; a row with the same id is replaced.
     */
    @Override
    public void insert(Feature entity) {
        this.dao.insert(toFeatureData(entity));
    }

    @Override
    public void update(Feature entity) {
        // Same dao insert as insert(), so update relies on the insert for an existing id.
        this.dao.insert(toFeatureData(entity));
    }

    @Override
    public void delete(Feature entity) {
        this.dao.delete(toFeatureData(entity));
    }

    @Override
    public void batchDelete(List<Feature> list) {
        for (Feature item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<Feature> list) {
        // One dao insert per feature, in list order.
        for (Feature item : list) {
            insert(item);
        }
    }
}
