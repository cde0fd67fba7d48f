/*
 * Reads and stores power-ups through the local power-up repository: listPowerUps emits the stored
 * list once on the database scheduler, savePowerUps inserts a list in a database executor job, and
 * getApplication completes empty.
 */
package app.local;

import app.draft.PowerUpRepository;
import app.draft.Repositories;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.response.ApplicationResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import api2.PowerUpService;

import dbthread.DbExecutors;

public class PowerUpRepositoryImpl implements PowerUpService {
    @Override
    public Observable<ApplicationResponse> getApplication(String applicationId) {
        return Observable.empty();
    }


    /**
     * Assigned in the constructor, so it is set before any method can run even though it is
     * declared after getApplication.
     */
    private final PowerUpRepository powerUpDao;

    public PowerUpRepositoryImpl() {
        powerUpDao = Repositories.getPowerUpRepository();
    }

    @Override
    public Observable<List<PowerUp>> listPowerUps() {
        return Observable.<List<PowerUp>>create(emitter -> loadPowerUpsFromDb(emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void savePowerUps(List<PowerUp> powerUps) {
        // Returns before the insert runs; the caller gets no completion signal or error.
        DbExecutors.getExecutor().execute(() -> savePowerUpsToDb(powerUps));
    }

    private void loadPowerUpsFromDb(ObservableEmitter<List<PowerUp>> emitter) throws Exception {
        // Emits exactly one list, whatever the DAO returns; RxJava 2 turns a null list into a
        // NullPointerException error.
        emitter.onNext(powerUpDao.listPowerUps());
        emitter.onComplete();
    }

    private void savePowerUpsToDb(List<PowerUp> powerUps) {
        powerUpDao.insertAll(powerUps);
    }
}
