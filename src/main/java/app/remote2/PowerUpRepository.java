/*
 * Lists power-ups from the cache while that list is under a day old, and otherwise fetches them
 * from remote and stores them with a new write time. Getting a single application always goes to
 * remote, and savePowerUps writes straight to the cache.
 */
package app.remote2;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api2.PowerUpService;
import app.local.PowerUpRepositoryImpl;
import app.remote.PowerUpNetworkRepo;

public class PowerUpRepository implements PowerUpService {

    private static final long oneDayMillis = TimeUnit.DAYS.toMillis(1);
    private final PowerUpService remote = new PowerUpNetworkRepo();
    private final PowerUpService cache = new PowerUpRepositoryImpl();

    /**
     * Stamps every item with the current time before saving, because freshness is later judged by
     * a stored write time. A null or empty result is not saved, so the cache keeps what it had.
     */
    private void saveWithTimestamp(List<PowerUp> powerUps) throws Exception {
        if (powerUps != null && powerUps.size() != 0) {
            for (PowerUp powerUp : powerUps) powerUp.setWriteTime(new Date());
            savePowerUps(powerUps);
        }
    }

    // The cached list is used only when its write time lies within the last day.
    private static boolean isWriteTimeFresh(List<PowerUp> powerUps) throws Exception {
        if (powerUps != null && powerUps.size() != 0){
            // Only the first item is checked, so it stands for the age of the whole cached list.
            PowerUp powerUp = powerUps.get(0);
            if (powerUp != null && powerUp.getWriteTime() != null) {
                long writeTime = powerUp.getWriteTime().getTime();
                // Example: an item written 23 hours ago gives 82,800,000 ms, which is at most
                // 86,400,000, so the list is fresh. At 25 hours it is stale.
                if ((System.currentTimeMillis() - writeTime) <= oneDayMillis) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void savePowerUps(List<PowerUp> apps) {
        cache.savePowerUps(apps);
    }

    @Override
    public Observable<ApplicationResponse> getApplication(String appId) {
        return remote.getApplication(appId);
    }

    @Override
    public Observable<List<PowerUp>> listPowerUps() {
        Observable<List<PowerUp>> fromNetwork = remote.listPowerUps().doOnNext(this::saveWithTimestamp);
        // A stale, empty or unstamped cached list is filtered out, so firstElement falls through
        // to the network stream. A fresh list ends the chain before remote is subscribed.
        return cache.listPowerUps().filter(PowerUpRepository::isWriteTimeFresh)
                .concatWith(fromNetwork)
                .firstElement()
                .toObservable();
    }
}
