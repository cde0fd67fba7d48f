/*
 * Converts a key-value cache item with an expiry to and from SimpleCacheEntity, and returns null
 * for null input. The model's key is stored as cacheId and is handed back through the SimpleCache
 * constructor on read.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.SimpleCache;
import com.lanvaza.roompersist.entity.SimpleCacheEntity;

public class SimpleCacheMapping {

    public static SimpleCache toSimpleCache(SimpleCacheEntity entity) {
        SimpleCache simpleCache = null;
        if (null != entity) {
            simpleCache = new SimpleCache(entity.cacheId);
            simpleCache.setValue(entity.value);
            simpleCache.setExpiredAt(entity.expiredAt);
        }
        return simpleCache;
    }

    public static SimpleCacheEntity toSimpleCacheEntity(SimpleCache cache) {
        SimpleCacheEntity entity = null;
        if (null != cache) {
            entity = new SimpleCacheEntity();
            entity.cacheId = cache.getKey();
            entity.value = cache.getValue();
            entity.expiredAt = cache.getExpiredAt();
        }
        return entity;
    }
}
