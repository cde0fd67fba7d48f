package com.lanvaza.repo;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of PowerUpRepo, as its implementations provide them:
 * PowerUpRepoDbImpl, PowerUpRepoImpl, PowerUpRepoNetworkImpl.
 */
public interface PowerUpRepo {
    Observable<ApplicationResponse> getApplication(String applicationId);

    Observable<List<PowerUp>> getPowerUps();

    void cachePowerUps(List<PowerUp> list);
}
