package app.local;

import app.draft.Repositories;
import app.draft.SimpleCacheRepository;

import api2.JsonApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.model.SimpleCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

import dbthread.DbExecutors;

/**
 * Local side of app.remote2.CacheFirstLikeDataSource: keeps the lab configuration (read by key) and
 * the lab statuses as JSON in the simple cache for one day. The fetched configuration is stored
 * under the key of the last getJsonByKey call, since cacheAfterFetch is handed the JSON alone.
 */
public class CacheLikeDataSource implements JsonApi {

    private static final String CONFIG_KEY_PREFIX = "Lab_Config_";
    private static final String STATUS_KEY = "Lab_Statuses";
    private static final long cacheDurationMillis = TimeUnit.DAYS.toMillis(1);

    private final SimpleCacheRepository cacheDao = Repositories.getSimpleCacheRepository();
    private volatile String lastKey;

    @Override
    public Observable<JsonObject> getJsonByKey(String key) {
        lastKey = key;
        return Observable.<JsonObject>create(emitter -> load(CONFIG_KEY_PREFIX + key, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<JsonObject> getJson() {
        return Observable.<JsonObject>create(emitter -> load(STATUS_KEY, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheAfterFetch(JsonObject json) {
        String key = lastKey;
        if (key != null) {
            save(CONFIG_KEY_PREFIX + key, json);
        }
    }

    @Override
    public void cacheAfterLoad(JsonObject json) {
        save(STATUS_KEY, json);
    }

    /**
     * A missing or expired entry completes empty, so the caller falls through to the network.
     */
    private void load(String cacheKey, ObservableEmitter<JsonObject> emitter) {
        SimpleCache cache = cacheDao.findSimpleCache(cacheKey);
        if (cache != null && cache.getValue() != null && cache.getExpiredAt() > System.currentTimeMillis()) {
            emitter.onNext(new JsonParser().parse(cache.getValue()).getAsJsonObject());
        }
        emitter.onComplete();
    }

    private void save(String cacheKey, JsonObject json) {
        if (json == null) return;
        SimpleCache cache = new SimpleCache(cacheKey);
        cache.setValue(json.toString());
        cache.setExpiredAt(System.currentTimeMillis() + cacheDurationMillis);
        cacheDao.saveCacheAsync(cache);
    }
}
