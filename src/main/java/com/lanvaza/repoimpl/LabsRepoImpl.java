package com.lanvaza.repoimpl;

import com.google.gson.JsonObject;
import com.lanvaza.repo.LabsRepo;
import com.lanvaza.repoimpl.db.LabsRepoDbImpl;
import com.lanvaza.repoimpl.network.LabsRepoNetworkImpl;

import io.reactivex.Observable;

public class LabsRepoImpl implements LabsRepo {
    private final LabsRepo dbRepo;
    private final LabsRepo networkRepo;

    public LabsRepoImpl() {
        this.networkRepo = new LabsRepoNetworkImpl();
        this.dbRepo = new LabsRepoDbImpl();
    }

    // Cached value first; the network is only asked when the db has nothing
    @Override
    public Observable<JsonObject> fetchLabs(String key) {
        return Observable.concat(this.dbRepo.fetchLabs(key), this.networkRepo.fetchLabs(key).doOnNext(this::saveLabsByKey)).firstElement().toObservable();
    }

    @Override
    public Observable<JsonObject> fetchCoreLabs() {
        // Same order as getLabsByKey: if the db emits nothing, the fetched value is saved and
        // returned. If both are empty, the result completes without items. A db error is passed on
        // without asking the network.
        return Observable.concat(this.dbRepo.fetchCoreLabs(), this.networkRepo.fetchCoreLabs().doOnNext(this::saveLabs)).firstElement().toObservable();
    }

    @Override
    public void saveLabsByKey(JsonObject jsonObject) {
        this.dbRepo.saveLabsByKey(jsonObject);
    }

    @Override
    public void saveLabs(JsonObject jsonObject) {
        this.dbRepo.saveLabs(jsonObject);
    }
}
