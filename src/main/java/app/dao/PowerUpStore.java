package app.dao;

import app.convert2.PowerUpMapper;
import app.dao2.PowerupDao;
import app.draft.PowerUpRepository;
import app.model.PowerUpEntity;

import com.lanvaza.model.PowerUp;
import com.lanvaza.utils.IterableKt;

import java.util.List;

/**
 * Repository over PowerupDao; clear() is a no-op, so cached power-ups stay until rows are
 * replaced.
 */
public class PowerUpStore implements PowerUpRepository {
    PowerupDao dao;

    public PowerUpStore(PowerupDao dao) {
        this.dao = dao;
    }

    @Override
    public List<PowerUp> listPowerUps() {
        List<PowerUpEntity> dataList = dao.getAll();
        return IterableKt.map(dataList, PowerUpMapper::toPowerUp);
    }

    @Override
    public void insertAll(List<PowerUp> list) {
        List<PowerUpEntity> toPowerUps = IterableKt.map(list, PowerUpMapper::toPowerUpData);

        // A null mapping result skips the insert entirely.
        if (toPowerUps != null) {
            // toArray with a typed array returns a PowerUpEntity[], which the varargs insert
            // needs; plain toArray() would give Object[].
            this.dao.insert((PowerUpEntity[]) toPowerUps.toArray(new PowerUpEntity[toPowerUps.size()]));
        }
    }

    @Override
    public void clear() {
    }
}
