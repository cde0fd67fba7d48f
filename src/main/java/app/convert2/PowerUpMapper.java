/*
 * Converts between the stored PowerUpEntity and the model PowerUp in both directions, copying
 * scalar fields one to one and rebuilding the title, whose zh and en strings live in a
 * PowerUp.Title on the model side and a PowerUpTitle on the entity side. A null input yields null.
 */
package app.convert2;

import app.model.PowerUpEntity;
import com.lanvaza.model.PowerUp;
import com.lanvaza.roompersist.column.PowerUpTitle;

public class PowerUpMapper {
    public static PowerUp toPowerUp(PowerUpEntity powerUpEntity) {
        PowerUp powerUp = null;
        if (powerUpEntity != null) {
            powerUp = new PowerUp();
            powerUp.set_id(powerUpEntity.id);
            powerUp.setName(powerUpEntity.name);
            powerUp.setOrder(powerUpEntity.order);
            powerUp.setType(powerUpEntity.type);
            powerUp.setStatus(powerUpEntity.status);
            powerUp.setWriteTime(powerUpEntity.writeTime);
            // A new PowerUp.Title is created because the two title types differ; a null title
            // leaves the model's title unset.
            if (powerUpEntity.title != null) {
                PowerUp.Title title = new PowerUp.Title();
                title.setZh(powerUpEntity.title.zh);
                title.setEn(powerUpEntity.title.en);
                powerUp.setTitle(title);
            }
        }
        return powerUp;
    }

    public static PowerUpEntity toPowerUpData(PowerUp powerUp) {
        PowerUpEntity result = null;
        if (powerUp != null) {
            result = new PowerUpEntity();
            result.id = powerUp.get_id();
            result.name = powerUp.getName();
            result.order = powerUp.getOrder();
            result.type = powerUp.getType();
            result.status = powerUp.getStatus();
            result.writeTime = powerUp.getWriteTime();
            // A fresh PowerUpTitle is built for the entity, so later changes to the model's title
            // object do not reach it.
            if (powerUp.getTitle() != null) {
                PowerUpTitle title = new PowerUpTitle();
                title.zh = powerUp.getTitle().getZh();
                title.en = powerUp.getTitle().getEn();
                result.title = title;
            }
        }
        return result;
    }
}
