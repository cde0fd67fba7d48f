package app.dao;

import app.dao2.BaseDao;
import app.draft.FeatureRepository;

/**
 * Holds a BaseDao; clear() is a no-op and removes nothing.
 */
public class LocalStore implements FeatureRepository {
    BaseDao dao;

    public LocalStore(BaseDao dao) {
        this.dao = dao;
    }

    @Override
    public void clear() {
    }
}
