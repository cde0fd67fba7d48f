package com.lanvaza.repo;

import com.google.gson.JsonObject;
import io.reactivex.Observable;

/**
 * The operations of LabsRepo, as its implementations provide them:
 * LabsRepoImpl, LabsRepoNetworkImpl.
 */
public interface LabsRepo {
    void cacheLabs(JsonObject response);

    void cacheCoreLabs(JsonObject response);

    Observable<JsonObject> fetchLabs(String labsName);

    Observable<JsonObject> fetchCoreLabs();
}
