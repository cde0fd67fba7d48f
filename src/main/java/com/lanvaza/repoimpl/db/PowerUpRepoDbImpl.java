/*
 * Caches PowerUp rows locally. cachePowerUps queues an insert of the whole list on the db
 * executor, and getPowerUps reads the stored list on the db scheduler and emits it once.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.PowerUpRepository;
import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;
import com.lanvaza.repo.PowerUpRepo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class PowerUpRepoDbImpl implements PowerUpRepo {

    private final PowerUpRepository db;

    public PowerUpRepoDbImpl() {
        this.db = DbFactory.getMemberRepo();
    }

    @Override
    public void cachePowerUps(List<PowerUp> powerUpList) {
        DbConcurrency.dbExecutor().execute(() -> savePowerUps(powerUpList));
    }

    private void savePowerUps(List<PowerUp> powerUpList) {
        db.insertAll(powerUpList);
    }

    @Override
    public Observable<List<PowerUp>> getPowerUps() {
        return Observable
                .<List<PowerUp>>create(emitter -> fetchPowerUps(emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Emits the list even when it is empty, then completes. If listPowerUps returned null, RxJava
     * would turn the null onNext into an error.
     */
    private void fetchPowerUps(ObservableEmitter emitter) throws Exception {
        List<PowerUp> list = db.listPowerUps();
        emitter.onNext(list);
        emitter.onComplete();
    }

    @Override
    public Observable<ApplicationResponse> getApplication(String id) {
        return Observable.empty();
    }
}
