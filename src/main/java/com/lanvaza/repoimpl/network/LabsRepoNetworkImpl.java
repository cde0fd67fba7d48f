/*
 * Fetches labs settings as raw JsonObject, either by labs name from the labs client or from the
 * core client, on the IO scheduler. Its two cache methods do nothing.
 */
package com.lanvaza.repoimpl.network;

import com.google.gson.JsonObject;
import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.api.LabsApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.repo.LabsRepo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LabsRepoNetworkImpl implements LabsRepo {

    private LabsApi getLabsClient() {
        return CoreApiFactory.getInstance().getLabsApi();
    }

    private CoreApi getCoreClient() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public void cacheLabs(JsonObject response) {

    }

    @Override
    public void cacheCoreLabs(JsonObject response) {

    }

    @Override
    public Observable<JsonObject> fetchLabs(String labsName) {
        LabsApi labsClient = getLabsClient();
        // When the factory returns no labs client, the result is an empty Observable that
        // completes at once without emitting instead of failing; fetchCoreLabs does the same for a
        // missing core client.
        return labsClient != null ?
                labsClient.getLabs(labsName)
                        .subscribeOn(Schedulers.io()) : Observable.empty();
    }

    @Override
    public Observable<JsonObject> fetchCoreLabs() {
        CoreApi coreClient = getCoreClient();
        return coreClient != null ?
                coreClient.getCoreLabs()
                        .subscribeOn(Schedulers.io()) : Observable.empty();
    }
}
