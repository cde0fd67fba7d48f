/*
 * Fetches the power-up list and a project's applications from the remote API, subscribing both on
 * SchedulerProvider.io(). Caching the list is not supported and throws
 * UnsupportedOperationException at call time.
 */
package app.remote;

import api.LanvazaApi;
import api2.PowerUpService;
import schedulers.SchedulerProvider;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;

import io.reactivex.Observable;

import java.util.List;

public class PowerUpNetworkRepo implements PowerUpService {

    private LanvazaApi api() {
        // A client is requested from the shared factory for each call.
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }
    @Override
    public Observable<List<PowerUp>> listPowerUps() {
        return api().getPowerUps()
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void savePowerUps(List<PowerUp> powerUps) {
        throw new UnsupportedOperationException("Network Repository not support cache upon powerup");
    }

    @Override
    public Observable<ApplicationResponse> getApplication(String projectId) {
      // The project id is forwarded as given. The response type is ApplicationResponse rather than
      // a list.
      return api().getProjectApplications(projectId).subscribeOn(SchedulerProvider.io());
    }
}
