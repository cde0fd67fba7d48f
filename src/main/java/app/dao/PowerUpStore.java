/*
 * Persists PowerUp models through PowerupDao with PowerUpMapper. listPowerUps returns every stored
 * row as a model. Writes of one or many items all go through insertAll's single array insert,
 * while deletes convert and remove one item at a time.
 */
package app.dao;

import app.convert2.PowerUpMapper;
import app.dao2.PowerupDao;
import app.draft.PowerUpRepository;
import app.model.PowerUpEntity;

import com.lanvaza.model.PowerUp;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class PowerUpStore implements PowerUpRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    PowerupDao dao;

    public PowerUpStore(PowerupDao dao) {
        this.dao = dao;
    }

    @Override
    public List<PowerUp> listPowerUps() {
        // Reads every row through getAll, with no filter or limit.
        List<PowerUpEntity> dataList = dao.getAll();
        return IterableKt.map(dataList, PowerUpMapper::toPowerUp);
    }

    @Override
    public void insertAll(List<PowerUp> list) {
        // Converts the list and inserts it in one array call.
        List<PowerUpEntity> toPowerUps = IterableKt.map(list, PowerUpMapper::toPowerUpData);

        if (toPowerUps != null) {
            this.dao.insert(toPowerUps.toArray(new PowerUpEntity[toPowerUps.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one PowerUp; a row with the same id is replaced.
     */
    @Override
    public void insert(PowerUp entity) {
        // Wraps the item in a fixed one-element list so it takes the batch path.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(PowerUp entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(PowerUp entity) {
        this.dao.delete(PowerUpMapper.toPowerUpData(entity));
    }

    @Override
    public void batchDelete(List<PowerUp> list) {
        // One dao delete per power-up, in list order.
        for (PowerUp item : list) {
            delete(item);
        }
    }
}
