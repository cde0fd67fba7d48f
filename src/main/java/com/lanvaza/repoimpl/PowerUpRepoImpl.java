/*
 * Serves power-up lists from a database copy that is treated as fresh for one day. When the copy
 * is stale, it falls back to the network and then stamps and caches what it fetches.
 * getApplication goes only to the network, and cachePowerUps goes only to the database.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;
import com.lanvaza.repo.PowerUpRepo;
import com.lanvaza.repoimpl.db.PowerUpRepoDbImpl;
import com.lanvaza.repoimpl.network.PowerUpRepoNetworkImpl;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @see com.lanvaza.repo.PowerUpRepo
 */
public class PowerUpRepoImpl implements PowerUpRepo {

    private final PowerUpRepo networkRepo;
    private final PowerUpRepo dbRepo;

    /**
     * Equals 86,400,000 ms. A list whose first item was written 23 hours ago is served from the
     * database, while one written 25 hours ago triggers a network fetch.
     */
    private static final long CACHE_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(1L);

    public PowerUpRepoImpl() {
        this.networkRepo = new PowerUpRepoNetworkImpl();
        this.dbRepo = new PowerUpRepoDbImpl();
    }

    @Override
    public Observable<ApplicationResponse> getApplication(String applicationId) {
        return networkRepo.getApplication(applicationId);
    }

    @Override
    public void cachePowerUps(List<PowerUp> powerUps) {
        dbRepo.cachePowerUps(powerUps);
    }

    @Override
    public Observable<List<PowerUp>> getPowerUps() {
        Observable<List<PowerUp>> network = networkRepo.getPowerUps()
                .doOnNext(powerUps -> {
                    // Every item gets the same fetch time, though only the first is read by the
                    // freshness check. An empty or null list is neither stamped nor cached.
                    if (powerUps != null && powerUps.size() != 0) {
                        for (PowerUp powerUp : powerUps) {
                            powerUp.setWriteTime(new Date());
                        }

                        cachePowerUps(powerUps);
                    }
                });
        // firstElement takes the first list that passes the filter. Because concatWith subscribes
        // lazily, no network request is made when the stored list is fresh. A stored list whose
        // first item has no write time counts as stale.
        return dbRepo.getPowerUps()
                .filter(powerUps -> {
                    if (powerUps == null || powerUps.size() == 0) {
                        return false;
                    }

                    // check write time of first item
                    PowerUp firstPowerUp = powerUps.get(0);
                    if (firstPowerUp != null && firstPowerUp.getWriteTime() != null) {
                        long writeTime = firstPowerUp.getWriteTime()
                                .getTime();
                        long timeElapsed = System.currentTimeMillis() - writeTime;
                        if (timeElapsed < CACHE_EXPIRY_MILLIS) {
                            return true;
                        }
                    }
                    return false;
                })
                .concatWith(network)
                .firstElement()
                .toObservable();
    }
}
