/*
 * Declares cache entry storage with lookup by cache key and two save methods, saveCache and
 * saveCacheAsync.
 */
package app.draft;

import com.lanvaza.model.SimpleCache;

public interface SimpleCacheRepository extends BaseRepository<SimpleCache> {

    SimpleCache findSimpleCache(String cacheKey);

    void saveCache(SimpleCache simpleCache);

    void saveCacheAsync(SimpleCache simpleCache);
}
