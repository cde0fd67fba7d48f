/*
 * Declares power-up storage: base operations plus listing every stored power-up.
 */
package app.draft;

import com.lanvaza.model.PowerUp;

import java.util.List;

public interface PowerUpRepository extends BaseRepository<PowerUp> {

    /**
     * 列出所有的PowerUp。
     *
     * @return 所有的PowerUp数组
     */
    List<PowerUp> listPowerUps();

}
