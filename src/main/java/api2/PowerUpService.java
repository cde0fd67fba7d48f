/*
 * Declares power-up listing and application lookup through RxJava Observables, plus a synchronous
 * savePowerUps that returns nothing.
 */
package api2;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;

import java.util.List;

public interface PowerUpService {
    void savePowerUps(List<PowerUp> powerUps);

    io.reactivex.Observable<ApplicationResponse> getApplication(String applicationId);

    io.reactivex.Observable<List<PowerUp>> listPowerUps();
}
