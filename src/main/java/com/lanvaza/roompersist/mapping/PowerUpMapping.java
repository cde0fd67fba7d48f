/*
 * Converts between PowerUp and PowerUpEntity, copying id, name, order, type, status and writeTime
 * directly. The bilingual title is the only nested value. The model uses PowerUp.Title with
 * getters and setters, while the entity uses PowerUpTitle with public zh and en fields, so each
 * direction builds a fresh title object of the target type. Null inputs give null.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.PowerUp;
import com.lanvaza.roompersist.column.PowerUpTitle;
import com.lanvaza.roompersist.entity.PowerUpEntity;

public class PowerUpMapping {

  public static PowerUp toPowerUp(PowerUpEntity powerUpEntity) {
    if (powerUpEntity != null) {
      PowerUp powerUp = new PowerUp();
      powerUp.set_id(powerUpEntity.id);
      powerUp.setName(powerUpEntity.name);
      powerUp.setOrder(powerUpEntity.order);
      powerUp.setType(powerUpEntity.type);
      powerUp.setStatus(powerUpEntity.status);
      powerUp.setWriteTime(powerUpEntity.writeTime);
      // A null title leaves the PowerUp's title unset rather than creating an empty one with null
      // zh and en.
      if (powerUpEntity.title != null) {
        PowerUp.Title title = new PowerUp.Title();
        title.setZh(powerUpEntity.title.zh);
        title.setEn(powerUpEntity.title.en);
        powerUp.setTitle(title);
      }
      return powerUp;
    } else {
      return null;
    }
  }

  public static PowerUpEntity toPowerUpEntity(PowerUp powerUp) {
    if (powerUp != null) {
      PowerUpEntity powerUpEntity = new PowerUpEntity();
      powerUpEntity.id = powerUp.get_id();
      powerUpEntity.name = powerUp.getName();
      powerUpEntity.order = powerUp.getOrder();
      powerUpEntity.type = powerUp.getType();
      powerUpEntity.status = powerUp.getStatus();
      powerUpEntity.writeTime = powerUp.getWriteTime();
      // A new PowerUpTitle is built, so the entity never holds the model's title object. A null
      // title leaves the entity's title null.
      if (powerUp.getTitle() != null) {
        PowerUpTitle title = new PowerUpTitle();
        title.zh = powerUp.getTitle().getZh();
        title.en = powerUp.getTitle().getEn();
        powerUpEntity.title = title;
      }
      return powerUpEntity;
    } else {
      return null;
    }
  }
}
