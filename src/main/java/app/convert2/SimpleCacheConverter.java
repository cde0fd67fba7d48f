/*
 * Copies key, value and expiry between the stored SimpleCache2 row and the SimpleCache model,
 * returning null for null input in either direction.
 */
package app.convert2;

import com.lanvaza.model.SimpleCache;

import app.model.SimpleCache2;

public class SimpleCacheConverter {

    public static SimpleCache toCache(SimpleCache2 cache2) {
        SimpleCache simpleCache = null;
        if (cache2 != null) {
            // The key goes through the constructor, and value and expiry are set afterwards.
            simpleCache = new SimpleCache(cache2.key);
            simpleCache.setValue(cache2.value);
            simpleCache.setExpiredAt(cache2.expiredAt);
        }
        return simpleCache;
    }

    public static SimpleCache2 toCacheData(SimpleCache simpleCache) {
        SimpleCache2 cache2 = null;
        if (simpleCache != null) {
            cache2 = new SimpleCache2();
            cache2.key = simpleCache.getKey();
            cache2.value = simpleCache.getValue();
            cache2.expiredAt = simpleCache.getExpiredAt();
        }
        return cache2;
    }
}
