package app.dao;

import app.convert2.SimpleCacheConverter;
import app.dao2.SimpleCacheDao;
import app.draft.SimpleCacheRepository;

import com.lanvaza.model.SimpleCache;

import dbthread.DbExecutors;

import io.reactivex.a_2;

/**
 * Simple key-based cache storage; clear() is a no-op.
 */
public class CacheStore implements SimpleCacheRepository {
    SimpleCacheDao dao;

    public CacheStore(SimpleCacheDao dao) {
        this.dao = dao;
    }

    @Override
    public void saveCache(SimpleCache simpleCache) {
        this.dao.insert(SimpleCacheConverter.toCacheData(simpleCache));
    }

    /**
     * Declares throws Exception so it can be called from the lambda below; it only delegates to
     * saveCache.
     */
    private void saveCacheSync(SimpleCache simpleCache) throws Exception {
        saveCache(simpleCache);
    }

    @Override
    public void saveCacheAsync(SimpleCache simpleCache) {
        // Writes the cache on the database scheduler
        a_2.t(() -> {
            saveCacheSync(simpleCache);
        }).G(DbExecutors.getScheduler()).C();
    }

    @Override
    public SimpleCache findSimpleCache(String key) {
        // Conversion runs on whatever the key lookup returned, including a miss.
        return SimpleCacheConverter.toCache(this.dao.findByKey(key));
    }

    @Override
    public void clear() {
    }
}
