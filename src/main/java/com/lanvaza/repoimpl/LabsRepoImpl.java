/*
 * Loads labs settings as JSON, preferring the local cache and falling back to the network, which
 * writes what it fetches back to the cache.
 */
package com.lanvaza.repoimpl;

import com.google.gson.JsonObject;
import com.lanvaza.repo.LabsRepo;
import api2.JsonApi;
import app.local.CacheLikeDataSource;
import com.lanvaza.repoimpl.network.LabsRepoNetworkImpl;

import io.reactivex.Observable;

public class LabsRepoImpl implements LabsRepo {
    private final JsonApi dbRepo;
    private final LabsRepo networkRepo;

    public LabsRepoImpl() {
        this.networkRepo = new LabsRepoNetworkImpl();
        this.dbRepo = new CacheLikeDataSource();
    }

    // Cached value first; the network is only asked when the db has nothing
    @Override
    public Observable<JsonObject> fetchLabs(String key) {
        // concat subscribes to the network source only after the db source completes without
        // emitting. firstElement then takes one item and disposes the rest, so the result carries
        // at most one JsonObject and a cache hit never subscribes to the network.
        return Observable.concat(this.dbRepo.getJsonByKey(key), this.networkRepo.fetchLabs(key).doOnNext(this::cacheLabs)).firstElement().toObservable();
    }

    @Override
    public Observable<JsonObject> fetchCoreLabs() {
        // Same cache-first pattern, using the core labs read and cacheCoreLabs for the write-back.
        return Observable.concat(this.dbRepo.getJson(), this.networkRepo.fetchCoreLabs().doOnNext(this::cacheCoreLabs)).firstElement().toObservable();
    }

    @Override
    public void cacheLabs(JsonObject jsonObject) {
        this.dbRepo.cacheAfterFetch(jsonObject);
    }

    @Override
    public void cacheCoreLabs(JsonObject jsonObject) {
        this.dbRepo.cacheAfterLoad(jsonObject);
    }
}
