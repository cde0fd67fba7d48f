/*
 * Serves application and power-up reads straight from CoreApi, which is fetched from the factory
 * singleton on each call, with subscriptions moved onto Schedulers.io(); caching is refused.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;
import com.lanvaza.repo.PowerUpRepo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Network-only PowerUpRepo: both reads go to CoreApi on Schedulers.io().
 */
public class PowerUpRepoNetworkImpl implements PowerUpRepo {

    private CoreApi coreApi(){
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<ApplicationResponse> getApplication(String applicationId) {
        return coreApi().getApplication(applicationId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<PowerUp>> getPowerUps() {
        return coreApi().getPowerUps().subscribeOn(Schedulers.io());
    }

    @Override
    public void cachePowerUps(List<PowerUp> list) {
        // Always throws, so power-up caching has to be handled by another PowerUpRepo.
        throw new UnsupportedOperationException("Network Repository not support cache upon powerup");
    }
}
