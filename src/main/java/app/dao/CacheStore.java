/*
 * Adapts SimpleCache model objects to SimpleCacheDao rows. Each write converts the model with
 * SimpleCacheConverter.toCacheData and hands the row to the dao, and lookups turn the dao's row
 * back into a model with toCache. insert, update, insertAll and saveCacheAsync all end in
 * saveCache, so they share one write path.
 */
package app.dao;

import app.convert2.SimpleCacheConverter;
import app.dao2.SimpleCacheDao;
import app.draft.SimpleCacheRepository;

import com.lanvaza.model.SimpleCache;

import dbthread.DbExecutors;

import io.reactivex.Completable;
import java.util.List;

public class CacheStore implements SimpleCacheRepository {
    /**
     * Dao supplied by the constructor and used for every read and write below.
     */
    SimpleCacheDao dao;

    public CacheStore(SimpleCacheDao dao) {
        this.dao = dao;
    }

    @Override
    public void saveCache(SimpleCache simpleCache) {
        // Converts the model first and then issues one dao insert on the caller's thread.
        this.dao.insert(SimpleCacheConverter.toCacheData(simpleCache));
    }

    private void saveCacheSync(SimpleCache simpleCache) throws Exception {
        saveCache(simpleCache);
    }

    /**
     * Returns at once, and the write happens later on the DbExecutors scheduler thread. Because
     * subscribe() gets no error callback, a failing write goes to RxJavaPlugins.onError instead of
     * back to the caller, and the caller cannot wait for it to finish.
     */
    @Override
    public void saveCacheAsync(SimpleCache simpleCache) {
        // Writes the cache on the database scheduler
        Completable.fromAction(() -> {
            saveCacheSync(simpleCache);
        }).subscribeOn(DbExecutors.getScheduler()).subscribe();
    }

    @Override
    public SimpleCache findSimpleCache(String key) {
        // Passes the dao's row for the key straight to SimpleCacheConverter.toCache, which decides
        // what a missing key yields.
        return SimpleCacheConverter.toCache(this.dao.findByKey(key));
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one SimpleCache; a row with the same id is replaced.
     */
    @Override
    public void insert(SimpleCache entity) {
        saveCache(entity);
    }

    @Override
    public void update(SimpleCache entity) {
        saveCache(entity);
    }

    @Override
    public void delete(SimpleCache entity) {
        this.dao.delete(SimpleCacheConverter.toCacheData(entity));
    }

    @Override
    public void batchDelete(List<SimpleCache> list) {
        // Makes one dao delete per element in list order, so an empty list issues no dao calls.
        for (SimpleCache item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<SimpleCache> list) {
        for (SimpleCache item : list) {
            saveCache(item);
        }
    }
}
